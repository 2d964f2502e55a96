/*
 * Shows ball-by-ball entries from a list of BattingStat objects as RecyclerView rows, each with
 * three text fields and a colour strip. On each bind the strip's background is chosen from the
 * runs text. That text is matched exactly against a fixed set of outcome codes, with black for
 * anything else.
 */
package app.livescore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.records.detail.BattingStat;
import sylalix.ipllive.ipllive.scoreapp.R;

public class CommentaryAdapter extends RecyclerView.Adapter<CommentaryAdapter.CommentaryViewHolder> {

    public ArrayList<BattingStat> items;
    public Context context;

    public CommentaryAdapter(ArrayList<BattingStat> commentries, Context context)
    {
        this.items = commentries;
        this.context = context;
    }

    @Override
    public CommentaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpl_live_score_commentaries_item, parent, false);
        return new CommentaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentaryViewHolder holder, int position) {
        // The three text views are filled from getRuns, getAverage and getStrikeRate in the
        // pairing shown. The same getRuns value also selects the colour below.
        BattingStat item = items.get(position);
        holder.score.setText(item.getRuns());
        holder.over.setText(item.getAverage());
        holder.text.setText(item.getStrikeRate());
        // Background colour depends on the ball outcome
        switch (item.getRuns()){
            // A plain full stop is matched here, while RecentBallsAdapter matches the middle dot
            // for the same colour.
            case ".":
                holder.color.setBackgroundColor(Color.parseColor("#6c5ce7"));
                break;
            case "0":
                holder.color.setBackgroundColor(Color.parseColor("#34495e"));
                break;
            case "1":
                holder.color.setBackgroundColor(Color.parseColor("#8e44ad"));
                break;
            case "2":
                holder.color.setBackgroundColor(Color.parseColor("#0c2461"));
                break;
            case "3":
                holder.color.setBackgroundColor(Color.parseColor("#d35400"));
                break;
            case "4":
                holder.color.setBackgroundColor(Color.parseColor("#f39c12"));
                break;
            case "5":
                holder.color.setBackgroundColor(Color.parseColor("#16a085"));
                break;
            case "6":
                holder.color.setBackgroundColor(Color.parseColor("#95a5a6"));
                break;
            case "w":
                holder.color.setBackgroundColor(Color.parseColor("#e74c3c"));
                break;
            case "NB":
                holder.color.setBackgroundColor(Color.parseColor("#a29bfe"));
                break;
            // Setting black explicitly matters for recycled rows, which would otherwise keep the
            // colour of the ball they showed before.
            default:
                holder.color.setBackgroundColor(Color.parseColor("#000000"));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CommentaryViewHolder extends RecyclerView.ViewHolder {

        public TextView over, score, text;
        /**
         * A LinearLayout used as a coloured block, whose background is replaced on every bind.
         */
        public LinearLayout color;

        public CommentaryViewHolder(View itemView) {
            super(itemView);
            over = itemView.findViewById(R.id.fragment_recyclerview_commentaries_ovb);
            score = itemView.findViewById(R.id.fragment_recyclerview_commentaries_score);
            text = itemView.findViewById(R.id.fragment_recyclerview_commentaries_text);
            color = itemView.findViewById(R.id.fragment_recyclerview_commentaries_color);
        }
    }

}
