/*
 * Lists recently finished matches for the series key saved in shared preferences, and opens the
 * score details screen for a tapped match. onViewCreated creates the Volley queue before the
 * connectivity check; setupViews then builds the loader and the adapter around the shared matches
 * list and calls loadMatches. loadMatches clears that list and posts the key. On reply, it turns
 * each score entry into a PlayerProfile appended to the same list, then notifies the adapter. A
 * tap reads the item back from the list and stores its URLs in static fields of ApiConstants
 * before starting MPL_DetailsScoreActivity.
 */
package app.matchlist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.endpoints.ApiConstants;
import app.api.endpoints.ApiEndpoints;
import app.api.endpoints.NetworkUtils;
import app.model.records.PlayerProfile;
import app.score.adapter.RecentMatchAdapter;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sylalix.ipllive.ipllive.scoreapp.R;
import sylalix.ipllive.ipllive.scoreapp.mpl_activity.MPL_DetailsScoreActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentMatchFragment extends Fragment {

    // Views
    public RecyclerView matchList;

    // Vars
    public List<Object> matches;
    /**
     * Holds the matches list by reference, so new entries appear once notifyDataSetChanged is
     * called.
     */
    public RecentMatchAdapter matchAdapter;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Read once in setupViews. It is the string "null" when the preference was never written, and
     * it is sent as is.
     */
    public String pointTableKey;
    public RequestQueue requestQueue;
    /**
     * Shown at the start of each load and dismissed on every exit path of both callbacks.
     */
    public KProgressHUD loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mpl_fragment_recent, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Created before the network check, so the queue exists on both branches and onDestroyView
        // can stop it without a null check.
        requestQueue = Volley.newRequestQueue(getContext());
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            setupViews(view);
        } else {
            showErrorDialog(ApiConstants.errorTitle, ApiConstants.errorMessage);
        }
    }

    /**
     * The dialog is not cancelable: only OK closes it, and OK finishes the host activity.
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

    private void setupViews(View view) {
        // Reads the series key from the app's private preferences file under this fixed name.
        prefs = getActivity().getSharedPreferences("sylalix.ipllive.ipllive.scoreapp", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        pointTableKey = prefs.getString("point_table_key","null");
        // Being cancellable, the spinner can be dismissed by the user; no cancel listener is set,
        // so the request keeps running.
        loader = KProgressHUD.create(getContext())
                .setWindowColor(getResources().getColor(R.color.black))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(.5f);
        matchList = view.findViewById(R.id.recentMatchRecyclerView);
        matches = new ArrayList<>();
        matchAdapter = new RecentMatchAdapter(matches, getContext(), new RecentMatchAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the same list the adapter shows, and loadMatches only ever adds
                // PlayerProfile objects to it, so the cast holds.
                PlayerProfile profile = (PlayerProfile) matches.get(position);
                // The value from getCountry is used as the scorecard URL.
                String url = profile.getCountry();
                // replace swaps every occurrence, e.g. a URL ending /scorecard/7 becomes /live/7.
                // These static fields are all set before startActivity runs.
                ApiConstants.liveUrl = url.replace("scorecard","live");
                ApiConstants.scorecardUrl = url;
                ApiConstants.isLive = false;
                startActivity(new Intent(getContext(), MPL_DetailsScoreActivity.class));
            }
        });
        matchList.setLayoutManager(new LinearLayoutManager(getContext()));
        matchList.setAdapter(matchAdapter);
        // Runs after the adapter is attached, so results show as soon as the reply is parsed.
        loadMatches(pointTableKey);
    }

    /**
     * The list is cleared before the request is sent, so a reload never appends to old results.
     */
    private void loadMatches(String unique_key) {
        loader.show();
        matches.clear();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                ApiEndpoints.recentScoresUrl(),
                ApiEndpoints.buildUniqueKeyJson(unique_key),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "score" array throws at once, and the catch then shows the
                            // list still empty.
                            JSONArray scoreArray = response.getJSONArray("score");
                            for (int i=0; i<scoreArray.length();i++){
                                JSONObject object = scoreArray.getJSONObject(i);
                                String matchType = object.getString("series");
                                String matchFixture = object.getString("match-id");
                                String date_wise = object.getString("timestamp");
                                String status = object.getString("status");
                                // Keys such as "vanue" and "match-id" must match the reply
                                // exactly; any absent key throws JSONException.
                                String venue = object.getString("vanue");
                                String note = object.getString("note");
                                // Each side's data sits in its own nested object, t1scr and t2scr,
                                // with team-specific name and image keys but shared "score" and
                                // "over" keys.
                                JSONObject team1 = object.getJSONObject("t1scr");
                                String team1Name = team1.getString("t1Name");
                                String teamLogo1 = team1.getString("t1Img");
                                String team1score = team1.getString("score");
                                String team1overs = team1.getString("over");
                                JSONObject team2 = object.getJSONObject("t2scr");
                                String team2Name = team2.getString("t2Name");
                                String teamLogo2 = team2.getString("t2Img");
                                String team2score = team2.getString("score");
                                String team2overs = team2.getString("over");

                                // The timestamp is passed twice, first formatted for display and
                                // then raw. A non-numeric value throws inside formatTimestamp
                                // before this entry is added.
                                PlayerProfile playerProfile = new PlayerProfile(matchType,
                                        matchFixture,
                                        formatTimestamp(date_wise),
                                        date_wise,
                                        status,
                                        venue,
                                        note,
                                        team1Name,
                                        teamLogo1,
                                        team1score,
                                        team1overs,
                                        team2Name,
                                        teamLogo2,
                                        team2score,
                                        team2overs);
                                matches.add(playerProfile);
                            }
                            // A single notify after the loop redraws the whole list once.
                            matchAdapter.notifyDataSetChanged();
                            loader.dismiss();
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            // The entries parsed before the bad one are shown.
                            matchAdapter.notifyDataSetChanged();
                            loader.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request leaves the list cleared and only hides the loader; no message
                // is shown.
                error.printStackTrace();
                loader.dismiss();
            }
        });

        requestQueue.add(request);
    }

    /**
     * Takes Unix seconds as a decimal string, e.g. 1700000000 becomes 1700000000000 ms. A
     * non-numeric value throws NumberFormatException, which the caller catches with JSONException.
     * The output uses the device time zone and locale, e.g. day 22 gives "22'nd " followed by the
     * "MMM, yyyy - hh:mm aa" text.
     */
    private String formatTimestamp(String time) {
        // convert seconds to milliseconds
        long daytime = Long.parseLong(time) * 1000;
        // dayOfMonth keeps the leading zero, while d is parsed to an int. For example, the 3rd
        // gives "03" and 3, so the label starts "03'rd".
        String dayOfMonth = new SimpleDateFormat("dd").format(new Date(daytime));
        int d = Integer.parseInt(new SimpleDateFormat("dd").format(new Date(daytime)));
        String ordinality = ordinalSuffix(d);
        String date = new SimpleDateFormat("MMM, yyyy - hh:mm aa").format(new Date(daytime));
        return dayOfMonth+"'"+ordinality+" "+date;
    }

    /**
     * Returns the English suffix. Days 11 to 13 take "th" first; otherwise the last digit decides.
     * For example, 22 gives 2 and "nd", 31 gives "st", 12 gives "th" and 20 falls to the default
     * "th".
     */
    private String ordinalSuffix(int i) {
        // The "dd" pattern only yields 1 to 31, so this check passes for every value
        // formatTimestamp gives it.
        com.bumptech.glide.util.Preconditions.checkArgument(i >= 1 && i <= 31, "illegal day of month: " + i);
        if (i >= 11 && i <= 13) {
            return "th";
        }
        switch (i % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue was made with this view, so its threads end with it.
        requestQueue.stop();
    }
}
