/*
 * Binds a list of point-table entries to rows that show each entry's title, and reports a tap on a
 * row to a caller-supplied listener along with that row's adapter position. Each view holder makes
 * itself its row's click handler, so the listener must be non-null before any row can be tapped.
 */
package app.score.adapter.pointtable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.records.pointtable.PointTableItem;
import sylalix.ipllive.ipllive.scoreapp.R;

/**
 * Shows the title of each point table; a tap hands its position to the listener.
 */
public class PointTableAdapter extends RecyclerView.Adapter<PointTableAdapter.PointTableViewHolder> {

    public Context context;
    /**
     * The constructor keeps the caller's list itself, not a copy, so later changes to it show only
     * after the caller notifies the adapter.
     */
    public List<PointTableItem> items;
    public OnItemClickListener listener;

    public PointTableAdapter(Context context, List<PointTableItem> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public PointTableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false lets the row take its layout params
        // from the RecyclerView without being added to it twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpl_point_table_item, parent, false);
        return new PointTableViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PointTableViewHolder holder, int position) {
        // Only the title is bound; the other fields of the entry are never read here.
        holder.titleText.setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PointTableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleText;

        public PointTableViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.ptbTitle);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when a row is tapped during
            // a layout change, and that value goes to the listener unchanged.
            listener.onItemClick(view, getAdapterPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
