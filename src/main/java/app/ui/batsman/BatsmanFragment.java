/*
 * Shows a ranked list of batsmen for one of three cricket formats, chosen with Test, ODI and T20
 * tabs. onCreateView builds the screen only when NetworkUtils reports a network; otherwise a
 * dialog whose only button ends the activity is shown. initViews wires the tabs, the list and a
 * Volley queue, then loads the Test tab. Each tab tap recolours the tabs and calls loadBatsmen,
 * which POSTs the API key and fills the shared list from the slice of the response that belongs to
 * the chosen format. Requests are tagged with the fragment, so a new tap or the end of the view
 * cancels the ones still pending.
 */
package app.ui.batsman;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import app.api.endpoints.ApiConstants;
import app.api.endpoints.ApiEndpoints;
import app.api.endpoints.NetworkUtils;
import app.model.records.Bowler;
import app.ranking.list.PlayerRankingAdapter;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import sylalix.ipllive.ipllive.scoreapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are shared by the tab listeners, the Volley callbacks and onDestroyView; most stay
 * null until initViews runs, and initViews runs only when a network was found.
 */
public class BatsmanFragment extends Fragment {

    /**
     * This same list instance is handed to the adapter, so it must be cleared and filled in place
     * and followed by notifyDataSetChanged; assigning a new list would leave the adapter showing
     * the old one.
     */
    public List<Bowler> batsmen;
    public PlayerRankingAdapter adapter;
    public RecyclerView recyclerView;
    public RequestQueue requestQueue;

    /**
     * These three fields hold the first three serial_id values of the last parsed index array, and
     * they keep those values between loads.
     */
    public String testSerial;
    public String odiSerial;
    public String t20Serial;


    public ConstraintLayout testButton, odiButton, t20Button;
    public TextView testLabel, odiLabel, t20Label;
    public LinearLayout testBackground, odiBackground, t20Background;
    public ProgressBar progressBar;
    public View rootView;

    public TextView errorText;


    public BatsmanFragment() {
        // Required empty public constructor
    }

    private void showErrorDialog(String title, String message) {
        // Initialize a new instance of AlertDialog.Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // Set the alert dialog title
        builder.setTitle(title);

        // Display a message on alert dialog
        builder.setMessage(message);

        // With cancel turned off, the only way out of the dialog is the OK button, which closes
        // the whole activity.
        builder.setCancelable(false);

        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        // Finally, make the alert dialog using builder
        AlertDialog dialog = builder.create();

        // Display the alert dialog on app interface
        dialog.show();
    }
    private void loadBatsmen(final String filter) {

        // Only the last tab's answer fills the list: the requests of earlier taps are dropped.
        requestQueue.cancelAll(this);
        // The old tab's rows are emptied and the spinner shown before the request goes out, so
        // nothing stale is visible while loading.
        progressBar.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        batsmen.clear();
        adapter.notifyDataSetChanged();
        recyclerView.removeAllViews();
        recyclerView.removeAllViewsInLayout();


        JSONObject params = new JSONObject();
        try {
            // The API key travels in the JSON body of the POST, not in a header.
            params.put("key", ApiConstants.API_KEY);



        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ApiEndpoints.menBattingRankingUrl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                  // Serial ids in "index" mark where the Test, ODI and T20 sections of "batting" start
                  JSONArray  indexArray=response.getJSONArray("index") ;
                  for(int i=0;i<indexArray.length();i++)
                  {
                      JSONObject   jsonObject= indexArray.getJSONObject(i);
                      String serial_id = jsonObject.getString("serial_id");
                      if(i==0)
                          testSerial=serial_id;
                      if(i==1)
                          odiSerial=serial_id;
                      if(i==2)
                          t20Serial=serial_id;



                  }

                    // If index had fewer than three entries in every response so far, a serial is
                    // still null, parseInt throws NumberFormatException, and control goes to the
                    // catch below.
                    int test_serial_id = Integer.parseInt(testSerial);
                    int odi_serial_id = Integer.parseInt(odiSerial);
                    int t20_serial_id = Integer.parseInt(t20Serial);

                    JSONArray jsonArray = response.getJSONArray("batting");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Entries are split by comparing serial numbers as integers. For example,
                        // with index serials 1, 11 and 21, an entry with serial 5 is Test, 11 is
                        // ODI, and 25 is T20.
                        int cur_serial_index = Integer.parseInt(jsonObject.getString("serial_id"));



                        // The filter must be exactly "TEST", "ODI" or "T20"; any other string adds
                        // no entry and leaves the list empty.
                        if(filter.equals("TEST")) {
                            // Test is everything below the first ODI serial, with no lower bound.
                            if(cur_serial_index<odi_serial_id) {
                                String  id = jsonObject.getString("id");
                                String  image = jsonObject.getString("image");
                                String country = jsonObject.getString("country");
                                String  name  = jsonObject.getString("name");
                                String  link  = jsonObject.getString("link");
                                String  rating = jsonObject.getString("rating");
                                batsmen.add(new Bowler(name, image, country, rating, id, link));
                            }
                        }

                        if(filter.equals("ODI")) {
                            // ODI is the half-open range from the ODI serial up to, but not
                            // including, the T20 serial.
                            if((cur_serial_index<t20_serial_id) && (cur_serial_index>=odi_serial_id)) {
                                String  id = jsonObject.getString("id");
                                String  image = jsonObject.getString("image");
                                String country = jsonObject.getString("country");
                                String  name  = jsonObject.getString("name");
                                String  link  = jsonObject.getString("link");
                                String  rating = jsonObject.getString("rating");
                                batsmen.add(new Bowler(name, image, country, rating, id, link));
                            }
                        }

                        if(filter.equals("T20")) {
                            // T20 has no upper bound, so every entry at or past the T20 serial
                            // counts.
                            if(cur_serial_index>=t20_serial_id) {
                                String  id = jsonObject.getString("id");
                                String  image = jsonObject.getString("image");
                                String country = jsonObject.getString("country");
                                String  name  = jsonObject.getString("name");
                                String  link  = jsonObject.getString("link");
                                String  rating = jsonObject.getString("rating");
                                batsmen.add(new Bowler(name, image, country, rating, id, link));
                            }
                        }



                    }

                    // A single notify after the loop redraws the list once instead of once per
                    // added row.
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getMessage()+"", Toast.LENGTH_SHORT).show();
                    // Rows added before the failing entry stay in the list and are shown, and the
                    // spinner is hidden in this path too.
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                }


            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        // If the error matches none of the types below, message stays null and the
                        // error label is cleared of text.
                        String message = null;
                        errorText.setVisibility(View.VISIBLE);
                        // In Volley, NoConnectionError is a subclass of NetworkError, so it has to
                        // be tested first or it would get the generic network message.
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
                        Toast.makeText(getActivity(), message + "", Toast.LENGTH_SHORT).show();


                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // An empty map means the request carries only the headers Volley adds by default.
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            public String getBodyContentType() {
                // This marks the body as JSON, matching the JSONObject sent as params.
                return "application/json; charset=utf-8";
            }
        };

        // The tag is the fragment itself, which is what both cancelAll(this) calls match on.
        jsonRequest.setTag(this);
        requestQueue.add(jsonRequest);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.mpl_fragment_batsman, container, false);
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            initViews();
        } else
            showErrorDialog(ApiConstants.errorTitle, ApiConstants.errorMessage);

        return rootView;
    }

    private void initViews() {
        progressBar = rootView.findViewById(R.id.progressBar);
        errorText = rootView.findViewById(R.id.errorTV);
        testButton =  rootView.findViewById(R.id.testBtnClick);
        odiButton = rootView.findViewById(R.id.odiBtnClick);
        t20Button = rootView.findViewById(R.id.t20BtnClick);
        testLabel = rootView.findViewById(R.id.testTv);
        odiLabel = rootView.findViewById(R.id.odiTV);
        t20Label  = rootView. findViewById(R.id.t20TV);
        testBackground = rootView.findViewById(R.id.testBg);
        odiBackground = rootView.findViewById(R.id.odiBg);
        t20Background = rootView. findViewById(R.id.t20bg);


        // Volley.newRequestQueue starts its own dispatch threads, and this queue belongs to this
        // view; onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(getActivity());
        batsmen = new ArrayList<>();

        recyclerView = rootView.findViewById(R.id.rvCategory);
        // The adapter reads the same batsmen list that loadBatsmen clears and fills.
        adapter = new PlayerRankingAdapter(batsmen);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        testButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen tab gets the txt_color background with a white label, and the other
                // two get a partly transparent grey ARGB background with black labels; the ODI and
                // T20 handlers repeat this pattern for their own tab.
                testBackground.setBackgroundColor(getResources().getColor(R.color.txt_color));
                testLabel.setTextColor(getResources().getColor(R.color.white));
                odiBackground.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiLabel.setTextColor(getResources().getColor(R.color.black));
                t20Background.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20Label.setTextColor(getResources().getColor(R.color.black));
              // Each tap starts a fresh request even if the same tab is tapped again, because
              // loadBatsmen cancels and clears before it fetches.
              loadBatsmen("TEST");
            }
        });

        odiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testBackground.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testLabel.setTextColor(getResources().getColor(R.color.black));
                odiBackground.setBackgroundColor(getResources().getColor(R.color.txt_color));
                odiLabel.setTextColor(getResources().getColor(R.color.white));
                t20Background.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20Label.setTextColor(getResources().getColor(R.color.black));
                loadBatsmen("ODI");
            }
        });

        t20Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                testBackground.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testLabel.setTextColor(getResources().getColor(R.color.black));
                odiBackground.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiLabel.setTextColor(getResources().getColor(R.color.black));
                t20Background.setBackgroundColor(getResources().getColor(R.color.txt_color));
                t20Label.setTextColor(getResources().getColor(R.color.white));
                loadBatsmen("T20");
            }
        });

        // The Test ranking loads at once when the view is built, without waiting for a tap.
        loadBatsmen("TEST");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue was made with this view: its requests and threads end with it, so no answer
        // reaches a screen that is gone.
        if (requestQueue != null) {
            // The null test above matters because requestQueue is only set in initViews, which
            // onCreateView skips when no network is found.
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
    }
}
