/*
 * Shows the details of one match whose id arrives in the "match_id" extra, by fetching the match
 * endpoint with that id and filling labels and cards from the reply. onCreate wires two ad
 * banners, a native ad, the back button and four team cards, hides all cards, then calls
 * loadMatchInfo, which the swipe gesture repeats. Each reply shows a team card only when its image
 * array is non-empty, and shows the schedule card only when the schedule text is not blank.
 * Tapping a card waits for an ad callback, then opens MPL_InfoActivity with the match id and a
 * team type; leaving the screen also waits for an ad callback.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_prediction;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.AdBannerManager;
import app.ads.AdLoader;
import app.ads.AdManager;
import app.ads.PrefsHelper;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import sylalix.ipllive.ipllive.scoreapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"WrongConstant"})
public class MPL_Match_InfoActivity extends AppCompatActivity {
    // Created lazily on the first loadMatchInfo call and stopped in onDestroy.
    public RequestQueue requestQueue;

    // Kept as fields because the reply handler toggles their visibility long after onCreate has
    // returned.
    public CardView proTeamCard, h2hTeamCard, finalTeamCard, preLineupCard, scheduleCard;
    // Set in onCreate before the first load; the card listeners and loadMatchInfo read whatever
    // value it holds at the time they run.
    public String matchId;
    // Cleared in onCreate before the first load.
    public boolean loaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpl_activity_match_info);

        // Both banner listeners below share this one value, read once when the screen is created.
        String url = PrefsHelper.getString2(this, "GameZop","");
        ImageView ad_banner = findViewById(R.id.ad_banner);
        ad_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                builder.setToolbarColor(Color.parseColor("#e90b0b"));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                // With no stored link, or no Chrome to open it, the tap does nothing.
                try {
                    customTabsIntent.launchUrl(MPL_Match_InfoActivity.this, Uri.parse(url));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // A second banner view that behaves the same as the first and opens the same stored link.
        ImageView ad_banner01 = findViewById(R.id.ad_banner01);
        ad_banner01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                builder.setToolbarColor(Color.parseColor("#e90b0b"));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                // With no stored link, or no Chrome to open it, the tap does nothing.
                try {
                    customTabsIntent.launchUrl(MPL_Match_InfoActivity.this, Uri.parse(url));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // Looked up after setContentView, so the banner has an inflated container to fill.
        final RelativeLayout adContainerView = findViewById(R.id.banner_container);

        AdBannerManager.getInstance().showBanner(this,adContainerView);

        final FrameLayout nativeAdContainer = findViewById(R.id.Admob_Native_Frame);

        // The native ad sits in a fixed frame of this screen and is requested once per creation,
        // not on each refresh.
        AdManager.getInstance().showNativeAd(this,nativeAdContainer);

        // Get the match ID
        matchId = getIntent().getStringExtra("match_id");

        // Get the cardviews
        proTeamCard = findViewById(R.id.matchInfoGetProTeam);
        h2hTeamCard = findViewById(R.id.matchInfoGetH2hTeam);
        finalTeamCard = findViewById(R.id.matchInfoGetFinalTeam);
        preLineupCard = findViewById(R.id.matchInfoGetprelineupTeam);
        scheduleCard = findViewById(R.id.matchInfoScheduleBox);

        // Set onclick listener for go back button
        View back = findViewById(R.id.back_btn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }

        });

        // Initially set all the info cards to hidden
        proTeamCard.setVisibility(View.GONE);
        h2hTeamCard.setVisibility(View.GONE);
        finalTeamCard.setVisibility(View.GONE);
        preLineupCard.setVisibility(View.GONE);
        scheduleCard.setVisibility(View.GONE);

        loaded = false;

        // Set onclick listener for all cards
        proTeamCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The card's target screen opens only inside onAdFinished; v is the tapped card,
                // and its context starts the activity.
                AdLoader.getInstance().showAd(MPL_Match_InfoActivity.this, new AdLoader.AdCallback() {
                    @Override
                    public void onAdFinished() {
                        Intent intent = new Intent(v.getContext(), MPL_InfoActivity.class);
                        intent.putExtra("match_id", matchId);
                        // The four cards differ only in this value, "pro", "h2h", "final" or
                        // "prelineup", which MPL_InfoActivity receives alongside the match id.
                        intent.putExtra("team_type", "pro");
                        v.getContext().startActivity(intent);
                    }
                });


            }
        });

        h2hTeamCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLoader.getInstance().showAd(MPL_Match_InfoActivity.this, new AdLoader.AdCallback() {
                    @Override
                    public void onAdFinished() {
                        Intent intent = new Intent(v.getContext(), MPL_InfoActivity.class);
                        intent.putExtra("match_id", matchId);
                        intent.putExtra("team_type", "h2h");
                        v.getContext().startActivity(intent);
                    }
                });


            }
        });

        finalTeamCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdLoader.getInstance().showAd(MPL_Match_InfoActivity.this, new AdLoader.AdCallback() {
                    @Override
                    public void onAdFinished() {
                        Intent intent = new Intent(v.getContext(), MPL_InfoActivity.class);
                        intent.putExtra("match_id", matchId);
                        intent.putExtra("team_type", "final");
                        v.getContext().startActivity(intent);
                    }
                });

            }
        });

        preLineupCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdLoader.getInstance().showAd(MPL_Match_InfoActivity.this, new AdLoader.AdCallback() {
                    @Override
                    public void onAdFinished() {
                        Intent intent = new Intent(v.getContext(), MPL_InfoActivity.class);
                        intent.putExtra("match_id", matchId);
                        intent.putExtra("team_type", "prelineup");
                        v.getContext().startActivity(intent);
                    }
                });

            }
        });

        // The cards were hidden just above, so none can be tapped until a reply lists teams for
        // it.
        loadMatchInfo();

        // Load the details when layout is swiped down
        final SwipeRefreshLayout swipe = findViewById(R.id.matchInfoSwipe);
        // Declared final so the refresh listener can clear its spinner.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMatchInfo();
                // The spinner is cleared right after the request is queued, so it does not wait
                // for the reply.
                swipe.setRefreshing(false);
            }
        });
    }

    // Queues one GET for the current matchId. The reply handler runs on the UI thread and writes
    // the parsed values straight into this screen's views. Each call overwrites the labels and
    // decides every card's visibility again, so a refresh that reports fewer teams hides cards
    // that were shown before.
    public void loadMatchInfo() {
        // String concatenation turns a missing extra into the text "null", so the request then
        // asks for id=null.
        String url = "https://matchdata.example/app/api/matches.php?id=" + matchId;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // A reply with no "details" array throws here and leaves the views as
                            // the previous load left them.
                            JSONArray matches = response.getJSONArray("details");

                            // Every entry writes to the same views, so when there are several
                            // entries the last one decides what is shown.
                            for (int i = 0; i < matches.length(); i++) {

                                JSONObject match = matches.getJSONObject(i);
                                // The result is discarded, but the call still throws when
                                // "matchName" is absent, and that skips the rest of the reply.
                                match.getString("matchName");
                                String dateTime = match.getString("matchDateTime");
                                String schedule = match.getString("schedule");
                                JSONObject team1 = match.getJSONObject("team1");
                                // The names are trimmed so stray spaces do not appear around " vs
                                // "; for example, "A " and " B" become "A vs B".
                                String team1Name = team1.getString("teamName").trim();
                                JSONObject team2 = match.getJSONObject("team2");
                                String team2Name = team2.getString("teamName").trim();
                                JSONObject images = match.getJSONObject("images");
                                JSONArray proImages = images.getJSONArray("proteamimages");
                                JSONArray h2hImages = images.getJSONArray("h2hteamimages");
                                JSONArray finalImages = images.getJSONArray("finalteamimages");
                                JSONArray preLineUpImages = images.getJSONArray("prelineupteamimages");

                                TextView teams = findViewById(R.id.matchInfoTeamsVs);
                                teams.setText(team1Name + " vs " + team2Name);
                                TextView dateTimeText = findViewById(R.id.matchInfoDateTime);
                                // The date string is shown as received, with no parsing or
                                // formatting.
                                dateTimeText.setText(dateTime);
                                // Card visibility depends on the array length alone; this screen
                                // does not use the images themselves.
                                if (proImages.length() > 0) {
                                    proTeamCard.setVisibility(View.VISIBLE);
                                    if (proImages.length() > 1) {
                                        TextView proCount = findViewById(R.id.matchInfoProTeamCount);
                                        // The length is joined to the word before valueOf runs, so
                                        // 3 gives "3 Teams" and 1 gives "1 Team".
                                        proCount.setText(String.valueOf(proImages.length() + " Teams"));
                                    }
                                    else {
                                        TextView proCount = findViewById(R.id.matchInfoProTeamCount);
                                        proCount.setText(String.valueOf(proImages.length() + " Team"));
                                    }
                                }
                                else {
                                    // Hiding the card on zero means a refresh that drops all teams
                                    // of one kind also removes that card.
                                    proTeamCard.setVisibility(View.GONE);
                                }

                                if (h2hImages.length() > 0) {
                                    h2hTeamCard.setVisibility(View.VISIBLE);
                                    if (h2hImages.length() > 1) {
                                        TextView h2hCount = findViewById(R.id.matchInfoH2hTeamCount);
                                        h2hCount.setText(String.valueOf(h2hImages.length() + " Teams"));
                                    }
                                    else {
                                        TextView h2hCount = findViewById(R.id.matchInfoH2hTeamCount);
                                        h2hCount.setText(String.valueOf(h2hImages.length() + " Team"));
                                    }
                                }
                                else {
                                    h2hTeamCard.setVisibility(View.GONE);
                                }

                                if (finalImages.length() > 0) {
                                    finalTeamCard.setVisibility(View.VISIBLE);
                                    if (finalImages.length() > 1) {
                                        TextView finalCount = findViewById(R.id.matchInfoFinalTeamCount);
                                        finalCount.setText(String.valueOf(finalImages.length() + " Teams"));
                                    }
                                    else {
                                        TextView finalCount = findViewById(R.id.matchInfoFinalTeamCount);
                                        finalCount.setText(String.valueOf(finalImages.length() + " Team"));
                                    }
                                }
                                else {
                                    finalTeamCard.setVisibility(View.GONE);
                                }

                                if (preLineUpImages.length() > 0) {
                                    preLineupCard.setVisibility(View.VISIBLE);
                                    if (preLineUpImages.length() > 1) {
                                        TextView preLineupCount = findViewById(R.id.matchInfoprelineupTeamCount);
                                        preLineupCount.setText(String.valueOf(preLineUpImages.length() + " Teams"));
                                    }
                                    else {
                                        TextView preLineupCount = findViewById(R.id.matchInfoprelineupTeamCount);
                                        preLineupCount.setText(String.valueOf(preLineUpImages.length() + " Team"));
                                    }
                                }
                                else {
                                    preLineupCard.setVisibility(View.GONE);
                                }

                                // A schedule made only of whitespace counts as empty and hides the
                                // card.
                                if (schedule.trim().equals("")) {
                                    scheduleCard.setVisibility(View.GONE);
                                }
                                else {
                                    scheduleCard.setVisibility(View.VISIBLE);

                                    TextView scheduleText = findViewById(R.id.matchInfoScheduleText);

                                    // Android N added the flag form of fromHtml; older devices
                                    // fall back to the single-argument form.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        scheduleText.setText(Html.fromHtml(schedule,Html.FROM_HTML_MODE_COMPACT));
                                    } else {
                                        scheduleText.setText(Html.fromHtml(schedule));
                                    }
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }
        );
        // One queue serves every load of this screen.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }



    // Handles both the system back key and the back_btn view. finish runs only from onAdFinished,
    // and the default back handling is never called.
    @Override
    public void onBackPressed() {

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
        if (requestQueue != null) requestQueue.stop();
    }
}
