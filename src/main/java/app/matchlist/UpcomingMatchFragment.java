package app.matchlist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import app.model.records.MatchDetails;
import app.score.adapter.UpcomingMatchAdapter;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List of scheduled matches for the series key stored in shared preferences. Rows have no click
 * handling.
 */
public class UpcomingMatchFragment extends Fragment {

    // Views
    public RecyclerView upcomingList;

    // Vars
    public List<Object> upcomingMatches;
    public UpcomingMatchAdapter upcomingAdapter;
    public SharedPreferences prefs;
    public String pointTableKey;
    public t requestQueue;
    public g loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mpl_fragment_upcoming, container, false);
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
        // When no key is stored, the literal string "null" is sent as the unique key.
        pointTableKey = prefs.getString("point_table_key","null");
        loader = g.i(z())
                .o(W().getColor(R.color.black))
                .C(g.d.SPIN_INDETERMINATE)
                .q(true)
                .m(2)
                .v(.5f);
        upcomingList = (RecyclerView) view.findViewById(R.id.upcomingMatchRecyclerView);
        upcomingMatches = new ArrayList<>();
        upcomingAdapter = new UpcomingMatchAdapter(upcomingMatches, z());
        loadUpcomingMatches(pointTableKey);
    }

    private void loadUpcomingMatches(String unique_key) {
        loader.E();
        // Cleared before each request so that a reload does not append to the previous results.
        upcomingMatches.clear();
        j.a.a.d0.t RQ = new j.a.a.d0.t(1 /* POST */,
                ApiEndpoints.upcomingScoresUrl(),
                ApiEndpoints.buildUniqueKeyJson(unique_key),
                new v.b<JSONObject>() {
                    @Override
                    public void b(JSONObject response) {
                        try {
                            JSONArray upcomingArray = response.getJSONArray("upcoming");
                            // getString throws on a missing key. One bad entry stops the loop and
                            // the catch runs, so the list is never attached below.
                            for (int i=0; i<upcomingArray.length();i++){
                                JSONObject object = upcomingArray.getJSONObject(i);
                                String match_status = object.getString("status");
                                String day = object.getString("day");
                                String vanue = object.getString("vanue");
                                String subtitle = object.getString("subtitle");
                                String series = object.getString("series_name");
                                String local_time = object.getString("time");
                                String localTime = object.getString("localTime");
                                String timestamp = object.getString("startat");
                                String image1 = object.getString("image1");
                                String firsttEAM = object.getString("teamName1");
                                String image2 = object.getString("image2");
                                String secttEAM = object.getString("teamName2");

                                // Only startat is formatted. The time and localTime values are
                                // passed through as received.
                                upcomingMatches.add(new MatchDetails(match_status,
                                        day,
                                        vanue,
                                        subtitle,
                                        series,
                                        local_time,
                                        localTime,
                                        formatTimestamp(timestamp),
                                        image1,
                                        firsttEAM,
                                        image2,
                                        secttEAM));
                            }
                            // The layout manager and adapter are attached only after a successful
                            // parse, and again on every successful response. After a network or
                            // parse error, the list has no adapter.
                            upcomingList.setLayoutManager(new LinearLayoutManager(z()));
                            upcomingList.setAdapter(upcomingAdapter);

                            upcomingAdapter.j();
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
     * non-numeric value throws NumberFormatException, which the JSONException catch does not
     * handle. The output uses the device time zone and locale.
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
        // before the switch. Examples: 21 gives "st", 22 "nd", 23 "rd".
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
