/*
 * Sets up the list and requests it inside onCreateView when a network is found; otherwise a
 * non-cancelable dialog closes the activity. initViews creates the HUD, an empty pointList and an
 * adapter over that same list, then fetchPointTable posts the key and appends each entry of the
 * "point" array, after which one notifyDataSetChanged shows them. The click handler reads title
 * and link from pointList by position, so the list and adapter must keep referring to the same
 * objects.
 */
package app.score.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.endpoints.ApiConstants;
import app.api.endpoints.ApiEndpoints;
import app.api.endpoints.NetworkUtils;
import app.model.records.pointtable.PointTableItem;
import app.score.adapter.pointtable.PointTableAdapter;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import sylalix.ipllive.ipllive.scoreapp.R;
import sylalix.ipllive.ipllive.scoreapp.mpl_activity.MPL_PtbViewActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists point table entries posted back for ApiConstants.API_KEY. Tapping an entry opens
 * MPL_PtbViewActivity with its title and link.
 */
public class PointTableFragment extends Fragment {

    public RecyclerView pointRecyclerView;
    /**
     * Shared by reference with pointAdapter and only ever appended to, once per initViews, so rows
     * are never cleared here.
     */
    public List<PointTableItem> pointList;
    public PointTableAdapter pointAdapter;
    public KProgressHUD progressDialog;
    public View rootView;
    public RequestQueue requestQueue;
    public PointTableFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.mpl_fragment_point_table, container, false);
        // Made before the network check, so it exists even when initViews and fetchPointTable are
        // skipped.
        requestQueue = Volley.newRequestQueue(getContext());
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            initViews();
        } else {
            showErrorDialog(ApiConstants.errorTitle, ApiConstants.errorMessage);
        }

        return rootView;
    }


    /**
     * Must run after initViews has set progressDialog, pointList and pointAdapter, all of which it
     * uses.
     */
    private void fetchPointTable() {
        progressDialog.show();
        JSONObject body = new JSONObject();
        try {
            // A JSONException from put is only logged, and the request is still sent.
            body.put("key", ApiConstants.API_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Volley runs these listeners on the main thread, so pointList and the adapter are changed
        // there only.
        requestQueue.add(new JsonObjectRequest(Request.Method.POST, ApiEndpoints.pointsTableUrl, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing "point" array or a missing id, link or title ends parsing; entries
                    // already appended stay in pointList but the adapter is not notified of them.
                    JSONArray jsonArray = response.getJSONArray("point");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject entry = jsonArray.getJSONObject(i);
                        String id = entry.getString("id");
                        String link = entry.getString("link");
                        String title = entry.getString("title");

                        pointList.add(new PointTableItem(id, link, title));
                    }
                    pointAdapter.notifyDataSetChanged();
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the list stays empty and only the HUD is removed.
                error.printStackTrace();
                progressDialog.dismiss();
            }
        }));
    }

    private void openPointView(String title, String link) {
        Intent in = new Intent(getContext(), MPL_PtbViewActivity.class);
        in.putExtra("name", title);
        in.putExtra("url", link);
        startActivity(in);
    }

    private void showErrorDialog(String title, String message) {


        AlertDialog.Builder ad = new AlertDialog.Builder(getContext());
        ad.setTitle(title);
        ad.setMessage(message);
        ad.setCancelable(false);
        // Pressing "Close" calls finish on getActivity(). There is no retry from this dialog.
        ad.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        ad.show();
    }

    private void initViews() {
        progressDialog = KProgressHUD.create(getContext())
                .setWindowColor(getResources().getColor(R.color.black))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        pointList = new ArrayList<>();
        pointRecyclerView = rootView.findViewById(R.id.ptbTableRecyclerView);
        // The adapter is attached before any data exists, so the list shows empty until the
        // response appends rows.
        pointAdapter = new PointTableAdapter(getContext(), pointList, new PointTableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes pointList directly, which holds because the adapter was
                // built over this same list.
                String name = pointList.get(position).getTitle();
                String url = pointList.get(position).getLink();
                openPointView(name, url);
            }
        });
        pointRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        pointRecyclerView.setAdapter(pointAdapter);
        fetchPointTable();
    }
}
