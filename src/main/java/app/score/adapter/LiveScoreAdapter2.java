/*
 * Turns a list of PlayerProfile objects into match cards in a RecyclerView. For each row it copies
 * text fields into the card, loads two images with Glide, hides the score and over views whose
 * value is empty, and chooses the status and note text from the status value. onCreateViewHolder
 * builds either a native ad row, for view type 1, or the score card, and saves the parent's
 * context for the Glide calls made while binding. Each card holder passes row clicks to the
 * ItemClickListener with its adapter position. Binding fills only LiveViewHolder instances, so an
 * AdViewHolder stays as it was inflated.
 */
package app.score.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.model.records.PlayerProfile;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import sylalix.ipllive.ipllive.scoreapp.R;

public class LiveScoreAdapter2 extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is typed as Object, but every position bound into a LiveViewHolder must hold a
     * PlayerProfile, because the bind casts it without a check.
     */
    public List<Object> items;
    /**
     * Replaced by the parent's context each time a holder is created, so the Glide loads use the
     * context that the list's view carries.
     */
    public Context context;
    public ItemClickListener listener;

    public LiveScoreAdapter2(List<Object> items, Context context, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever rows are inserted or
        // removed before it.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Holders of any other type, such as AdViewHolder, get no data here.
        if (viewHolder instanceof LiveViewHolder) {
            LiveViewHolder holder = (LiveViewHolder) viewHolder;
            PlayerProfile playerProfile = (PlayerProfile) items.get(position);

            holder.seriesNameView.setText(playerProfile.getPlayerName());
            holder.team1NameView.setText(playerProfile.getTestStats());
            holder.team2NameView.setText(playerProfile.getAvatarUrl());
            holder.matchDateView.setText(playerProfile.getBattingStyle());
            // Both images show the flag drawable until loading finishes; loading into an ImageView
            // replaces the request a recycled holder had before, so the old row's image is not
            // left behind.
            Glide.with(context).load(playerProfile.getOneDayStats()).placeholder(R.drawable.flag).into(holder.team1Logo);
            Glide.with(context).load(playerProfile.getAge()).placeholder(R.drawable.flag).into(holder.team2Logo);

            // Team 1 Score
            String team1Score = playerProfile.getT20Stats();
            // The same rule holds for all four score and over blocks: an empty string hides the
            // view, and any other value shows it with that text. Setting VISIBLE again matters
            // because holders are recycled, and an earlier row may have hidden the view.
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
            // "Starts Soon" must match exactly, case included; only then is the status replaced by
            // a green "Preview" and the note set to the start time.
            if (matchStatus.equals("Starts Soon")) {
                holder.matchStatusView.setText("Preview");
                holder.matchStatusView.setTextColor(Color.parseColor("#009270"));

                // Format the start time
                DateFormat simple = new SimpleDateFormat("hh:mm aa");
                // The start value is read as whole seconds since the epoch and multiplied by 1000
                // because Date takes milliseconds. For example, "3600" becomes 3,600,000 ms, which
                // "hh:mm aa" prints as "01:00 AM" when the default time zone is UTC. A value that
                // is not a plain integer makes parseLong throw NumberFormatException.
                Date result = new Date(Long.parseLong(launchtimeC) * 1000);
                String startTime = simple.format(result);
                holder.matchNoteView.setText("Starts at: " + startTime);

            } else {
                // For any other status, the format value goes into the status view and the raw
                // status into the note; the check below may then overwrite the note.
                holder.matchStatusView.setText(matchFormat);
                holder.matchNoteView.setText(matchStatus);

            }
            // Runs after the branch above: an empty status or the literal text "null" shows the
            // finished message; any other status but "Starts Soon" is shown as it is, so the
            // start time written above stays.
            if (matchStatus.isEmpty() || matchStatus.equals("null") || matchStatus == null) {
                holder.matchNoteView.setText("Match Recently Finished");

            } else if (!matchStatus.equals("Starts Soon")) {
                holder.matchNoteView.setText(matchStatus);

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context from the parent replaces the one given to the constructor before any holder
        // is bound.
        context = parent.getContext();

        // The view type comes from getItemViewType; 1 selects the ad row, and any other value
        // selects the score card.
        if (viewType == 1) {
            // Inflate the native ad row
            View adView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mpl_native_ads_row, parent, false);
            return new AdViewHolder(adView);
        } else {
            // Inflate the live score item view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mpl_live_score_item_view, parent, false);
            return new LiveViewHolder(v, listener);
        }
    }

    /**
     * Looks up the card's twelve views once, so binding does not search the layout each time, and
     * registers itself as the click handler for the whole row.
     */
    public class LiveViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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

        public ItemClickListener clickListener;

        public LiveViewHolder(View itemView, ItemClickListener listener) {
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
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
                // removed or the adapter has pending changes, so a listener should check for it
                // before indexing the list.
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    // View holder for the native ad row
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adContainer;

        /**
         * The container is only looked up here; nothing in this adapter puts content into it.
         */
        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.adContainer);

        }
    }

    /**
     * Implemented by the owner of the list; it receives the clicked row view and that row's
     * adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int pos);
    }
}
