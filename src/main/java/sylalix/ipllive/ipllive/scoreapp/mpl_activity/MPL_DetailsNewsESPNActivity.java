/*
 * Shows one news story. The cover image, intro and date arrive as Intent extras from the news
 * list, and the body paragraphs are fetched by posting the story's URL to the server. onCreate
 * reads the extras, fills the header views, then calls loadDetails. loadDetails fills newsDetails
 * and only after that builds the adapter and makes the scroll view visible. The spinner goes up
 * before the request and is dismissed on every outcome. Back presses close the screen from the
 * callback of showBackAd, and onDestroy stops the queue made in onCreate.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import sylalix.ipllive.ipllive.scoreapp.R;

import app.ads.AdBannerManager;
import app.ads.AdLoader;
import app.api.endpoints.ApiEndpoints;
import app.ads.PrefsHelper;
import app.model.records.Label;
import app.score.adapter.NewsAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MPL_DetailsNewsESPNActivity extends AppCompatActivity {

    /**
     * Copied from the launching Intent in onCreate; getStringExtra gives null for any extra that
     * was not supplied.
     */
    public String newsUrl,imageUrl,date,intro;
    public boolean loaded = false;
    public KProgressHUD progressHud;
    /**
     * Filled by loadDetails with one Label per desc entry and handed to NewsAdapter once the loop
     * ends.
     */
    public List<Label> newsDetails;
    public RecyclerView detailsRecycler;
    public NewsAdapter detailsAdapter;
    public RequestQueue requestQueue;
    public NestedScrollView scrollView;
    public ImageView coverImage;
    public TextView introView,dateView;
    public Handler handler;
    public Runnable refreshTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpl_activity_details_news_e_s_p_n);

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        String gamzopUrl = PrefsHelper.getString2(MPL_DetailsNewsESPNActivity.this, "GameZop", "");
        ImageView gamzop_image = findViewById(R.id.ad_banner);
        gamzop_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#e90b0b"));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                // With no stored link, or no Chrome to open it, the tap does nothing.
                try {
                    customTabsIntent.launchUrl(MPL_DetailsNewsESPNActivity.this, Uri.parse(gamzopUrl));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        RelativeLayout frame_present = findViewById(R.id.Admob_Native_Frame);
        AdBannerManager.getInstance().showBanner(MPL_DetailsNewsESPNActivity.this, frame_present);

        // The keys match those put by MPL_CricketNewsActivity.openNews: news_url, image, date and
        // intro.
        newsUrl = getIntent().getStringExtra("news_url");
        imageUrl = getIntent().getStringExtra("image");
        date = getIntent().getStringExtra("date");
        intro = getIntent().getStringExtra("intro");

        progressHud = KProgressHUD.create(this)
                .setWindowColor(getResources().getColor(R.color.black))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        // Must be found before the Picasso call below, which fits the image to this view's size
        // and rounds its corners with a thin black border.
        coverImage = findViewById(R.id.coverImage);
        scrollView = findViewById(R.id.nestedScrollView2);

        //load image
        Picasso.get()
                .load(imageUrl)
                .fit()
                .transform(new RoundedTransformationBuilder()
                        .borderColor(Color.BLACK)
                        .borderWidthDp(1.0f).cornerRadiusDp(6.0f).oval(false)
                        .build())
                .into(coverImage);

        introView = findViewById(R.id.newsIntro);
        dateView = findViewById(R.id.dateView);

        // Intro and date appear at once from the extras, before the body request returns;
        // setText(null) shows empty text.
        introView.setText(intro);
        dateView.setText(date);

        requestQueue = Volley.newRequestQueue(this);
        detailsRecycler = findViewById(R.id.newsDataLoadRcv);
        newsDetails = new ArrayList<>();
        // Started last, after every view that the response handler touches has been looked up.
        loadDetails(newsUrl);


    }

    private void loadDetails(String url) {
        progressHud.show();

        // The body holds a single field, url, set to the story link; with a null url,
        // JSONObject.put removes the key instead of storing it.
        JSONObject reqBody = new JSONObject();
        try {
            reqBody.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jReq = new JsonObjectRequest(Request.Method.POST, ApiEndpoints.newsDetailUrl, reqBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing or non-array details value throws JSONException and goes to the
                    // catch, which only dismisses the spinner.
                    JSONArray jsonArray = response.getJSONArray("details");

                    if (jsonArray != null) {
                        // An empty array dismisses the spinner without making scrollView visible,
                        // so only the header views from the extras are shown.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each entry needs a desc string; an entry without one throws,
                                // ends the loop and skips building the adapter.
                                newsDetails.add(new Label(jsonArray.getJSONObject(i).getString("desc")));
                            }

                            // Adapter and layout manager are created here, after the list is
                            // complete, so the RecyclerView first binds with every paragraph.
                            detailsAdapter = new NewsAdapter(newsDetails, MPL_DetailsNewsESPNActivity.this);
                            detailsRecycler.setLayoutManager(new LinearLayoutManager(MPL_DetailsNewsESPNActivity.this));
                            detailsRecycler.setAdapter(detailsAdapter);
                            detailsAdapter.notifyDataSetChanged();

                            // scrollView is made visible on this path only, once rows exist.
                            scrollView.setVisibility(View.VISIBLE);

                            progressHud.dismiss();
                        } else {
                            progressHud.dismiss();


                        }
                    } else {
                        progressHud.dismiss();


                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                    progressHud.dismiss();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressHud.dismiss();

            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        requestQueue.add(jReq);
    }

    /**
     * Takes a View so it can serve as a click handler, and routes into onBackPressed so both back
     * paths go through the ad callback.
     */
    public void onBackPress(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The screen finishes only inside onAdFinished; super.onBackPressed is never called.
        AdLoader.getInstance().showBackAd(this, new AdLoader.AdCallback() {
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
