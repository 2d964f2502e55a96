/*
 * Shows a list of Bowler objects in a RecyclerView, one row per bowler, inflated from the bowler
 * item layout. The holder caches the six text views, so each bind only sets text. Binding sets
 * every view in the row, so a recycled row carries no text from its previous bowler.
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

import app.model.records.detail.Bowler;
import sylalix.ipllive.ipllive.scoreapp.R;

public class BowlerAdapter extends RecyclerView.Adapter<BowlerAdapter.BowlerViewHolder> {

    public ArrayList<Bowler> items;
    public Context context;

    public BowlerAdapter(ArrayList<Bowler> bowlers, Context context)
    {
        // Stored by reference and read on each count and bind, so edits to the caller's list need
        // a notify call on the adapter before they appear.
        this.items = bowlers;
        this.context = context;
    }

    @Override
    public BowlerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent only supplies layout params, and RecyclerView adds
        // the row itself when it is shown.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpl_live_score_bowler_item, parent, false);
        return new BowlerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BowlerViewHolder holder, int position) {
        Bowler item = items.get(position);
        // The name passes through HTML decoding and back to a plain string, so tags are stripped
        // and entities such as &amp; are shown as their characters.
        holder.bowlerName.setText(String.valueOf(Html.fromHtml(item.getName())));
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

        public TextView bowlerName, overs, maidens, runs, wickets, economy;

        public BowlerViewHolder(View itemView) {
            super(itemView);
            bowlerName = itemView.findViewById(R.id.fragment_recyclerview_liveScore_bowlering);
            overs = itemView.findViewById(R.id.fragment_recyclerview_liveScore_o);
            maidens = itemView.findViewById(R.id.fragment_recyclerview_liveScore_m);
            runs = itemView.findViewById(R.id.fragment_recyclerview_liveScore_r_bowl);
            wickets = itemView.findViewById(R.id.fragment_recyclerview_liveScore_w);
            economy = itemView.findViewById(R.id.fragment_recyclerview_liveScore_econ);
        }
    }

}
