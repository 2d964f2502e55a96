/*
 * Fetches the current match list from a remote endpoint with a Volley POST, turns each entry of
 * the response's "score" array into a PlayerProfile, and shows them in a list that can be pulled
 * to refresh. onCreate checks connectivity first. With a network, it reads a stored key, builds
 * the progress indicator and starts the first load; without one, it shows an alert whose OK button
 * closes the screen. loadScores, its listeners and the item click handler share scoreList, and
 * every successful response builds a new adapter over that same list. Tapping a row shows an ad,
 * then stores two links and a flag in ApiConstants static fields and opens
 * MPL_DetailsScoreActivity, which receives nothing through its intent.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.util.Preconditions;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sylalix.ipllive.ipllive.scoreapp.R;

import app.score.adapter.LiveScoreAdapter2;
import app.ads.AdLoader;
import app.ads.AdManager;
import app.ads.PrefsHelper;
import app.api.endpoints.ApiConstants;
import app.api.endpoints.ApiEndpoints;
import app.api.endpoints.NetworkUtils;
import app.model.records.PlayerProfile;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MPL_LiveScoreActivity extends AppCompatActivity {

    public RecyclerView scoreRecyclerView;
    public TextView noMatchText;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Holds PlayerProfile objects only; the click handler casts items back to that type.
     */
    public List<Object> scoreList;
    public KProgressHUD progressDialog;
    public LiveScoreAdapter2 scoreAdapter;
    /**
     * Created in onCreate before the connectivity check, so onDestroy can stop it on either path.
     */
    public RequestQueue requestQueue;
    /**
     * Read from preferences under "point_table_key". When absent, it holds the four-letter text
     * "null", and that text is what the request body then carries.
     */
    public String pointTableKey;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    /**
     * Picks the English ordinal suffix. 11, 12 and 13 are caught before the last-digit switch, so
     * 11 gives "th" where 1 gives "st". Likewise 21 gives "st", 22 "nd", 23 "rd" and 30 "th".
     */
    private String getDaySuffix(final int dayOfMonth) {
        // Throws IllegalArgumentException outside 1..31; formatTimestamp passes a day read through
        // the "dd" pattern, which stays inside that range.
        Preconditions.checkArgument(dayOfMonth >= 1 && dayOfMonth <= 31, "illegal day of month: " + dayOfMonth);
        if (dayOfMonth >= 11 && dayOfMonth <= 13) {
            return "th";
        }
        switch (dayOfMonth % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    // status "0" shows the progress indicator (first load), otherwise it is dismissed (pull to refresh)
    private void loadScores(String key, String status) {
        if (status.equals("0")) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }

        // The list is emptied before the request is sent, so any earlier rows are gone even if
        // this request fails; the adapter of an earlier load is told so.
        scoreList.clear();
        if (scoreAdapter != null) scoreAdapter.notifyDataSetChanged();

        // The key is wrapped into the JSON body by ApiEndpoints.buildUniqueKeyJson. Exactly one of
        // the two listeners below runs for each request.
        JsonObjectRequest requestData = new JsonObjectRequest(Request.Method.POST, ApiEndpoints.liveMatchUrl(), ApiEndpoints.buildUniqueKeyJson(key), new Response.Listener<JSONObject>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing "score" array throws JSONException and lands in the catch, so the
                    // list stays empty and no adapter is set for this response.
                    JSONArray jsonArray = response.getJSONArray("score");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject matchObject = jsonArray.getJSONObject(i);
                        // Every key read here must be present in each entry. One missing key
                        // throws, ends the loop and skips the adapter setup below, while the
                        // entries already added stay in scoreList.
                        String seriesName = matchObject.getString("series");
                        String matchId = matchObject.getString("match-id");
                        String timeStamp = matchObject.getString("timestamp");
                        String matchStatus = matchObject.getString("status");
                        String location = matchObject.getString("vanue");
                        String result = matchObject.getString("note");

                        JSONObject t1scrObj = matchObject.getJSONObject("t1scr");
                        String t1Name = t1scrObj.getString("t1Name");
                        String t1flag = t1scrObj.getString("t1Img");
                        String t1Score = t1scrObj.getString("score");
                        String t1Over = t1scrObj.getString("over");

                        JSONObject t2scrObj = matchObject.getJSONObject("t2scr");
                        String t2Name = t2scrObj.getString("t2Name");
                        String t2flag = t2scrObj.getString("t2Img");
                        String t2Score = t2scrObj.getString("score");
                        String t2Over = t2scrObj.getString("over");

                        // formatTimestamp throws NumberFormatException for a non-numeric
                        // timestamp, which is why the catch also lists that type. The raw
                        // timestamp is stored next to the formatted one.
                        PlayerProfile playerProfile = new PlayerProfile(seriesName, matchId, formatTimestamp(timeStamp), timeStamp, matchStatus, location, result, t1Name, t1flag, t1Score, t1Over, t2Name, t2flag, t2Score, t2Over);

                        scoreList.add(playerProfile);
                    }

                    // The empty-state text is shown only when the response held no entries.
                    if (scoreList.size() != 0)
                        noMatchText.setVisibility(View.GONE);
                    else
                        noMatchText.setVisibility(View.VISIBLE);

                    // A new adapter and layout manager are set on every successful load. The
                    // previous adapter is dropped, but every adapter reads the one scoreList
                    // object.
                    scoreAdapter = new LiveScoreAdapter2(scoreList, MPL_LiveScoreActivity.this, new LiveScoreAdapter2.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, final int position) {
                            AdLoader.getInstance().showAd(MPL_LiveScoreActivity.this, new AdLoader.AdCallback() {
                                @Override
                                public void onAdFinished() {
                                    // The position is looked up only after the ad finishes, so the
                                    // row used is whichever sits at that index in scoreList at
                                    // that moment.
                                    String url = ((PlayerProfile) scoreList.get(position)).getCountry();
                                    ApiConstants.liveUrl = url;
                                    // String.replace swaps every occurrence of "live", so a link
                                    // with a path segment live gets scorecard in its place.
                                    String scorecardUrl = url.replace("live", "scorecard");
                                    ApiConstants.scorecardUrl = scorecardUrl;
                                    // These static fields are set before the start call, because
                                    // the details screen is given no intent extras.
                                    ApiConstants.isLive = true;
                                    startActivity(new Intent(MPL_LiveScoreActivity.this, MPL_DetailsScoreActivity.class));

                                }
                            });
                        }
                    });

                    scoreRecyclerView.setLayoutManager(new LinearLayoutManager(MPL_LiveScoreActivity.this));
                    scoreRecyclerView.setAdapter(scoreAdapter);
                    scoreAdapter.notifyDataSetChanged();
                    // Every path stops the pull-to-refresh spinner.
                    swipeRefresh.setRefreshing(false);

                    progressDialog.dismiss();
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    swipeRefresh.setRefreshing(false);
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any network or server error, only the two indicators stop; the list cleared
                // above stays empty.
                error.printStackTrace();
                swipeRefresh.setRefreshing(false);
                progressDialog.dismiss();
            }
        });

        // Volley sends the request off the main thread and delivers whichever listener applies on
        // the main thread.
        requestQueue.add(requestData);
    }

    /**
     * The alert is not cancelable and OK finishes the activity, so the only way to close it is to
     * leave the screen.
     */
    private void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * The timestamp is in seconds, so it is multiplied by 1000 for Date, and all three formats use
     * the default locale and time zone. The day is formatted as two digits and the suffix follows
     * an apostrophe: day 1 gives "01'st", followed by a space and the text of the month, year and
     * 12-hour time pattern.
     */
    private String formatTimestamp(String timeStamp) {
        long timestampLong = Long.parseLong(timeStamp) * 1000;
        String dayText = new SimpleDateFormat("dd").format(new Date(timestampLong));
        int day = Integer.parseInt(new SimpleDateFormat("dd").format(new Date(timestampLong)));
        String monthYearTime = new SimpleDateFormat("MMM, yyyy - hh:mm aa").format(new Date(timestampLong));
        return dayText + "'" + getDaySuffix(day) + " " + monthYearTime;
    }

    @Override
    public void onBackPressed() {

        AdLoader.getInstance().showBackAd(this, new AdLoader.AdCallback() {
            @Override
            public void onAdFinished() {
                MPL_LiveScoreActivity.this.finish();

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpl_activity_live_score);
        //banner
        final String gameUrl = PrefsHelper.getString2(this, "GameZop", "");
        ImageView imageView = findViewById(R.id.ad_banner01);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(
                        Color.parseColor("#e90b0b"));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");

                // With no stored link, or no Chrome to open it, the tap does nothing.
                try {
                    customTabsIntent.launchUrl(MPL_LiveScoreActivity.this, Uri.parse(gameUrl));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        FrameLayout layout = findViewById(R.id.Admob_Native_Frame);
        AdManager.getInstance().showNativeAd(this, layout);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        requestQueue = Volley.newRequestQueue(this);
        if (NetworkUtils.isNetworkAvailable(this)) {
            // These private preferences hold the key that every load sends.
            preferences = getSharedPreferences("sylalix.ipllive.ipllive.scoreapp", MODE_PRIVATE);
            preferencesEditor = preferences.edit();
            pointTableKey = preferences.getString("point_table_key", "null");
            // Being cancellable lets the user dismiss the indicator, but the request keeps running
            // and its listeners still call dismiss.
            progressDialog = KProgressHUD.create(this)
                    .setWindowColor(getResources().getColor(R.color.black))
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
            swipeRefresh = findViewById(R.id.pullToRefresh);
            scoreRecyclerView = findViewById(R.id.homeScoreRecyclerView);
            noMatchText = findViewById(R.id.noLiveMatch);
            scoreList = new ArrayList<>();
            // "0" shows the progress indicator, because the first load has no pull-to-refresh
            // spinner.
            loadScores(pointTableKey, "0");
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // "1" keeps the indicator hidden, since the swipe spinner already shows
                    // progress during a refresh.
                    loadScores(pointTableKey, "1");
                }
            });
        } else {
            showAlert(ApiConstants.errorTitle, ApiConstants.errorMessage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue was made with this screen, so its threads end with it.
        requestQueue.stop();
    }
}
