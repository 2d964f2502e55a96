/*
 * Lists ranked players in a RecyclerView, one row per Bowler with rank, name, country, points and
 * a circular image. onBindViewHolder builds the image and profile links by prefixing the Bowler's
 * paths with a fixed site address. It attaches a new PlayerClickListener holding those values and
 * lets the holder fill its views. The static getContext lets the click listener and
 * ProfileNavigationCallback use the context captured here to show the ad and start the profile
 * activity.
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

public class PlayerRankingAdapter extends RecyclerView.Adapter<PlayerRankingAdapter.PlayerViewHolder> {
    public Context context;
    public ProgressDialog loadingDialog;
    public List<Bowler> players;

    public PlayerRankingAdapter(List<Bowler> players) {
        this.players = players;
    }

    /**
     * Returns null until onCreateViewHolder has run. Clicks only come from created rows, so the
     * listener gets the parent's context.
     */
    public static Context getContext(PlayerRankingAdapter adapter) {
        return adapter.context;
    }

    @Override
    public void onBindViewHolder(PlayerViewHolder holder, int position) {
        Bowler player = this.players.get(position);
        String name = player.getName();
        String rank = player.getRank();
        String country = player.getCountry();
        String imageLink = "https://www.cricbuzz.com/" + player.getImagePath();
        String profileLink = "https://www.cricbuzz.com" + player.getProfilePath();
        String points = player.getPoints();

        // A recycled row gets a new listener on each bind, replacing the previous one, so a tap
        // uses the values of the item now shown.
        holder.itemView.setOnClickListener(new PlayerClickListener(this, name, country, imageLink, profileLink));

        holder.bind(rank, name, imageLink, country, points);
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.mpl_ranking_item, viewGroup, false);
        context = viewGroup.getContext();
        // Each created holder replaces this dialog with a new one tied to the parent's context, so
        // the field holds only the most recent.
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCanceledOnTouchOutside(false);
        return new PlayerViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    public class PlayerViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView playerImage;
        public TextView playerName;
        public TextView country;
        public TextView points;
        public TextView position;
        public View rootView;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }

        public void bind(String position, String playerName, String imageUrl, String country, String points) {
            // The views are looked up from rootView on every bind rather than once in the
            // constructor. The placeholder drawable shows until Picasso finishes loading the
            // image.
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
