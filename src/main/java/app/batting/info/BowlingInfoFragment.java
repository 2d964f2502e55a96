/*
 * Shows a player's bowling career figures as a table of twelve stat rows in a RecyclerView. When
 * its view is created, the fragment first checks connectivity. With no network it shows a dialog
 * that blocks the screen and whose button ends the activity. Otherwise it binds its views, starts
 * a Volley queue and posts one JSON request. Up to four entries of the response's "bow-career"
 * array become the value columns of every row, with "--" in any column the array lacks. Failures
 * show an error text view and hide the progress bar, and the queue is stopped when the view is
 * destroyed.
 */
package app.batting.info;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.android.volley.AuthFailureError;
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
import app.model.records.NewsItem;
import app.score.adapter.BattingAdapter;

import sylalix.ipllive.ipllive.scoreapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BowlingInfoFragment extends Fragment {

    /**
     * These fields are set in initViews and read by the request listeners. They all stay null when
     * onCreateView takes the no-network path.
     */
    public RequestQueue requestQueue;
    public RecyclerView recyclerView;
    public List<String> titles;
    /**
     * Table rows, one NewsItem per stat label holding the label and four column values. initViews
     * makes a fresh list each time, and onResponse appends twelve rows to it when it can read the
     * array.
     */
    public List<NewsItem> stats;
    public TextView  errorText;
    public ProgressBar progressBar;
    public BattingAdapter adapter;



    /**
     * The framework re-creates fragments through this no-argument constructor, so it must stay
     * public and take no parameters.
     */
    public BowlingInfoFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.mpl_fragment_player_blowing_info, container, false);
        // The connectivity check comes before any view lookup. On the no-network path initViews is
        // skipped, so no queue, list or adapter is made and no request is sent. The inflated view
        // is still returned as the fragment's content behind the dialog.
        if(!NetworkUtils.isNetworkAvailable(getContext())){
            // No internet connection
            showErrorDialog(ApiConstants.errorTitle, ApiConstants.errorMessage);
        }
        else{
            initViews(view);
        }
        return view;
    }

    /**
     * Shows an error dialog.
     *
     * @param title   title of the dialog
     * @param message message in the dialog
     */
    private void showErrorDialog(String title, String message) {
        // Built on the fragment's context. Because it can't be cancelled, pressing the button is
        // the only way to dismiss it, and that closes the activity.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
        dialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Finishes the whole hosting activity, not just this fragment, so the user leaves
                // a screen that would have no data.
                getActivity().finish();
            }
        });
        dialog.show();
    }

    /**
     * Binds the views and starts the load. The request is queued before recyclerView, stats and
     * adapter are assigned. This works because Volley hands results to the listeners in a later
     * main-thread callback, after this method has returned, so the listeners find all three set.
     * Moving any of these assignments into a listener or out of this method would break that.
     */
    private void initViews(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        errorText = view.findViewById(R.id.errorTV);
        // One queue per created view; onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(getActivity());
        // http request
        loadBowlingInfo();
        recyclerView = view.findViewById(R.id.rvList);
        // A vertical list, one item per stat row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        stats = new ArrayList<>();
        titles = new ArrayList<>();
        // The adapter is built over the still-empty stats list. It is attached to recyclerView
        // only after onResponse has added the rows, so no change notification is needed.
        adapter=new BattingAdapter(stats);
    }

    /**
     * Loads the player's bowling career stats.
     */
    private void loadBowlingInfo() {
        // The bar is shown before the request is queued. Every path in both listeners hides it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        // The request body is a JSON object that carries the profile URL under the key "url". If
        // the put fails, the trace is printed and the request is still sent with an empty object.
        JSONObject params = new JSONObject();
        try {
            params.put("url", ApiConstants.profileUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // POSTs the params object as the JSON body. Volley runs both listeners on the main thread,
        // so they can touch the views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiEndpoints.rankingProfileUrl, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Four groups of twelve strings, one group per career entry: no suffix for
                        // entry 0, then 1, 2 and 3. Each starts as an empty string and keeps it
                        // for any entry that isn't read, and for any key not reached because an
                        // earlier read in that entry failed.
                        String m="";
                        String inn="";
                        String b="";
                        String runs="";
                        String wickets="";
                        String avg="";
                        String bbi="";
                        String bbm="";
                        String econ="";
                        String sr="";
                        String fiveee="";
                        String tenee="";

                        String m1="";
                        String inn1="";
                        String b1="";
                        String runs1="";
                        String wickets1="";
                        String avg1="";
                        String bbi1="";
                        String bbm1="";
                        String econ1="";
                        String sr1="";
                        String fiveee1="";
                        String tenee1="";

                        String m2="";
                        String inn2="";
                        String b2="";
                        String runs2="";
                        String wickets2="";
                        String avg2="";
                        String bbi2="";
                        String bbm2="";
                        String econ2="";
                        String sr2="";
                        String fiveee2="";
                        String tenee2="";

                        String m3="";
                        String inn3="";
                        String b3="";
                        String runs3="";
                        String wickets3="";
                        String avg3="";
                        String bbi3="";
                        String bbm3="";
                        String econ3="";
                        String sr3="";
                        String fiveee3="";
                        String tenee3="";
                        try {
                            // A missing or non-array "bow-career" value throws here and jumps to
                            // the outer catch. No rows are added then, and the adapter is never
                            // attached.
                            JSONArray careerArray = response.getJSONArray("bow-career");
                            Log.d("sndksdj",String.valueOf(careerArray));
                            // An empty array still yields the full twelve-row table, with every
                            // value column shown as "--".
                            if(careerArray.length()<1){
                                stats.add(new NewsItem("Matches","--","--","--","--"));
                                stats.add(new NewsItem("Innings","--","--","--","--"));
                                stats.add(new NewsItem("Balls","--","--","--","--"));
                                stats.add(new NewsItem("Runs","--","--","--","--"));
                                stats.add(new NewsItem("Wickets","--","--","--","--"));
                                stats.add(new NewsItem("AVG","--","--","--","--"));
                                stats.add(new NewsItem("BBI","--","--","--","--"));
                                stats.add(new NewsItem("BBM","--","--","--","--"));
                                stats.add(new NewsItem("Econ","--","--","--","--"));
                                stats.add(new NewsItem("SR","--","--","--","--"));
                                stats.add(new NewsItem("5W","--","--","--","--"));
                                stats.add(new NewsItem("10W","--","--","--","--"));
                            }
                            else {

                                // Only entries 0 to 3 supply values. Later entries are still
                                // fetched as objects and logged, so a non-object among them also
                                // reaches the inner catch.
                                for (int i = 0; i < careerArray.length(); i++) {
                                    JSONObject obj = null;
                                    // A JSONException from this entry or from any of its keys is
                                    // caught per entry. The error text is shown, the progress bar
                                    // is hidden, and the loop goes on to the next entry.
                                    try {
                                        obj = careerArray.getJSONObject(i);
                                        Log.d("kskdjsjd", String.valueOf(careerArray.length()));
                                        // Entry i fills value column i+1. For example, with two
                                        // entries where entry 0 has "M" of "10" and entry 1 has
                                        // "M" of "4", the Matches row becomes Matches, 10, 4, --,
                                        // --.
                                        if (i == 0) {
                                            // "type" is only read so that a row without it fails
                                            obj.getString("type");
                                            // If one key fails, that value and the entry's later
                                            // values stay empty strings, while the values read
                                            // before it are kept.
                                            m = obj.getString("M");
                                            inn = obj.getString("Inn");
                                            b = obj.getString("B");
                                            runs = obj.getString("Runs");
                                            wickets = obj.getString("Wkts");
                                            avg = obj.getString("Avg");
                                            bbi = obj.getString("BBI");
                                            bbm = obj.getString("BBM");
                                            econ = obj.getString("Econ");
                                            sr = obj.getString("SR");
                                            fiveee = obj.getString("5W");
                                            tenee = obj.getString("10W");

                                        }
                                        if (i == 1) {
                                            obj.getString("type");
                                            m1 = obj.getString("M");
                                            inn1 = obj.getString("Inn");
                                            b1 = obj.getString("B");
                                            runs1 = obj.getString("Runs");
                                            wickets1 = obj.getString("Wkts");
                                            avg1 = obj.getString("Avg");
                                            bbi1 = obj.getString("BBI");
                                            bbm1 = obj.getString("BBM");
                                            econ1 = obj.getString("Econ");
                                            sr1 = obj.getString("SR");
                                            fiveee1 = obj.getString("5W");
                                            tenee1 = obj.getString("10W");

                                        }
                                        if (i == 2) {
                                            obj.getString("type");
                                            m2 = obj.getString("M");
                                            inn2 = obj.getString("Inn");
                                            b2 = obj.getString("B");
                                            runs2 = obj.getString("Runs");
                                            wickets2 = obj.getString("Wkts");
                                            avg2 = obj.getString("Avg");
                                            bbi2 = obj.getString("BBI");
                                            bbm2 = obj.getString("BBM");
                                            econ2 = obj.getString("Econ");
                                            sr2 = obj.getString("SR");
                                            fiveee2 = obj.getString("5W");
                                            tenee2 = obj.getString("10W");

                                        }
                                        if (i == 3) {
                                            obj.getString("type");
                                            m3 = obj.getString("M");
                                            inn3 = obj.getString("Inn");
                                            b3 = obj.getString("B");
                                            runs3 = obj.getString("Runs");
                                            wickets3 = obj.getString("Wkts");
                                            avg3 = obj.getString("Avg");
                                            bbi3 = obj.getString("BBI");
                                            bbm3 = obj.getString("BBM");
                                            econ3 = obj.getString("Econ");
                                            sr3 = obj.getString("SR");
                                            fiveee3 = obj.getString("5W");
                                            tenee3 = obj.getString("10W");

                                        }



                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // The table below is still built from whatever was read.
                                        // So the error text can show together with a partly empty
                                        // table.
                                        errorText.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);
                                    }
                                }
                                // Exactly one of these four branches runs. An array of more than 4
                                // entries fills the four columns from its first four, as one of 4.
                                if (careerArray.length() == 1) {
                                    try {

                                        stats.add(new NewsItem("Matches",m,"--","--","--"));
                                        stats.add(new NewsItem("Innings",inn,"--","--","--"));
                                        stats.add(new NewsItem("Balls",b,"--","--","--"));
                                        stats.add(new NewsItem("Runs",runs,"--","--","--"));
                                        stats.add(new NewsItem("Wickets",wickets,"--","--","--"));
                                        stats.add(new NewsItem("AVG",avg,"--","--","--"));
                                        stats.add(new NewsItem("BBI",bbi,"--","--","--"));
                                        stats.add(new NewsItem("BBM",bbm,"--","--","--"));
                                        stats.add(new NewsItem("Econ",econ,"--","--","--"));
                                        stats.add(new NewsItem("SR",sr,"--","--","--"));
                                        stats.add(new NewsItem("5W",fiveee,"--","--","--"));
                                        stats.add(new NewsItem("10W",tenee,"--","--","--"));

                                    } catch (Exception ex) {
                                        errorText.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.GONE);
                                    }
                                }
                                if (careerArray.length() == 2) {

                                    stats.add(new NewsItem("Matches",m,m1,"--","--"));
                                    stats.add(new NewsItem("Innings",inn,inn1,"--","--"));
                                    stats.add(new NewsItem("Balls",b,b1,"--","--"));
                                    stats.add(new NewsItem("Runs",runs,runs1,"--","--"));
                                    stats.add(new NewsItem("Wickets",wickets,wickets1,"--","--"));
                                    stats.add(new NewsItem("AVG",avg,avg1,"--","--"));
                                    stats.add(new NewsItem("BBI",bbi,bbi1,"--","--"));
                                    stats.add(new NewsItem("BBM",bbm,bbm1,"--","--"));
                                    stats.add(new NewsItem("Econ",econ,econ1,"--","--"));
                                    stats.add(new NewsItem("SR",sr,sr1,"--","--"));
                                    stats.add(new NewsItem("5W",fiveee,fiveee1,"--","--"));
                                    stats.add(new NewsItem("10W",tenee,tenee1,"--","--"));
                                }
                                if (careerArray.length() == 3) {

                                    stats.add(new NewsItem("Matches",m,m1,m2,"--"));
                                    stats.add(new NewsItem("Innings",inn,inn1,inn2,"--"));
                                    stats.add(new NewsItem("Balls",b,b1,b2,"--"));
                                    stats.add(new NewsItem("Runs",runs,runs1,runs2,"--"));
                                    stats.add(new NewsItem("Wickets",wickets,wickets1,wickets2,"--"));
                                    stats.add(new NewsItem("AVG",avg,avg1,avg2,"--"));
                                    stats.add(new NewsItem("BBI",bbi,bbi1,bbi2,"--"));
                                    stats.add(new NewsItem("BBM",bbm,bbm1,bbm2,"--"));
                                    stats.add(new NewsItem("Econ",econ,econ1,econ2,"--"));
                                    stats.add(new NewsItem("SR",sr,sr1,sr2,"--"));
                                    stats.add(new NewsItem("5W",fiveee,fiveee1,fiveee2,"--"));
                                    stats.add(new NewsItem("10W",tenee,tenee1,tenee2,"--"));
                                }
                                if (careerArray.length() >= 4) {

                                    stats.add(new NewsItem("Matches",m,m1,m2,m3));
                                    stats.add(new NewsItem("Innings",inn,inn1,inn2,inn3));
                                    stats.add(new NewsItem("Balls",b,b1,b2,b3));
                                    stats.add(new NewsItem("Runs",runs,runs1,runs2,runs3));
                                    stats.add(new NewsItem("Wickets",wickets,wickets1,wickets2,wickets3));
                                    stats.add(new NewsItem("AVG",avg,avg1,avg2,avg3));
                                    stats.add(new NewsItem("BBI",bbi,bbi1,bbi2,bbi3));
                                    stats.add(new NewsItem("BBM",bbm,bbm1,bbm2,bbm3));
                                    stats.add(new NewsItem("Econ",econ,econ1,econ2,econ3));
                                    stats.add(new NewsItem("SR",sr,sr1,sr2,sr3));
                                    stats.add(new NewsItem("5W",fiveee,fiveee1,fiveee2,fiveee3));
                                    stats.add(new NewsItem("10W",tenee,tenee1,tenee2,tenee3));
                                }
                            }
                            // Reached on every path that read the array, including after a failed
                            // entry. Attaching here means the adapter first sees the list with its
                            // twelve rows already in place.
                            recyclerView.setAdapter(adapter);
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {


                            // Reached only when "bow-career" can't be read as an array. The table
                            // stays empty and only the error text is shown.
                            e.printStackTrace();
                            errorText.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();

                // hide progressbar
                progressBar.setVisibility(View.GONE);

                // update text view to show error message
                errorText.setVisibility(View.VISIBLE);
                // The message stays null for any error type not listed below. TextView then shows
                // empty text, although the error view has already been made visible.
                String message = null;
                // NoConnectionError is tested before NetworkError because in Volley it is a
                // subclass of NetworkError. In the reverse order, a lost connection would get the
                // network message instead.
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


            // Declares the POST body as UTF-8 JSON.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            // Sends no extra headers: a new, empty map is returned on each call.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return new HashMap<String, String>();
            }
        };

        // add the request object to the queue to be executed
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * The null check covers the no-network path, where initViews never ran and no queue was made.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue was made with this view, so its threads end with it.
        if (requestQueue != null) requestQueue.stop();
    }
}
