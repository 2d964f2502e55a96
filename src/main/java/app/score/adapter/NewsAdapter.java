/*
 * Shows each Label's text as HTML in one TextView per row. The text is parsed with Html.fromHtml,
 * and the variant used depends on the device's API level.
 */
package app.score.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.records.Label;
import sylalix.ipllive.ipllive.scoreapp.R;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    public List<Label> newsItems;
    public Context context;

    public NewsAdapter(List<Label> newsItems,Context c) {
        this.newsItems = newsItems;
        this.context = c;
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        String news = newsItems.get(position).getLabel();

        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24, so older
        // devices use the one-argument form. Compact mode separates block-level elements with
        // single line breaks instead of blank lines.
        if(Build.VERSION.SDK_INT>=24){
            holder.newsText.setText(Html.fromHtml(news,Html.FROM_HTML_MODE_COMPACT));
        }
        else {
            holder.newsText.setText(Html.fromHtml(news));
        }

    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.mpl_details_news_view, parent, false);
        // Replaces the context given to the constructor with the parent's context, although
        // nothing here reads it afterwards.
        context = parent.getContext();
        NewsViewHolder holder = new NewsViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return newsItems.size();
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder{
        
        public TextView newsText;
        /**
         * Keeps a reference to the whole row view; newsText is looked up once, here in the
         * constructor.
         */
        public View rootView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            newsText = itemView.findViewById(R.id.detailsNewsTv);
        }
    }
  }
