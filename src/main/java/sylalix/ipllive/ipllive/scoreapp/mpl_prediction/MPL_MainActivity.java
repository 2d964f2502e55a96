/*
 * Lists matches fetched as JSON from a fixed endpoint, one row per entry in the reply's "details"
 * array, with ads placed both around the list and inside its rows. onCreate wires the ad views and
 * the back arrow, then calls loadMatches, which the swipe gesture calls again. Each reply builds a
 * fresh MatchItem list and a fresh MatchAdapter. Rows show per-match counts taken from the lengths
 * of four image arrays. Tapping a row waits for an ad callback before opening
 * MPL_Match_InfoActivity with that row's match id, and leaving the screen also waits for an ad
 * callback.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_prediction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.AdBannerManager;
import app.ads.AdLoader;
import app.ads.AdManager;
import app.ads.PrefsHelper;
import app.model.MatchItem;

import com.bumptech.glide.Glide;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import sylalix.ipllive.ipllive.scoreapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"WrongConstant"})
public class MPL_MainActivity extends AppCompatActivity {
    // Created lazily by loadMatches on its first call and stopped in onDestroy, so it stays null
    // until the first load.
    public RequestQueue requestQueue;

    // Held as a field so the refresh listener can clear its spinner.
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpl_activity_main);
            // Read once here and captured by the banner listener, so a link stored later is not
            // seen until the screen is created again.
            String url= PrefsHelper.getString2(this, "GameZop","");
        ImageView ad_banner = findViewById(R.id.ad_banner);
        ad_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                builder.setToolbarColor(Color.parseColor("#e90b0b"));
                CustomTabsIntent customTabsIntent = builder.build();
                // Pinning the package keeps Android from resolving the tab to any other browser.
                customTabsIntent.intent.setPackage("com.android.chrome");
                // With no stored link, or no Chrome to open it, the tap does nothing.
                try {
                    customTabsIntent.launchUrl(MPL_MainActivity.this, Uri.parse(url));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        final RelativeLayout adContainerView = findViewById(R.id.banner_container);

        // The container is looked up after setContentView, so the banner has a view to fill; it is
        // placed once for each creation of the screen.
        AdBannerManager.getInstance().showBanner(this,adContainerView);

        ImageView imageBack = findViewById(R.id.imgback);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the on-screen arrow through the same ad-gated exit as the system back key.
                onBackPressed();
            }

        });
        // The first load is queued before the swipe listener is attached; Volley delivers its
        // reply on the UI thread later, so this order does not affect the list.
        loadMatches();
            swipeRefreshLayout = findViewById(R.id.MainScreenSwipe);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadMatches();
                    // The spinner is cleared as soon as the request is queued, not when the reply
                    // arrives, so during a refresh it only flashes.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });


    }

    // Queues one GET for the full match list; the reply handler parses every "details" entry into
    // a MatchItem, then installs a new adapter over the finished list. Each call builds its own
    // list and adapter, so a refresh replaces the rows instead of appending to them.
    public void loadMatches() {
        String url = "https://matchdata.example/app/api/matches.php";
        // Filled only inside the response callback, after this method has returned; it is final so
        // the anonymous listener can capture it.
        final ArrayList<MatchItem> list = new ArrayList<>();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // A reply without a "details" array throws JSONException here and
                            // leaves the rows already on screen untouched.
                            JSONArray matches = response.getJSONArray("details");

                            // Every key read below is mandatory: one entry missing any of them
                            // throws, and the catch drops the whole reply, so no partial list is
                            // shown.
                            for (int i = 0; i < matches.length(); i++) {
                                JSONObject match = matches.getJSONObject(i);
                                String matchId = match.getString("matchID");
                                String matchName = match.getString("matchName");
                                String dateTime = match.getString("matchDateTime");
                                JSONObject team1 = match.getJSONObject("team1");
                                String team1Name = team1.getString("teamName");
                                String team1Image = team1.getString("teamFlag");
                                JSONObject team2 = match.getJSONObject("team2");
                                String team2Name = team2.getString("teamName");
                                String team2Image = team2.getString("teamFlag");
                                JSONObject images = match.getJSONObject("images");
                                JSONArray proImages = images.getJSONArray("proteamimages");
                                JSONArray h2hImages = images.getJSONArray("h2hteamimages");
                                JSONArray finalImages = images.getJSONArray("finalteamimages");
                                // Only the lengths of these four arrays are kept; for example, an
                                // entry with three pro images and empty other arrays becomes a row
                                // reading "3 Pro Teams" with its other count labels hidden.
                                JSONArray preLineImages = images.getJSONArray("prelineupteamimages");

                                // Argument order matters here: the two names come first, then both
                                // flag images, the date, the id, and the four counts in pro, H2H,
                                // final and pre-lineup order.
                                final MatchItem row = new MatchItem(matchName, team1Name, team2Name, team1Image, team2Image, dateTime, matchId, proImages.length(), h2hImages.length(), finalImages.length(),preLineImages.length());
                                list.add(row);
                            }

                            // The layout manager and adapter are set up here rather than in
                            // onCreate, so the list stays empty until the first reply that parses.
                            RecyclerView recyclerView = findViewById(R.id.mainScreenAllMatches);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            MatchAdapter adapter = new MatchAdapter(list, getApplicationContext());
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();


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


    // Handles both the system back key and the imgback arrow.
    @Override
    public void onBackPressed() {

        // finish() runs only from the ad callback, and super.onBackPressed() is never called, so
        // the screen closes only when onAdFinished fires.
        AdLoader.getInstance().showBackAd(this, new AdLoader.AdCallback() {
            @Override
            public void onAdFinished() {
                finish();
            }
        });
    }
    // Binds the parsed MatchItem list to row views. The class is inner, not static, so it can hand
    // the activity itself to AdManager for the row ads.
    public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.MatchViewHolder> {

        /**
         * The same ArrayList built in loadMatches; getItemCount and onBindViewHolder both read it
         * directly.
         */
        public List<MatchItem> matches;
        public Context context;

        public MatchAdapter(List<MatchItem> matches, Context context) {
            this.matches = matches;
            this.context = context;
        }


        /**
         * Runs for each row shown and again when a recycled row is reused. The ad frame's
         * visibility is set in both branches, so a recycled ad row does not carry its ad to a
         * position that should have none.
         */
        @Override
        public void onBindViewHolder(MatchViewHolder holder, int position) {

            // A native ad is shown in every fifth row, starting with the second
            if (position % 5 == 1) {
                holder.adFrame.setVisibility(View.VISIBLE);
                // A native ad load is requested on every bind of a qualifying position, for
                // example positions 1, 6 and 11, including when scrolling brings one of them back
                // on screen.
                AdManager.getInstance().showNativeAd(MPL_MainActivity.this, holder.adFrame);
            } else {
                holder.adFrame.setVisibility(View.GONE);
            }

            // The position indexes the match list directly, so a row that carries an ad still
            // shows a match; the ad sits inside the match row rather than taking a slot of its
            // own.
            MatchItem item = matches.get(position);

            holder.bindRow(item.getMatchId(),item.getMatchName(),item.getTeam1Name(),item.getTeam2Name(),item.getTeam1Flag(),item.getTeam2Flag(),item.getMatchDateTime(),item.getProTeamCount(),item.getH2hTeamCount(),item.getFinalTeamCount(),item.getPreLineupTeamCount());

        }

        /**
         * Each row view is inflated once and gets its click listener here; the listener is not
         * recreated when the row is later rebound to another match.
         */
        @Override
        public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflate the layout for each list row
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpl_all_matches_row,parent,false);

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opening the match is deferred to onAdFinished, so the navigation depends on
                    // AdLoader invoking that callback.
                    AdLoader.getInstance().showAd((Activity)v.getContext(), new AdLoader.AdCallback() {
                        @Override
                        public void onAdFinished() {
                            // The id is read from the row's TextView when the callback runs, not
                            // captured when the row is created, so a recycled row always sends the
                            // id of the match it currently shows.
                            String matchID = ((TextView)row.findViewById(R.id.mainMatchID)).getText().toString();

                            // Go to match
                            Intent intent = new Intent(v.getContext(), MPL_Match_InfoActivity.class);
                            // MPL_Match_InfoActivity reads this extra under the same "match_id"
                            // key to build its detail request.
                            intent.putExtra("match_id", matchID);
                            v.getContext().startActivity(intent);

                        }
                    });
                }
            });

            return new MatchViewHolder(row);

        }

        @Override
        public int getItemCount() {
            // The row count equals the number of list entries; ads add no extra rows.
            return matches.size();
        }

        /**
         * Looks up each child view of a row once, so bindRow can update them without repeated
         * searches.
         */
        public class MatchViewHolder extends RecyclerView.ViewHolder {

            public TextView matchName,team1Name,team2Name,matchTime,matchId,proTeamsText,h2hTeamsText,preLineupCount,finalCount;
            public ImageView team1Image,team2Image,finalDot,preLineupDot;
            public View rowView;
            public RelativeLayout topHalfContainer;
            public FrameLayout adFrame;

            public MatchViewHolder(View itemView) {

                super(itemView);

                // Get all the views
                matchName = itemView.findViewById(R.id.mainMatchName);
                team1Name = itemView.findViewById(R.id.mainTeam1Name);
                team2Name = itemView.findViewById(R.id.mainTeam2Name);
                team1Image = itemView.findViewById(R.id.mainTeam1Image);
                team2Image = itemView.findViewById(R.id.mainTeam2Image);
                matchTime = itemView.findViewById(R.id.mainMatchTime);
                matchId = itemView.findViewById(R.id.mainMatchID);
                proTeamsText = itemView.findViewById(R.id.mainTeamHighlightRight);
                h2hTeamsText = itemView.findViewById(R.id.mainTeamHighlightLeft);
                preLineupCount = itemView.findViewById(R.id.mainPreLineUpTeamCount);
                finalCount = itemView.findViewById(R.id.mainFinalTeamCount);
                finalDot = itemView.findViewById(R.id.mainFinalTeamCountDot);
                preLineupDot = itemView.findViewById(R.id.mainPreLineUpTeamCountDot);
                topHalfContainer = itemView.findViewById(R.id.mainTopHalfCount);
                // The native ad frame lives inside every match row, and onBindViewHolder decides
                // whether it is shown.
                adFrame = itemView.findViewById(R.id.Admob_Native_Frame);

                rowView = itemView;


            }

            /**
             * Writes one match into the cached views. Each count follows the same rule: 0 hides
             * its label, 1 uses the singular and more uses the plural, so h2h = 2 gives "2 H2H/SL
             * Teams".
             */
            public void bindRow(String id, String name, String team1, String team2, String team1Src, String team2Src, String time, final int pro, int h2h, int finalTeams, int preLineUp) {

                // Set match name, date, id
                matchName.setText(name);
                team1Name.setText(team1);
                team2Name.setText(team2);
                matchTime.setText(time);
                matchId.setText(id);

                // Glide ties each load to the row view. Loading into the same ImageView on rebind
                // replaces the earlier request, so flags from a recycled row do not linger.
                Glide.with(rowView).load(team1Src)
                        .into(team1Image);

                Glide.with(rowView).load(team2Src)
                        .into(team2Image);

                // If there are pro teams, set the pro teams text to visible and set the teams text
                if (pro > 0) {
                    proTeamsText.setVisibility(View.VISIBLE);
                    if (pro > 1) {
                        proTeamsText.setText(String.valueOf(pro).concat(" Pro Teams"));
                    }
                    else {
                        proTeamsText.setText(String.valueOf(pro).concat(" Pro Team"));
                    }
                }
                else {
                    proTeamsText.setVisibility(View.GONE);
                }

                // If there are h2h teams, set the h2h teams text to visible and set the text
                if (h2h > 0) {
                    h2hTeamsText.setVisibility(View.VISIBLE);
                    if (h2h > 1) {
                        h2hTeamsText.setText(String.valueOf(h2h).concat(" H2H/SL Teams"));
                    }
                    else {
                        h2hTeamsText.setText(String.valueOf(h2h).concat(" H2H/SL Team"));
                    }
                }
                else {
                    h2hTeamsText.setVisibility(View.GONE);
                }

                // If there are final teams, set the final teams text to visible and set the text
                if (finalTeams > 0) {
                    finalCount.setVisibility(View.VISIBLE);
                    finalDot.setVisibility(View.VISIBLE);
                    if (finalTeams > 1) {
                        finalCount.setText(String.valueOf(finalTeams).concat(" Final Teams"));
                    }
                    else {
                        finalCount.setText(String.valueOf(finalTeams).concat(" Final Team"));
                    }
                }
                else {
                    finalCount.setVisibility(View.GONE);
                    finalDot.setVisibility(View.GONE);
                }

                if (preLineUp > 0) {
                    preLineupCount.setVisibility(View.VISIBLE);
                    preLineupDot.setVisibility(View.VISIBLE);
                    if (preLineUp > 1) {
                        preLineupCount.setText(String.valueOf(preLineUp).concat(" Pre-Lineup Teams"));
                    }
                    else {
                        preLineupCount.setText(String.valueOf(preLineUp).concat(" Pre-Lineup Team"));
                    }
                }
                else {
                    preLineupCount.setVisibility(View.GONE);
                    preLineupDot.setVisibility(View.GONE);
                }

                // The top half is hidden only when both the final and pre-lineup counts are zero;
                // for example, finalTeams 0 with preLineUp 2 keeps it visible. The pro and H2H
                // labels do not affect it.
                if (preLineupDot.getVisibility() == View.GONE && finalDot.getVisibility() == View.GONE) {
                    topHalfContainer.setVisibility(View.GONE);
                }
                else {
                    topHalfContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue was made with this screen, so its threads end with it.
        if (requestQueue != null) requestQueue.stop();
    }
}
