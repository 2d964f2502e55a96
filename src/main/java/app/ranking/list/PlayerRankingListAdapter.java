/*
 * Lists ranked players from a list of Bowler records, filling each row with rank, name, country,
 * points and a circular image. On bind it builds the image and profile links from the record's
 * paths and a fixed site prefix. It then sets a new PlayerListClickListener on the row, so a tap
 * shows an ad and then opens the profile through PlayerListProfileCallback. The static getContext
 * gives those classes the context captured when rows are created.
 */
package app.ranking.list;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import sylalix.ipllive.ipllive.scoreapp.R;

import app.model.records.Bowler;

public class PlayerRankingListAdapter extends RecyclerView.Adapter<PlayerRankingListAdapter.PlayerListViewHolder> {
    public Context context;
    public ProgressDialog loadingDialog;
    public List<Bowler> players;

    public PlayerRankingListAdapter(List<Bowler> players) {
        this.players = players;
    }

    /**
     * Null before the first onCreateViewHolder. Once a row exists it is the RecyclerView's
     * context, which the click listener casts to Activity.
     */
    public static Context getContext(PlayerRankingListAdapter adapter) {
        return adapter.context;
    }

    @Override
    public void onBindViewHolder(PlayerListViewHolder holder, int position) {
        Bowler player = this.players.get(position);
        String name = player.getName();
        String rank = player.getRank();
        String country = player.getCountry();
        String imageLink = "https://www.cricbuzz.com/" + player.getImagePath();
        String profileLink = "https://www.cricbuzz.com" + player.getProfilePath();
        String points = player.getPoints();
        // Each bind replaces the row's listener, so a recycled row never keeps the player details
        // of the item it showed before.
        holder.itemView.setOnClickListener(new PlayerListClickListener(this, name, country, imageLink, profileLink));
        holder.bind(rank, name, imageLink, country, points);
    }

    @Override
    public PlayerListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mpl_ranking_item, parent, false);
        context = parent.getContext();
        // A new dialog is built for every created holder and overwrites the field, so only the
        // latest one is kept.
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCanceledOnTouchOutside(false);
        return new PlayerListViewHolder(itemView);


    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return players.size();
    }


    public class PlayerListViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView playerImage;
        public TextView playerName;
        public TextView country;
        public TextView points;
        public TextView position;
        public View rootView;

        public PlayerListViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        public void bind(String position, String playerName, String imageUrl, String country, String points) {
            // All five views are resolved again on each bind. Picasso shows the placeholder
            // drawable until the image arrives and drops its earlier request for this view.
            this.position = rootView.findViewById(R.id.tvPosition);
            this.playerName = rootView.findViewById(R.id.tvPlayerName);
            this.country = rootView.findViewById(R.id.tvCountry);
            this.points = rootView.findViewById(R.id.tvPoints);
            this.playerImage = rootView.findViewById(R.id.civPlayerImg);
            this.playerName.setText(playerName);
            this.position.setText(position);
            this.country.setText(country);
            this.points.setText(points);
            Picasso.get().load(imageUrl).placeholder(R.drawable.gif_loader).into(playerImage);
        }
    }
}
