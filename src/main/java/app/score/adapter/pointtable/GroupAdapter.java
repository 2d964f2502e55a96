/*
 * Lists the groups of a point table and, for each bound row, asks the server for that group's
 * table and shows it in a nested list. Each bind builds a fresh empty list and DetailAdapter for
 * the row. It then posts url, id and key as JSON to the single point table endpoint. The
 * response's "single" array becomes DetailItems ranked 1, 2, 3 in array order, and the nested
 * adapter is notified. One Volley queue, made in the constructor, carries every request, and a
 * request goes out on every bind, including when a row is rebound.
 */
package app.score.adapter.pointtable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.api.endpoints.ApiConstants;
import app.api.endpoints.ApiEndpoints;
import app.model.records.pointtable.DetailItem;
import app.model.records.pointtable.GroupItem;
import sylalix.ipllive.ipllive.scoreapp.R;

/**
 * Shows each group of a grouped point table: its name, and its own table, asked for with the
 * group's id and the link of the whole table.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {

    public Context context;
    public List<GroupItem> items;
    public RequestQueue requestQueue;

    public GroupAdapter(Context context, List<GroupItem> items) {
        this.context = context;
        this.items = items;
        // One queue per adapter, created from the given context and used by every bind.
        requestQueue = Volley.newRequestQueue(context);
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpl_ptb_group_item, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        GroupItem group = items.get(position);
        holder.nameText.setText(group.getName());
        // The response listener below captures this exact list and fills it, so the nested adapter
        // sees the rows once it is notified.
        List<DetailItem> detailItems = new ArrayList<>();
        // The layout manager and adapter are set before the request, so the nested table shows
        // empty until the response arrives.
        holder.tableRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        holder.tableRecyclerView.setAdapter(new DetailAdapter(context, detailItems));

        JSONObject params = new JSONObject();
        try {
            // If put throws, the catch only logs, and the request still goes out with the fields
            // put before the failure.
            params.put("url", group.getLink());
            params.put("id", group.getId());
            params.put("key", ApiConstants.API_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Rows are ranked by the server's order, as in the single table.
        requestQueue.add(new JsonObjectRequest(Request.Method.POST, ApiEndpoints.singlePointsTableUrl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getJSONArray throws when "single" is missing or is not an array; the catch
                    // then leaves the table empty.
                    JSONArray array = response.getJSONArray("single");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // Rank is the 1-based array position, so the first object gets "1". A
                        // missing field throws, and the rows added before it stay in the list
                        // while the notify below is skipped.
                        detailItems.add(new DetailItem("" + (i + 1), object.getString("teamName"), object.getString("mat"), object.getString("won"),
                                object.getString("lost"), object.getString("tied"), object.getString("nr"), object.getString("pts"), object.getString("nnr")));
                    }
                    // One notify after the loop redraws the whole nested table at once rather than
                    // row by row.
                    holder.tableRecyclerView.getAdapter().notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, so the group's table stays empty.
                error.printStackTrace();
            }
        }));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public RecyclerView tableRecyclerView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.groupName);
            // Nested list for the group's rows; it gets a new layout manager and adapter on each
            // bind.
            tableRecyclerView = (RecyclerView) itemView.findViewById(R.id.groupTableRecView);
        }
    }
}
