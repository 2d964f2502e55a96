/*
 * Lists ScheduleItem entries and supports text search over them. The constructor keeps two lists.
 * The first is the caller's list, which is displayed and rewritten in place by the filter. The
 * second, allSchedules, is a copy that every search reads from, so narrowing a search and then
 * widening it still finds the full set. Each row also contains an ad card. It is shown with a
 * native ad at positions 1, 6, 11 and so on, and hidden at every other position.
 */
package app.score.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import app.model.records.ScheduleItem;
import sylalix.ipllive.ipllive.scoreapp.R;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> implements Filterable {
    public List<ScheduleItem> schedules, allSchedules;
    public Context context;

    /**
     * Leaves the context and both lists null, so they must be set before the adapter is attached;
     * getItemCount reads schedules.size() and inflation uses the context.
     */
    public ScheduleAdapter() {
    }

    public ScheduleAdapter(Context context, List<ScheduleItem> schedules) {
        this.context = context;
        this.schedules = schedules;
        // The copy is taken once, at construction. Items the caller adds to its list afterwards
        // are never searched, and the first filter pass overwrites them.
        allSchedules = new ArrayList<>(schedules);
    }

    @Override
    public void onBindViewHolder(ScheduleViewHolder holder, int position) {
        // position % 5 == 1 matches positions 1, 6, 11 and so on. The ad sits inside the row
        // rather than being a separate item, so positions still index schedules directly. The
        // context must be an Activity, because it is cast to one here.
        if (position % 5 == 1) {
            holder.adCard.setVisibility(View.VISIBLE);
            AdManager.getInstance().showNativeAd((Activity) context, holder.adFrame);
        } else {
            holder.adCard.setVisibility(View.GONE);
        }

        holder.matchNoText.setText(schedules.get(position).getMatchNo());
        holder.venueText.setText("Vanue:- " + schedules.get(position).getVenue());
        holder.team1Flag.setImageResource(schedules.get(position).getTeam1Flag());
        holder.team2Flag.setImageResource(schedules.get(position).getTeam2Flag());
        holder.dateText.setText(schedules.get(position).getDate());
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's, so this needs the
        // two-argument constructor.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.mpl_schedule_example, parent, false);
        return new ScheduleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return schedules.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public Filter filter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            List<ScheduleItem> filteredList = new ArrayList<>();
            // A null or empty query restores every item. Otherwise the query is lowercased (using
            // the default locale) and trimmed, so "  M12 " searches for "m12". An item matches if
            // either its match number or its date contains that text. The else-if keeps an item
            // from being added twice when both fields match.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(allSchedules);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (ScheduleItem item : allSchedules) {
                    if (item.getMatchNo().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    } else if (item.getDate().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Clears and refills schedules instead of replacing the reference, so the list the
            // caller passed in changes too. notifyDataSetChanged then rebinds every visible row.
            schedules.clear();
            schedules.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    public static class ScheduleViewHolder extends RecyclerView.ViewHolder {
        public TextView matchNoText, venueText, dateText;
        public ImageView team1Flag, team2Flag;
        public CardView cardView, adCard;
        public FrameLayout adFrame;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            matchNoText = itemView.findViewById(R.id.matchNoID);
            team1Flag = itemView.findViewById(R.id.team1ID);
            team2Flag = itemView.findViewById(R.id.team2ID);
            venueText = itemView.findViewById(R.id.vanueID);
            dateText = itemView.findViewById(R.id.dateID);
            cardView = itemView.findViewById(R.id.cardviewID);

            adCard = itemView.findViewById(R.id.ads);
            adFrame = itemView.findViewById(R.id.Admob_Native_Frame);
        }
    }
  }
