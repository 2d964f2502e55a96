/*
 * Binds a list of DetailItem to point table rows, one text cell per field, set exactly as stored.
 * The list is kept by reference. GroupAdapter hands it an empty list, fills that same list when
 * its request returns and then notifies this adapter, so rows appear only after that notify call.
 * Rows are inflated with the parent's context rather than the stored one.
 */
package app.score.adapter.pointtable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.records.pointtable.DetailItem;
import sylalix.ipllive.ipllive.scoreapp.R;

/**
 * Shows one team per row of a point table, in the columns of the table header.
 */
public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.DetailViewHolder> {

    public Context context;
    public List<DetailItem> items;

    public DetailAdapter(Context context, List<DetailItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpl_ptb_detail_item, parent, false);
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        // position comes from RecyclerView and stays below the size last reported by getItemCount,
        // so items added without a notify call are not bound.
        DetailItem item = items.get(position);
        holder.rankText.setText(item.getRank());
        holder.teamText.setText(item.getTeamName());
        holder.matchesText.setText(item.getMatches());
        holder.wonText.setText(item.getWon());
        holder.lostText.setText(item.getLost());
        holder.tiedText.setText(item.getTied());
        holder.noResultText.setText(item.getNoResult());
        holder.pointsText.setText(item.getPoints());
        // The net run rate is shown as received, so a sign such as "+" or "-" stays as the server
        // wrote it.
        holder.netRunRateText.setText(item.getNetRunRate());
    }

    @Override
    public int getItemCount() {
        // Read fresh on each call, so the count follows the shared list once the adapter has been
        // notified.
        return items.size();
    }

    public static class DetailViewHolder extends RecyclerView.ViewHolder {
        /**
         * One TextView per column of mpl_ptb_detail_item, found once per holder so binding does no
         * view search.
         */
        public TextView rankText, teamText, matchesText, wonText, lostText, tiedText, noResultText, pointsText, netRunRateText;

        public DetailViewHolder(View itemView) {
            super(itemView);
            rankText = (TextView) itemView.findViewById(R.id.ptbRank);
            teamText = (TextView) itemView.findViewById(R.id.ptbTeam);
            matchesText = (TextView) itemView.findViewById(R.id.ptbMatches);
            wonText = (TextView) itemView.findViewById(R.id.ptbWon);
            lostText = (TextView) itemView.findViewById(R.id.ptbLost);
            tiedText = (TextView) itemView.findViewById(R.id.ptbTied);
            noResultText = (TextView) itemView.findViewById(R.id.ptbNoResult);
            pointsText = (TextView) itemView.findViewById(R.id.ptbPoints);
            netRunRateText = (TextView) itemView.findViewById(R.id.ptbNetRunRate);
        }
    }
}
