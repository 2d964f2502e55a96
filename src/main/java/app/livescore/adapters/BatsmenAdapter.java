/*
 * Shows a list of RankingEntry objects in a RecyclerView, with one row per entry, each row
 * inflated from the batsmen item layout. The list is read on every count and bind, so changes to
 * it appear only after the adapter is notified.
 */
package app.livescore.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.records.detail.RankingEntry;
import sylalix.ipllive.ipllive.scoreapp.R;

public class BatsmenAdapter extends RecyclerView.Adapter<BatsmenAdapter.BatsmenViewHolder> {

    public ArrayList<RankingEntry> items;
    public Context context;
    public BatsmenAdapter(ArrayList<RankingEntry> batting, Context context)
    {
        // The list is kept by reference, not copied. It must be non-null and must not shrink below
        // a position that is being bound.
        this.items = batting;
        this.context = context;
    }

    @Override
    public BatsmenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpl_live_score_batsmen_item, parent, false);
        return new BatsmenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BatsmenViewHolder holder, int position) {
        RankingEntry item = items.get(position);
        // Html.fromHtml decodes markup and entities, so "A &amp; B" becomes "A & B".
        // String.valueOf then keeps only the plain text, without styling.
        holder.batsmenName.setText(String.valueOf(Html.fromHtml(item.getName())));
        holder.runs.setText(item.getRating());
        holder.balls.setText(item.getRank());
        holder.fours.setText(item.getTeam());
        holder.sixes.setText(item.getPoints());
        holder.strikeRate.setText(item.getCountry());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BatsmenViewHolder extends RecyclerView.ViewHolder {

        public TextView batsmenName, runs, balls, fours, sixes, strikeRate;

        public BatsmenViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder instead of on every bind. An id that is absent
            // from the inflated layout leaves its field null.
            batsmenName = itemView.findViewById(R.id.fragment_recyclerview_liveScore_batsmen);
            runs = itemView.findViewById(R.id.fragment_recyclerview_liveScore_r);
            balls = itemView.findViewById(R.id.fragment_recyclerview_liveScore_b);
            fours = itemView.findViewById(R.id.fragment_recyclerview_liveScore_4s);
            sixes = itemView.findViewById(R.id.fragment_recyclerview_liveScore_6s);
            strikeRate = itemView.findViewById(R.id.fragment_recyclerview_liveScore_sr);
        }
    }

}
