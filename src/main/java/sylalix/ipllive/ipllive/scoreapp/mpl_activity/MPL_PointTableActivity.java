/*
 * Shows a list of point tables fetched from a server and opens one in a detail screen when it is
 * tapped. onCreate creates the request queue first, then checks the network. With a connection it
 * builds the progress HUD, an items list that the adapter shares and a click listener, and then
 * calls loadPointTable to fill that list. Without a connection it shows a dialog that closes the
 * screen. Opening a detail screen and going back both wait for an AdLoader callback, so navigation
 * happens only when the ad step reports it has finished.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdBannerManager;
import app.ads.AdLoader;
import app.ads.PrefsHelper;
import app.api.endpoints.ApiConstants;
import app.api.endpoints.ApiEndpoints;
import app.api.endpoints.NetworkUtils;
import app.model.records.pointtable.PointTableItem;
import app.score.adapter.pointtable.PointTableAdapter;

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

public class MPL_PointTableActivity extends AppCompatActivity {

    /**
     * Created in onCreate before the network check, so onDestroy can always stop it.
     */
    public RequestQueue requestQueue;
    public RecyclerView recyclerView;
    /**
     * The adapter and the click listener share this same list: loadPointTable appends to it, and a
     * tapped position indexes straight into it.
     */
    public List<PointTableItem> items;
    public PointTableAdapter adapter;
    /**
     * Only built when the network is available, and loadPointTable calls show() on it, so
     * loadPointTable must run only after this is set.
     */
    public KProgressHUD progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpl_activity_point_table);


        // Read once when the screen is created and captured by the click handler, with an empty
        // string as the default.
        final String url = PrefsHelper.getString2(MPL_PointTableActivity.this, "GameZop", "");
        ((ImageView) findViewById(R.id.ad_banner)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(Color.parseColor("#e90b0b"));
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        // With no stored link, or no Chrome to open it, the tap does nothing.
                        try {
                            customTabsIntent.launchUrl(MPL_PointTableActivity.this, Uri.parse(url));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                });

        final RelativeLayout bannerContainer = findViewById(R.id.Admob_Native_Frame);
        AdBannerManager.getInstance().showBanner(MPL_PointTableActivity.this, bannerContainer);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Made before the branch so that the no-network path also has a queue for onDestroy to
        // stop.
        requestQueue = Volley.newRequestQueue(this);

        if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog = KProgressHUD.create(this)
                    .setWindowColor(getResources().getColor(R.color.black))
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);

            items = new ArrayList<>();
            recyclerView = findViewById(R.id.ptbTableRecyclerView);
            // Positions the adapter reports line up with indices in items because the adapter is
            // built over this same list.
            adapter = new PointTableAdapter(this, items, new PointTableAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    openDetails(items.get(position).getTitle(), items.get(position).getLink());
                }
            });

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            // Called after the adapter is attached, so the later notifyDataSetChanged reaches a
            // list the RecyclerView is already showing.
            loadPointTable();
        } else {
            showErrorDialog(ApiConstants.errorTitle, ApiConstants.errorMessage);
        }

    }

    private void loadPointTable() {
        // The HUD is dismissed on every outcome: a parsed response, a parse failure or a network
        // error.
        progressDialog.show();
        JSONObject params = new JSONObject();

        try {
            params.put("key", ApiConstants.API_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posts a JSON body holding only the API key; Volley runs both listeners on the main
        // thread, so they can touch the views and items directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiEndpoints.pointsTableUrl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Each element needs "id", "link" and "title". If the second of three lacks
                    // "title", the first is added, getString throws, and the catch dismisses the
                    // HUD without notifying the adapter.
                    JSONArray array = response.getJSONArray("point");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        items.add(new PointTableItem(object.getString("id"), object.getString("link"), object.getString("title")));
                    }
                    // Notified once after the loop, so the whole batch is drawn in one pass.
                    adapter.notifyDataSetChanged();
                    progressDialog.dismiss();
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

    private void openDetails(String name, String link) {
        // The detail screen opens only from onAdFinished, so navigation waits on the ad callback.
        AdLoader.getInstance().showAd(MPL_PointTableActivity.this, new AdLoader.AdCallback() {
            @Override
            public void onAdFinished() {
                Intent intent = new Intent(MPL_PointTableActivity.this, MPL_PtbViewActivity.class);
                // These two extra keys, "name" and "url", are the ones the detail screen reads.
                intent.putExtra("name", name);
                intent.putExtra("url", link);
                startActivity(intent);
            }
        });
    }

    private void showErrorDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // With cancel turned off, only the Close button dismisses the dialog, and it also finishes
        // the screen.
        builder.setCancelable(false);
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Finishing is deferred to onAdFinished, so a back press does nothing visible until that
        // callback fires.
        AdLoader.getInstance().showBackAd(MPL_PointTableActivity.this, new AdLoader.AdCallback() {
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
