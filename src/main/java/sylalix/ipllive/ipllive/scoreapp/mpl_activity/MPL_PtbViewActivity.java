/*
 * Shows one point table whose link and title arrive as the "url" and "name" extras.
 * loadTeamDetails hides both layouts, shows the HUD and posts the link with the API key. The
 * "value" field of the response picks what appears. "1" means a flat "single" array of team rows,
 * numbered from 1, in the details list. Any other value means a "group" array in the group list,
 * where every entry carries the same link. Going back finishes the screen only from the AdLoader
 * callback.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdLoader;
import app.ads.AdManager;
import app.ads.PrefsHelper;
import app.api.endpoints.ApiConstants;
import app.api.endpoints.ApiEndpoints;
import app.model.records.pointtable.DetailItem;
import app.model.records.pointtable.GroupItem;
import app.score.adapter.pointtable.DetailAdapter;
import app.score.adapter.pointtable.GroupAdapter;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import sylalix.ipllive.ipllive.scoreapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class MPL_PtbViewActivity extends AppCompatActivity {

    public RequestQueue requestQueue;
    /**
     * Taken from the intent extras in onCreate and sent as the "url" field of the request.
     */
    public String url;
    public String name;
    public ConstraintLayout detailsLayout;
    public ConstraintLayout groupLayout;
    public RecyclerView detailsRecyclerView;
    public RecyclerView groupRecyclerView;
    public TextView categoryNameText;
    public List<GroupItem> groupItems;
    public List<DetailItem> detailItems;
    public GroupAdapter groupAdapter;
    public DetailAdapter detailAdapter;
    public KProgressHUD progressDialog;
    public TextView noPointText;
    /**
     * Shown when the single array has rows; it swaps with noPointText when that array is empty.
     */
    public LinearLayout m1Layout;
    public Handler handler;
    public Runnable runnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpl_activity_ptb_view);



        // setSystemUiVisibility replaces the whole flag set, so the light status bar flag is the
        // only one left set here.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        final String bannerUrl = PrefsHelper.getString2(MPL_PtbViewActivity.this, "GameZop", "");
        ((ImageView) findViewById(R.id.ad_banner01)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(Color.parseColor("#e90b0b"));
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        // With no stored link, or no Chrome to open it, the tap does nothing.
                        try {
                            customTabsIntent.launchUrl(MPL_PtbViewActivity.this, Uri.parse(bannerUrl));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                });

        final FrameLayout bannerContainer = findViewById(R.id.Admob_Native_Frame);
        AdManager.getInstance().showNativeAd(MPL_PtbViewActivity.this, bannerContainer);
        requestQueue = Volley.newRequestQueue(this);
        url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        // Built before loadTeamDetails runs, because that method shows the HUD straight away.
        progressDialog = KProgressHUD.create(this)
                .setWindowColor(getResources().getColor(R.color.black))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        detailsLayout = findViewById(R.id.detailsLayoutView);
        groupLayout = findViewById(R.id.groupLayoutView);
        m1Layout =  findViewById(R.id.m1LinearLayout);
        detailsRecyclerView = findViewById(R.id.detailsPointRecView);
        groupRecyclerView =  findViewById(R.id.groupPointRcvView);
        groupItems = new ArrayList<>();
        detailItems = new ArrayList<>();
        categoryNameText = findViewById(R.id.tvCategoryName);
        noPointText = findViewById(R.id.noPointTable);
        // The title is set from the extra before any network work, so it appears while the table
        // loads.
        categoryNameText.setText(name);
        loadTeamDetails(url);
    }

    private void loadTeamDetails(final String link) {
        progressDialog.show();
        // Both layouts are hidden first, so only the branch the response picks is shown later.
        detailsLayout.setVisibility(View.GONE);
        groupLayout.setVisibility(View.GONE);

        JSONObject params = new JSONObject();

        try {
            params.put("url", link);
            params.put("key", ApiConstants.API_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiEndpoints.pointsTableBriefUrl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // If "value" is missing, getString throws and the catch dismisses the HUD,
                    // leaving both layouts hidden.
                    if (response.getString("value").equals("1")) {
                        JSONArray array = response.getJSONArray("single");
                        // Rank numbers count from 1 and go in as strings, so the third row gets
                        // "3".
                        int count = 1;

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            String teamName = object.getString("teamName");
                            String matches =  object.getString("mat");
                            String won = object.getString("won");
                            String lost = object.getString("lost");
                            String tied = object.getString("tied");
                            String nResult =  object.getString("nr");
                            String points =  object.getString("pts");
                            String nnr =  object.getString("nnr");

                            // The arguments go in this order: rank, team, matches, won, lost,
                            // tied, no result, points, and the "nnr" field.
                            detailItems.add(new DetailItem("" + count, teamName, matches, won, lost, tied, nResult, points, nnr));

                            count++;
                        }
                        // For an empty single array, the rows container is hidden and the no-table
                        // text shown instead, yet detailsLayout is still made visible below.
                        if(detailItems.size() == 0){

                            m1Layout.setVisibility(View.GONE);
                            noPointText.setVisibility(View.VISIBLE);
                        }
                        else{

                            m1Layout.setVisibility(View.VISIBLE);
                            noPointText.setVisibility(View.GONE);

                        }
                        // A new adapter and layout manager are created on each response, using the
                        // application context rather than the activity.
                        detailAdapter = new DetailAdapter(getApplication(), detailItems);
                        detailsRecyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
                        detailsRecyclerView.setAdapter(detailAdapter);
                        detailAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                        detailsLayout.setVisibility(View.VISIBLE);
                        groupLayout.setVisibility(View.GONE);
                    } else {
                        // Any "value" other than "1" lands here, whatever its content.
                        JSONArray array = response.getJSONArray("group");
                        // The HUD is dismissed before the group rows are read, so a parse failure
                        // below reaches the catch, which dismisses it again.
                        progressDialog.dismiss();
                        // When the "group" array is empty, neither layout is made visible.
                        if (array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                // Every group entry carries the link this screen loaded, next to
                                // its own id and name.
                                groupItems.add(new GroupItem(object.getString("id"), object.getString("name"), link));
                            }
                            groupAdapter = new GroupAdapter(getApplication(), groupItems);
                            groupRecyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
                            groupRecyclerView.setAdapter(groupAdapter);

                            groupAdapter.notifyDataSetChanged();
                            groupLayout.setVisibility(View.VISIBLE);
                            detailsLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressDialog.dismiss();
            }
        });

        requestQueue.add(request);
    }

    /**
     * Takes a View so it can serve as a click handler; it passes straight to the ad-gated
     * onBackPressed.
     */
    public void onBackPress(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Finishing waits for onAdFinished, just as in the point-table screen.
        AdLoader.getInstance().showBackAd(MPL_PtbViewActivity.this, new AdLoader.AdCallback() {
            @Override
            public void onAdFinished() {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue was made with this screen, so its threads end with it.
        requestQueue.stop();
    }

}
