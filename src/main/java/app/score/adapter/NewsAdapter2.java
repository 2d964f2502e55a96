/*
 * Shows NewsItem3 entries as news cards, each with a headline, a shortened date, an intro and a
 * rounded image loaded with Picasso. On every fifth row, starting at position 1, it also shows the
 * native ad frame and card and asks the shared AdManager to put a native ad in that frame. The
 * Activity for that call is the context saved when the holder was created. Each row is its own
 * view type, and row clicks go to the ItemClickListener with the row's position.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import sylalix.ipllive.ipllive.scoreapp.R;

import app.ads.AdManager;
import app.model.records.NewsItem3;

public class NewsAdapter2 extends RecyclerView.Adapter<NewsAdapter2.NewsViewHolder> {

    public Context context;
    /**
     * Must not be null, because getItemCount and binding read it directly.
     */
    public ArrayList<NewsItem3> items;
    public ItemClickListener listener;

    public NewsAdapter2(Context context, ArrayList<NewsItem3> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        NewsItem3 newsItem = items.get(position);
        // Positions 1, 6, 11 and so on leave a remainder of 1 and show the ad. All other rows hide
        // both the frame and the card, so a reused holder does not keep an earlier ad visible.
        if (position % 5 == 1) {
            // Show the native ad frame on one item in five
            holder.adFrame.setVisibility(View.VISIBLE);
            holder.cardView.setVisibility(View.VISIBLE);
            // The context was taken from the parent in onCreateViewHolder; if it is not an
            // Activity, this cast throws ClassCastException.
            AdManager.getInstance().showNativeAd((Activity) context, holder.adFrame);
        } else {
            // Hide the native ad frame on the other items
            holder.adFrame.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.GONE);


        }
        String introtext = newsItem.getIntro();
        String hlinetext = newsItem.getHeadline();
        String timeText = newsItem.getDate();
        String imageUrl = newsItem.getImageUrl();
        newsItem.getExtra();
        // Drops the last nine characters of the date text: a 20-character value keeps its first
        // 11, and a value shorter than nine characters makes substring throw.
        String dateTime = timeText.substring(0, timeText.length() - 9);

        holder.headlineView.setText(hlinetext);
        holder.timeView.setText(dateTime);
        holder.introView.setText(introtext);

        // set image
        Picasso.get().load(imageUrl).fit()
                .transform(new RoundedTransformationBuilder().borderWidthDp(0.0f).cornerRadiusDp(5.0f).oval(false).build())
                .into(holder.newsImageView);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpl_news_item_view, parent, false);
        // Saved so the Activity cast in onBindViewHolder uses the context of the list that holds
        // these rows.
        context = parent.getContext();
        return new NewsViewHolder(view, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so the pool reuses a holder
        // only for the same position, and onCreateViewHolder runs for every row the first time it
        // appears.
        return position;
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ItemClickListener listener;
        public ImageView newsImageView;
        public TextView headlineView;
        public TextView timeView;
        public TextView introView;
        public FrameLayout adFrame;
        public CardView cardView;

        public NewsViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;

            newsImageView = (ImageView) itemView.findViewById(R.id.newsTv);
            headlineView = (TextView) itemView.findViewById(R.id.hlineTv);
            timeView = (TextView) itemView.findViewById(R.id.timeTv);
            introView = (TextView) itemView.findViewById(R.id.introTv);
            adFrame = (FrameLayout) itemView.findViewById(R.id.Admob_Native_Frame);
            cardView = (CardView) itemView.findViewById(R.id.cards);


            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The position is RecyclerView.NO_POSITION (-1) if the row is clicked while being
                // removed or during pending adapter changes.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int pos);
    }
}
