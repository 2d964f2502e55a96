/*
 * Shows news entries in a RecyclerView, one inflated row per item with an image, headline, time
 * and intro. onCreateViewHolder inflates a row and gives it the adapter's click listener.
 * onBindViewHolder fills the row from the item at that index and loads the image through Picasso.
 * A tap goes from the row view to its holder and then to the NewsClickListener.
 */
package app.news.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import sylalix.ipllive.ipllive.scoreapp.R;

import app.model.records.NewsItem2;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {
    /**
     * Replaced by the parent's context each time a row is created, so after the first row it no
     * longer holds the value given to the constructor.
     */
    public Context context;
    public NewsClickListener listener;
    public List<NewsItem2> newsItems;


    /**
     * Gets the tapped row view and its adapter position. The position can be
     * RecyclerView.NO_POSITION when the row is no longer tied to an item, so check it before
     * indexing the list.
     */
    public interface NewsClickListener {
        void onItemClick(View newsItemLayout, int position);
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public NewsClickListener listener;
        public ImageView image;
        public TextView headline;
        public TextView time;
        public TextView intro;

        public NewsViewHolder(View view, NewsClickListener clickListener) {
            super(view);
            this.listener = clickListener;
            this.image = (ImageView)view.findViewById(R.id.newsTv);
            this.headline = (TextView)view.findViewById(R.id.hlineTv);
            this.time = (TextView)view.findViewById(R.id.timeTv);
            this.intro = (TextView)view.findViewById(R.id.introTv);
            // The holder is its own click listener, set once at creation, so the tap reports the
            // value from getAdapterPosition() at click time, not a position captured at bind.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (this.listener != null) {
                this.listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public NewsAdapter(List<NewsItem2> newsItems, Context context, NewsClickListener listener) {
        this.newsItems = newsItems;
        this.context = context;
        this.listener = listener;
    }



    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        // fit() scales the image to the ImageView's measured size, so Picasso waits for layout
        // before decoding. Loading into a recycled ImageView replaces that view's request for an
        // earlier row.
        Picasso.get().load(this.newsItems.get(position).getImageUrl()).fit().into(holder.image);
        holder.headline.setText(this.newsItems.get(position).getHeadline());
        holder.time.setText(this.newsItems.get(position).getTime());
        holder.intro.setText(this.newsItems.get(position).getIntro());
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mpl_news_item_view, parent, false);
        this.context = parent.getContext();
        return new NewsViewHolder(itemView, this.listener);
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, since its size is read directly.
        return this.newsItems.size();
    }
}
