/*
 * Loads a women's batting ranking list into a RecyclerView, and two tab buttons choose which part
 * of it is shown. onCreateView inflates the layout and calls initViews only when NetworkUtils
 * reports a network. initViews binds the views, creates the Volley queue, the list and its
 * adapter, hooks up both tabs and fetches "ODI" once. Every fetchPlayers call empties the shared
 * items list and posts the API key, and the response listener refills that same list before
 * notifying the adapter. With no network a blocking dialog ends the activity instead, and
 * onDestroyView stops any queue that was created.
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

import app.api.endpoints.ApiConstants;
import app.api.endpoints.ApiEndpoints;
import app.api.endpoints.NetworkUtils;
import app.model.records.Bowler;
import app.ranking.list.PlayerRankingListAdapter;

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

import sylalix.ipllive.ipllive.scoreapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows women's batting rankings from womenBattingRankingUrl. One response holds both formats, and each tab
 * click fetches again and keeps one side of the serial split.
 */
@SuppressWarnings("ALL")
public class BatsmanFragment extends Fragment {
    /**
     * errorText holds the Volley failure message; both labels are recolored on every tab tap.
     */
    public TextView errorText, testLabel, odiLabel;
    public ProgressBar progressBar;
    public View rootView;
    public RequestQueue requestQueue;
    public RecyclerView recyclerView;

    /**
     * Taken from the first two "index" entries of each response; secondSerialId splits the two
     * formats. Being fields, they survive between responses, so a response with fewer entries
     * keeps an older value.
     */
    public String firstSerialId, secondSerialId;
    /**
     * This exact list is passed to the adapter in initViews, so fetchPlayers clears and refills it
     * in place instead of assigning a new one.
     */
    public List<Bowler> items;
    public PlayerRankingListAdapter adapter;

    /**
     * testButton fetches "T20" and odiButton fetches "ODI"; each restyles both background strips.
     */
    public ConstraintLayout testButton, odiButton;
    public LinearLayout testBackground, odiBackground;

    public BatsmanFragment() {
        // Required empty public constructor
    }


    /**
     * Without a network initViews never runs, so all view and queue fields stay null and nothing
     * is requested; only the dialog appears.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mpl_fragment_woman_batsman, container, false);

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            initViews();

        } else {
            showErrorDialog(ApiConstants.errorTitle, ApiConstants.errorMessage);
        }

        return rootView;
    }

    /**
     * Not cancelable, so back and outside taps cannot close it; the OK button, which finishes the
     * host activity, is the only exit.
     */
    private void showErrorDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // User clicked OK button
                getActivity().finish();
            }
        });
        builder.show();
    }

    /**
     * format picks the half of the response that is kept, "ODI" or "T20"; any other value matches
     * neither filter and shows an empty list.
     */
    private void fetchPlayers(String format) {
        // Only the last tab's answer fills the list: the requests of earlier taps are dropped.
        requestQueue.cancelAll(this);
        // Resets the screen first: spinner shown, previous error hidden, list emptied and the
        // adapter notified so old rows disappear during the wait.
        progressBar.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        items.clear();
        adapter.notifyDataSetChanged();
        recyclerView.removeAllViews();
        recyclerView.removeAllViewsInLayout();

        String url = ApiEndpoints.womenBattingRankingUrl;

        // Body is {"key": API_KEY}; a JSONException is only logged and the request goes out with
        // whatever body exists.
        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("key", ApiConstants.API_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // POST with a JSON body; a parsed JSONObject reaches the listener below and any Volley
        // failure the error listener, both on the main thread.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Only entries 0 and 1 of "index" are kept, as firstSerialId and
                            // secondSerialId; the rest are logged and skipped.
                            JSONArray jsonMainArr = response.getJSONArray("index");
                            for (int k = 0; k < jsonMainArr.length(); k++) {
                                JSONObject childObj = jsonMainArr.getJSONObject(k);
                                String serialID = childObj.getString("serial_id");
                                Log.d("SERIAL_ID_TEAMS", serialID);


                                if (k == 0) {
                                    firstSerialId = serialID;
                                }

                                if (k == 1) {
                                    secondSerialId = serialID;
                                }

                            }

                            // The response needs at least two "index" entries, or this response
                            // does not set secondSerialId; a NumberFormatException from these
                            // parses ends the load like a JSONException.
                            Integer.parseInt(firstSerialId);
                            int convertSecondSerial = Integer.parseInt(secondSerialId);
                            JSONArray jsonArray = response.getJSONArray("batting");
                            // Worked split: for index serial_ids "1" and "41", a batter with
                            // serial_id 12 is below 41 and goes to "ODI", while 41 or 57 goes to
                            // "T20".
                            for (int l = 0; l < jsonArray.length(); l++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(l);
                                String playerSerialId = jsonObject.getString("serial_id");
                                // A non-numeric player serial_id throws NumberFormatException,
                                // which the catch below handles.
                                int convertPlayerSerial = Integer.parseInt(playerSerialId);

                                // Both checks run for each row, yet the format strings differ and
                                // the comparisons are complementary, so a row is added at most
                                // once.
                                if (format.equals("ODI") && convertPlayerSerial < convertSecondSerial) {
                                    String id = jsonObject.getString("id");
                                    String playerImage = jsonObject.getString("image");
                                    String playerCountry = jsonObject.getString("country");
                                    String playerName = jsonObject.getString("name");
                                    String sLink = jsonObject.getString("link");
                                    items.add(new Bowler(playerName, playerImage, playerCountry,
                                            jsonObject.getString("rating"),
                                            id, sLink));
                                }
                                if (format.equals("T20") && convertPlayerSerial >= convertSecondSerial) {
                                    String id = jsonObject.getString("id");
                                    String playerImage = jsonObject.getString("image");
                                    String playerCountry = jsonObject.getString("country");
                                    String playerName = jsonObject.getString("name");
                                    String sLink = jsonObject.getString("link");
                                    items.add(new Bowler(playerName, playerImage, playerCountry,
                                            jsonObject.getString("rating"),
                                            id, sLink));
                                }
                            }

                            // The adapter is notified once after all rows are in, then the spinner
                            // is hidden.
                            adapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException | NumberFormatException e) {
                            // After a parse failure, rows added before the bad entry remain on
                            // screen and errorText stays hidden.
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure path: spinner hidden and errorText shown, with text chosen from the
                // error's type.
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                String message = null;
                // Volley's NoConnectionError extends NetworkError, so it is checked first to keep
                // its own message. Any VolleyError type not listed leaves message null and
                // errorText blank.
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
                errorText.setText(message);
            }
        }) {

            // Marks the body as UTF-8 JSON, matching jsonBody.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            // An empty map, so only the headers Volley sets on its own are sent.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> headers = new HashMap<>();

                return headers;
            }
        };
        // Tagging with the fragment lets cancelAll(this) in fetchPlayers and onDestroyView reach
        // this request.
        jsonObjectRequest.setTag(this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Has to run before any fetchPlayers call, which relies on every field assigned here. It
     * finishes by loading "ODI" as the default list.
     */
    private void initViews() {
        progressBar = rootView.findViewById(R.id.progressBar);
        errorText = rootView.findViewById(R.id.errorTV);

        testButton = rootView.findViewById(R.id.testBtnClick);
        odiButton = rootView.findViewById(R.id.odiBtnClick);
        testLabel = rootView.findViewById(R.id.testTv);
        odiLabel = rootView.findViewById(R.id.odiTV);
        testBackground = rootView.findViewById(R.id.testBg);
        odiBackground = rootView.findViewById(R.id.odiBg);

        // A queue per created view, cancelled and stopped in onDestroyView.
        requestQueue = Volley.newRequestQueue(getActivity());
        recyclerView = rootView.findViewById(R.id.rvCategory);
        items = new ArrayList<>();
        adapter = new PlayerRankingListAdapter(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);


        // Marks the tapped tab with txt_color and white text, greys the other with a fixed color
        // and black text, then fetches again.
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testBackground.setBackgroundColor(getResources().getColor(R.color.txt_color));
                testLabel.setTextColor(getResources().getColor(R.color.white));
                odiBackground.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiLabel.setTextColor(getResources().getColor(R.color.black));
                fetchPlayers("T20");

            }
        });

        odiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testBackground.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testLabel.setTextColor(getResources().getColor(R.color.black));
                odiBackground.setBackgroundColor(getResources().getColor(R.color.txt_color));
                odiLabel.setTextColor(getResources().getColor(R.color.white));
                fetchPlayers("ODI");

            }
        });

        // This first load leaves the tabs unstyled, so the layout's default look holds until a tab
        // is tapped.
        fetchPlayers("ODI");

    }

    /**
     * The null check handles the no-network path, where initViews never built the queue.
     */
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
