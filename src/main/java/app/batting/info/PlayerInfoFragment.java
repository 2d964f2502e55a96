/*
 * Shows one player's personal details and full profile text, fetched once when the view is
 * created. onCreateView checks connectivity first. With a network, initViews binds every view and
 * then calls fetchPlayerInfo, so the request always starts after the fields it writes are set. The
 * Volley callbacks write into those view fields on the main thread and switch between the progress
 * bar, the no-data layout and the error text. Without a network, no view is bound and no queue is
 * made; a blocking dialog closes the host activity instead.
 */
package app.batting.info;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.endpoints.ApiConstants;
import app.api.endpoints.ApiEndpoints;
import app.api.endpoints.NetworkUtils;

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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sylalix.ipllive.ipllive.scoreapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen showing one player's details, filled from a single POST to the ranking-profile endpoint.
 * Name, country and team image come from ApiConstants, and the response never changes them.
 */
public class PlayerInfoFragment extends Fragment {

    /**
     * Shown while the request is pending and hidden again by both callbacks.
     */
    public ProgressBar progressBar;
    /**
     * Made visible on any request or parse failure; only the error callback also sets its text.
     */
    public TextView errorView;
    public String infoUrl;
    public RequestQueue requestQueue;
    public ImageView coverImageView;
    public CircleImageView teamImageView;
    /**
     * All of these are bound in initViews, so they stay null if the device was offline when the
     * view was created.
     */
    public TextView playerNameView, countryView, infoHeaderView,
            bornView, birthPlaceView, roleView,
            battingStyleView, bowlingStyleView, profileView, teamsView;
    public List<String> items;
    public LinearLayout noDataLayout;
    public Bundle savedState;

    /**
     * Binding and fetching happen only when NetworkUtils reports a connection. Otherwise the
     * fields stay null and the dialog ends the screen, which is why onDestroyView checks
     * requestQueue for null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mpl_fragment_player_info,container,false);
        if (NetworkUtils.isNetworkAvailable(getContext())){
            initViews(view);
        } else {
            showErrorDialog(ApiConstants.errorTitle,ApiConstants.errorMessage);
        }
        return view;
    }

    /**
     * Back presses and outside touches cannot dismiss the dialog, so the OK button, which finishes
     * the host activity, is the only way out.
     */
    private void showErrorDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getActivity().finish();
            }
        });
        builder.show();
    }

    /**
     * Posts a JSON body naming the profile URL and fills the detail views from the reply. The
     * views must already be bound, which initViews does before calling this.
     */
    private void fetchPlayerInfo() {
        progressBar.setVisibility(View.VISIBLE);

        JSONObject params = new JSONObject();
        // The key is a literal, so put has no null name to reject here.
        try {
            params.put("url", ApiConstants.profileUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                ApiEndpoints.rankingProfileUrl,
                params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "personal-info" array, or any missing key below, throws
                            // JSONException and drops to the catch. Any views already set keep
                            // their new text.
                            JSONArray infoArray = response.getJSONArray("personal-info");
                            // Each element overwrites the same six views, so with two entries only
                            // the second one's values remain. An empty array leaves the layout
                            // text as it was but still reaches the success branch.
                            for (int i = 0; i < infoArray.length();i++){
                                JSONObject object = infoArray.getJSONObject(i);
                                String born = object.getString("born");
                                String birthPlace = object.getString("birth_place");
                                String role = object.getString("role");
                                String battingStyle = object.getString("batting_style");
                                // The key must be "bowing_style" exactly as written; without it
                                // getString throws and the whole parse fails.
                                String bowlingStyle = object.getString("bowing_style");
                                String team = object.getString("team");

                                bornView.setText(born);
                                birthPlaceView.setText(birthPlace);
                                roleView.setText(role);
                                battingStyleView.setText(battingStyle);
                                bowlingStyleView.setText(bowlingStyle);
                                teamsView.setText(team);
                            }

                            JSONArray profileArray = response.getJSONArray("full-profile");
                            for (int j = 0; j < profileArray.length();j++){
                                JSONObject object = profileArray.getJSONObject(j);
                                String fullProfile = object.getString("full_profile");
                                // The profile text is parsed as HTML and shown as styled text. As
                                // in the loop above, the last element wins.
                                profileView.setText(Html.fromHtml(fullProfile));
                            }

                            // Reached only after both arrays have parsed. The no-data layout is
                            // made visible here, while the error callback hides it.
                            noDataLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The error text is not set on this path, so the view shows whatever
                            // text it already holds.
                            errorView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network, HTTP or response-parse failure ends here rather than in the
                // response listener.
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                String errorMessage = null;
                // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
                // first or it would get the NetworkError message. An error of any type not listed
                // leaves errorMessage null, so the text view ends up empty.
                if (error instanceof NoConnectionError) {
                    errorMessage = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    errorMessage = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    errorMessage = "Auth Fail Error!";
                } else if (error instanceof ParseError) {
                    errorMessage = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NetworkError) {
                    errorMessage = "API Connection Error or Forbidden !!";
                } else if (error instanceof TimeoutError) {
                    errorMessage = "Connection TimeOut! Please check your internet connection.";
                }
                errorView.setText(errorMessage);
            }
        }){
            // Declares the POST body as UTF-8 JSON, matching the JSONObject passed as the body.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                return params;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Binds the views and sets the fixed header values, and starts the fetch only as its last
     * step.
     */
    private void initViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        errorView = (TextView) view.findViewById(R.id.errorTV);
        noDataLayout = (LinearLayout) view.findViewById(R.id.noDataLayoutGOn);
        infoUrl = ApiConstants.profileUrl;
        // One queue per view lifetime, stopped in onDestroyView.
        requestQueue = Volley.newRequestQueue(getActivity());
        items = new ArrayList<>();
        coverImageView = (ImageView) view.findViewById(R.id.ivPlayerCoverImg);
        teamImageView = (CircleImageView) view.findViewById(R.id.batTeamImg);
        // Picasso loads the image in the background and sets it on the circular view when it
        // arrives.
        Picasso.get().load(ApiConstants.defaultTeamImageUrl).into(teamImageView);
        playerNameView = (TextView) view.findViewById(R.id.tvPlayerName);
        playerNameView.setText(ApiConstants.defaultPlayerName);
        countryView = (TextView) view.findViewById(R.id.tvCountryPlayer);
        countryView.setText(ApiConstants.defaultCountry);
        infoHeaderView = (TextView) view.findViewById(R.id.tvPlayerInfoHeader);
        bornView = (TextView) view.findViewById(R.id.tvBorn);
        birthPlaceView = (TextView) view.findViewById(R.id.tvBarthPlace);
        roleView = (TextView) view.findViewById(R.id.tvRole);
        battingStyleView = (TextView) view.findViewById(R.id.tvBattingStyle);
        bowlingStyleView = (TextView) view.findViewById(R.id.tvBowllingStyle);
        profileView = (TextView) view.findViewById(R.id.tvProfile);
        teamsView = (TextView) view.findViewById(R.id.tvTeams);

        // Must stay after every findViewById call, since both response callbacks use those fields.
        fetchPlayerInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue was made with this view, so its threads end with it.
        if (requestQueue != null) requestQueue.stop();
    }
}
