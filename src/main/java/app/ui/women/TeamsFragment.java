/*
 * Shows a ranking list of women's teams in two tabs, fetched with Volley. onCreateView inflates
 * the layout and runs initViews only when NetworkUtils reports a connection. initViews binds the
 * views, builds the request queue, list and adapter, wires the two tab buttons and loads the "ODI"
 * tab. Each tap calls loadTeams, which clears the list, POSTs the API key and keeps the teams
 * whose serial_id lies on that tab's side of the second id in the response's "index" array. With
 * no connection, a dialog that closes the activity appears instead, and onDestroyView stops any
 * queue that exists.
 */
package app.ui.women;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.NoConnectionError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import app.api.endpoints.ApiConstants;
import app.api.endpoints.ApiEndpoints;
import app.api.endpoints.NetworkUtils;
import app.model.records.TeamInfo;
import app.ranking.list.TeamRankingAdapter;

import sylalix.ipllive.ipllive.scoreapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamsFragment extends Fragment {
    public ConstraintLayout testButton;
    public ConstraintLayout odiButton;
    public TextView testTextView;
    public TextView odiTextView;
    public LinearLayout testBgLayout;
    public LinearLayout odiBgLayout;
    public TeamRankingAdapter teamAdapter;
    public List<TeamInfo> teams;
    public View rootView;
    /**
     * Taken from entry 0 of "index" on each successful load; null until an answer has at least one
     * entry.
     */
    public String firstSerialId;
    /**
     * Taken from entry 1 of "index" and used as the split between the tabs. A later answer with
     * one entry leaves the earlier value in place.
     */
    public String secondSerialId;
    public ProgressBar progressBar;
    public TextView errorTextView;
    public SharedPreferences preferences;
    public String unusedText;
    public RecyclerView recyclerView;
    /**
     * Only initViews assigns it, so it is null when there was no connection at creation.
     */
    public RequestQueue requestQueue;

    /**
     * Accepts "ODI" or "T20"; any other name adds no team. It relies on the fields set by
     * initViews, so it must not run before it.
     */
    private void loadTeams(final String tabName) {
        // Only the last tab's answer fills the list: the requests of earlier taps are dropped.
        requestQueue.cancelAll(this);
        progressBar.setVisibility(View.VISIBLE);
        errorTextView.setVisibility(View.GONE);
        // Emptying the list first means a failed or slow request never shows the other tab's
        // teams.
        teams.clear();
        teamAdapter.notifyDataSetChanged();
        // Clears the attached row views immediately, not only after the next layout.
        recyclerView.removeAllViews();
        recyclerView.removeAllViewsInLayout();

        // The body holds only the API key; if put throws, the trace is printed and the request
        // still goes out.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("key", ApiConstants.API_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                ApiEndpoints.womenTeamsRankingUrl,
                jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "index" or "teams" array, or a missing field in a team,
                            // throws JSONException into the catch below, keeping any teams already
                            // added.
                            JSONArray indexArray = response.getJSONArray("index");
                            for (int j = 0; j < indexArray.length(); j++) {
                                JSONObject indexInner = indexArray.getJSONObject(j);
                                String serialId = indexInner.getString("serial_id");
                                Log.d("SERIAL_ID_TEAMS", serialId);
                                // Only entries 0 and 1 are stored. For ids "1", "9", "17",
                                // secondSerialId becomes "9".
                                if (j == 0) {
                                    firstSerialId = serialId;
                                }
                                if (j == 1) {
                                    secondSerialId = serialId;
                                }
                            }
                            // The results are discarded. These calls throw NumberFormatException
                            // for a null or non-numeric id before any team is added, which ends the
                            // load like a JSONException.
                            Integer.parseInt(firstSerialId);
                            Integer.parseInt(secondSerialId);
                            JSONArray teamArray = response.getJSONArray("teams");
                            for (int index = 0; index < teamArray.length(); index++) {
                                JSONObject innerTeam = teamArray.getJSONObject(index);
                                // A serial_id that does not parse as an int stops the load at that
                                // team.
                                int curr_val = Integer.parseInt(innerTeam.getString("serial_id"));
                                // With secondSerialId "9", a team with serial_id 4 is listed under
                                // "ODI", and one with 9 or 12 under "T20". The checks are
                                // exclusive, so each team appears in at most one tab.
                                if (tabName.equals("ODI")) {
                                    if (curr_val < Integer.parseInt(secondSerialId)) {
                                        String country_name = innerTeam.getString("team");
                                        String id = innerTeam.getString("id");
                                        String rating = innerTeam.getString("rating");
                                        String point = innerTeam.getString("point");
                                        Log.d("TEST_TEAM_NAME", country_name);
                                        // TeamInfo takes id, team name, rating and point in that
                                        // order.
                                        teams.add(new TeamInfo(id, country_name, rating, point));
                                    }
                                }
                                if (tabName.equals("T20")) {
                                    if (curr_val >= Integer.parseInt(secondSerialId)) {
                                        String country_name = innerTeam.getString("team");
                                        String id = innerTeam.getString("id");
                                        String rating = innerTeam.getString("rating");
                                        String point = innerTeam.getString("point");
                                        teams.add(new TeamInfo(id, country_name, rating, point));
                                        Log.d("ODI_TEAM_NAME", country_name);
                                    }
                                }
                            }
                            // One notify after the loop redraws the list once per answer.
                            teamAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            teamAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                errorTextView.setVisibility(View.VISIBLE);
                String message = null;
                // NoConnectionError extends NetworkError in Volley, so it must be checked before
                // NetworkError. Unlisted types leave message null.
                if (error instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Auth Fail Error!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NetworkError) {
                    message = "API Connection Error or Forbidden !!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }
                errorTextView.setText(message);
            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Tagging with the fragment lets the next load and onDestroyView cancel this request.
        request.setTag(this);
        requestQueue.add(request);
    }

    private void initViews() {
        progressBar = rootView.findViewById(R.id.progressBar);
        errorTextView = rootView.findViewById(R.id.errorTV);
        testButton = rootView.findViewById(R.id.testBtnClick);
        odiButton = rootView.findViewById(R.id.odiBtnClick);
        testTextView = rootView.findViewById(R.id.testTv);
        odiTextView = rootView.findViewById(R.id.odiTV);
        testBgLayout = rootView.findViewById(R.id.testBg);
        odiBgLayout = rootView.findViewById(R.id.odiBg);
        // One queue per created view, stopped in onDestroyView.
        requestQueue = Volley.newRequestQueue(getActivity());
        teams = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.rvCategory);
        teamAdapter = new TeamRankingAdapter(teams);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(teamAdapter);

        // testButton switches to the "T20" tab: it colours itself as active, greys the other tab
        // and reloads.
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testBgLayout.setBackgroundColor(getResources().getColor(R.color.txt_color));
                testTextView.setTextColor(getResources().getColor(R.color.white));
                odiBgLayout.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTextView.setTextColor(getResources().getColor(R.color.black));
                loadTeams("T20");
            }
        });
        // odiButton does the reverse and loads "ODI".
        odiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testBgLayout.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTextView.setTextColor(getResources().getColor(R.color.black));
                odiBgLayout.setBackgroundColor(getResources().getColor(R.color.txt_color));
                odiTextView.setTextColor(getResources().getColor(R.color.white));
                loadTeams("ODI");

            }
        });
        // The first load is "ODI", while the tab colours stay as the layout sets them until a tap.
        loadTeams("ODI");
    }

    public TeamsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.mpl_fragment_woman_teams, container, false);

        // If there is no connection, initViews never runs, so no list, adapter or queue exists for
        // this view.
        boolean isNetwork = NetworkUtils.isNetworkAvailable(getContext());
        if (isNetwork)
            initViews();
        else {
            showErrorDialog(ApiConstants.errorTitle, ApiConstants.errorMessage);
        }
       return rootView;

    }

    /**
     * Uses getContext(), so the fragment must be attached when this is called, as it is in
     * onCreateView.
     */
    private void showErrorDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        // The dialog cannot be cancelled, so OK is the only exit, and OK calls finish() on getActivity().
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                getActivity().finish();

            }
        });
        builder.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue was made with this view: its requests and threads end with it, so no answer
        // reaches a screen that is gone.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
    }
}
