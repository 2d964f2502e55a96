/*
 * Shows one match's prediction team pictures and write-up for the team type picked by the caller.
 * onCreate reads the match_id and team_type extras into fields, reveals the header for that type
 * and calls loadMatchInfo. loadMatchInfo fetches the match JSON with Volley and fills the title,
 * date, image list and about box on the main thread. A pull-to-refresh repeats the same load, and
 * the request queue created by the first load is shared by later ones until onDestroy stops it.
 * The system Back goes through the ad flow before finishing.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.AdBannerManager;
import app.ads.AdLoader;
import app.ads.PrefsHelper;
import app.config.TeamImage;
import app.config.TeamImagesAdapter;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.ArrayList;

import sylalix.ipllive.ipllive.scoreapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class MPL_InfoActivity extends AppCompatActivity {
    /**
     * Null until the first loadMatchInfo call creates it.
     */
    public RequestQueue requestQueue;

    /**
     * Set in onCreate before the first load and joined straight into the request URL, so a missing
     * match_id extra sends id=null.
     */
    public String matchId;
    /**
     * One of pro, h2h, final or prelineup, which picks the header, the about field and the image
     * array. onCreate calls equals on it, so the launching intent must carry team_type.
     */
    public String teamType;

    /**
     * Queues the request and returns at once, and the listeners run later on the main thread. On a
     * failed request nothing on screen changes.
     */
    public void loadMatchInfo() {
        // Build the GET request for the match details
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                "https://scores.example/app/api/matches.php?id="+matchId,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Any missing key or wrong type throws JSONException, which ends the
                            // whole parse at the catch below. The views are left as earlier rows
                            // or the last load set them.
                            JSONArray details = response.getJSONArray("details");

                            // Every row writes to the same views and replaces the adapter, so with
                            // several rows the last one parsed is what stays on screen.
                            for (int i=0; i<details.length(); i++) {
                                JSONObject detailsRow = details.getJSONObject(i);
                                String matchName = detailsRow.getString("matchName");
                                String matchDateTime = detailsRow.getString("matchDateTime");
                                JSONObject team1 = detailsRow.getJSONObject("team1");
                                JSONObject team2 = detailsRow.getJSONObject("team2");
                                String team1Name = team1.getString("teamName");
                                String team2Name = team2.getString("teamName");

                                // All four image arrays are required even though only one is used:
                                // a row lacking, say, finalteamimages fails for a pro screen too.
                                JSONObject images = detailsRow.getJSONObject("images");
                                JSONArray proImages = images.getJSONArray("proteamimages");
                                JSONArray h2hImages = images.getJSONArray("h2hteamimages");
                                JSONArray finalImages = images.getJSONArray("finalteamimages");
                                JSONArray prelineupImages = images.getJSONArray("prelineupteamimages");

                                TextView matchDetailsTV = MPL_InfoActivity.this.findViewById(R.id.matchInfoTeamsVs);
                                // Names are trimmed before joining, so "Team A " and " Team B"
                                // show as "Team A vs Team B".
                                matchDetailsTV.setText(team1Name.trim()+" vs "+team2Name.trim());

                                TextView matchDetailsDateTV = MPL_InfoActivity.this.findViewById(R.id.matchInfoDateTime);
                                matchDetailsDateTV.setText(matchDateTime);

                                ArrayList<TeamImage> allImages = new ArrayList<>();

                                // Stays empty for a team type that matches no branch below, which
                                // then shows no header, an empty image list and a hidden about
                                // box.
                                String teamAbout = "";
                                if (MPL_InfoActivity.this.teamType.equals("pro")){
                                    ((LinearLayout) findViewById(R.id.teamInfoHeaderPro)).setVisibility(View.VISIBLE);

                                    teamAbout = detailsRow.getString("proTeamAbout");
                                    for (int j=0; j<proImages.length(); j++) {
                                        String imageUrl = proImages.getString(j);

                                        // Each picture gets its 1-based position as text, so the
                                        // third URL in the array is labelled "3".
                                        allImages.add(new TeamImage(imageUrl, String.valueOf(j+1)));
                                    }
                                } else if (MPL_InfoActivity.this.teamType.equals("h2h")){
                                    ((LinearLayout) findViewById(R.id.teamInfoHeaderH2h)).setVisibility(View.VISIBLE);

                                    teamAbout = detailsRow.getString("h2hTeamAbout");
                                    for (int j=0; j<h2hImages.length(); j++) {
                                        String imageUrl = h2hImages.getString(j);

                                        allImages.add(new TeamImage(imageUrl, String.valueOf(j+1)));
                                    }
                                } else if (MPL_InfoActivity.this.teamType.equals("final")){
                                    ((LinearLayout) findViewById(R.id.teamInfoHeaderFinal)).setVisibility(View.VISIBLE);

                                    teamAbout = detailsRow.getString("finalTeamAbout");
                                    for (int j=0; j<finalImages.length(); j++) {
                                        String imageUrl = finalImages.getString(j);

                                        allImages.add(new TeamImage(imageUrl, String.valueOf(j+1)));
                                    }
                                } else if (MPL_InfoActivity.this.teamType.equals("prelineup")){
                                    ((LinearLayout) findViewById(R.id.teamInfoHeaderPrelineup)).setVisibility(View.VISIBLE);

                                    teamAbout = detailsRow.getString("prelineupTeamAbout");
                                    for (int j=0; j<prelineupImages.length(); j++) {
                                        String imageUrl = prelineupImages.getString(j);

                                        allImages.add(new TeamImage(imageUrl, String.valueOf(j+1)));
                                    }
                                }


                                RecyclerView mRecyclerView = MPL_InfoActivity.this.findViewById(R.id.teamImagesRecyclerView);

                                // A new layout manager and adapter are set on every load, so a
                                // refresh replaces the list rather than appending to it.
                                LinearLayoutManager linearLayoutManagerVertical = new LinearLayoutManager(getApplicationContext());
                                linearLayoutManagerVertical.setOrientation(LinearLayoutManager.VERTICAL);
                                mRecyclerView.setLayoutManager(linearLayoutManagerVertical);

                                TeamImagesAdapter mAdapter=new TeamImagesAdapter(allImages, getApplicationContext());
                                mRecyclerView.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();

                                // A write-up of only spaces trims to empty and hides the box.
                                // Otherwise its HTML is rendered, with the compact flag on Android
                                // N and later and the single-argument call before that.
                                if (teamAbout.trim().equals("")){
                                    ((CardView)MPL_InfoActivity.this.findViewById(R.id.matchInfoAboutBox)).setVisibility(View.GONE);
                                } else {
                                    ((CardView)MPL_InfoActivity.this.findViewById(R.id.matchInfoAboutBox)).setVisibility(View.VISIBLE);
                                    ((TextView)MPL_InfoActivity.this.findViewById(R.id.matchInfoAboutText)).setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(teamAbout, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(teamAbout));
                                }

                            }

                        }       catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );

        // Add the request to the request queue
        // One queue serves every load of this screen.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(MPL_InfoActivity.this);
        requestQueue.add(request);

    }

    @Override
    public void onBackPressed() {
        // Back waits for the ad flow and finishes only in onAdFinished. The on-screen back button
        // finishes at once without an ad.
        AdLoader.getInstance().showAd(MPL_InfoActivity.this, new AdLoader.AdCallback() {
            @Override
            public void onAdFinished() {
                MPL_InfoActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before every findViewById call below, since the views exist only once this
        // layout is inflated.
        setContentView(R.layout.mpl_activity_team_info);

        // Ads
        RelativeLayout adContainer = findViewById(R.id.banner_container);
        AdBannerManager.getInstance().showBanner(this, adContainer);
        // Read once here and captured by the click listener, so a link stored later is used only
        // after the screen is created again.
        String adLink = PrefsHelper.getString2(this, "GameZop", "");
        ImageView adBanner = findViewById(R.id.ad_banner);
        adBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#e90b0b"));
                CustomTabsIntent customTabsIntent = builder.build();
                // Pinning the package keeps the tab from opening in any other browser.
                customTabsIntent.intent.setPackage("com.android.chrome");
                // With no stored link, or no Chrome to open it, the tap does nothing.
                try {
                    customTabsIntent.launchUrl(MPL_InfoActivity.this, Uri.parse(adLink));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        final Intent intent = getIntent();
        matchId = intent.getStringExtra("match_id");
        teamType = intent.getStringExtra("team_type");

        ((ImageView)findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPL_InfoActivity.this.finish();
            }
        });

        // Shows the header at once, before any data arrives. loadMatchInfo repeats this for the
        // same type when its response is parsed.
        if (teamType.equals("pro")){
            ((LinearLayout) findViewById(R.id.teamInfoHeaderPro)).setVisibility(View.VISIBLE);
        } else if (teamType.equals("h2h")){
            ((LinearLayout) findViewById(R.id.teamInfoHeaderH2h)).setVisibility(View.VISIBLE);
        } else if (teamType.equals("final")){
            ((LinearLayout) findViewById(R.id.teamInfoHeaderFinal)).setVisibility(View.VISIBLE);
        } else if (teamType.equals("prelineup")){
            ((LinearLayout) findViewById(R.id.teamInfoHeaderPrelineup)).setVisibility(View.VISIBLE);
        }

        ((CardView)findViewById(R.id.matchInfoAboutBox)).setVisibility(View.GONE);

        loadMatchInfo();

        final SwipeRefreshLayout swipe = findViewById(R.id.teamInfoSwipe);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMatchInfo();
                // Runs right after the request is queued, so the spinner stops before the new data
                // arrives rather than when it does.
                swipe.setRefreshing(false);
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
