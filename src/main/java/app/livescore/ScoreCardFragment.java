/*
 * Shows a two-innings cricket score card. A POST request fetches one JSON object, and its response
 * handler fills four row lists (batting and bowling for each team) plus several text views. The
 * screen then switches between a spinner, the card and a message. onCreateView calls bindViews,
 * then setUpLists, then fetchScoreCard, and the order matters: setUpLists configures recycler
 * views that bindViews looks up, and fetchScoreCard clears lists and notifies adapters that
 * setUpLists creates. A swipe-to-refresh gesture repeats the same request, while dataLoaded and
 * the two collapse flags keep their values across refreshes.
 */
package app.livescore;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.endpoints.ApiConstants;
import app.api.endpoints.ApiEndpoints;
import app.ipl.live.cricket.model.records.BatsmanStats;
import app.ipl.live.cricket.model.records.BowlerStats;
import app.ipl.live.cricket.score.adapter.BatsmanAdapter;
import app.ipl.live.cricket.score.adapter.BowlerAdapter;
import sylalix.ipllive.ipllive.scoreapp.R;

/**
 * Every view reference and list below is a field with no initializer, so it stays null until
 * onCreateView has run; no fetch may be started before that.
 */
public class ScoreCardFragment extends Fragment {

    /**
     * The inflated layout is returned to the fragment framework and is the tree bindViews
     * searches.
     */
    public View rootView;

    /**
     * One queue is created per view creation in setUpLists, and every fetch adds its request to
     * it.
     */
    public RequestQueue requestQueue;

    /**
     * Batting rows for each team are cleared at the start of every fetch and refilled from
     * batting_t1 or batting_t2, with a single placeholder row when the server sends none.
     */
    public ArrayList<BatsmanStats> batsmenTeamOne, batsmenTeamTwo;
    /**
     * Bowling rows follow the same cycle, filled from bowling_t1 and bowling_t2.
     */
    public ArrayList<BowlerStats> bowlersTeamOne, bowlersTeamTwo;

    /**
     * The four adapters are built once in setUpLists, one per list, but are attached to their
     * recycler views only inside the response handler.
     */
    public BatsmanAdapter batsmanAdapterTeamOne, batsmanAdapterTeamTwo;
    public BowlerAdapter bowlerAdapterTeamOne, bowlerAdapterTeamTwo;

    public TextView batsmanScoreTeamOne, batsmanNameTeamOne, batsmanScoreTeamTwo, batsmanNameTeamTwo, noDataText, extrasTeamOne, extrasTeamTwo, fallOfWicketsTeamTwo;
    public TextView fallOfWicketsTeamOne, totalTeamOne, totalTeamTwo;
    /**
     * The spinner is shown only while a request is pending and no earlier response has been parsed
     * in full.
     */
    public ProgressBar progressBar;

    /**
     * Each batting container is hidden either by a tap on its header or by an empty full team name
     * in the response.
     */
    public LinearLayout batsmanLayoutTeamOne, batsmanLayoutTeamTwo;

    /**
     * The headers serve as tap targets; a new click listener is set on them with each successful
     * response.
     */
    public ConstraintLayout teamOneHeader, teamTwoHeader;

    public RecyclerView batsmanRecyclerTeamOne, batsmanRecyclerTeamTwo, bowlerRecyclerTeamOne, bowlerRecyclerTeamTwo;

    /**
     * Each arrow shows up after a tap folds its list and down after a tap opens it; until the
     * first tap it keeps its layout image.
     */
    public ImageView teamOneArrow, teamTwoArrow;

    public NestedScrollView scoreCardScrollView;

    public SwipeRefreshLayout swipeRefresh;

    /**
     * The response handler reads these flags, so a list the user folded stays folded after a
     * refresh instead of reopening.
     */
    public boolean teamOneCollapsed = false;
    public boolean teamTwoCollapsed = false;
    /**
     * This flag turns true only after a response is parsed without error. Afterwards each fetch
     * keeps the scroll view visible and skips the spinner, while failed attempts leave it
     * unchanged.
     */
    public boolean dataLoaded = false;

    /**
     * This is the score page address sent inside the request body under "url", not the address the
     * request is posted to, which is ApiEndpoints.scorecardUrl.
     */
    public String currentUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.mpl_fragment_score_card, container, false);

        bindViews(rootView);
        setUpLists();

        // The first request goes out right away, before the view is returned.
        fetchScoreCard();

        // Each pull repeats the full fetch; the refresh indicator is stopped by
        // setRefreshing(false) in the success handler, the parse catch and the error listener
        // alike.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchScoreCard();
            }
        });
        return rootView;
    }

    private void setUpLists() {

        // Volley.newRequestQueue builds and starts a queue bound to the current context, so this
        // must run while the fragment is attached.
        requestQueue = Volley.newRequestQueue(getContext());

        batsmenTeamOne = new ArrayList<>();
        batsmenTeamTwo = new ArrayList<>();
        bowlersTeamOne = new ArrayList<>();
        bowlersTeamTwo = new ArrayList<>();

        // Each adapter is built from its own list, and the fragment later refills those lists and
        // calls notifyDataSetChanged on the matching adapter.
        batsmanAdapterTeamOne = new BatsmanAdapter(batsmenTeamOne, getContext());
        batsmanAdapterTeamTwo = new BatsmanAdapter(batsmenTeamTwo, getContext());
        bowlerAdapterTeamOne = new BowlerAdapter(bowlersTeamOne, getContext());
        bowlerAdapterTeamTwo = new BowlerAdapter(bowlersTeamTwo, getContext());

        // Every list stacks vertically; setHasFixedSize(true) tells RecyclerView that content
        // changes do not alter its own size, so row updates skip a full relayout of the parent.
        batsmanRecyclerTeamOne.setLayoutManager(new LinearLayoutManager(getContext()));
        batsmanRecyclerTeamOne.setHasFixedSize(true);

        batsmanRecyclerTeamTwo.setLayoutManager(new LinearLayoutManager(getContext()));
        batsmanRecyclerTeamTwo.setHasFixedSize(true);

        bowlerRecyclerTeamOne.setLayoutManager(new LinearLayoutManager(getContext()));
        bowlerRecyclerTeamOne.setHasFixedSize(true);

        bowlerRecyclerTeamTwo.setLayoutManager(new LinearLayoutManager(getContext()));
        bowlerRecyclerTeamTwo.setHasFixedSize(true);
    }

    /**
     * Each lookup is cast to the type the rest of the class expects, so an id missing from the
     * layout leaves its field null until it is first used.
     */
    private void bindViews(View rootView) {

        teamOneHeader = (ConstraintLayout) rootView.findViewById(R.id.fragment_constraintLayoutClickTeamOne);
        teamTwoHeader = (ConstraintLayout) rootView.findViewById(R.id.fragment_constraintLayoutClickTeamTwo);

        batsmanLayoutTeamOne = (LinearLayout) rootView.findViewById(R.id.fragment_score_card_batsman_parent_team_one);
        batsmanLayoutTeamTwo = (LinearLayout) rootView.findViewById(R.id.fragment_score_card_batsman_parent_team_two);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        scoreCardScrollView = (NestedScrollView) rootView.findViewById(R.id.fragment_score_card_nested_scrollview);
        noDataText = (TextView) rootView.findViewById(R.id.fragment_score_card_no_data);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_score_card__swipe_refresh);

        teamOneArrow = (ImageView) rootView.findViewById(R.id.fragment_score_card_batsman_arrow_team_one);
        batsmanNameTeamOne = (TextView) rootView.findViewById(R.id.fragment_score_card_batsman_s_name_team_one);
        batsmanScoreTeamOne = (TextView) rootView.findViewById(R.id.fragment_score_batsman_card_score_team_one);

        teamTwoArrow = (ImageView) rootView.findViewById(R.id.fragment_score_card_batsman_arrow_team_two);
        batsmanNameTeamTwo = (TextView) rootView.findViewById(R.id.fragment_score_card_batsman_s_name_team_two);
        batsmanScoreTeamTwo = (TextView) rootView.findViewById(R.id.fragment_score_batsman_card_score_team_two);

        batsmanRecyclerTeamOne = (RecyclerView) rootView.findViewById(R.id.fragment_score_card_recyclerview_batsman_team_one);
        batsmanRecyclerTeamTwo = (RecyclerView) rootView.findViewById(R.id.fragment_score_card_recyclerview_batsman_team_two);

        bowlerRecyclerTeamOne = (RecyclerView)rootView.findViewById(R.id.fragment_score_card_recyclerview_bowling_team_one);
        bowlerRecyclerTeamTwo = (RecyclerView)rootView.findViewById(R.id.fragment_score_card_recyclerview_bowling_team_two);

        extrasTeamOne = (TextView)rootView.findViewById(R.id.fragment_score_card_extra_batsman_team_one);
        totalTeamOne = (TextView)rootView.findViewById(R.id.fragment_score_card_total_batsman_team_one);
        fallOfWicketsTeamOne = (TextView)rootView.findViewById(R.id.fragment_score_card_bowling_fall_of_wickets_team_one);

        extrasTeamTwo = (TextView)rootView.findViewById(R.id.fragment_score_card_extra_batsman_team_two);
        totalTeamTwo = (TextView)rootView.findViewById(R.id.fragment_score_card_total_batsman_team_two);
        fallOfWicketsTeamTwo = (TextView)rootView.findViewById(R.id.fragment_score_card_bowling_fall_of_wickets_team_two);
    }

    /**
     * Resets the four lists, sets the loading state and, when an activity is present, posts the
     * request; all parsing and view updates then happen in the listeners below.
     */
    private void fetchScoreCard() {

        // Emptying the lists before each request means every response rebuilds them from scratch,
        // so repeated refreshes never append duplicate rows. Their adapters are told at once.
        batsmenTeamOne.clear();
        batsmenTeamTwo.clear();
        bowlersTeamOne.clear();
        bowlersTeamTwo.clear();
        batsmanAdapterTeamOne.notifyDataSetChanged();
        batsmanAdapterTeamTwo.notifyDataSetChanged();
        bowlerAdapterTeamOne.notifyDataSetChanged();
        bowlerAdapterTeamTwo.notifyDataSetChanged();

        // Keep the old score card on screen while refreshing; show the spinner only on first load
        if (dataLoaded){
            scoreCardScrollView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }else{
            scoreCardScrollView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        // Hiding the message here keeps an earlier error or "not started" text from staying on
        // screen while the new request runs.
        noDataText.setVisibility(View.GONE);

        // When getActivity() is null no request is sent; the visibility changes above still take effect.
        if(getActivity() != null){

            currentUrl =  ApiConstants.scorecardUrl;

            // The body carries two fields, the score page URL and the API key, so the server needs
            // both to answer.
            JSONObject postParam = new JSONObject();
            try {
                postParam.put("url",
                        currentUrl);
                postParam.put("key",
                        ApiConstants.API_KEY);
            } catch (JSONException e) {
                // put is wrapped only because it declares JSONException; if it were thrown, the
                // request would still go out with the fields set so far.
                e.printStackTrace();
            }

            // POST request
            requestQueue.add(new JsonObjectRequest(Request.Method.POST,
                    ApiEndpoints.scorecardUrl,
                    postParam,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                // Each getString or getJSONArray on a missing key throws
                                // JSONException, which ends the parse in the catch at the bottom;
                                // views updated before that point keep their new values.
                                String team1Name = response.getString("team_one_fn");
                                String team1ShortName = response.getString("team_one_sn");
                                // The two regular expressions strip leading and trailing
                                // whitespace, so "  152/4 (20) " is shown as "152/4 (20)".
                                String team1Score = response.getString("team_one_score").replaceAll("^\\s+", "").replaceAll("\\s+$", "");

                                // An empty full name hides the team's header and batting section,
                                // but the short name and score below are still written into the
                                // hidden views. A batting list folded on its header stays folded.
                                if (!team1Name.equals("") && !team1Name.isEmpty() && team1Name != null){
                                    teamOneHeader.setVisibility(View.VISIBLE);
                                    batsmanLayoutTeamOne.setVisibility(teamOneCollapsed ? View.GONE : View.VISIBLE);
                                }else {
                                    teamOneHeader.setVisibility(View.GONE);
                                    batsmanLayoutTeamOne.setVisibility(View.GONE);
                                }

                                batsmanNameTeamOne.setText(team1ShortName);
                                batsmanScoreTeamOne.setText(team1Score);

                                // Tapping the header collapses or expands the team's batting list
                                teamOneHeader.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // teamOneCollapsed being true means the batting list is
                                        // currently hidden. It starts false with the list visible,
                                        // so the first tap hides the list and shows the up arrow.
                                        if (teamOneCollapsed){
                                            batsmanLayoutTeamOne.setVisibility(View.VISIBLE);
                                            teamOneArrow.setImageResource(R.drawable.ic_arrow_down);
                                            teamOneCollapsed = false;
                                        }else{
                                            batsmanLayoutTeamOne.setVisibility(View.GONE);
                                            teamOneArrow.setImageResource(R.drawable.ic_arrow_up);
                                            teamOneCollapsed = true;
                                        }

                                    }
                                });

                                // The batting array for team one is read entry by entry, each
                                // entry needing all seven keys below.
                                JSONArray teamOneArray = response.getJSONArray("batting_t1");

                                for (int i = 0; i < teamOneArray.length(); i++) {
                                    JSONObject team1Obj = teamOneArray.getJSONObject(i);

                                    String player1Name = team1Obj.getString("playerName");
                                    String player1HowOut = team1Obj.getString("how_out");
                                    String player1Score = team1Obj.getString("r");
                                    String player1BallsPlayed = team1Obj.getString("b");
                                    String player1FoursHit = team1Obj.getString("4s");
                                    String player1SixesHit = team1Obj.getString("6s");
                                    String player1StrikeRate = team1Obj.getString("sr");


                                    // The argument order differs from the read order: runs, balls,
                                    // how out, name, sixes, fours, strike rate. A new field must
                                    // be placed to match the constructor, not the reads above.
                                    BatsmanStats obj = new BatsmanStats(
                                            player1Score,
                                            player1BallsPlayed,
                                            player1HowOut,
                                            player1Name,
                                            player1SixesHit,
                                            player1FoursHit,
                                            player1StrikeRate
                                    );
                                    batsmenTeamOne.add(obj);
                                }

                                // A single "Player" row of zeros is added when the team has no
                                // batting entries, so the list is never empty; the no-data check
                                // further down therefore tests array lengths, not list sizes.
                                if (teamOneArray.length() == 0){
                                    BatsmanStats obj = new BatsmanStats(
                                            "0",
                                            "0",
                                            "0",
                                            "Player",
                                            "0",
                                            "0",
                                            "0"
                                    );
                                    batsmenTeamOne.add(obj);
                                }

                                // The adapter is attached again on every response, and notifyDataSetChanged() runs
                                // only after the list is fully refilled.
                                batsmanRecyclerTeamOne.setAdapter(batsmanAdapterTeamOne);
                                batsmanAdapterTeamOne.notifyDataSetChanged();

                                // The extras array is read by position: index 0 holds "Extra" and
                                // index 1 holds "Total". When it is empty, both text views keep
                                // whatever they showed before.
                                JSONArray extrasOneArray = response.getJSONArray("extra_t1");

                                if (extrasOneArray.length() != 0){
                                    JSONObject extrasObjOne = extrasOneArray.getJSONObject(0);
                                    // A one-element array makes getJSONObject(1) throw
                                    // JSONException, and the parse stops in the catch below.
                                    JSONObject totalObjOne = extrasOneArray.getJSONObject(1);

                                    String extrasOne = extrasObjOne.getString("Extra");
                                    extrasTeamOne.setText(extrasOne);

                                    String totalScoreOne = totalObjOne.getString("Total");
                                    totalTeamOne.setText(totalScoreOne);

                                }

                                JSONArray bowlingOneArray = response.getJSONArray("bowling_t1");

                                for (int i = 0; i < bowlingOneArray.length(); i++) {
                                    JSONObject bowler1Obj = bowlingOneArray.getJSONObject(i);

                                    String bowlerOneName = bowler1Obj.getString("playerName");
                                    String bowlerOneOvers = bowler1Obj.getString("o");
                                    String bowlerOneMaiden = bowler1Obj.getString("m");
                                    String bowlerOneRun = bowler1Obj.getString("r");
                                    String bowlerOneWickets = bowler1Obj.getString("w");
                                    String bowlerOneEconomy = bowler1Obj.getString("econ");

                                    // BowlerStats takes runs, economy, name, wickets, maidens,
                                    // overs, in that order, again unlike the order of the reads.
                                    BowlerStats cmd = new BowlerStats(
                                            bowlerOneRun,
                                            bowlerOneEconomy,
                                            bowlerOneName,
                                            bowlerOneWickets,
                                            bowlerOneMaiden,
                                            bowlerOneOvers
                                    );
                                    bowlersTeamOne.add(cmd);
                                }

                                // The bowling list gets the same single placeholder row when the
                                // array is empty.
                                if (bowlingOneArray.length() == 0){
                                    BowlerStats cmd = new BowlerStats(
                                            "0",
                                            "0",
                                            "Player",
                                            "0",
                                            "0",
                                            "0"
                                    );
                                    bowlersTeamOne.add(cmd);
                                }

                                bowlerRecyclerTeamOne.setAdapter(bowlerAdapterTeamOne);
                                bowlerAdapterTeamOne.notifyDataSetChanged();

                                // Html.fromHtml drops the markup, so "<b>45-1</b>" becomes "45-1",
                                // and String.valueOf flattens the result to plain text without
                                // styling. This key and "fallofwktsTwo" below are spelled
                                // differently and must each match the server's names.
                                fallOfWicketsTeamOne.setText(String.valueOf(Html.fromHtml(response.getString("Fall-of-wickets-1"))));

                                // Team two is parsed with the same steps as team one, reading the
                                // keys ending in two or t2.
                                String team2Name = response.getString("team_two_fn");
                                String team2ShortName = response.getString("team_two_sn");
                                // This score is displayed exactly as received, whitespace
                                // included.
                                String team2Score = response.getString("team_two_score");

                                // The same visibility rule applies as for team one: a blank full
                                // name hides the header and batting section, otherwise the
                                // collapse flag decides.
                                if (!team2Name.equals("") && !team2Name.isEmpty() && team2Name != null){
                                    teamTwoHeader.setVisibility(View.VISIBLE);
                                    batsmanLayoutTeamTwo.setVisibility(teamTwoCollapsed ? View.GONE : View.VISIBLE);
                                }else {
                                    teamTwoHeader.setVisibility(View.GONE);
                                    batsmanLayoutTeamTwo.setVisibility(View.GONE);
                                }

                                batsmanNameTeamTwo.setText(team2ShortName);
                                batsmanScoreTeamTwo.setText(team2Score);

                                // This replaces the listener set by the previous response; the
                                // collapse state lives in the field, not in the listener.
                                teamTwoHeader.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Same rule as team one: teamTwoCollapsed true means the
                                        // list is hidden, and the first tap hides it.
                                        if (teamTwoCollapsed){
                                            batsmanLayoutTeamTwo.setVisibility(View.VISIBLE);
                                            teamTwoArrow.setImageResource(R.drawable.ic_arrow_down);
                                            teamTwoCollapsed = false;
                                        }else{
                                            batsmanLayoutTeamTwo.setVisibility(View.GONE);
                                            teamTwoArrow.setImageResource(R.drawable.ic_arrow_up);
                                            teamTwoCollapsed = true;
                                        }

                                    }
                                });

                                // Batting rows for team two are built exactly as for team one.
                                JSONArray teamTwoArray = response.getJSONArray("batting_t2");

                                for (int i = 0; i < teamTwoArray.length(); i++) {
                                    JSONObject team2Obj = teamTwoArray.getJSONObject(i);

                                    String player2Name = team2Obj.getString("playerName");
                                    String player2HowOut = team2Obj.getString("how_out");
                                    String player2Score = team2Obj.getString("r");
                                    String player2BallsPlayed = team2Obj.getString("b");
                                    String player2FoursHit = team2Obj.getString("4s");
                                    String player2SixesHit = team2Obj.getString("6s");
                                    String player2StrikeRate = team2Obj.getString("sr");

                                    BatsmanStats obj = new BatsmanStats(
                                            player2Score,
                                            player2BallsPlayed,
                                            player2HowOut,
                                            player2Name,
                                            player2SixesHit,
                                            player2FoursHit,
                                            player2StrikeRate
                                    );
                                    batsmenTeamTwo.add(obj);
                                }

                                if (teamTwoArray.length() == 0){
                                    BatsmanStats obj = new BatsmanStats(
                                            "0",
                                            "0",
                                            "0",
                                            "Player",
                                            "0",
                                            "0",
                                            "0"
                                    );
                                    batsmenTeamTwo.add(obj);
                                }

                                batsmanRecyclerTeamTwo.setAdapter(batsmanAdapterTeamTwo);
                                batsmanAdapterTeamTwo.notifyDataSetChanged();

                                // The extras for team two follow the same positional layout, with
                                // index 0 holding Extra and index 1 holding Total.
                                JSONArray extrasTwoArray = response.getJSONArray("extra_t2");

                                if (extrasTwoArray.length() != 0){
                                    JSONObject extrasObjTwo = extrasTwoArray.getJSONObject(0);
                                    JSONObject totalObjTwo = extrasTwoArray.getJSONObject(1);

                                    String extrasTwo = extrasObjTwo.getString("Extra");
                                    extrasTeamTwo.setText(extrasTwo);

                                    String totalScoreTwo = totalObjTwo.getString("Total");
                                    totalTeamTwo.setText(totalScoreTwo);

                                }

                                // Bowling rows for team two come from bowling_t2, with the same
                                // placeholder rule.
                                JSONArray bowlingTwoArray = response.getJSONArray("bowling_t2");

                                for (int i = 0; i < bowlingTwoArray.length(); i++) {
                                    JSONObject bowler2Obj = bowlingTwoArray.getJSONObject(i);

                                    String bowlerTwoName = bowler2Obj.getString("playerName");
                                    String bowlerTwoOvers = bowler2Obj.getString("o");
                                    String bowlerTwoMaiden = bowler2Obj.getString("m");
                                    String bowlerTwoRun = bowler2Obj.getString("r");
                                    String bowlerTwoWickets = bowler2Obj.getString("w");
                                    String bowlerTwoEconomy = bowler2Obj.getString("econ");

                                    BowlerStats cmd = new BowlerStats(
                                            bowlerTwoRun,
                                            bowlerTwoEconomy,
                                            bowlerTwoName,
                                            bowlerTwoWickets,
                                            bowlerTwoMaiden,
                                            bowlerTwoOvers
                                    );
                                    bowlersTeamTwo.add(cmd);
                                }

                                if (bowlingTwoArray.length() == 0){
                                    BowlerStats cmd = new BowlerStats(
                                            "0",
                                            "0",
                                            "Player",
                                            "0",
                                            "0",
                                            "0"
                                    );
                                    bowlersTeamTwo.add(cmd);
                                }

                                bowlerRecyclerTeamTwo.setAdapter(bowlerAdapterTeamTwo);
                                bowlerAdapterTeamTwo.notifyDataSetChanged();

                                // Team two's fall of wickets is read from "fallofwktsTwo" and
                                // flattened to plain text the same way.
                                fallOfWicketsTeamTwo.setText(String.valueOf(Html.fromHtml(response.getString("fallofwktsTwo"))));

                                // The decision uses raw array lengths because the placeholder rows
                                // make every list non-empty. For example, if only batting_t1 has
                                // three entries the card is shown, and each other list shows its
                                // one "Player" row.
                                if (teamOneArray.length() == 0 &&
                                        teamTwoArray.length() == 0 &&
                                        bowlingOneArray.length() == 0 &&
                                        bowlingTwoArray.length() == 0){

                                    scoreCardScrollView.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    noDataText.setVisibility(View.VISIBLE);
                                    noDataText.setText("Match has not started yet");

                                }else{
                                    noDataText.setVisibility(View.GONE);
                                    scoreCardScrollView.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                }

                                // This is set only after every key above has been read, so a
                                // response that fails partway still leaves the next fetch showing
                                // the spinner.
                                dataLoaded = true;

                                swipeRefresh.setRefreshing(false);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressBar.setVisibility(View.GONE);
                                noDataText.setVisibility(View.VISIBLE);
                                noDataText.setText("Error occured. Please try again later.");
                                swipeRefresh.setRefreshing(false);
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // This runs for network failures, timeouts and error status codes, and updates
                    // the views the same way as a parse failure.
                    error.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                    noDataText.setText("Error occured. Please try again later.");
                    swipeRefresh.setRefreshing(false);
                }
            }));

        }
    }
}
