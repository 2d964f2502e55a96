/*
 * Shows top stories as RecyclerView rows with an image, headline and intro, loading the image
 * through Glide. Items are held as plain Objects and cast to TopStoryItem when bound, so every
 * element shown must be that type. Each row holder sends taps to the TopStoryClickListener given
 * at construction.
 */
package app.news.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import sylalix.ipllive.ipllive.scoreapp.R;

import app.model.records.TopStoryItem;

public class TopStoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set to the parent's context in onCreateViewHolder, which runs before any bind, so Glide in
     * onBindViewHolder uses the RecyclerView's context rather than the constructor's.
     */
    public Context context;
    public TopStoryClickListener listener;
    public List<Object> items;

    public TopStoriesAdapter(List<Object> items, Context context,
                             TopStoryClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        return new TopStoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mpl_top_stories_news, parent, false), this.listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only creates TopStoryViewHolder, so this check passes for every row.
        // The cast of the item is the step that throws ClassCastException if the list holds
        // anything other than a TopStoryItem.
        if (viewHolder instanceof TopStoryViewHolder) {
            TopStoryViewHolder holder = (TopStoryViewHolder) viewHolder;
            TopStoryItem item = (TopStoryItem) this.items.get(position);

            Glide.with(context)
                    .load(item.getImageUrl())
                    .into(holder.image);

            holder.headline.setText(item.getHeadline());
            holder.intro.setText(item.getIntro());
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id marks a slot rather than an item: after an insert at index
        // 0, the item that was first reports id 1.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    public interface TopStoryClickListener {
        void onItemClick(View view, int position);
    }

    public class TopStoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TopStoryClickListener listener;
        public ImageView image;
        public TextView headline;
        public TextView intro;

        public TopStoryViewHolder(View view, TopStoryClickListener listener) {
            super(view);
            this.listener = listener;
            image = view.findViewById(R.id.newsTv);
            headline = view.findViewById(R.id.hlineTv);
            intro = view.findViewById(R.id.introTv);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A null listener turns taps into a no-op. Otherwise the listener gets the row view
            // and the value from getAdapterPosition() at click time.
            if (listener != null) {
                listener.onItemClick(view, this.getAdapterPosition());
            }
        }
    }
}
