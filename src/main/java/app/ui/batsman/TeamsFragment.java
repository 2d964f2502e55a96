/*
 * Shows team ratings and points under three tabs, TEST, ODI and T20, each cut from one POST
 * response. onCreateView runs initViews only when a network check passes, and otherwise shows a
 * dialog whose OK closes the activity. initViews binds the widgets, makes the Volley queue and an
 * adapter over the shared teams list, wires the tabs and loads TEST. loadTeams fetches the full
 * response on every tap, reads three bounds from the index array and keeps the teams whose
 * serial_id falls in the chosen tab's range; requests carry this fragment as tag, so newer loads
 * and onDestroyView cancel older ones.
 */
package app.ui.batsman;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.endpoints.ApiConstants;
import app.api.endpoints.ApiEndpoints;
import app.api.endpoints.NetworkUtils;
import app.model.records.TeamInfo;
import app.ranking.list.TeamRankingAdapter;
import sylalix.ipllive.ipllive.scoreapp.R;

public class TeamsFragment extends Fragment {

    public TextView errorText;
    public TextView testLabel, odiLabel, t20Label;
    public ProgressBar progressBar;
    public RequestQueue requestQueue;
    /**
     * Serial ids of entries 0, 1 and 2 of the index array, replaced by each response. A shorter
     * index array leaves a bound at its earlier value, which is null on the first load.
     */
    public String secondSerialId = null, thirdSerialId = null, firstSerialId = null;
    public ConstraintLayout testButton, odiButton, t20Button;
    public RecyclerView recyclerView;
    /**
     * Shares the teams list object, so changing teams and calling notifyDataSetChanged is what
     * updates the rows.
     */
    public TeamRankingAdapter adapter;
    public LinearLayout testBackground, odiBackground, t20Background;
    public List<TeamInfo> teams;
    public View rootView;

    /**
     * The dialog is built with setCancelable(false), so the OK button is the only way to close it.
     * That button calls finish() on the object returned by getActivity().
     */
    private void showErrorDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);

        builder.setNegativeButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().finish();
                    }
                });

        builder.show();
    }

    /**
     * Drops the requests of earlier taps and clears the list and the recycler's child views before
     * sending, so nothing from another tab shows. The progress bar stays up until one of the
     * callbacks hides it.
     */
    private void loadTeams(String cat) {
        // Matches the tag set on each request below; a cancelled request calls neither listener,
        // so an answer for an earlier tab cannot fill the list after it was cleared.
        requestQueue.cancelAll(this);
        progressBar.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        // Emptied and announced before the recycler's child views go, so the adapter reports zero
        // items while loading.
        teams.clear();
        adapter.notifyDataSetChanged();
        recyclerView.removeAllViews();
        recyclerView.removeAllViewsInLayout();
        JSONObject params = new JSONObject();
        try {
            // The body's only field is key, from ApiConstants.
            params.put("key", ApiConstants.API_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiEndpoints.menTeamsRankingUrl, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // All three of the first index ids must parse as integers, the first
                            // included, or a NumberFormatException ends the handler before any
                            // team is read.
                            JSONArray indexArray = response.getJSONArray("index");
                            for (int i = 0; i < indexArray.length(); i++) {
                                JSONObject object = indexArray.getJSONObject(i);
                                String serialId = object.getString("serial_id");
                                // Logs every index serial id, including those past the third that
                                // are not stored.
                                Log.d("SERIAL_ID_TEAMS", serialId);
                                if (i == 0) {
                                    firstSerialId = serialId;
                                }

                                if (i == 1)
                                    secondSerialId = serialId;

                                if (i == 2)
                                    thirdSerialId = serialId;
                            }

                            // The second and third serial ids are where the ODI and the T20
                            // teams start; the teams of the tab in cat are added to the list
                            Integer.parseInt(firstSerialId);
                            int odiStart = Integer.parseInt(secondSerialId);
                            int t20Start = Integer.parseInt(thirdSerialId);

                            JSONArray teamArray = response.getJSONArray("teams");
                            for (int i = 0; i < teamArray.length(); i++) {
                                JSONObject object = teamArray.getJSONObject(i);
                                // Each team's serial_id is parsed for every tab, so one
                                // non-numeric value stops the loop with only the earlier matches
                                // added.
                                int serial = Integer.parseInt(object.getString("serial_id"));
                                // Worked example: with odiStart 101 and t20Start 201, a team with
                                // serial 150 is kept for ODI only, 40 for TEST only and 201 for
                                // T20 only; any cat other than the three strings keeps none.
                                if ((cat.equals("TEST") && serial < odiStart) || (cat.equals("ODI") && serial >= odiStart && serial < t20Start)
                                        || (cat.equals("T20") && serial >= t20Start))
                                    teams.add(new TeamInfo(object.getString("id"), object.getString("team"), object.getString("rating"), object.getString("point")));
                            }

                            // The adapter is told once after the loop, not once per team.
                            adapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);

                String message = null;
                // NoConnectionError is a subclass of Volley's NetworkError, so it is checked first
                // to keep its own message. No match leaves message null, and setText(null) clears
                // the text.
                if (e instanceof NoConnectionError)
                    message = "Cannot connect to Internet...Please check your connection!";
                else if (e instanceof ServerError)
                    message = "The server could not be found. Please try again after some time!!";
                else if (e instanceof AuthFailureError)
                    message = "Auth Fail Error!";
                else if (e instanceof ParseError)
                    message = "Parsing error! Please try again after some time!!";
                else if (e instanceof NetworkError)
                    message = "API Connection Error or Forbidden !!";
                else if (e instanceof TimeoutError)
                    message = "Connection TimeOut! Please check your internet connection.";

                errorText.setText(message);
            }
        }
        ) {
            @Override
            public String getBodyContentType() {

                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // Tagged with the fragment itself, the key both cancelAll(this) calls use.
        jsonObjectRequest.setTag(this);
        requestQueue.add(jsonObjectRequest);

    }

    private void initViews() {
        progressBar = rootView.findViewById(R.id.progressBar);
        errorText = rootView.findViewById(R.id.errorTV);
        testButton = rootView.findViewById(R.id.testBtnClick);
        odiButton = rootView.findViewById(R.id.odiBtnClick);
        t20Button = rootView.findViewById(R.id.t20BtnClick);

        testLabel = rootView.findViewById(R.id.testTv);
        odiLabel = rootView.findViewById(R.id.odiTV);
        t20Label = rootView.findViewById(R.id.t20TV);

        testBackground = rootView.findViewById(R.id.testBg);
        odiBackground = rootView.findViewById(R.id.odiBg);
        t20Background = rootView.findViewById(R.id.t20bg);

        // The queue is made only here, so it stays null when the network check failed, and
        // onDestroyView checks for that.
        requestQueue = Volley.newRequestQueue(getActivity());
        // Created before the adapter, which keeps this same list object.
        teams = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.rvCategory);
        adapter = new TeamRankingAdapter(teams);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Each listener gives its own tab txt_color and white text, gives the other two a fixed
        // colour and black text, then loads its category.
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testBackground.setBackgroundColor(getResources().getColor(R.color.txt_color));
                testLabel.setTextColor(getResources().getColor(R.color.white));

                odiBackground.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiLabel.setTextColor(getResources().getColor(R.color.black));

                t20Background.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20Label.setTextColor(getResources().getColor(R.color.black));
                loadTeams("TEST");
            }
        });

        odiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testBackground.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testLabel.setTextColor(getResources().getColor(R.color.black));

                odiBackground.setBackgroundColor(getResources().getColor(R.color.txt_color));
                odiLabel.setTextColor(getResources().getColor(R.color.white));

                t20Background.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20Label.setTextColor(getResources().getColor(R.color.black));
                loadTeams("ODI");
            }
        });

        t20Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testBackground.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testLabel.setTextColor(getResources().getColor(R.color.black));

                odiBackground.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiLabel.setTextColor(getResources().getColor(R.color.black));

                t20Background.setBackgroundColor(getResources().getColor(R.color.txt_color));
                t20Label.setTextColor(getResources().getColor(R.color.white));


                loadTeams("T20");
            }
        });

        // Loads TEST at start without setting any tab colours.
        loadTeams("TEST");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment hands the view back for the framework to
        // attach.
        rootView = inflater.inflate(R.layout.mpl_fragment_teams, container, false);
        // With no network, initViews is skipped: the widget fields, the queue and the list stay
        // null and the tabs get no listeners.
        if (NetworkUtils.isNetworkAvailable(getContext()))
            initViews();
        else {
            showErrorDialog(ApiConstants.errorTitle, ApiConstants.errorMessage);
        }
        return rootView;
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
