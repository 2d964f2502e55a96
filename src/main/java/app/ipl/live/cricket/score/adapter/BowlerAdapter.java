/*
 * Binds a list of BowlerStats to the rows of the score card's bowling table. Only the name is
 * parsed as HTML; overs, maidens, runs, wickets and economy are set exactly as given. The caller's
 * list is read by position on every bind, so it should change only on the main thread and be
 * followed by a notify call.
 */
package app.ipl.live.cricket.score.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ipl.live.cricket.model.records.BowlerStats;
import sylalix.ipllive.ipllive.scoreapp.R;

public class BowlerAdapter extends RecyclerView.Adapter<BowlerAdapter.BowlerViewHolder> {

    public ArrayList<BowlerStats> items;
    public Context context;

    /**
     * Keeps the caller's list itself; the caller notifies the adapter after refilling it.
     */
    public BowlerAdapter(ArrayList<BowlerStats> bowling, Context context)
    {
        this.items = bowling;
        this.context = context;
    }

    @Override
    public BowlerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpl_score_card_bowler_item, parent, false);
        return new BowlerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BowlerViewHolder holder, int position) {
        BowlerStats item = items.get(position);
        // Html.fromHtml turns entities in the name into characters, and String.valueOf keeps only
        // the plain text.
        holder.name.setText(String.valueOf(Html.fromHtml(item.getName())));
        // The figures are set in the row's column order, not the constructor's, which starts with
        // runs and economy.
        holder.overs.setText(item.getOvers());
        holder.maidens.setText(item.getMaidens());
        holder.runs.setText(item.getRuns());
        holder.wickets.setText(item.getWickets());
        holder.economy.setText(item.getEconomy());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BowlerViewHolder extends RecyclerView.ViewHolder {

        /**
         * One field per column of the bowling row layout, found once per holder.
         */
        public TextView name, overs, maidens, runs, wickets, economy;

        public BowlerViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.score_card_bowler_name);
            overs = itemView.findViewById(R.id.score_card_bowler_o);
            maidens = itemView.findViewById(R.id.score_card_bowler_m);
            runs = itemView.findViewById(R.id.score_card_bowler_r);
            wickets = itemView.findViewById(R.id.score_card_bowler_w);
            economy = itemView.findViewById(R.id.score_card_bowler_econ);
        }
    }

}
