/*
 * Loads one match's score card through a Volley POST and spreads the JSON answer over header
 * texts, flag images, four RecyclerViews and match details. onCreateView checks the network, then
 * initView binds the views, builds adapters over lists the fragment owns, and either starts a
 * Handler timer or loads once with swiping disabled. The timer, the swipe listener and both
 * response listeners share refreshAllowed, forceRefresh and refreshCount to decide when a load may
 * start and how the header and spinners behave. bindViews must run before initAdapters, which
 * configures the recyclers that bindViews finds.
 */
package app.livescore;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.bumptech.glide.Glide;

import app.ads.AdManager;
import app.ads.PrefsHelper;
import app.api.endpoints.ApiConstants;
import app.api.endpoints.ApiEndpoints;
import app.api.endpoints.NetworkUtils;
import app.livescore.adapters.BatsmenAdapter;
import app.livescore.adapters.BowlerAdapter;
import app.livescore.adapters.CommentaryAdapter;
import app.livescore.adapters.RecentBallsAdapter;
import app.model.records.detail.BattingStat;
import app.model.records.detail.Bowler;
import app.model.records.detail.Category;
import app.model.records.detail.RankingEntry;

import sylalix.ipllive.ipllive.scoreapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shows the live score card of a match; reloads it every few seconds while auto refresh is enabled.
 */
public class LiveScoreFragment extends Fragment {

    /**
     * Copied from ApiConstants.isLive in initView. When false, swiping is disabled, only one load
     * is made, and the live indicator is hidden after each successful load.
     */
    public boolean autoRefresh;
    public NestedScrollView mainScroll;
    public BatsmenAdapter batsmenAdapter;
    public BowlerAdapter bowlersAdapter;
    public CommentaryAdapter commentaryAdapter;
    public RecentBallsAdapter recentAdapter;
    public LinearLayout liveStatusView;
    public View rootView;
    public ProgressBar progressBar;
    public TextView recentText;
    /**
     * The four lists are created once in initAdapters and handed to their adapters. Each response
     * clears and refills these same instances, so the adapters always see the current rows.
     */
    public ArrayList<Category> recentItems;
    public RecyclerView batsmenRecycler;
    public RecyclerView bowlersRecycler;
    public RecyclerView commentaryRecycler;
    public RecyclerView recentRecycler;
    public RequestQueue requestQueue;
    /**
     * Sent as the "url" field of the request body. The request itself always goes to
     * ApiEndpoints.liveScoreUrl.
     */
    public String scoreUrl;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout testingLayout;
    public TextView crrText;
    public TextView partnershipText;
    public TextView seriesNameText;
    public TextView statusText;
    public TextView teamName1Text;
    public TextView teamName2Text;
    public TextView tossText;
    public TextView venueText;
    public TextView seriesNoLiveText;
    public TextView statusNoteText;
    public TextView teamScore1Text;
    public TextView teamScore2Text;
    public ArrayList<RankingEntry> batsmenList;
    public ArrayList<Bowler> bowlersList;
    public TextView commentariesText;
    public ArrayList<BattingStat> commentaryList;
    public ImageView flagImage1;
    public ImageView flagImage2;
    /**
     * Rises by one on each timer tick and each swipe. At 0 the swipe layout is hidden during the
     * load. While it is below 10 when a response is handled, team and series names are rewritten;
     * once it reaches 10 they keep their last text.
     */
    public int refreshCount = 0;
    public boolean loaded = false;
    /**
     * The timer runnable re-posts itself on this handler, so ticks run on the thread that created
     * the fragment.
     */
    public final Handler handler = new Handler();
    /**
     * Gates timer-driven loads. It is false while a swipe-triggered request is pending, and after
     * a load that shows a match that is not live.
     */
    public boolean refreshAllowed = false;
    /**
     * True for swipe-started loads, so the centre progress bar is hidden while the swipe indicator
     * shows progress. Each timer tick sets it back to false.
     */
    public boolean forceRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a network only the dialog is shown and initView is skipped, so the queue, lists
        // and score views stay unset. The banner and native ad below are set up in either case.
        rootView = inflater.inflate(R.layout.mpl_fragment_live_score, container, false);

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            initView();
        } else {
            showErrorDialog(ApiConstants.errorTitle, ApiConstants.errorMessage);
        }

        // Read once when the view is created. The click listener captures this value, so a link
        // stored later is not picked up until the view is rebuilt.
        String gameZopUrl = PrefsHelper.getString2(getActivity(), "GameZop", "");
        ImageView banner = rootView.findViewById(R.id.ad_banner01);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#e90b0b"));
                CustomTabsIntent intent = builder.build();
                intent.intent.setPackage("com.android.chrome");
                // With no stored link, or no Chrome to open it, the tap does nothing.
                try {
                    intent.launchUrl(getActivity(), Uri.parse(gameZopUrl));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        FrameLayout nativeFrame = rootView.findViewById(R.id.Admob_Native_Frame);
        // The native ad is placed into its frame whether or not the score card could be set up.
        AdManager.getInstance().showNativeAd(getActivity(), nativeFrame);

        return rootView;
    }

    private void initView() {
        // bindViews runs before initAdapters because initAdapters calls methods on the recyclers
        // that bindViews assigns. refreshAllowed starts equal to autoRefresh, so the first timer
        // tick is allowed to load.
        liveStatusView = rootView.findViewById(R.id.liveStatusView);
        scoreUrl = ApiConstants.liveUrl;
        requestQueue = Volley.newRequestQueue(getContext());
        bindViews();
        initAdapters();
        autoRefresh = ApiConstants.isLive;
        refreshAllowed = autoRefresh;
        // For a live match the first load comes from the timer after 100 ms. Otherwise one load
        // starts at once and the swipe gesture is switched off.
        if (autoRefresh) {
            startAutoRefresh();
        } else {
            swipeRefresh.setEnabled(false);
            loadScoreCard();
        }
    }

    private void initAdapters() {
        Context ctx = getContext();
        batsmenList = new ArrayList<>();
        bowlersList = new ArrayList<>();
        recentItems = new ArrayList<>();
        commentaryList = new ArrayList<>();
        batsmenAdapter = new BatsmenAdapter(batsmenList, ctx);
        bowlersAdapter = new BowlerAdapter(bowlersList, ctx);
        recentAdapter = new RecentBallsAdapter(recentItems, ctx);
        commentaryAdapter = new CommentaryAdapter(commentaryList, ctx);
        batsmenRecycler.setHasFixedSize(true);
        bowlersRecycler.setHasFixedSize(true);
        recentRecycler.setHasFixedSize(true);
        commentaryRecycler.setHasFixedSize(true);
        batsmenRecycler.setLayoutManager(new LinearLayoutManager(ctx));
        bowlersRecycler.setLayoutManager(new LinearLayoutManager(ctx));
        // Recent balls form a horizontal strip; the other three lists are vertical.
        recentRecycler.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
        commentaryRecycler.setLayoutManager(new LinearLayoutManager(ctx));
    }

    private void bindViews() {
        statusText          = rootView.findViewById(R.id.fragment_live_score_status);
        teamName1Text       = rootView.findViewById(R.id.fragment_live_score_teamName1);
        teamScore1Text      = rootView.findViewById(R.id.fragment_live_score_teamScore1);
        teamName2Text       = rootView.findViewById(R.id.fragment_live_score_teamName2);
        teamScore2Text      = rootView.findViewById(R.id.fragment_live_score_teamScore2);
        statusNoteText      = rootView.findViewById(R.id.fragment_live_score_status_note);
        flagImage1          = rootView.findViewById(R.id.fragment_live_score_image1);
        flagImage2          = rootView.findViewById(R.id.fragment_live_score_image2);
        batsmenRecycler     = rootView.findViewById(R.id.fragment_live_score_batsmen_recyclerview);
        bowlersRecycler     = rootView.findViewById(R.id.fragment_live_score_bowlering_recyclerview);
        recentRecycler      = rootView.findViewById(R.id.fragment_live_score_recent_recyclerview);
        commentaryRecycler  = rootView.findViewById(R.id.fragment_live_score_commentaries_recyclerview);
        partnershipText     = rootView.findViewById(R.id.fragment_live_score_current_partnership);
        crrText             = rootView.findViewById(R.id.fragment_live_score_crr);
        venueText           = rootView.findViewById(R.id.fragment_live_score_venue);
        tossText            = rootView.findViewById(R.id.fragment_live_score_toss);
        progressBar         = rootView.findViewById(R.id.progressBar);
        mainScroll          = rootView.findViewById(R.id.fragment_live_score_main);
        seriesNameText      = rootView.findViewById(R.id.fragment_live_score_series_name);
        seriesNoLiveText    = rootView.findViewById(R.id.fragment_live_score_series_no_live);
        testingLayout       = rootView.findViewById(R.id.testingLinear);
        swipeRefresh        = rootView.findViewById(R.id.fragment_live_score_refresh);
        recentText          = rootView.findViewById(R.id.fragment_live_score_recent_text);
        commentariesText    = rootView.findViewById(R.id.fragment_live_score_commentaries_text);
    }

    @SuppressLint("WrongConstant")
    private void loadScoreCard() {
        // Shows the centre bar first. On the very first load (count 0) the swipe layout is hidden,
        // so only the bar is visible. A swipe load hides the bar again because the swipe indicator
        // already shows progress.
        progressBar.setVisibility(View.VISIBLE);
        if (refreshCount == 0) swipeRefresh.setVisibility(View.GONE);
        if (forceRefresh) progressBar.setVisibility(View.GONE);

        // Without an activity no request is queued.
        if (getActivity() == null) return;

        // The body carries the score URL and the API key; the server is given the address to fetch
        // rather than being called at that address.
        JSONObject body = new JSONObject();
        try {
            body.put("url", scoreUrl);
            body.put("key", ApiConstants.API_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Volley delivers both listeners on the main thread, so they may touch views directly.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST, ApiEndpoints.liveScoreUrl, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The lists are cleared only when a response arrives, so the rows
                            // stay on screen while a load is out and an answer never adds to
                            // another's rows.
                            recentItems.clear();
                            recentAdapter.notifyDataSetChanged();
                            batsmenList.clear();
                            batsmenAdapter.notifyDataSetChanged();
                            bowlersList.clear();
                            bowlersAdapter.notifyDataSetChanged();
                            commentaryList.clear();
                            commentaryAdapter.notifyDataSetChanged();

                            // Every getString, getJSONObject and getJSONArray throws JSONException
                            // when its key is missing. That jumps to the catch with the lists
                            // already cleared and notified, and any fields set before the missing
                            // key keep their new values.
                            JSONObject scorecard = response.getJSONObject("scorecard");
                            // Html.fromHtml turns markup and entities into plain text for the
                            // title, scores and series name. Status, short names and image
                            // addresses are used exactly as received.
                            String title         = String.valueOf(Html.fromHtml(scorecard.getString("title")));
                            String status        = scorecard.getString("status");
                            String image1        = scorecard.getString("image1");
                            String shortName1    = scorecard.getString("shortName1");
                            String teamScore1    = String.valueOf(Html.fromHtml(scorecard.getString("teamScore1")));
                            String image2        = scorecard.getString("image2");
                            String shortName2    = scorecard.getString("shortName2");
                            String teamScore2    = String.valueOf(Html.fromHtml(scorecard.getString("teamScore2")));
                            String statusNote    = scorecard.getString("status_note");
                            String seriesName    = String.valueOf(Html.fromHtml(scorecard.getString("seriesName")));

                            // With refreshCount 3 the names update. With refreshCount 12 they stay
                            // as last set, while scores and status keep updating.
                            if (refreshCount < 10) {
                                teamName1Text.setText(shortName1);
                                teamName2Text.setText(shortName2);
                                seriesNameText.setText(seriesName);
                            }
                            statusText.setText(status);

                            // When the fragment is detached, the lists have been cleared but
                            // nothing is refilled, and refreshAllowed keeps whatever value it had.
                            if (getActivity() != null) {
                                Glide.with(getContext()).load(image1).placeholder(R.drawable.flag).into(flagImage1);
                                Glide.with(getContext()).load(image2).placeholder(R.drawable.flag).into(flagImage2);
                                teamScore1Text.setText(teamScore1);
                                teamScore2Text.setText(teamScore2);
                                statusNoteText.setText(statusNote);
                                seriesNameText.setSelected(true);

                                // Only the exact text "Live" counts as live. Any other status is
                                // shown in the no-live text, and timer loads are blocked.
                                if (status.equals("Live")) {
                                    liveStatusView.setVisibility(View.VISIBLE);
                                    seriesNoLiveText.setText("");
                                } else {
                                    liveStatusView.setVisibility(View.GONE);
                                    seriesNoLiveText.setText(status);
                                    refreshAllowed = false;
                                }

                                JSONArray batting = response.getJSONArray("batting");
                                for (int i = 0; i < batting.length(); i++) {
                                    JSONObject obj = batting.getJSONObject(i);
                                    batsmenList.add(new RankingEntry(
                                            obj.getString("batsmen"), obj.getString("r"),
                                            obj.getString("b"), obj.getString("4s"),
                                            obj.getString("6s"), obj.getString("sr")));
                                }
                                // An empty batting array still yields one row named "Player" with
                                // all zeros, so the table never appears blank. Bowling below does
                                // the same.
                                if (batting.length() == 0) {
                                    batsmenList.add(new RankingEntry("Player","0","0","0","0","0"));
                                }
                                batsmenRecycler.setAdapter(batsmenAdapter);
                                batsmenAdapter.notifyDataSetChanged();

                                JSONArray bowlering = response.getJSONArray("bowlerling");
                                for (int i = 0; i < bowlering.length(); i++) {
                                    JSONObject obj = bowlering.getJSONObject(i);
                                    bowlersList.add(new Bowler(obj.getString("bowlerName"), obj.getString("o"),
                                            obj.getString("m"), obj.getString("r"), obj.getString("w"),
                                            obj.getString("econ")));
                                }
                                if (bowlering.length() == 0) {
                                    bowlersList.add(new Bowler("Player","0","0","0","0","0"));
                                }
                                bowlersRecycler.setAdapter(bowlersAdapter);
                                bowlersAdapter.notifyDataSetChanged();

                                // This decision overrides the one above. If both arrays are empty,
                                // both the live indicator and the no-live text are hidden, even
                                // when the status is "Live".
                                if (batting.length() == 0 && bowlering.length() == 0) {
                                    liveStatusView.setVisibility(View.GONE);
                                    seriesNoLiveText.setVisibility(View.GONE);
                                } else if (status.equals("Live")) {
                                    liveStatusView.setVisibility(View.VISIBLE);
                                    seriesNoLiveText.setText("");
                                } else {
                                    liveStatusView.setVisibility(View.GONE);
                                    seriesNoLiveText.setVisibility(View.VISIBLE);
                                    seriesNoLiveText.setText(status);
                                    refreshAllowed = false;
                                }

                                JSONObject basicInfo = response.getJSONObject("basic_info");
                                String partnership = basicInfo.getString("current_partnership");
                                String crr         = basicInfo.getString("crr");
                                // A crr given as the text "null" or as an empty string counts as
                                // missing. In that case the partnership is blanked as well, even
                                // if it has a value.
                                if (crr.equals("null") || crr.isEmpty() || crr == null) {
                                    partnershipText.setText("");
                                    crrText.setText("");
                                } else {
                                    partnershipText.setText(partnership);
                                    crrText.setText(crr);
                                }

                                JSONArray commentaries = response.getJSONArray("commentaries_info");
                                for (int i = 0; i < commentaries.length(); i++) {
                                    JSONObject obj = commentaries.getJSONObject(i);
                                    commentaryList.add(new BattingStat(obj.getString("score"), obj.getString("ovb"), obj.getString("text")));
                                }
                                commentaryRecycler.setAdapter(commentaryAdapter);
                                commentaryAdapter.notifyDataSetChanged();
                                // The commentary heading is shown only when at least one entry was
                                // parsed; the recent-balls heading below follows the same rule.
                                if (commentaryList.size() == 0) commentariesText.setVisibility(View.GONE);
                                else commentariesText.setVisibility(View.VISIBLE);

                                JSONArray recent = response.getJSONArray("recent_info");
                                for (int i = 0; i < recent.length(); i++) {
                                    JSONObject obj = recent.getJSONObject(i);
                                    recentItems.add(new Category(obj.getString("rcnt")));
                                }
                                recentRecycler.setAdapter(recentAdapter);
                                recentAdapter.notifyDataSetChanged();
                                if (recentItems.size() == 0) recentText.setVisibility(View.GONE);
                                else recentText.setVisibility(View.VISIBLE);

                                JSONObject matchDtls = response.getJSONObject("matchDtls_info");
                                String venue = matchDtls.getString("venue");
                                String toss  = matchDtls.getString("toss");
                                venueText.setText("Venue: " + venue);
                                // Only the toss text is rendered as HTML; the venue gets a fixed
                                // "Venue: " prefix.
                                tossText.setText(Html.fromHtml(toss));

                                // Runs only after every section has parsed: it stops the swipe
                                // spinner, reveals the content and hides the centre bar.
                                swipeRefresh.setRefreshing(false);
                                swipeRefresh.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                // The timer goes on loading only while the match is live.
                                refreshAllowed = status.equals("Live");
                                // With auto refresh off, the live indicator is hidden even when
                                // the status is "Live".
                                if (!autoRefresh) liveStatusView.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            refreshAllowed = true;
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Toast.makeText(getContext(), "Please try again. Thank you.", Toast.LENGTH_LONG).show();
                        if (getActivity() != null) getActivity().onBackPressed();
                        swipeRefresh.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        refreshAllowed = true;
                    }
                });
        // Tagging with the fragment lets cancelAll(this) in onDestroyView match exactly the
        // requests made here.
        request.setTag(this);
        requestQueue.add(request);
    }

    private void showErrorDialog(String title, String message) {
        // The dialog cannot be dismissed by tapping outside or pressing Back. Its only button
        // finishes the host activity, so the screen is left without any load.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        builder.show();
    }

    private void startAutoRefresh() {
        // The first tick runs after 100 ms, then every 5000 ms. Each tick re-posts itself whether
        // or not it loaded, so refreshCount keeps rising while loads are blocked. For example,
        // after a "Completed" status, ticks continue every 5 s without sending any request.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                forceRefresh = false;
                if (refreshAllowed) loadScoreCard();
                refreshCount++;
                handler.postDelayed(this, 5000L);
            }
        }, 100L);

        // The swipe listener is registered only on the live path; in the other case swiping is
        // already disabled.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                forceRefresh = true;
                refreshCount++;
                // Blocks the timer from starting a second request while this one is in flight.
                // Every response path sets the flag again: a success to whether the match is
                // live, a parse failure or network error back to true.
                refreshAllowed = false;
                loadScoreCard();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Clears messages posted on the handler, then cancels and stops this fragment's request
        // queue, if one was created.
        super.onDestroyView();
        handler.removeMessages(0);
        // The queue was made with this view: its requests and threads end with it, so no answer
        // reaches a screen that is gone.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
    }
}
