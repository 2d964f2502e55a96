package app.matchlist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.endpoints.ApiConstants;
import app.api.endpoints.ApiEndpoints;
import app.api.endpoints.NetworkUtils;
import app.model.records.PlayerProfile;
import app.score.adapter.RecentMatchAdapter;

import j.a.a.a0;
import j.a.a.d0.e0;
import j.a.a.t;
import j.a.a.v;
import j.e.a.g;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sylalix.ipllive.ipllive.scoreapp.R;
import sylalix.ipllive.ipllive.scoreapp.mpl_activity.MPL_DetailsScoreActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List of finished matches for the series key stored in shared preferences. Tapping a row opens
 * the score details screen.
 */
public class RecentMatchFragment extends Fragment {

    // Views
    public RecyclerView matchList;

    // Vars
    public List<Object> matches;
    public RecentMatchAdapter matchAdapter;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public String pointTableKey;
    public t requestQueue;
    public g loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mpl_fragment_recent, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The queue is created before the network check, so it exists even when the offline dialog
        // is shown.
        requestQueue = e0.a(z());
        if (NetworkUtils.isNetworkAvailable(z())) {
            setupViews(view);
        } else {
            showErrorDialog(ApiConstants.errorTitle, ApiConstants.errorMessage);
        }
    }

    private void showErrorDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(z());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                f().finish();
            }
        });
        builder.show();
    }

    private void setupViews(View view) {
        prefs = f().getSharedPreferences("sylalix.ipllive.ipllive.scoreapp", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // When no key is stored, the literal string "null" is sent as the unique key.
        pointTableKey = prefs.getString("point_table_key","null");
        loader = g.i(z())
                .o(W().getColor(R.color.black))
                .C(g.d.SPIN_INDETERMINATE)
                .q(true)
                .m(2)
                .v(.5f);
        matchList = (RecyclerView) view.findViewById(R.id.recentMatchRecyclerView);
        matches = new ArrayList<>();
        matchAdapter = new RecentMatchAdapter(matches, z(), new RecentMatchAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every entry added to matches is a PlayerProfile, so this cast holds.
                PlayerProfile profile = (PlayerProfile) matches.get(position);
                // The value from getCountry is used as the scorecard URL. The live URL is the same
                // string with every "scorecard" replaced by "live", e.g. ".../scorecard/123"
                // becomes ".../live/123".
                String url = profile.getCountry();
                ApiConstants.liveUrl = url.replace("scorecard","live");
                ApiConstants.scorecardUrl = url;
                // These static fields are set before the activity starts. isLive is false because
                // the row came from the recent-scores list.
                ApiConstants.isLive = false;
                startActivity(new Intent(z(), MPL_DetailsScoreActivity.class));
            }
        });
        matchList.setLayoutManager(new LinearLayoutManager(z()));
        matchList.setAdapter(matchAdapter);
        loadMatches(pointTableKey);
    }

    private void loadMatches(String unique_key) {
        loader.E();
        // Cleared before each request so that a reload does not append to the previous results.
        matches.clear();
        j.a.a.d0.t RQ = new j.a.a.d0.t(1 /* POST */,
                ApiEndpoints.recentScoresUrl(),
                ApiEndpoints.buildUniqueKeyJson(unique_key),
                new v.b<JSONObject>() {
                    @Override
                    public void b(JSONObject response) {
                        try {
                            JSONArray scoreArray = response.getJSONArray("score");
                            // getString throws on a missing key. One bad entry stops the loop and
                            // the catch runs, while entries added before it stay in matches.
                            for (int i=0; i<scoreArray.length();i++){
                                JSONObject object = scoreArray.getJSONObject(i);
                                String matchType = object.getString("series");
                                String matchFixture = object.getString("match-id");
                                String date_wise = object.getString("timestamp");
                                String status = object.getString("status");
                                String venue = object.getString("vanue");
                                String note = object.getString("note");
                                JSONObject team1 = object.getJSONObject("t1scr");
                                String team1Name = team1.getString("t1Name");
                                String teamLogo1 = team1.getString("t1Img");
                                String team1score = team1.getString("score");
                                String team1overs = team1.getString("over");
                                JSONObject team2 = object.getJSONObject("t2scr");
                                String team2Name = team2.getString("t2Name");
                                String teamLogo2 = team2.getString("t2Img");
                                String team2score = team2.getString("score");
                                String team2overs = team2.getString("over");

                                PlayerProfile playerProfile = new PlayerProfile(matchType,
                                        matchFixture,
                                        formatTimestamp(date_wise),
                                        date_wise,
                                        status,
                                        venue,
                                        note,
                                        team1Name,
                                        teamLogo1,
                                        team1score,
                                        team1overs,
                                        team2Name,
                                        teamLogo2,
                                        team2score,
                                        team2overs);
                                matches.add(playerProfile);
                            }
                            matchAdapter.j();
                            loader.k();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loader.k();
                        }
                    }
                }, new v.a() {
            @Override
            public void c(a0 error) {
                error.printStackTrace();
                loader.k();
            }
        });

        requestQueue.a(RQ);
    }

    /**
     * Takes Unix seconds as a decimal string, e.g. 1700000000 becomes 1700000000000 ms. A
     * non-numeric value throws NumberFormatException, which is not a JSONException. The output
     * uses the device time zone and locale, e.g. day 22 gives "22'nd " followed by the "MMM, yyyy
     * - hh:mm aa" text.
     */
    private String formatTimestamp(String time) {
        // convert seconds to milliseconds
        long daytime = Long.parseLong(time) * 1000;
        String dayOfTheWeek = new SimpleDateFormat("dd").format(new Date(daytime));
        // "dd" pads to two digits and parseInt drops the zero, so "05" becomes 5 and gets "th".
        int d = Integer.parseInt(new SimpleDateFormat("dd").format(new Date(daytime)));
        String ordinality = ordinalSuffix(d);
        String date = new SimpleDateFormat("MMM, yyyy - hh:mm aa").format(new Date(daytime));
        String completeDate = dayOfTheWeek+"'"+ordinality+" "+date;
        return completeDate;
    }

    private String ordinalSuffix(int i) {
        j.b.a.x.l_2.a(i >= 1 && i <= 31, "illegal day of month: " + i);
        // 11, 12 and 13 take "th" even though they end in 1, 2 and 3, so this check must stay
        // before the switch. Examples: 11 gives "th", 21 "st", 22 "nd", 23 "rd", 30 "th".
        if (i >= 11 && i <= 13) {
            return "th";
        }
        switch (i % 10) {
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
}
