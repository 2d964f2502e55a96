/*
 * Lists teams in a RecyclerView, one inflated row per TeamInfo. onBindViewHolder reads four values
 * from the team at the given index and passes them straight to the holder's bind, which looks the
 * row's views up from rootView and sets their text.
 */
package app.ranking.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import sylalix.ipllive.ipllive.scoreapp.R;

import app.model.records.TeamInfo;

public class TeamRankingAdapter extends  RecyclerView.Adapter<TeamRankingAdapter.TeamViewHolder> {
    public Context context;
    public List<TeamInfo> teams;

    public TeamRankingAdapter(List<TeamInfo> teams) {
        this.teams = teams;
    }

    @Override
    public void onBindViewHolder(TeamViewHolder holder, int position) {
        TeamInfo team = this.teams.get(position);
        // The arguments go by position to bind's countryName, position, ratings and points
        // parameters. Reordering either side changes which TextView shows which value.
        holder.bind(team.getTeamCode(), team.getTeamName(), team.getTeamLogoUrl(), team.getTeamId());
    }

    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.mpl_team_ranking, viewGroup, false);
        // Holds the parent's context once the first row has been created.
        context = viewGroup.getContext();
        return new TeamViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return teams.size();
    }

    public class  TeamViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView flagImage;
        public TextView countryName;
        public TextView position;
        public TextView matches;
        public TextView ratings;
        public TextView points;
        public View rootView;

        public TeamViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }

        /**
         * Each call resolves six views from rootView and then sets text on four of them. The view
         * fields stay null until the first bind.
         */
        public void bind(String countryName, String position, String ratings, String points) {
            this.position = rootView.findViewById(R.id.tvPosition);
            this.countryName = rootView.findViewById(R.id.tvCountryName);
            this.matches = rootView.findViewById(R.id.tvMatches);
            this.ratings = rootView.findViewById(R.id.tvRatings);
            this.points = rootView.findViewById(R.id.tvPoints);
            this.flagImage = rootView.findViewById(R.id.ivCountryImg);
            this.countryName.setText(countryName);
            this.points.setText(points);
            this.ratings.setText(ratings);
            this.position.setText(position);
        }

    }
}
