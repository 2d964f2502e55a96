/*
 * Shows a player's batting career figures as thirteen labelled rows, each with four value columns.
 * onCreateView checks connectivity first. With a network, it wires the views, builds a Volley
 * queue and starts one POST through fetchBattingInfo. Without one, it shows a blocking dialog and
 * leaves every view field null. The success listener reads the "bat-career" array, copies up to
 * four entries into local strings, appends the rows to battingRows, and only then attaches the
 * adapter that wraps that list; either listener hides the progress bar and reveals the error text
 * on failure.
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

import app.api.endpoints.ApiConstants;
import app.api.endpoints.ApiEndpoints;
import app.api.endpoints.NetworkUtils;
import app.model.records.NewsItem;
import app.score.adapter.BattingAdapter;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sylalix.ipllive.ipllive.scoreapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are filled by initViews and then shared with the Volley listeners, which run later. Until
 * initViews runs, every field is null.
 */
public class PlayerBattingInfoFragment extends Fragment {
    /**
     * Stays null when onCreateView takes the offline branch, which is why onDestroyView checks it
     * before stopping.
     */
    public RequestQueue requestQueue;
    /**
     * The adapter is built on this same list instance, so rows appended here are what it displays.
     * In the shown code the list is only appended to and never cleared.
     */
    public List<NewsItem> battingRows;
    public List<String> labels;
    public String url;
    public RecyclerView recyclerView;
    public BattingAdapter adapter;
    public ProgressBar progressBar;
    public TextView errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mpl_fragment_player_batting_info, container, false);
        // Connectivity is checked once, before any view is wired. Losing the network later is
        // reported through the request's error listener instead.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            initViews(view);
        } else {
            // initViews is skipped here, so the progress bar, error view, queue and list all stay
            // null, and no request is made.
            showErrorDialog(ApiConstants.errorTitle, ApiConstants.errorMessage);
        }
        return view;
    }

    private void initViews(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        errorView = view.findViewById(R.id.errorTV);

        // The queue is bound to the hosting activity's context.
        requestQueue = Volley.newRequestQueue(getActivity());
        url = ApiConstants.profileUrl;

        recyclerView = view.findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        battingRows = new ArrayList<>();
        labels = new ArrayList<>();
        // The adapter is created now but attached only after the response has filled battingRows.
        // On a failure path it is never attached, and the list stays empty.
        adapter = new BattingAdapter(battingRows);
        // Must run after progressBar and errorView are assigned, because the request shows one
        // immediately and the listeners touch both.
        fetchBattingInfo();
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap. Its only button calls finish on
     * the result of getActivity(), so the fragment is never shown without data in this path.
     */
    private void showErrorDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        builder.show();
    }

    private void fetchBattingInfo() {
        // The spinner stays visible until a listener hides it. Every shown path through either
        // listener ends by hiding it, including the parse-failure ones.
        progressBar.setVisibility(View.VISIBLE);
        // The request body carries a single "url" field pointing at the profile page. The
        // endpoint the request itself goes to is rankingProfileUrl.
        JSONObject params = new JSONObject();
        try {
            params.put("url", ApiConstants.profileUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
         // This local shadows the url field. The field keeps ApiConstants.profileUrl and plays no
         // part in this request.
         String url = ApiEndpoints.rankingProfileUrl;
        // The request is queued, not sent, by this constructor. Volley delivers both callbacks on
        // the main thread, which is why the listeners update views directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A response without a "bat-career" array throws here and jumps to the outer
                    // catch. The adapter is then never attached, and only the error text shows.
                    JSONArray responseArray = response.getJSONArray("bat-career");
                    JSONObject jsonObject;
                    // one set of values per career entry, shown as up to four columns
                    String b_match="",b_dismiss="",b_midd="",b_33="",b_hs="",b_runs="";
                    String b_avg="",b_balls="",b_sr="",b_hund="",b_two_hund="",b_fifty_plus_score="";
                    String b_four="",b_match1="",b_dismiss1="",b_midd1="",b_3_3_1="";
                    String b_hs1="",b_runs1="",b_avg1="",b_balls1="",b_sr1="",b_hundreds1="";
                    String b_two_hund1="",b_fifty_plus_score1="",b_four1="",b_match2="",b_dismiss2="";
                    String b_midd2="",b_3_3_2="",b_hs2="",b_runs2="",b_avg2="",b_balls2="";
                    String b_sr2="",b_hundreds2="",b_two_hund2="",b_fifty_plus_score2="",b_four2="";
                    String b_match3="",b_dismiss3="",b_midd3="",b_3_3_3="",b_hs3="",b_runs3="";
                    String b_avg3="",b_balls3="",b_sr3="",b_hundreds3="",b_two_hund3="",b_fifty_plus_score3="";
                    String b_four3="";
// An empty array still produces the full thirteen-row table, with every column showing "--".
if (responseArray.length()<1){
    battingRows.add(new NewsItem("Matches", "--", "--", "--", "--"));
    battingRows.add(new NewsItem("Innings", "--", "--", "--", "--"));
    battingRows.add(new NewsItem("Not Out", "--", "--", "--", "--"));
    battingRows.add(new NewsItem("Runs", "--", "--", "--", "--"));
    battingRows.add(new NewsItem("HS", "--", "--", "--", "--"));
    battingRows.add(new NewsItem("AVG", "--", "--", "--", "--"));
    battingRows.add(new NewsItem("BF", "--", "--", "--", "--"));
    battingRows.add(new NewsItem("SR", "--", "--", "--", "--"));
    battingRows.add(new NewsItem("100s", "--", "--", "--", "--"));
    battingRows.add(new NewsItem("200s", "--", "--", "--", "--"));
    battingRows.add(new NewsItem("50s", "--", "--", "--", "--"));
    battingRows.add(new NewsItem("4s", "--", "--", "--", "--"));
    battingRows.add(new NewsItem("6s", "--", "--", "--", "--"));
}else {
    // Only entries 0 to 3 are read. With more than four entries the last length branch below fills
    // the four columns from them.
    for (int i = 0; i < responseArray.length(); i++) {
        try {
            // Each entry is a flat object with one field per statistic. The index i decides which
            // set of locals receives its values.
            jsonObject = responseArray.getJSONObject(i);
            Log.d("kskdjsjd", String.valueOf(responseArray.length()));
            if (i == 0) {
                // The value is discarded, but the call still throws when "type" is absent, so such
                // an entry fails before any statistic is read.
                jsonObject.getString("type");
                b_match = jsonObject.getString("M");
                b_dismiss = jsonObject.getString("Inn");
                b_midd = jsonObject.getString("NO");
                b_33 = jsonObject.getString("Runs");
                b_hs = jsonObject.getString("HS");
                // Each local holds the value for the key it reads, not the one its name suggests.
                // For example, b_runs takes "Avg" and later fills the AVG row, and b_avg takes
                // "BF" for the BF row.
                b_runs = jsonObject.getString("Avg");
                b_avg = jsonObject.getString("BF");
                b_balls = jsonObject.getString("SR");
                b_sr = jsonObject.getString("100");
                b_hund = jsonObject.getString("200");
                b_two_hund = jsonObject.getString("50");
                b_fifty_plus_score = jsonObject.getString("4s");
                b_four = jsonObject.getString("6s");
            }
            if (i == 1) {
                jsonObject.getString("type");
                b_match1 = jsonObject.getString("M");
                b_dismiss1 = jsonObject.getString("Inn");
                b_midd1 = jsonObject.getString("NO");
                b_3_3_1 = jsonObject.getString("Runs");
                b_hs1 = jsonObject.getString("HS");
                b_runs1 = jsonObject.getString("Avg");
                b_avg1 = jsonObject.getString("BF");
                b_balls1 = jsonObject.getString("SR");
                b_sr1 = jsonObject.getString("100");
                b_hundreds1 = jsonObject.getString("200");
                b_two_hund1 = jsonObject.getString("50");
                b_fifty_plus_score1 = jsonObject.getString("4s");
                b_four1 = jsonObject.getString("6s");

            }
            if (i == 2) {
                jsonObject.getString("type");
                b_match2 = jsonObject.getString("M");
                b_dismiss2 = jsonObject.getString("Inn");
                b_midd2 = jsonObject.getString("NO");
                b_3_3_2 = jsonObject.getString("Runs");
                b_hs2 = jsonObject.getString("HS");
                b_runs2 = jsonObject.getString("Avg");
                b_avg2 = jsonObject.getString("BF");
                b_balls2 = jsonObject.getString("SR");
                b_sr2 = jsonObject.getString("100");
                b_hundreds2 = jsonObject.getString("200");
                b_two_hund2 = jsonObject.getString("50");
                b_fifty_plus_score2 = jsonObject.getString("4s");
                b_four2 = jsonObject.getString("6s");
            }
            if (i == 3) {
                jsonObject.getString("type");
                b_match3 = jsonObject.getString("M");
                b_dismiss3 = jsonObject.getString("Inn");
                b_midd3 = jsonObject.getString("NO");
                b_3_3_3 = jsonObject.getString("Runs");
                b_hs3 = jsonObject.getString("HS");
                b_runs3 = jsonObject.getString("Avg");
                b_avg3 = jsonObject.getString("BF");
                b_balls3 = jsonObject.getString("SR");
                b_sr3 = jsonObject.getString("100");
                b_hundreds3 = jsonObject.getString("200");
                b_two_hund3 = jsonObject.getString("50");
                b_fifty_plus_score3 = jsonObject.getString("4s");
                b_four3 = jsonObject.getString("6s");


            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }
    try{
        // Exactly one of the length branches runs, chosen by the array length. With one entry,
        // entry 0 fills the first column, and columns two to four show "--".
        if (responseArray.length()==1){
            battingRows.add(new NewsItem("Matches", b_match, "--", "--", "--"));
            battingRows.add(new NewsItem("Innings", b_dismiss, "--", "--", "--"));
            battingRows.add(new NewsItem("Not Out", b_midd, "--", "--", "--"));
            battingRows.add(new NewsItem("Runs", b_33, "--", "--", "--"));
            battingRows.add(new NewsItem("HS", b_hs, "--", "--", "--"));
            battingRows.add(new NewsItem("AVG", b_runs, "--", "--", "--"));
            battingRows.add(new NewsItem("BF", b_avg, "--", "--", "--"));
            battingRows.add(new NewsItem("SR", b_balls, "--", "--", "--"));
            battingRows.add(new NewsItem("100s", b_sr, "--", "--", "--"));
            battingRows.add(new NewsItem("200s", b_hund, "--", "--", "--"));
            battingRows.add(new NewsItem("50s", b_two_hund, "--", "--", "--"));
            battingRows.add(new NewsItem("4s", b_fifty_plus_score, "--", "--", "--"));
            battingRows.add(new NewsItem("6s", b_four, "--", "--", "--"));
        }}catch (Exception e){
        errorView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);}
    // With two entries, say entry 0 has M "10" and entry 1 has M "4", the Matches row becomes
    // "10", "4", "--", "--".
    if (responseArray.length()==2){
        battingRows.add(new NewsItem("Matches", b_match, b_match1, "--", "--"));
        battingRows.add(new NewsItem("Innings", b_dismiss, b_dismiss1, "--", "--"));
        battingRows.add(new NewsItem("Not Out", b_midd, b_midd1, "--", "--"));
        battingRows.add(new NewsItem("Runs", b_33, b_3_3_1, "--", "--"));
        battingRows.add(new NewsItem("HS", b_hs, b_hs1, "--", "--"));
        battingRows.add(new NewsItem("AVG", b_runs, b_runs1, "--", "--"));
        battingRows.add(new NewsItem("BF", b_avg, b_avg1, "--", "--"));
        battingRows.add(new NewsItem("SR", b_balls, b_balls1, "--", "--"));
        battingRows.add(new NewsItem("100s", b_sr, b_sr1, "--", "--"));
        battingRows.add(new NewsItem("200s", b_hund, b_hundreds1, "--", "--"));
        battingRows.add(new NewsItem("50s", b_two_hund, b_two_hund1, "--", "--"));
        battingRows.add(new NewsItem("4s", b_fifty_plus_score, b_fifty_plus_score1, "--", "--"));
        battingRows.add(new NewsItem("6s", b_four, b_four1, "--", "--"));
    }
    // Three entries fill the first three columns; only the fourth shows "--".
    if (responseArray.length()==3){
        battingRows.add(new NewsItem("Matches", b_match, b_match1, b_match2, "--"));
        battingRows.add(new NewsItem("Innings", b_dismiss, b_dismiss1, b_dismiss2, "--"));
        battingRows.add(new NewsItem("Not Out", b_midd, b_midd1, b_midd2, "--"));
        battingRows.add(new NewsItem("Runs", b_33, b_3_3_1, b_3_3_2, "--"));
        battingRows.add(new NewsItem("HS", b_hs, b_hs1, b_hs2, "--"));
        battingRows.add(new NewsItem("AVG", b_runs, b_runs1, b_runs2, "--"));
        battingRows.add(new NewsItem("BF", b_avg, b_avg1, b_avg2, "--"));
        battingRows.add(new NewsItem("SR", b_balls, b_balls1, b_balls2, "--"));
        battingRows.add(new NewsItem("100s", b_sr, b_sr1, b_sr2, "--"));
        battingRows.add(new NewsItem("200s", b_hund, b_hundreds1, b_hundreds2, "--"));
        battingRows.add(new NewsItem("50s", b_two_hund, b_two_hund1, b_two_hund2, "--"));
        battingRows.add(new NewsItem("4s", b_fifty_plus_score, b_fifty_plus_score1, b_fifty_plus_score2, "--"));
        battingRows.add(new NewsItem("6s", b_four, b_four1, b_four2, "--"));
    }
    // Lengths of four and above all land here, so a fifth or later entry changes nothing in the
    // table.
    if (responseArray.length()>=4){
        battingRows.add(new NewsItem("Matches", b_match, b_match1, b_match2, b_match3));
        battingRows.add(new NewsItem("Innings", b_dismiss, b_dismiss1, b_dismiss2, b_dismiss3));
        battingRows.add(new NewsItem("Not Out", b_midd, b_midd1, b_midd2, b_midd3));
        battingRows.add(new NewsItem("Runs", b_33, b_3_3_1, b_3_3_2, b_3_3_3));
        battingRows.add(new NewsItem("HS", b_hs, b_hs1, b_hs2, b_hs3));
        battingRows.add(new NewsItem("AVG", b_runs, b_runs1, b_runs2, b_runs3));
        battingRows.add(new NewsItem("BF", b_avg, b_avg1, b_avg2, b_avg3));
        battingRows.add(new NewsItem("SR", b_balls, b_balls1, b_balls2, b_balls3));
        battingRows.add(new NewsItem("100s", b_sr, b_sr1, b_sr2, b_sr3));
        battingRows.add(new NewsItem("200s", b_hund, b_hundreds1, b_hundreds2, b_hundreds3));
        battingRows.add(new NewsItem("50s", b_two_hund, b_two_hund1, b_two_hund2, b_two_hund3));
        battingRows.add(new NewsItem("4s", b_fifty_plus_score, b_fifty_plus_score1, b_fifty_plus_score2, b_fifty_plus_score3));
        battingRows.add(new NewsItem("6s", b_four, b_four1, b_four2, b_four3));
    }
}
                    // Attaching after all rows are in place lets the first layout show the
                    // complete list without any change notification.
                    recyclerView.setAdapter(adapter);
                    // Hidden even if an entry failed earlier, so the partial table and the error
                    // text can both be visible.
                    progressBar.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    errorView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure ends here: no row is added, the adapter is never attached,
                // and the spinner is swapped for the error text.
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                String message = null;
                // Order matters, because in Volley NoConnectionError is a subclass of
                // NetworkError. Testing NetworkError first would hide the more specific connection
                // message.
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
                // message stays null when the error is none of the listed types, for example a
                // plain VolleyError.
                errorView.setText(message);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
            @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

        };
        // Adding to the queue is what sends the request. The spinner shown above waits for one of
        // the two listeners.
        requestQueue.add(request);
    }

    @Override
    public void onDestroyView() {
        // The base call runs first, as the Fragment lifecycle expects, before the queue is
        // stopped.
        super.onDestroyView();
        // The queue was made with this view, so its threads end with it.
        if (requestQueue != null) requestQueue.stop();
    }
}
