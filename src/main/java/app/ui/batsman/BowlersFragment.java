/*
 * Shows a list of bowlers with ratings under three tabs, TEST, ODI and T20, all cut from the same
 * POST response. onCreateView calls initViews only if a network check passes; initViews binds the
 * widgets, builds one Volley queue and an adapter over the shared bowlers list, wires the tab
 * buttons and loads TEST, while the other branch shows a dialog whose OK closes the activity. Each
 * tab tap restyles the tabs and calls loadBowlers, which fetches the full response again and keeps
 * the entries whose serial_id falls in that tab's range. Requests are tagged with this fragment so
 * a later load or onDestroyView cancels them.
 */
package app.ui.batsman;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import app.model.records.Bowler;
import app.ranking.list.PlayerRankingAdapter;
import sylalix.ipllive.ipllive.scoreapp.R;

public class BowlersFragment extends Fragment {

    /**
     * Hidden at the start of each load and made visible only by the request's error callback,
     * which fills it with a message picked by error type.
     */
    public TextView errorText;
    public TextView testLabel, odiLabel, t20Label;
    public ProgressBar progressBar;
    public RequestQueue requestQueue;
    /**
     * Hold the serial_id of the first three entries of the response's index array; the second and
     * third are the lower bounds of the ODI and T20 ranges. They stay null until a response
     * arrives, and they keep the previous load's values if a later index array is shorter.
     */
    public String odiSerialId = null, t20SerialId = null, firstSerialId = null;
    public ConstraintLayout testButton, odiButton, t20Button;
    public RecyclerView recyclerView;
    /**
     * Built over the same list object as bowlers, so clearing or adding to bowlers and then
     * calling notifyDataSetChanged is how the shown rows change.
     */
    public PlayerRankingAdapter adapter;
    public LinearLayout testBackground, odiBackground, t20Background;
    public String message;
    public List<Bowler> bowlers;
    /**
     * Set in onCreateView before initViews runs, since every findViewById goes through it.
     */
    public View rootView;
    public SharedPreferences preferences;

    /**
     * The dialog is built with setCancelable(false), so back presses and outside taps do nothing.
     * The OK button is the only way out, and it calls finish() on the object returned by getActivity().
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
     * sending, so a tab switch never shows rows of another format. The progress bar stays visible
     * until one of the two callbacks hides it.
     */
    private void loadBowlers(String cat) {
        // Matches the tag set on each request below; a cancelled request delivers to neither
        // listener, so a slow answer for an earlier tab cannot add rows after the list has been
        // cleared.
        requestQueue.cancelAll(this);
        progressBar.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        // The list is emptied and the adapter told before the child views are removed, so the
        // adapter reports zero items while the new load runs.
        bowlers.clear();
        adapter.notifyDataSetChanged();
        recyclerView.removeAllViews();
        recyclerView.removeAllViewsInLayout();
        // The POST body is a JSON object whose only field is key, taken from ApiConstants.
        JSONObject params = new JSONObject();
        try {
            params.put("key", ApiConstants.API_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiEndpoints.menBowlingRankingUrl, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only positions 0, 1 and 2 of the index array are stored; later
                            // entries are read and then ignored. If the array has fewer than three
                            // entries, the missing bounds keep their earlier value; on the first
                            // load that value is null, so the parseInt below throws
                            // NumberFormatException and the catch handles it.
                            JSONArray indexArray = response.getJSONArray("index");
                            for (int i = 0; i < indexArray.length(); i++) {
                                JSONObject object = indexArray.getJSONObject(i);
                                String serialId = object.getString("serial_id");
                                if (i == 0)
                                    firstSerialId = serialId;

                                if (i == 1)
                                    odiSerialId = serialId;

                                if (i == 2)
                                    t20SerialId = serialId;
                            }

                            // Worked example: index serial ids "1", "101" and "201" give odiIndex
                            // 101 and t20Index 201, so TEST keeps serial ids below 101, ODI keeps
                            // 101 to 200 and T20 keeps 201 and up. firstSerialId plays no part, so
                            // TEST has no lower bound.
                            int odiIndex = Integer.parseInt(odiSerialId);
                            int t20Index = Integer.parseInt(t20SerialId);

                            JSONArray bowlingArray = response.getJSONArray("bowling");
                            for (int i = 0; i < bowlingArray.length(); i++) {
                                JSONObject object = bowlingArray.getJSONObject(i);
                                String ser = object.getString("serial_id");
                                // Every entry's serial_id is parsed whatever the tab, so one
                                // non-numeric value stops the loop and leaves only the rows added
                                // before it.
                                int serId = Integer.parseInt(ser);
                                // cat must be exactly one of the three strings passed from
                                // initViews; any other value adds nothing and leaves the list
                                // empty.
                                if (cat.equals("TEST")) {
                                    //TEST Ranking
                                    if (serId < odiIndex) {
                                        String id = object.getString("id");
                                        String image = object.getString("image");
                                        String country = object.getString("country");
                                        String name = object.getString("name");
                                        String link = object.getString("link");
                                        String rating = object.getString("rating");
                                        // The Bowler constructor takes name, image, country,
                                        // rating, id, link, an order unlike the one the fields are
                                        // read in. Any missing field throws JSONException and ends
                                        // the loop.
                                        bowlers.add(new Bowler(name, image, country, rating, id, link));
                                    }
                                }
                                if (cat.equals("ODI")) {
                                    //ODI Rankings
                                    if (serId < t20Index && serId >= odiIndex) {
                                        String id = object.getString("id");
                                        String image = object.getString("image");
                                        String country = object.getString("country");
                                        String name = object.getString("name");
                                        String link = object.getString("link");
                                        String rating = object.getString("rating");
                                        bowlers.add(new Bowler(name, image, country, rating, id, link));
                                    }
                                }
                                if (cat.equals("T20")) {
                                    //T20 Rankings
                                    if (serId >= t20Index) {
                                        String id = object.getString("id");
                                        String image = object.getString("image");
                                        String country = object.getString("country");
                                        String name = object.getString("name");
                                        String link = object.getString("link");
                                        String rating = object.getString("rating");
                                        bowlers.add(new Bowler(name, image, country, rating, id, link));
                                    }
                                }

                            }

                            // The adapter is told once, after the whole loop, rather than once per
                            // added row.
                            adapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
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

                // NoConnectionError is a subclass of Volley's NetworkError, so it must be tested
                // before NetworkError or it would get the generic network message. An error
                // matching none of these leaves message null, and setText(null) shows empty text.
                String message = null;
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
        // The tag is the fragment itself, which is what both cancelAll(this) calls match on.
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

        // The queue exists only once this method has run, which is why onDestroyView checks it for
        // null.
        requestQueue = Volley.newRequestQueue(getActivity());
        // The list is created before the adapter so both hold the same object; a new list assigned
        // to bowlers later would leave the adapter on the old one.
        bowlers = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.rvCategory);
        adapter = new PlayerRankingAdapter(bowlers);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Each tab listener paints its own tab with txt_color and white text, gives the other two
        // a fixed colour and black text, then loads its category, so the highlight matches the tab
        // last tapped.
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testBackground.setBackgroundColor(getResources().getColor(R.color.txt_color));
                testLabel.setTextColor(getResources().getColor(R.color.white));

                odiBackground.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiLabel.setTextColor(getResources().getColor(R.color.black));

                t20Background.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20Label.setTextColor(getResources().getColor(R.color.black));
                loadBowlers("TEST");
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
                loadBowlers("ODI");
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


                loadBowlers("T20");
            }
        });

        // No tab colours are set before this first load.
        loadBowlers("TEST");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        rootView = inflater.inflate(R.layout.mpl_fragment_bowlers, container, false);
        // Without a network, the widget fields, the queue and the list stay null and no tab gets a
        // listener, so nothing on the screen loads.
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
