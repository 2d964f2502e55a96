/*
 * Shows a ranking list of women's bowlers in two tabs, fetched with Volley. onCreateView inflates
 * the layout and runs initViews only when NetworkUtils reports a connection. initViews binds the
 * views, builds the request queue, list and adapter, wires the two tab buttons and loads the "ODI"
 * tab. Each tap goes through loadBowlers, which clears the list, POSTs the API key and, on
 * success, keeps only the rows whose serial_id falls on that tab's side of the second id in the
 * response's "index" array. Without a connection, a dialog that closes the activity replaces all
 * of this, and onDestroyView stops any queue that was made.
 */
package app.ui.women;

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

import app.api.endpoints.ApiConstants;
import app.api.endpoints.ApiEndpoints;
import app.api.endpoints.NetworkUtils;
import app.model.records.Bowler;
import app.ranking.list.PlayerRankingListAdapter;

import sylalix.ipllive.ipllive.scoreapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BowlersFragment extends Fragment {
    public ConstraintLayout testButton;
    public ConstraintLayout odiButton;
    public TextView testTextView;
    public TextView odiTextView;
    public LinearLayout testBgLayout;
    public LinearLayout odiBgLayout;
    public View rootView;
    /**
     * Set from entry 0 of the response's "index" array on each successful load; stays null until
     * an answer with at least one entry arrives.
     */
    public String firstSerialId;
    /**
     * Set from entry 1 of "index" and used as the split point between the tabs. It keeps the value
     * from an earlier load when a later answer has only one entry, and stays null if none has had
     * two.
     */
    public String secondSerialId;
    public ProgressBar progressBar;
    public TextView errorTextView;
    public RecyclerView recyclerView;
    public PlayerRankingListAdapter adapter;
    /**
     * Cleared and refilled by loadBowlers on every tap, with the adapter notified after each
     * change.
     */
    public List<Bowler> bowlers;
    /**
     * Created in initViews, so it stays null when onCreateView found no connection; onDestroyView
     * checks for that before using it.
     */
    public RequestQueue requestQueue;

    /**
     * Takes "ODI" or "T20". Any other name fails both tab checks for every row, so the list ends
     * empty. It must run after initViews, because it uses the queue, list, adapter and views that
     * initViews sets up.
     */
    private void loadBowlers(final String tabName) {
        // Only the last tab's answer fills the list: the requests of earlier taps are dropped.
        requestQueue.cancelAll(this);
        progressBar.setVisibility(View.VISIBLE);
        errorTextView.setVisibility(View.GONE);
        // The old rows go at once, so the progress bar shows over an empty list while the request
        // runs.
        bowlers.clear();
        adapter.notifyDataSetChanged();
        // Detaches the row views now instead of leaving them on screen until the next layout pass
        // after the notify.
        recyclerView.removeAllViews();
        recyclerView.removeAllViewsInLayout();
        // The body carries only the API key; a JSONException from put is printed and the request
        // is sent anyway.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("key", ApiConstants.API_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                ApiEndpoints.womenBowlingRankingUrl,
                jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "index" or "bowling" array, or a missing key in a row,
                            // throws JSONException and ends the load in the catch below. Rows
                            // added before the failing one stay in the list.
                            JSONArray indexArray = response.getJSONArray("index");
                            for (int j = 0; j < indexArray.length(); j++) {
                                JSONObject indexInner = indexArray.getJSONObject(j);
                                String serialId = indexInner.getString("serial_id");
                                Log.d("SERIAL_ID_TEAMS", serialId);
                                // Only positions 0 and 1 are kept; later entries are just logged.
                                // Example: ids "1", "11", "21" give firstSerialId "1" and
                                // secondSerialId "11".
                                if (j == 0) {
                                    firstSerialId = serialId;
                                }
                                if (j == 1) {
                                    secondSerialId = serialId;
                                }
                            }
                            // The results are discarded. These calls throw NumberFormatException
                            // for a null or non-numeric id before any row is added, which ends the
                            // load like a JSONException.
                            Integer.parseInt(firstSerialId);
                            Integer.parseInt(secondSerialId);
                            JSONArray bowlingArray = response.getJSONArray("bowling");
                            for (int index = 0; index < bowlingArray.length(); index++) {
                                JSONObject playerObject = bowlingArray.getJSONObject(index);
                                // serial_id arrives as a string and must parse as an int, or the
                                // whole load stops, keeping the rows added so far.
                                int curr_val = Integer.parseInt(playerObject.getString("serial_id"));
                                // With secondSerialId "11", a row with serial_id 7 goes to "ODI",
                                // while rows with 11 or 14 go to "T20". The tab names and the two
                                // comparisons exclude each other, so no row is added twice.
                                if (tabName.equals("ODI")) {
                                    if (curr_val < Integer.parseInt(secondSerialId)) {
                                        String id = playerObject.getString("id");
                                        String image = playerObject.getString("image");
                                        String country_name = playerObject.getString("country");
                                        String full_name = playerObject.getString("name");
                                        String profile_url = playerObject.getString("link");
                                        String rating = playerObject.getString("rating");
                                        // The constructor takes name, image, country, rating, id
                                        // and link in that order, which is not the order in which
                                        // the fields are read above.
                                        bowlers.add(new Bowler(
                                                full_name,
                                                image,
                                                country_name,
                                                rating,
                                                id,
                                                profile_url
                                        ));
                                    }
                                }
                                if (tabName.equals("T20")) {
                                    if (curr_val >= Integer.parseInt(secondSerialId)) {
                                        String id = playerObject.getString("id");
                                        String image = playerObject.getString("image");
                                        String country_name = playerObject.getString("country");
                                        String full_name = playerObject.getString("name");
                                        String profile_url = playerObject.getString("link");
                                        String rating = playerObject.getString("rating");
                                        bowlers.add(new Bowler(
                                                full_name,
                                                image,
                                                country_name,
                                                rating,
                                                id,
                                                profile_url
                                        ));
                                    }
                                }
                            }
                            // Runs once after the loop, so the list redraws a single time per
                            // answer.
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
            public void onErrorResponse(VolleyError error) {
                // Covers transport and HTTP failures. The list was already emptied when the load
                // began, so only the message appears.
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                errorTextView.setVisibility(View.VISIBLE);
                // Order matters: Volley's NoConnectionError is a subclass of NetworkError, so
                // testing NetworkError first would hide the no-connection text. An error of a type
                // not listed leaves message null.
                String message = null;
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
        // The tag lets cancelAll(this), in the next load or in onDestroyView, find this request.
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

        // A new queue for each created view; onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(getActivity());
        bowlers = new ArrayList<>();
        recyclerView = rootView.findViewById(R.id.rvCategory);
        adapter = new PlayerRankingListAdapter(bowlers);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // testButton selects the "T20" tab. It highlights its own background and text, greys the
        // other tab with a fixed colour, then reloads.
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testBgLayout.setBackgroundColor(getResources().getColor(R.color.txt_color));
                testTextView.setTextColor(getResources().getColor(R.color.white));
                odiBgLayout.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTextView.setTextColor(getResources().getColor(R.color.black));
                loadBowlers("T20");
            }
        });
        // odiButton mirrors the handler above, swapping the colours and loading the "ODI" tab.
        odiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testBgLayout.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTextView.setTextColor(getResources().getColor(R.color.black));
                odiBgLayout.setBackgroundColor(getResources().getColor(R.color.txt_color));
                odiTextView.setTextColor(getResources().getColor(R.color.white));
                loadBowlers("ODI");
            }
        });
        // The "ODI" tab loads first, while both tab colours stay as the layout sets them until a
        // tap.
        loadBowlers("ODI");
    }

    public BowlersFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.mpl_fragment_woman_bowlers, container, false);

        // Without a connection initViews is skipped, so the views stay unbound and this view never
        // sends a request.
        boolean isNetwork = NetworkUtils.isNetworkAvailable(getContext());
        if (isNetwork)
            initViews();
        else {
            showErrorDialog(ApiConstants.errorTitle, ApiConstants.errorMessage);
        }
        return rootView;
    }
    /**
     * Built from getContext(), so it needs the fragment to be attached, as it is during
     * onCreateView.
     */
    private void showErrorDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        // The dialog cannot be cancelled, so OK is the only way to dismiss it, and OK calls
        // finish() on getActivity().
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
