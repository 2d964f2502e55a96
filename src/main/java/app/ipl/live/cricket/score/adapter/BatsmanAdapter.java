/*
 * Binds a list of BatsmanStats to the rows of the score card's batting table. The name and
 * dismissal text are parsed as HTML and shown as plain text, while the five figures are set
 * exactly as given. The adapter reads the caller's list by position on every bind. The list should
 * therefore change only on the main thread, followed by a notify call, so the shown rows match it.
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

import app.ipl.live.cricket.model.records.BatsmanStats;
import sylalix.ipllive.ipllive.scoreapp.R;

public class BatsmanAdapter extends RecyclerView.Adapter<BatsmanAdapter.BatsmanViewHolder> {

    public ArrayList<BatsmanStats> items;
    public Context context;

    /**
     * Keeps the caller's list itself; the caller notifies the adapter after refilling it.
     */
    public BatsmanAdapter(ArrayList<BatsmanStats> batting, Context context)
    {
        this.items = batting;
        this.context = context;
    }

    @Override
    public BatsmanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpl_score_card_batsman_item, parent, false);
        return new BatsmanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BatsmanViewHolder holder, int position) {
        BatsmanStats item = items.get(position);
        // Html.fromHtml turns tags and entities into text, so "&amp;" shows as "&". String.valueOf
        // then drops any styling spans, so only the plain characters reach the view.
        holder.name.setText(String.valueOf(Html.fromHtml(item.getName())));
        holder.howOut.setText(String.valueOf(Html.fromHtml(item.getHowOut())));
        // The figures are already text and go in unchanged; a null figure shows as an empty cell.
        holder.runs.setText(item.getRuns());
        holder.balls.setText(item.getBalls());
        holder.fours.setText(item.getFours());
        holder.sixes.setText(item.getSixes());
        holder.strikeRate.setText(item.getStrikeRate());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BatsmanViewHolder extends RecyclerView.ViewHolder {

        /**
         * One field per column of the batting row layout, found once per holder so binding does no
         * view search.
         */
        public TextView name, howOut, runs, balls, fours, sixes, strikeRate;

        public BatsmanViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.score_card_batsman_name);
            howOut = itemView.findViewById(R.id.score_card_batsman_how_out);
            runs = itemView.findViewById(R.id.score_card_batsman_r);
            balls = itemView.findViewById(R.id.score_card_batsman_b);
            fours = itemView.findViewById(R.id.score_card_batsman_4s);
            sixes = itemView.findViewById(R.id.score_card_batsman_6s);
            strikeRate = itemView.findViewById(R.id.score_card_batsman_sr);
        }
    }

}
