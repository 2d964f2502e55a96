/*
 * Lists upcoming matches for the series key held in shared preferences. onViewCreated makes the
 * Volley queue before the connectivity check, setupViews builds the loader and adapter, and
 * loadUpcomingMatches posts the key and turns each "upcoming" entry into a MatchDetails in the
 * shared list. The layout manager and adapter are attached only inside the success path, so the
 * RecyclerView has no adapter until a reply parses. Without a network, a blocking dialog closes
 * the host activity.
 */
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

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sylalix.ipllive.ipllive.scoreapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpcomingMatchFragment extends Fragment {

    // Views
    public RecyclerView upcomingList;

    // Vars
    public List<Object> upcomingMatches;
    /**
     * Shares upcomingMatches by reference, but is not attached to the RecyclerView until the first
     * successful reply.
     */
    public UpcomingMatchAdapter upcomingAdapter;
    public SharedPreferences prefs;
    /**
     * Falls back to the string "null" if the preference is absent, and that string is then posted
     * as the key.
     */
    public String pointTableKey;
    public RequestQueue requestQueue;
    public KProgressHUD loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mpl_fragment_upcoming, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Made before the network check, so onDestroyView can stop it even when setupViews never
        // ran.
        requestQueue = Volley.newRequestQueue(getContext());
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            setupViews(view);
        } else {
            showErrorDialog(ApiConstants.errorTitle, ApiConstants.errorMessage);
        }
    }

    /**
     * The dialog can't be cancelled, so pressing OK, which finishes the activity, is the only way
     * to leave it.
     */
    private void showErrorDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getActivity().finish();
            }
        });
        builder.show();
    }

    private void setupViews(View view) {
        prefs = getActivity().getSharedPreferences("sylalix.ipllive.ipllive.scoreapp", Context.MODE_PRIVATE);
        pointTableKey = prefs.getString("point_table_key","null");
        // Cancellable only hides the spinner; with no cancel listener set, the request still
        // completes.
        loader = KProgressHUD.create(getContext())
                .setWindowColor(getResources().getColor(R.color.black))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(.5f);
        upcomingList = view.findViewById(R.id.upcomingMatchRecyclerView);
        upcomingMatches = new ArrayList<>();
        // Created here but attached in the response callback.
        upcomingAdapter = new UpcomingMatchAdapter(upcomingMatches, getContext());
        loadUpcomingMatches(pointTableKey);
    }

    private void loadUpcomingMatches(String unique_key) {
        loader.show();
        // Cleared up front, so a failed reload leaves an empty list rather than stale entries.
        upcomingMatches.clear();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                ApiEndpoints.upcomingScoresUrl(),
                ApiEndpoints.buildUniqueKeyJson(unique_key),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Each entry is flat: both teams' names and images are top-level keys,
                            // unlike the nested team objects of the recent scores reply.
                            JSONArray upcomingArray = response.getJSONArray("upcoming");
                            for (int i=0; i<upcomingArray.length();i++){
                                JSONObject object = upcomingArray.getJSONObject(i);
                                String match_status = object.getString("status");
                                String day = object.getString("day");
                                String vanue = object.getString("vanue");
                                String subtitle = object.getString("subtitle");
                                String series = object.getString("series_name");
                                String time = object.getString("time");
                                String localTime = object.getString("localTime");
                                // Only "startat" is parsed as Unix seconds; day, time and
                                // localTime are kept as the strings received.
                                String timestamp = object.getString("startat");
                                String image1 = object.getString("image1");
                                String team1Name = object.getString("teamName1");
                                String image2 = object.getString("image2");
                                String team2Name = object.getString("teamName2");

                                // If startat is not numeric, formatTimestamp throws before the
                                // entry is added, and the catch ends the whole loop.
                                upcomingMatches.add(new MatchDetails(match_status,
                                        day,
                                        vanue,
                                        subtitle,
                                        series,
                                        time,
                                        localTime,
                                        formatTimestamp(timestamp),
                                        image1,
                                        team1Name,
                                        image2,
                                        team2Name));
                            }
                            // Both are set here on each success, so a failed first load leaves the
                            // list without an adapter and nothing is drawn.
                            upcomingList.setLayoutManager(new LinearLayoutManager(getContext()));
                            upcomingList.setAdapter(upcomingAdapter);

                            upcomingAdapter.notifyDataSetChanged();
                            loader.dismiss();
                        } catch (JSONException | NumberFormatException e) {
                            // Entries already added stay in the list, but the adapter is neither
                            // attached nor notified on this path.
                            e.printStackTrace();
                            loader.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the loader is hidden; the user sees no message and the list stays cleared.
                error.printStackTrace();
                loader.dismiss();
            }
        });

        requestQueue.add(request);
    }

    /**
     * Takes Unix seconds as a decimal string, e.g. 1700000000 becomes 1700000000000 ms. A
     * non-numeric value throws NumberFormatException, which the caller's catch handles like a
     * JSONException. The output uses the device time zone and locale.
     */
    private String formatTimestamp(String time) {
        // convert seconds to milliseconds
        long daytime = Long.parseLong(time) * 1000;
        // The two-digit text keeps its leading zero, while d drops it, e.g. "09" and 9 give
        // "09'th".
        String dayOfMonth = new SimpleDateFormat("dd").format(new Date(daytime));
        int d = Integer.parseInt(new SimpleDateFormat("dd").format(new Date(daytime)));
        String ordinality = ordinalSuffix(d);
        String date = new SimpleDateFormat("MMM, yyyy - hh:mm aa").format(new Date(daytime));
        return dayOfMonth+"'"+ordinality+" "+date;
    }

    /**
     * Days 11 to 13 are checked before the last digit, so 11 gives "th" rather than "st"; 21 gives
     * 1 and "st", 23 gives "rd".
     */
    private String ordinalSuffix(int i) {
        // "dd" never formats outside 1 to 31, so this check always passes here.
        com.bumptech.glide.util.Preconditions.checkArgument(i >= 1 && i <= 31, "illegal day of month: " + i);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue was made with this view, so its threads end with it.
        requestQueue.stop();
    }
}
