package app.score.fragment;

import android.content.DialogInterface;
import android.content.Intent;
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
import app.model.records.points.PointTableItem;
import app.score.adapter.pointtable.PointTableAdapter;

import j.a.a.a0;
import j.a.a.d0.e0;
import j.a.a.t;
import j.a.a.v;
import j.e.a.g;

import java.util.ArrayList;
import java.util.List;

import sylalix.ipllive.ipllive.scoreapp.R;
import sylalix.ipllive.ipllive.scoreapp.mpl_activity.MPL_PtbViewActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists point table entries posted back for ApiConstants.pointKey. Tapping an entry opens
 * MPL_PtbViewActivity with its title and link.
 */
public class PointTableFragment extends Fragment {

    public RecyclerView pointRecyclerView;
    public List<PointTableItem> pointList;
    public PointTableAdapter pointAdapter;
    public g progressDialog;
    public View rootView;
    public t requestQueue;
    public PointTableFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.mpl_fragment_point_table, container, false);
        // Built before the online check, so the queue exists even when only the offline dialog is
        // shown.
        requestQueue = e0.a(z());
        if (NetworkUtils.isOnline(f())) {
            initViews();
        } else {
            showErrorDialog(ApiConstants.errorTitle, ApiConstants.errorMessage);
        }

        // rootView is kept because initViews and the offline path both run before this returns.
        return rootView;
    }


    private void fetchPointTable() {
        progressDialog.E();
        JSONObject jsonObject = new JSONObject();
        try {
            // If put fails, the exception is only printed and the request is still sent.
            jsonObject.put("key", ApiConstants.pointKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestQueue.a(new j.a.a.d0.t(1, ApiEndpoints.pointsTableUrl, jsonObject, new v.b<JSONObject>() {
            @Override
            public void b(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("point");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String id = jsonObject1.getString("id");
                        String link = jsonObject1.getString("link");
                        String title = jsonObject1.getString("title");

                        // pointAdapter was built over this same list in initViews, so these
                        // appended entries are the ones it shows. The list is never cleared, so a
                        // second call would add duplicates.
                        pointList.add(new PointTableItem(id, link, title));
                    }
                    pointAdapter.j();
                    progressDialog.k();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.k();
                }
            }
        }, new v.a() {
            @Override
            public void c(a0 error) {
                error.printStackTrace();
                progressDialog.k();
            }
        }));
    }

    private void openPointView(String title, String link) {
        Intent in = new Intent(z(), MPL_PtbViewActivity.class);
        in.putExtra("name", title);
        in.putExtra("url", link);
        startActivity(in);
    }

    private void showErrorDialog(String title, String message) {


        i.c.b.d.a ad = new i.c.b.d.a(z());
        ad.K(title);
        ad.n(message);
        ad.d(false);
        // Pressing "Close" calls finish on f(). There is no retry from this dialog.
        ad.s("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                f().finish();
            }
        });
        ad.O();
    }

    /**
     * Order matters: progressDialog and pointList must exist before fetchPointTable runs and
     * before the adapter wraps the list.
     */
    private void initViews() {
        progressDialog = g.i(z())
                .o(getResources().getColor(R.color.black))
                .C(g.d.SPIN_INDETERMINATE)
                .q(true)
                .m(2)
                .v(0.5f);
        pointList = new ArrayList<>();
        pointRecyclerView = rootView.findViewById(R.id.ptbTableRecyclerView);
        pointAdapter = new PointTableAdapter(z(), pointList, new PointTableAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads by position from pointList, so the list and the adapter must stay the same
                // object.
                String name = pointList.get(position).getTitle();
                String url = pointList.get(position).getLink();
                openPointView(name, url);
            }
        });
        pointRecyclerView.setLayoutManager(new LinearLayoutManager(z()));
        pointRecyclerView.setAdapter(pointAdapter);
        fetchPointTable();
    }
}
