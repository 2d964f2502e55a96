package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdBannerManager;
import app.ads.AdLoader;
import app.ads.PrefsHelper;
import app.api.endpoints.ApiConstants;
import app.api.endpoints.ApiEndpoints;
import app.api.endpoints.NetworkUtils;
import app.model.records.pointtable.PointTableItem;
import app.score.adapter.pointtable.PointTableAdapter;

import j.a.a.a0;
import j.a.a.d0.e0;
import j.a.a.t;
import j.a.a.v;
import j.e.a.g;

import java.util.ArrayList;
import java.util.List;

import sylalix.ipllive.ipllive.scoreapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists point-table entries fetched from the server. Tapping one opens MPL_PtbViewActivity with
 * that entry's title and link.
 */
public class MPL_PointTableActivity extends i.c.b.e {

    public t requestQueue;
    public RecyclerView recyclerView;
    public List<PointTableItem> items;
    public PointTableAdapter adapter;
    public g progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpl_activity_point_table);


        // Read once at creation, so a later change to the preference is not seen by the click
        // handler below.
        final String url = PrefsHelper.getString2(MPL_PointTableActivity.this, "GameZop", "");
        ((ImageView) findViewById(R.id.ad_banner)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        i.f.c.c.a builder = new i.f.c.c.a();
                        builder.o(Color.parseColor("#e90b0b"));
                        i.f.c.c customTabsIntent = builder.d();
                        // Restricts the intent to a single browser package.
                        customTabsIntent.a.setPackage("com.android.chrome");
                        customTabsIntent.b(MPL_PointTableActivity.this, Uri.parse(url));
                    }

                });

        final RelativeLayout bannerContainer = findViewById(R.id.Admob_Native_Frame);
        AdBannerManager.getInstance().showNativeAd(MPL_PointTableActivity.this, bannerContainer);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        requestQueue = e0.a(this);

        // progressDialog, items and adapter are created only on this branch. loadPointTable relies
        // on them, so it must not be reached from the offline path.
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog = g.i(this)
                    .o(getResources().getColor(R.color.black))
                    .C(g.d.SPIN_INDETERMINATE)
                    .q(true)
                    .m(2)
                    .v(0.5f);

            items = new ArrayList<>();
            recyclerView = findViewById(R.id.ptbTableRecyclerView);
            adapter = new PointTableAdapter(this, items, new PointTableAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // items is the same list handed to the adapter, so a position stays valid only
                    // while both see the same contents.
                    openDetails(items.get(position).getTitle(), items.get(position).getLink());
                }
            });

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            loadPointTable();
        } else {
            showErrorDialog(ApiConstants.ERROR_TITLE, ApiConstants.ERROR_MESSAGE);
        }

    }

    /**
     * Posts the API key and appends each entry of the "point" array to items. The list is not
     * cleared first, so calling this again adds the same entries a second time.
     */
    private void loadPointTable() {
        progressDialog.E();
        JSONObject params = new JSONObject();

        try {
            params.put("key", ApiConstants.API_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // method 1 is a POST request
        j.a.a.d0.t request = new j.a.a.d0.t(1, ApiEndpoints.POINT_TABLE_URL, params, new v.b<JSONObject>() {
            @Override
            public void b(JSONObject response) {
                try {
                    JSONArray array = response.getJSONArray("point");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // An entry missing "id", "link" or "title" throws and ends the loop.
                        // Entries already added stay in items, but refresh is skipped in that
                        // case.
                        items.add(new PointTableItem(object.getString("id"), object.getString("link"), object.getString("title")));
                    }
                    adapter.refresh();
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
                // The dialog is dismissed on success, on a parse failure and on a network failure
                // alike.
                progressDialog.k();
            }
        });

        requestQueue.a(request);
    }

    private void openDetails(String name, String link) {
        // The detail screen opens only from onAdClosed, so navigation waits on the ad callback.
        AdLoader.getInstance().showInterstitial(MPL_PointTableActivity.this, new AdLoader.AdCallback() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(MPL_PointTableActivity.this, MPL_PtbViewActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("url", link);
                startActivity(intent);
            }
        });
    }

    private void showErrorDialog(String status, String message) {
        i.c.b.d.a builder = new i.c.b.d.a(this);
        builder.K(status);
        builder.n(message);
        // The dialog cannot be cancelled, so Close is the only exit, and it finishes the activity.
        builder.d(false);
        builder.s("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.O();
    }

    @Override
    public void onBackPressed() {
        // Finishing is deferred to onAdClosed, so a back press does nothing visible until that
        // callback fires.
        AdLoader.getInstance().showBackInterstitial(MPL_PointTableActivity.this, new AdLoader.AdCallback() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });

    }

    }
