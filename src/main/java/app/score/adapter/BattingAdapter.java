/*
 * Binds a list of NewsItem records to rows inflated from the mpl_player_batting layout.
 * onCreateViewHolder inflates one row and stores the parent's context. onBindViewHolder takes five
 * strings from the item at the given position and passes them to the holder's bind method, which
 * sets them on five TextViews. The adapter keeps the caller's list by reference, so getItemCount
 * reflects any later change the caller makes to that list.
 */
package app.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.records.NewsItem;
import sylalix.ipllive.ipllive.scoreapp.R;

public class BattingAdapter extends RecyclerView.Adapter<BattingAdapter.BattingViewHolder> {
    public List<NewsItem> battingItems;
    /**
     * Set from the parent view on every onCreateViewHolder call, and null until the first row is
     * created; nothing in this adapter reads it.
     */
    public Context context;

    public BattingAdapter(List<NewsItem> battingItems) {
        this.battingItems = battingItems;
    }

    @Override
    public void onBindViewHolder(BattingViewHolder holder, int position) {
        NewsItem item = battingItems.get(position);
        // The argument order must match the bind signature: the third value (link) goes to tvOdi
        // and the fourth (date) goes to tvT20.
        holder.bind(
                item.getTitle(),     // عنوان
                item.getSubtitle(),  // زیر عنوان
                item.getLink(),      // لینک
                item.getDate(),      // تاریخ
                item.getSummary()    // خلاصه
        );
    }

    @Override
    public BattingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mpl_player_batting, parent, false);
        context = parent.getContext();
        return new BattingViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The list must not be null when the adapter is attached, because its size is read
        // directly.
        return battingItems.size();
    }

    public class BattingViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, testText, odiText, t20Text, iplText;
        public View itemView;

        public BattingViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        /**
         * The five views are looked up again on every bind rather than once in the constructor, so
         * the view fields stay null until the first bind runs.
         */
        public void bind(String title, String subtitle, String link, String date, String summary) {
            titleText = itemView.findViewById(R.id.tvTitle); // TextView برای عنوان
            testText = itemView.findViewById(R.id.tvTest);   // TextView برای زیر عنوان
            odiText = itemView.findViewById(R.id.tvOdi);     // TextView برای لینک
            t20Text = itemView.findViewById(R.id.tvT20);     // TextView برای تاریخ
            iplText = itemView.findViewById(R.id.tvIpl);     // TextView برای خلاصه

            titleText.setText(title);
            odiText.setText(link);
            testText.setText(subtitle);
            t20Text.setText(date);
            iplText.setText(summary);
        }
    }
}
