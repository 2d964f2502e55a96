/*
 * Shows PlayerProfile objects as finished-match cards that have the same score, over and status
 * rules as the live card, and adds a native ad frame inside every fifth card, starting at position
 * 1. Each bind reads the profile, sets the ad frame's visibility and requests an ad through the
 * shared AdManager when the frame is shown, then fills the text, the images and the note.
 * onCreateViewHolder stores the parent's context, and binding later uses it both for Glide and as
 * the Activity for the ad call. Clicks on a card go to the ItemClickListener with the adapter
 * position.
 */
package app.score.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.ads.AdManager;
import app.model.records.PlayerProfile;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import sylalix.ipllive.ipllive.scoreapp.R;

public class RecentMatchAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every position bound into a RecentViewHolder must hold a PlayerProfile; other objects make
     * the cast in onBindViewHolder throw ClassCastException.
     */
    public List<Object> items;
    public Context context;
    public ItemClickListener listener;

    public RecentMatchAdapter(List<Object> items, Context context, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of zero, so nothing is bound.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when rows before an item are added or removed.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Only RecentViewHolder rows receive data; an AdViewHolder keeps its inflated layout.
        if (viewHolder instanceof RecentViewHolder) {
            RecentViewHolder holder = (RecentViewHolder) viewHolder;
            PlayerProfile playerProfile = (PlayerProfile) items.get(position);
            // A remainder of 1 picks positions 1, 6, 11 and so on. The frame is hidden on every
            // other row so that a recycled holder does not keep an ad from its last position.
            if (position % 5 == 1) {
                // Show the native ad frame on one item in five
                holder.adFrame.setVisibility(View.VISIBLE);
                // Requires the context saved in onCreateViewHolder to be an Activity; any other
                // context makes this cast throw ClassCastException.
                AdManager.getInstance().showNativeAd((Activity) context, holder.adFrame);
            } else {
                // Hide the native ad frame on the other items
                holder.adFrame.setVisibility(View.GONE);
            }
            holder.seriesNameView.setText(playerProfile.getPlayerName());
            holder.team1NameView.setText(playerProfile.getTestStats());
            holder.team2NameView.setText(playerProfile.getAvatarUrl());
            holder.matchDateView.setText(playerProfile.getBattingStyle());
            // The flag drawable shows until each image loads; a new load into the same ImageView
            // replaces the request left from the holder's previous row.
            Glide.with(context).load(playerProfile.getOneDayStats()).placeholder(R.drawable.flag).into(holder.team1Logo);
            Glide.with(context).load(playerProfile.getAge()).placeholder(R.drawable.flag).into(holder.team2Logo);

            // Team 1 Score
            String team1Score = playerProfile.getT20Stats();
            // Each score and over value hides its view when it is the empty string and otherwise
            // makes the view visible with the value. The explicit VISIBLE undoes a GONE set while
            // the holder showed another row.
            if (team1Score.equals("")) {
                holder.team1ScoreView.setVisibility(View.GONE);
            } else {
                holder.team1ScoreView.setVisibility(View.VISIBLE);
                holder.team1ScoreView.setText(team1Score);
            }

            // Team 1 Overs
            String team1Over = playerProfile.getIpl();
            if (team1Over.equals("")) {
                holder.team1OverView.setVisibility(View.GONE);
            } else {
                holder.team1OverView.setVisibility(View.VISIBLE);
                holder.team1OverView.setText(team1Over);
            }

            // Team 2 Score
            String team2Score = playerProfile.getHeight();
            if (team2Score.equals("")) {
                holder.team2ScoreView.setVisibility(View.GONE);
            } else {
                holder.team2ScoreView.setVisibility(View.VISIBLE);
                holder.team2ScoreView.setText(team2Score);
            }

            // Team 2 Overs
            String team2Over = playerProfile.getWeight();
            if (team2Over.equals("")) {
                holder.team2OverView.setVisibility(View.GONE);
            } else {
                holder.team2OverView.setVisibility(View.VISIBLE);
                holder.team2OverView.setText(team2Over);
            }

            // Match Status
            String matchStatus = playerProfile.getDebutMatch();
            String matchFormat = playerProfile.getRole();
            String launchtimeC = playerProfile.getBowlingStyle();
            // Only the exact text "Starts Soon" switches the status to a green "Preview" and the
            // note to a formatted start time.
            if (matchStatus.equals("Starts Soon")) {
                holder.matchStatusView.setText("Preview");
                holder.matchStatusView.setTextColor(Color.parseColor("#009270"));

                // Format the start time
                DateFormat simple = new SimpleDateFormat("hh:mm aa");
                // The start value is taken as seconds and multiplied by 1000 to get milliseconds.
                // For example, "7200" gives 7,200,000 ms, printed by "hh:mm aa" as "02:00 AM" when
                // the default time zone is UTC. A non-numeric value makes parseLong throw
                // NumberFormatException.
                Date result = new Date(Long.parseLong(launchtimeC) * 1000);
                String startTime = simple.format(result);
                holder.matchNoteView.setText("Starts at: " + startTime);

            } else {
                // Any other status puts the format value in the status view and the status itself
                // in the note; the following check can still replace the note.
                holder.matchStatusView.setText(matchFormat);
                holder.matchNoteView.setText(matchStatus);
            }
            // Runs after the branch above: an empty status or the literal text "null" shows the
            // finished message; any other status but "Starts Soon" is shown as it is, so the start
            // time written above stays.
            if (matchStatus.isEmpty() || matchStatus.equals("null") || matchStatus == null) {
                holder.matchNoteView.setText("Match Recently Finished");

            } else if (!matchStatus.equals("Starts Soon")) {
                holder.matchNoteView.setText(matchStatus);

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored before any bind, since both Glide and the ad call in onBindViewHolder read this
        // field.
        context = parent.getContext();

        // View type 1 from getItemViewType gives the ad row; every other value gives the recent
        // match card.
        if (viewType == 1) {
            // Inflate the native ad row
            View adView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mpl_native_ads_row, parent, false);
            return new AdViewHolder(adView);
        } else {
            // Inflate the recent match item view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mpl_recent_match_item_view, parent, false);
            return new RecentViewHolder(v, listener);
        }
    }

    /**
     * Holds the card's views, found once when the holder is made, plus the ad frame that binding
     * shows or hides, and handles clicks on the whole row.
     */
    public class RecentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView seriesNameView;
        public TextView team1NameView;
        public ImageView team1Logo;
        public TextView team1ScoreView;
        public TextView team1OverView;
        public TextView team2NameView;
        public ImageView team2Logo;
        public TextView team2ScoreView;
        public TextView team2OverView;
        public TextView matchStatusView;
        public TextView matchDateView;
        public TextView matchNoteView;
        public FrameLayout adFrame;

        public ItemClickListener clickListener;

        public RecentViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.clickListener = listener;
            seriesNameView = itemView.findViewById(R.id.seriesNameTv);
            matchStatusView = itemView.findViewById(R.id.matchStatusTv);
            team1Logo = itemView.findViewById(R.id.team1Img);
            team1NameView = itemView.findViewById(R.id.t1NameTv);
            team1ScoreView = itemView.findViewById(R.id.t1ScoreTv);
            team1OverView = itemView.findViewById(R.id.team1Over);
            team2Logo = itemView.findViewById(R.id.team2Img);
            team2NameView = itemView.findViewById(R.id.t2NameTv);
            team2ScoreView = itemView.findViewById(R.id.t2ScoreTv);
            team2OverView = itemView.findViewById(R.id.team2Over);
            matchDateView = itemView.findViewById(R.id.matchPlayDateTv);
            matchNoteView = itemView.findViewById(R.id.matchNoteStatusTv);
            // The frame whose visibility onBindViewHolder sets by position and into which
            // AdManager places the native ad.
            adFrame = itemView.findViewById(R.id.Admob_Native_Frame);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition may be RecyclerView.NO_POSITION (-1) during removal or
                // pending updates, so a listener should check for it before using it as an index.
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    // View holder for the native ad row
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adContainer;

        /**
         * The container is found here but not filled anywhere in this adapter.
         */
        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.adContainer);
        }
    }

    /**
     * The list's owner implements this to receive the clicked row view and its position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int pos);
    }
}
