/*
 * Binds a list of TeamImage to rows inflated from mpl_team_image_row. Each row shows the number
 * text and loads the image URL with Glide. The list is held by reference, so changes to it show
 * only after the adapter is notified. The stored context both inflates the rows and scopes each
 * Glide request to that context's lifecycle.
 */
package app.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import sylalix.ipllive.ipllive.scoreapp.R;

/**
 * Shows one TeamImage per row: the image and its number.
 */
public class TeamImagesAdapter extends RecyclerView.Adapter<TeamImagesAdapter.TeamImageViewHolder> {
    public ArrayList<TeamImage> images;
    public Context context;

    public TeamImagesAdapter(ArrayList<TeamImage> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public TeamImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached (false), because RecyclerView attaches each
        // row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.mpl_team_image_row, parent, false);
        return new TeamImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamImageViewHolder holder, int position) {
        TeamImage item = images.get(position);
        holder.numberText.setText(item.getNumber());
        // Glide replaces any request still running on this recycled ImageView, so a row scrolled
        // back into use does not end up with an older image.
        Glide.with(context).load(item.getImageUrl()).into(holder.teamImage);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class TeamImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView teamImage;
        public TextView numberText;

        public TeamImageViewHolder(View itemView) {
            super(itemView);
            teamImage = itemView.findViewById(R.id.teamImage);
            numberText = itemView.findViewById(R.id.teamImageNumber);
        }
    }
}
