/*
 * Shows a list of cricket news fetched from the server and opens a chosen story in
 * MPL_DetailsNewsESPNActivity. onCreate builds the request queue, the spinner, newsList and
 * newsAdapter, then calls loadNews. loadNews fills newsList from the response and only then
 * attaches newsAdapter to newsRecycler. A tap on a row reads that row's values from newsList and
 * passes them to openNews, which starts the details screen from an ad callback. Back presses also
 * close the screen only from a callback, and onDestroy stops the queue.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import sylalix.ipllive.ipllive.scoreapp.R;

import app.ads.AdBannerManager;
import app.ads.AdLoader;
import app.api.endpoints.ApiEndpoints;
import app.ads.PrefsHelper;
import app.model.records.NewsItem3;
import app.score.adapter.NewsAdapter2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MPL_CricketNewsActivity extends AppCompatActivity {

    public RequestQueue requestQueue;
    public RecyclerView newsRecycler;
    /**
     * Shared by loadNews, which appends one item per array entry, and the row click listener,
     * which reads items by adapter position; newsAdapter is built over this same list object.
     */
    public ArrayList<NewsItem3> newsList;
    public NewsAdapter2 newsAdapter;
    public KProgressHUD progressHud;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpl_activity_cricket_news);

        View decorView = getWindow().getDecorView();
        // Asks for dark status-bar icons; setSystemUiVisibility sets the whole flag set, so any
        // other system UI flags on the decor view are cleared.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Read once at creation, so the click listener uses the link stored at that moment, or an
        // empty string when none was saved.
        String gamzopUrl = PrefsHelper.getString2(MPL_CricketNewsActivity.this, "GameZop", "");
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
                    customTabsIntent.launchUrl(MPL_CricketNewsActivity.this, Uri.parse(gamzopUrl));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        RelativeLayout frame_present = findViewById(R.id.Admob_Native_Frame);
        AdBannerManager.getInstance().showBanner(MPL_CricketNewsActivity.this, frame_present);

        requestQueue = Volley.newRequestQueue(this);
        newsRecycler = findViewById(R.id.rvNews);
        // Cancellable, so the user can dismiss the spinner with back while a request is still
        // running; the other setters only tune its look.
        progressHud = KProgressHUD.create(this)
                .setWindowColor(getResources().getColor(R.color.black))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        newsList = new ArrayList<>();
        // Because the adapter holds newsList itself, rows that loadNews appends later show without
        // handing over a new list.
        newsAdapter = new NewsAdapter2(this, newsList, new NewsAdapter2.ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {

                // pos indexes newsList directly, so this relies on the adapter showing exactly
                // that list in the same order.
                openNews(newsList.get(pos).getLink(),newsList.get(pos).getImage(),newsList.get(pos).getDate(),newsList.get(pos).getIntro());
            }
        });

        // Only the layout manager is set here; the adapter is attached in loadNews after data
        // arrives, so the list stays empty until then.
        newsRecycler.setLayoutManager(new LinearLayoutManager(this));

        loadNews();

    }

    private void loadNews() {
        // Each outcome dismisses the spinner: a parsed response, a JSONException, or a Volley
        // error.
        progressHud.show();

        // POST with no body; Volley delivers both listeners on the main thread, so they can touch
        // newsList and the views directly.
        JsonObjectRequest jReq = new JsonObjectRequest(Request.Method.POST, ApiEndpoints.newsListUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // A missing or non-array espn_news value throws JSONException and goes
                    // straight to the catch below.
                    JSONArray jsonArray = response.getJSONArray("espn_news");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Every entry needs all five keys read with getString; one missing key
                        // throws at that entry and ends the loop, keeping the items already added.
                        newsList.add(new NewsItem3(object.getString("title"), object.getString("description"),
                                object.getString("image"), object.getString("guid"), object.getString("pubdate")));
                    }

                    // Attached only after the loop, so the RecyclerView first binds with every
                    // parsed item.
                    newsRecycler.setAdapter(newsAdapter);

                    progressHud.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();

                    progressHud.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressHud.dismiss();
            }
        });


        requestQueue.add(jReq);

    }

    /**
     * The four values are final so the ad callback, which runs after showAd returns, can still put
     * them into the Intent.
     */
    private void openNews(final String newsUrl,final String image, final String date,final String intro) {

        // The details screen is started only from onAdFinished, so navigation waits for the ad
        // callback.
        AdLoader.getInstance().showAd(this, new AdLoader.AdCallback() {
            @Override
            public void onAdFinished() {
                Intent intent = new Intent(MPL_CricketNewsActivity.this, MPL_DetailsNewsESPNActivity.class);
                intent.putExtra("news_url", newsUrl);
                intent.putExtra("image", image);
                intent.putExtra("date", date);
                intent.putExtra("intro", intro);
                startActivity(intent);
            }
        });

    }

    /**
     * Takes a View so it can serve as a click handler, and routes into onBackPressed so the button
     * and the system back key share one path.
     */
    public void onBackPress(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called; the screen closes only when the callback reports
        // onAdFinished.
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
