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

import j.a.a.a0;
import j.a.a.d0.e0;
import j.a.a.n_2;
import j.a.a.p_2;
import j.a.a.q_2;
import j.a.a.t;
import j.a.a.v;
import j.a.a.y;
import j.a.a.z;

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

/**
 * Team ranking screen with TEST, ODI and T20 tabs. Each tab tap sends a fresh request, and the
 * response's "index" array is read the same way as on the bowler screen.
 */
public class TeamsFragment extends Fragment {

    public TextView errorText;
    public TextView testLabel, odiLabel, t20Label;
    public ProgressBar progressBar;
    public t requestQueue;
    public String secondSerialId = null, thirdSerialId = null, firstSerialId = null;
    public ConstraintLayout testButton, odiButton, t20Button;
    public RecyclerView recyclerView;
    public TeamRankingAdapter adapter;
    public LinearLayout testBackground, odiBackground, t20Background;
    public List<TeamInfo> teams;
    public View rootView;

    /**
     * The dialog is built with setCancelable(false), so the OK button is the only way to close it.
     * That button calls finish() on the object returned by f().
     */
    private void showErrorDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(z());
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);

        builder.setNegativeButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        f().finish();
                    }
                });

        builder.show();
    }

    /**
     * Clears the list and the recycler's child views before sending, so nothing from the previous
     * tab stays on screen. The progress bar stays up until one of the callbacks hides it.
     */
    private void loadTeams(String cat) {
        progressBar.setVisibility(View.VISIBLE);
        teams.clear();
        recyclerView.removeAllViews();
        recyclerView.removeAllViewsInLayout();
        JSONObject params = new JSONObject();
        try {
            params.put("key", ApiConstants.apiKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        j.a.a.d0.t jsonObjectRequest = new j.a.a.d0.t(1, ApiEndpoints.menTeamsRankingUrl, params,
                new v.b<JSONObject>() {
                    @Override
                    public void b(JSONObject response) {
                        try {
                            // Only the first three entries of "index" are kept, in order, as the
                            // first, second and third serial ids. Every entry is logged under the
                            // SERIAL_ID_TEAMS tag, including any beyond the third.
                            JSONArray indexArray = response.getJSONArray("index");
                            for (int i = 0; i < indexArray.length(); i++) {
                                JSONObject object = indexArray.getJSONObject(i);
                                String serialId = object.getString("serial_id");
                                Log.d("SERIAL_ID_TEAMS", serialId);
                                if (i == 0) {
                                    firstSerialId = serialId;
                                }

                                if (i == 1)
                                    secondSerialId = serialId;

                                if (i == 2)
                                    thirdSerialId = serialId;
                            }

                            // The serial ids are only parsed; no team is added to the list
                            Integer.parseInt(firstSerialId);
                            Integer.parseInt(secondSerialId);
                            Integer.parseInt(thirdSerialId);

                            JSONArray teamArray = response.getJSONArray("teams");
                            for (int i = 0; i < teamArray.length(); i++) {
                                JSONObject object = teamArray.getJSONObject(i);
                                Integer.parseInt(object.getString("serial_id"));
                            }

                            // This call runs on both the success path and the JSONException path,
                            // so the spinner is always hidden. Unlike the bowler screen, a parse
                            // failure shows no toast and is only printed.
                            adapter.j();
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException de) {
                            de.printStackTrace();
                            adapter.j();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, new v.a() {
            @Override
            public void c(a0 e) {
                // On a request error the spinner is hidden and the error text view is made
                // visible. The list stays empty, as it was cleared before sending.
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);

                String message = null;
                // The checks run in order, and the first matching error type chooses the text.
                if (e instanceof n_2)
                    message = "Cannot connect to Internet...Please check your connection!";
                else if (e instanceof y)
                    message = "The server could not be found. Please try again after some time!!";
                else if (e instanceof j.a.a.d)
                    message = "Auth Fail Error!";
                else if (e instanceof q_2)
                    message = "Parsing error! Please try again after some time!!";
                else if (e instanceof p_2)
                    message = "API Connection Error or Forbidden !!";
                else if (e instanceof z)
                    message = "Connection TimeOut! Please check your internet connection.";

                errorText.setText(message);
            }
        }
        ) {
            // Returns a JSON content type with UTF-8 to go with the JSONObject body.
            @Override
            public String k() {

                return "application/json; charset=utf-8";
            }

            // Returns a new, empty map on every call.
            @Override
            public Map<String, String> q() throws j.a.a.d {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        requestQueue.a(jsonObjectRequest);

    }

    /**
     * Must run after rootView is inflated, since every view lookup goes through it.
     */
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

        requestQueue = e0.a(f());
        // This is the same list instance the adapter holds. loadTeams only clears it, so replacing
        // the list would leave the adapter bound to the old one.
        teams = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.rvCategory);
        adapter = new TeamRankingAdapter(teams);
        recyclerView.setLayoutManager(new LinearLayoutManager(f()));
        recyclerView.setAdapter(adapter);

        // Each tab handler highlights its own tab, resets the other two to the shared unselected
        // colour, then loads its format.
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testBackground.setBackgroundColor(W().getColor(R.color.txt_color));
                testLabel.setTextColor(W().getColor(R.color.white));

                odiBackground.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiLabel.setTextColor(W().getColor(R.color.black));

                t20Background.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20Label.setTextColor(W().getColor(R.color.black));
                loadTeams("TEST");
            }
        });

        odiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testBackground.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testLabel.setTextColor(W().getColor(R.color.black));

                odiBackground.setBackgroundColor(W().getColor(R.color.txt_color));
                odiLabel.setTextColor(W().getColor(R.color.white));

                t20Background.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20Label.setTextColor(W().getColor(R.color.black));
                loadTeams("ODI");
            }
        });

        t20Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testBackground.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testLabel.setTextColor(W().getColor(R.color.black));

                odiBackground.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiLabel.setTextColor(W().getColor(R.color.black));

                t20Background.setBackgroundColor(W().getColor(R.color.txt_color));
                t20Label.setTextColor(W().getColor(R.color.white));


                loadTeams("T20");
            }
        });

        // Loads TEST once at start, without going through the TEST click handler.
        loadTeams("TEST");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mpl_fragment_teams, container, false);
        // When the network check fails, initViews never runs: the view fields and the list stay
        // null and only the dialog is shown. rootView is returned in both cases.
        if (NetworkUtils.isNetworkAvailable(z()))
            initViews();
        else {
            showErrorDialog(ApiConstants.noInternetTitle, ApiConstants.noInternetMessage);
        }
        return rootView;
    }
}
