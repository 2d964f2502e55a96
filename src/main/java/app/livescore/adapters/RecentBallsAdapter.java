/*
 * Shows recent deliveries as small RecyclerView cells, each holding one Category's text and a
 * background colour chosen from that same text. The palette matches CommentaryAdapter's except for
 * "2". The dot ball is matched as a middle dot rather than a full stop.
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

import sylalix.ipllive.ipllive.scoreapp.R;

import app.model.records.detail.Category;

public class RecentBallsAdapter extends RecyclerView.Adapter<RecentBallsAdapter.RecentBallsViewHolder> {

    public ArrayList<Category> items;
    public Context context;

    public RecentBallsAdapter(ArrayList<Category> recentBalls, Context context)
    {
        this.items = recentBalls;
        this.context = context;
    }

    @Override
    public RecentBallsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpl_live_score_recent_item, parent, false);
        return new RecentBallsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecentBallsViewHolder holder, int position) {
        Category item = items.get(position);
        // The displayed text and the colour key are the same value, so a cell's colour always
        // agrees with what it shows.
        holder.runsText.setText(item.getCategory());
        // Background colour depends on the ball outcome
        switch (item.getCategory()){
            case "0":
                holder.color.setBackgroundColor(Color.parseColor("#34495e"));
                break;
            case "1":
                holder.color.setBackgroundColor(Color.parseColor("#8e44ad"));
                break;
            case "2":
                holder.color.setBackgroundColor(Color.parseColor("#079992"));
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
            case "\u00b7":
                holder.color.setBackgroundColor(Color.parseColor("#6c5ce7"));
                break;
            case "NB":
                holder.color.setBackgroundColor(Color.parseColor("#a29bfe"));
                break;
            // Unlisted outcomes get an explicit black, so a recycled cell never keeps the previous
            // ball's colour.
            default:
                holder.color.setBackgroundColor(Color.parseColor("#000000"));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class RecentBallsViewHolder extends RecyclerView.ViewHolder {

        public TextView runsText;
        public LinearLayout color;

        public RecentBallsViewHolder(View itemView) {
            super(itemView);
            runsText = itemView.findViewById(R.id.fragment_recyclerview_recent_rcnt);
            color = itemView.findViewById(R.id.fragment_recyclerview_recent_color);
        }
    }

}
