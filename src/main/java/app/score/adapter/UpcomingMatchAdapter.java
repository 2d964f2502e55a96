/*
 * Shows MatchDetails objects as upcoming-match cards, each with a line built from format and
 * venue, two name fields, a date, a status note and two Glide images. As in the other match lists,
 * every fifth row starting at position 1 shows the native ad frame and asks AdManager for an ad,
 * using the context saved in onCreateViewHolder as the Activity. There is one view type and no
 * click handling, so rows show data only.
 */
package app.score.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import sylalix.ipllive.ipllive.scoreapp.R;

import app.ads.AdManager;
import app.model.records.MatchDetails;

public class UpcomingMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every bound position must hold a MatchDetails, because onBindViewHolder casts each item to
     * that type.
     */
    public List<Object> items;
    public Context context;

    public UpcomingMatchAdapter(List<Object> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and shift when rows are inserted or removed before them.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof UpcomingViewHolder) {
            UpcomingViewHolder holder = (UpcomingViewHolder) viewHolder;
            MatchDetails matchDetails = (MatchDetails) items.get(position);

            // Rows 1, 6, 11 and so on show the ad. Other rows hide the frame so that a reused
            // holder does not carry an ad over from its previous position.
            if (position % 5 == 1) {
                // Show the native ad frame on one item in five
                holder.adFrame.setVisibility(View.VISIBLE);
                // Throws ClassCastException if the saved context is not an Activity.
                AdManager.getInstance().showNativeAd((Activity) context, holder.adFrame);
            } else {
                // Hide the native ad frame on the other items
                holder.adFrame.setVisibility(View.GONE);


            }

            String matchFormat = matchDetails.getMatchFormat();
            String venueName = matchDetails.getVenueName();
            // Joins the two values with a bullet; for example, "T20" and "City Ground" give "T20 •
            // City Ground". A null value appears as the text "null".
            String seriesName = matchFormat + " • " + venueName;
            holder.seriesNameView.setText(seriesName);

            holder.team1NameView.setText(matchDetails.getTeam2Name());
            holder.team2NameView.setText(matchDetails.getTeam2Score());
            holder.matchDateView.setText(matchDetails.getEndTime());
            holder.matchNoteView.setText(matchDetails.getMatchStatus());
            // Both images show the flag drawable while loading, and each load replaces any earlier
            // request on the same ImageView.
            Glide.with(context).load(matchDetails.getTeam1Name()).placeholder(R.drawable.flag).into(holder.team1Logo);
            Glide.with(context).load(matchDetails.getTeam1Score()).placeholder(R.drawable.flag).into(holder.team2Logo);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context, so binding uses the context of the list that holds
        // these rows.
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mpl_upcoming_item_view, parent, false);
        return new UpcomingViewHolder(v);

    }

    /**
     * Finds the card's views and the ad frame once per holder; it registers no click listener.
     */
    public class UpcomingViewHolder extends RecyclerView.ViewHolder {
        public TextView seriesNameView;
        public TextView team1NameView;
        public ImageView team1Logo;
        public TextView team2NameView;
        public ImageView team2Logo;
        public TextView matchDateView;
        public TextView matchNoteView;
        public FrameLayout adFrame;

        public UpcomingViewHolder(View itemView) {
            super(itemView);
            seriesNameView = itemView.findViewById(R.id.seriesNameTv);
            team1Logo = itemView.findViewById(R.id.team1Img);
            team1NameView = itemView.findViewById(R.id.t1NameTv);
            team2Logo = itemView.findViewById(R.id.team2Img);
            team2NameView = itemView.findViewById(R.id.t2NameTv);
            matchDateView = itemView.findViewById(R.id.matchPlayDateTv);
            matchNoteView = itemView.findViewById(R.id.matchNoteStatusTv);
            adFrame = itemView.findViewById(R.id.Admob_Native_Frame);


        }
    }
}
