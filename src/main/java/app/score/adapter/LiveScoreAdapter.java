/*
 * Shows one row per PlayerProfile in a RecyclerView. Each bind copies four strings into text
 * views, loads two images through Glide with a flag placeholder, and hides any of the four score
 * and over views whose source string is empty. It then sets the status and note text based on the
 * value of getDebutMatch. A tap on a row goes from the holder's own click handler to the
 * OnItemClickListener given to the constructor, which every holder receives when it is created.
 */
package app.score.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.model.records.PlayerProfile;
import sylalix.ipllive.ipllive.scoreapp.R;

public class LiveScoreAdapter extends RecyclerView.Adapter<LiveScoreAdapter.LiveScoreViewHolder> {

    public interface OnItemClickListener {
        /**
         * view is the tapped row. position comes from getAdapterPosition, which is
         * RecyclerView.NO_POSITION (-1) when the holder no longer has a bound item.
         */
        void onItemClick(View view, int position);
    }

    public List<PlayerProfile> matches;
    /**
     * Starts as the constructor's context and is replaced by the parent's context in each
     * onCreateViewHolder. Glide.with uses it in onBindViewHolder.
     */
    public Context context;
    public OnItemClickListener listener;

    public LiveScoreAdapter(List<PlayerProfile> matches, Context c,OnItemClickListener onItemClickListener) {
        this.matches = matches;
        this.listener = onItemClickListener;
        this.context = c;
    }

    @Override
    public void onBindViewHolder(LiveScoreViewHolder holder, int position) {
        holder.seriesNameText.setText(matches.get(position).getPlayerName());
        holder.team1NameText.setText(matches.get(position).getTestStats());
        holder.team2NameText.setText(matches.get(position).getAvatarUrl());
        holder.playDateText.setText(matches.get(position).getBattingStyle());

        // Both image views use the same placeholder drawable while their loads are pending. A
        // recycled holder gets a fresh load request into the same ImageView.
        Glide.with(context).load(matches.get(position).getOneDayStats()).placeholder(R.drawable.flag).into(holder.team1Logo);
        Glide.with(context).load(matches.get(position).getAge()).placeholder(R.drawable.flag).into(holder.team2Logo);

        String team1Score = matches.get(position).getT20Stats();

        // Only an exact empty string hides the view; a string of spaces is still shown. The getter
        // must not return null, because equals is called on the value. The else branch must set
        // VISIBLE because holders are recycled: a row hidden for one item would otherwise stay
        // hidden for the next item bound to it.
        if(team1Score.equals("")){
            holder.team1ScoreText.setVisibility(View.GONE);
        }else{
            holder.team1ScoreText.setVisibility(View.VISIBLE);
            holder.team1ScoreText.setText(team1Score);
        }

        String team1Over = matches.get(position).getIpl();

        // The overs and the second team's score and overs follow the same hide-or-show rule as the
        // first score, each on its own view.
        if(team1Over.equals("")){
            holder.team1OverText.setVisibility(View.GONE);
        }else {
            holder.team1OverText.setVisibility(View.VISIBLE);
            holder.team1OverText.setText(team1Over);
        }

        String team2Score = matches.get(position).getHeight();

        if(team2Score.equals("")){
            holder.team2ScoreText.setVisibility(View.GONE);
        }
        else{
            holder.team2ScoreText.setVisibility(View.VISIBLE);
            holder.team2ScoreText.setText(team2Score);
        }

        String team2Over = matches.get(position).getWeight();

        if(team2Over.equals("")){
            holder.team2OverText.setVisibility(View.GONE);
        }
        else{
            holder.team2OverText.setVisibility(View.VISIBLE);
            holder.team2OverText.setText(team2Over);
        }
        String note=matches.get(position).getDebutMatch();
        String matchStatus=matches.get(position).getRole();
        String startTime=matches.get(position).getBowlingStyle();
        //set what to show according to match status
        if (note.equals("Starts Soon")){
            holder.matchStatusText.setText("Preview");
            holder.matchStatusText.setTextColor(Color.parseColor("#009270"));
            String startsAt=(new SimpleDateFormat("hh:mm aa").format(new Date(Long.parseLong(startTime)*1000)));
            holder.noteText.setText("Starts at: "+startsAt);
        }
        else{
            holder.matchStatusText.setText(matchStatus);
            holder.noteText.setText(note);
        }

        // Runs after the branch above and can override it. An empty note or the literal text
        // "null" replaces the status with "Finished" and shows a fixed note. Any other note except
        // "Starts Soon" is written to the note view again, with the same value as before.
        if (note.isEmpty() || note.equals("null") || note==null){
            holder.matchStatusText.setText("Finished");
            holder.noteText.setText("Match Recently Finished");
        }
        else if (!note.equals("Starts Soon")){
            holder.noteText.setText(note);
        }

    }

    @Override
    public LiveScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.mpl_home_live_score_item, parent, false);
        context = parent.getContext();
        LiveScoreViewHolder holder = new LiveScoreViewHolder(view,listener);
        return holder;
    }

    /**
     * The id is simply the position, so an item's id changes whenever items before it are inserted
     * or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    /**
     * Finds all twelve views once in the constructor and registers itself as the click listener
     * for the whole row.
     */
    public class LiveScoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        /**
         * A copy of the adapter's listener taken when the holder is created. Assigning a new
         * listener on the adapter later does not affect holders that already exist.
         */
        public OnItemClickListener listener;

        public TextView seriesNameText;
        public TextView matchStatusText;
        public ImageView team1Logo;
        public TextView team1NameText;
        public TextView team1ScoreText;
        public TextView team1OverText;
        public ImageView team2Logo;
        public TextView team2NameText;
        public TextView team2ScoreText;
        public TextView team2OverText;
        public TextView playDateText;
        public TextView noteText;

        public LiveScoreViewHolder(View itemView,OnItemClickListener listener) {
            super(itemView);
            this.listener=listener;

            seriesNameText = (TextView) itemView.findViewById(R.id.seriesNameTv);
            matchStatusText = (TextView) itemView.findViewById(R.id.matchStatusTv);
            team1Logo = (ImageView) itemView.findViewById(R.id.team1Img);
            team1NameText = (TextView) itemView.findViewById(R.id.t1NameTv);
            team1ScoreText = (TextView) itemView.findViewById(R.id.t1ScoreTv);
            team1OverText = (TextView) itemView.findViewById(R.id.team1Over);
            team2Logo = (ImageView) itemView.findViewById(R.id.team2Img);
            team2NameText = (TextView) itemView.findViewById(R.id.t2NameTv);
            team2ScoreText = (TextView) itemView.findViewById(R.id.t2ScoreTv);
            team2OverText = (TextView) itemView.findViewById(R.id.team2Over);
            playDateText = (TextView) itemView.findViewById(R.id.matchPlayDateTv);
            noteText = (TextView) itemView.findViewById(R.id.matchNoteStatusTv);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener, taps do nothing; otherwise the view and getAdapterPosition() are passed on.
            if(listener!=null){
                listener.onItemClick(view,getAdapterPosition());
            }
        }
    }
}
