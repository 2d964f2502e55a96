/*
 * Shows a pull-to-refresh list of live match scores fetched with a Volley POST, or a dialog that
 * closes the activity when no network is found. onViewCreated makes the request queue, then
 * initViews reads the stored point table key, sets up the views and calls loadScores for the first
 * load; each pull calls it again with the same key. loadScores empties scoreList, posts the key,
 * and on success turns each entry of the "score" array into a PlayerProfile, builds a fresh
 * adapter over the list and hides both spinners. A tapped row passes its URL and a derived
 * scorecard URL to the detail activity through static fields of ApiConstants.
 */
package app.score.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.endpoints.ApiConstants;
import app.api.endpoints.ApiEndpoints;
import app.api.endpoints.NetworkUtils;
import app.model.records.PlayerProfile;
import app.score.adapter.LiveScoreAdapter2;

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
import sylalix.ipllive.ipllive.scoreapp.mpl_activity.MPL_DetailsScoreActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchScoreFragment extends Fragment {

    public RecyclerView scoreRecyclerView;
    /**
     * Shared by loadScores, which clears and refills it, and by the row click handler, which reads
     * it by position; it is never reassigned, so every adapter built here wraps this same list
     * object.
     */
    public List<Object> scoreList;
    public LiveScoreAdapter2 scoreAdapter;
    public KProgressHUD progressDialog;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView noMatchText;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Read once in initViews; when nothing is stored it holds the string "null", and that string
     * is still sent as the key.
     */
    public String pointTableKey;
    public RequestQueue requestQueue;
    public MatchScoreFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.mpl_fragment_match, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Created before the network check so that onDestroyView can stop it even when initViews
        // never ran and the views and HUD stay unset.
        requestQueue = Volley.newRequestQueue(getContext());
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            initViews(view);
        } else {
            showErrorDialog(ApiConstants.errorTitle, ApiConstants.errorMessage);
        }
    }

    private void initViews(View view) {
        prefs = getActivity().getSharedPreferences("sylalix.ipllive.ipllive.scoreapp", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        pointTableKey = prefs.getString("point_table_key", "null");
        // Built once and reused by every load; it is shown only on the first load and dismissed on
        // success, parse failure and network error alike.
        progressDialog = KProgressHUD.create(getContext())
                .setWindowColor(getResources().getColor(R.color.black))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        swipeRefreshLayout = view.findViewById(R.id.pullToRefresh);
        scoreRecyclerView = view.findViewById(R.id.homeScoreRecyclerView);
        noMatchText = view.findViewById(R.id.noLiveMatch);
        scoreList = new ArrayList<>();
        // Status "0" shows the progress HUD; the refresh listener below passes "1", so a pull
        // relies on the SwipeRefreshLayout indicator instead.
        loadScores(pointTableKey, "0");
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadScores(pointTableKey, "1");
            }
        });
    }

    /**
     * Only loadStatus "0" takes the first-load branch; any other value is treated as a refresh.
     */
    private void loadScores(String key, String loadStatus) {
        if (loadStatus.equals("0")) {
            progressDialog.show();
        } else {
            // On a refresh the pull-down indicator is already showing, so the HUD is dismissed
            // rather than shown.
            progressDialog.dismiss();
        }
        // Cleared before the request is queued, so the list is empty until a response arrives and
        // refills it; the adapter of an earlier load is told so.
        scoreList.clear();
        if (scoreAdapter != null) scoreAdapter.notifyDataSetChanged();
        // Volley delivers both listeners on the main thread, so they can touch the views and
        // scoreList directly; the body comes from ApiEndpoints.buildUniqueKeyJson with the stored
        // key.
        requestQueue.add(new JsonObjectRequest(Request.Method.POST, ApiEndpoints.liveMatchUrl(), ApiEndpoints.buildUniqueKeyJson(key), new Response.Listener<JSONObject>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing "score" array, or any missing field below, throws JSONException
                    // and ends the loop; rows parsed before it stay in scoreList but no new
                    // adapter is set for them.
                    JSONArray jsonArray = response.getJSONArray("score");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String series = jsonObject.getString("series");
                        String matchId = jsonObject.getString("match-id");

                        String timeStamp = jsonObject.getString("timestamp");
                        // The raw timestamp string is kept as the date value, while time below
                        // holds its formatted form.
                        String date = timeStamp;

                        String status = jsonObject.getString("status");
                        String vanue = jsonObject.getString("vanue");
                        String toss = jsonObject.getString("note");

                        JSONObject t1scr = jsonObject.getJSONObject("t1scr");
                        String t1Name = t1scr.getString("t1Name");
                        String t1Img = t1scr.getString("t1Img");

                        String score = t1scr.getString("score");
                        String over = t1scr.getString("over");

                        JSONObject t2scr = jsonObject.getJSONObject("t2scr");
                        // Long.parseLong throws NumberFormatException on a non-numeric timestamp,
                        // which the catch below handles with JSONException.
                        String time = formatTimestamp(timeStamp);
                        String t2Name = t2scr.getString("t2Name");
                        String t2Img = t2scr.getString("t2Img");

                        String scoreT2 = t2scr.getString("score");
                        String overT2 = t2scr.getString("over");

                        scoreList.add(new PlayerProfile(series, matchId, time, date, status, vanue, toss, t1Name, t1Img, score, over, t2Name, t2Img, scoreT2, overT2));
                    }

                    // An empty "score" array leaves scoreList empty and shows the no-match text; a
                    // single parsed row is enough to hide it.
                    if (scoreList.size() != 0) {
                        noMatchText.setVisibility(View.GONE);
                    } else {
                        noMatchText.setVisibility(View.VISIBLE);
                    }

                    // A new adapter and, below, a new layout manager are set on every successful
                    // response, replacing the previous ones.
                    scoreAdapter = new LiveScoreAdapter2(scoreList, getContext(), new LiveScoreAdapter2.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The row's getCountry value is taken as the live URL; replace swaps
                            // every occurrence of "live", so a path such as "/live/42" becomes
                            // "/scorecard/42".
                            String liveUrl = ((PlayerProfile) scoreList.get(position)).getCountry();
                            String scorecardUrl = liveUrl.replace("live", "scorecard");
                            // The detail activity is started with no extras; these static fields
                            // carry both URLs and the live flag, and they stay set after the
                            // activity opens.
                            ApiConstants.liveUrl = liveUrl;
                            ApiConstants.scorecardUrl = scorecardUrl;
                            ApiConstants.isLive = true;
                            startActivity(new Intent(getContext(), MPL_DetailsScoreActivity.class));

                        }
                    });
                    scoreRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    scoreRecyclerView.setAdapter(scoreAdapter);
                    scoreAdapter.notifyDataSetChanged();

                    // The refresh indicator is cleared on this path, in the catch and in the error
                    // listener.
                    swipeRefreshLayout.setRefreshing(false);

                    progressDialog.dismiss();
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    swipeRefreshLayout.setRefreshing(false);
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                swipeRefreshLayout.setRefreshing(false);
                progressDialog.dismiss();
            }
        }));
    }

    /**
     * Reached only when no network is found, before initViews, so the list, HUD and refresh layout
     * are not set up at that point.
     */
    private void showErrorDialog(String title, String message) {
        AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
        ad.setTitle(title);
        ad.setMessage(message);
        // With cancel disabled, the dialog can be left only through OK, which finishes the activity.
        ad.setCancelable(false);
        ad.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        ad.show();
    }

    /**
     * Takes Unix seconds, multiplies to milliseconds and formats with the device's default time
     * zone and locale. The day is formatted on its own as "dd", parsed back to an int for the
     * suffix and joined with an apostrophe: a day of "02" parses to 2, gets "nd", and the result
     * has the shape "02'nd Mmm, yyyy - hh:mm AM".
     */
    private String formatTimestamp(String timestamp) {
        long seconds = Long.parseLong(timestamp);
        long millis = seconds * 1000;
        String date = new SimpleDateFormat("dd").format(new Date(millis));
        String subDate = getDayOfMonthSuffix(Integer.parseInt(new SimpleDateFormat("dd").format(new Date(millis))));
        String time = new SimpleDateFormat("MMM, yyyy - hh:mm aa").format(new Date(millis));
        return (date + "'" + subDate + " " + time);
    }

    /**
     * Expects 1 to 31, which the "dd" format always gives; anything else makes checkArgument throw
     * IllegalArgumentException. 11 to 13 are tested first so they get "th"; otherwise the last
     * digit decides, so 21 gives "st", 22 "nd", 23 "rd", and 24 or 30 "th".
     */
    private String getDayOfMonthSuffix(final int n) {
        Preconditions.checkArgument(n >= 1 && n <= 31, "illegal day of month: " + n);
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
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
