/*
 * Binds PlayerRanking records into rows from the mpl_proteam_venues layout, pairing each record's
 * getters with the stadium views. At positions where position % 5 == 1, both the ad frame and the
 * cards card view are shown and AdManager is asked for a native ad; at every other position both
 * are hidden. The context given to the constructor is used for inflation and is cast to Activity
 * for the ad call.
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

import java.util.List;

import app.ads.AdManager;
import app.model.records.PlayerRanking;
import sylalix.ipllive.ipllive.scoreapp.R;

public class VenueAdapter extends RecyclerView.Adapter<VenueAdapter.VenueViewHolder> {
   /**
    * The adapter keeps the caller's list by reference, and getVenues returns that same object.
    * Changes made through it show up once the RecyclerView is notified.
    */
   public List<PlayerRanking> venues;
    public Context context;

    /**
     * Leaves the context and venues null; getItemCount and onCreateViewHolder need both, so the
     * adapter must not be attached until they are set.
     */
    public VenueAdapter() {
    }

    public VenueAdapter(Context context, List<PlayerRanking> venues) {
        this.context = context;
        this.venues = venues;
    }

    @Override
    public void onBindViewHolder(VenueViewHolder holder, int position) {

        //Load ad
        if(position % 5 == 1) {

            holder.adFrame.setVisibility(View.VISIBLE);
            holder.venueCard.setVisibility(View.VISIBLE);

            AdManager.getInstance().showNativeAd((Activity) context, holder.adFrame);
        }
        else{
            holder.adFrame.setVisibility(View.GONE);
            holder.venueCard.setVisibility(View.GONE);
        }

        // getRank is passed to setImageResource, so it must be a drawable resource id.
        holder.stadiumImage.setImageResource(venues.get(position).getRank());
        holder.stadiumName.setText(venues.get(position).getCountry());
        holder.homeTeamText.setText(venues.get(position).getPlayerName());
        holder.locationText.setText(venues.get(position).getRating());
        holder.openedText.setText(venues.get(position).getPoints());
        holder.capacityText.setText(venues.get(position).getTeamName());
    }

    public List<PlayerRanking> getVenues() {
        return venues;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public VenueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.mpl_proteam_venues,parent,false);

        VenueViewHolder holder = new VenueViewHolder(view);
        return holder;
    }
    @Override
    public int getItemCount() {
        return venues.size();
    }

    public static class VenueViewHolder extends RecyclerView.ViewHolder{
        public ImageView stadiumImage;
        public TextView stadiumName;
        public TextView homeTeamText;
        public TextView locationText;
        public TextView openedText;
        public TextView capacityText;
        /**
         * venueCard (R.id.cards) is shown and hidden along with the ad; cardView
         * (R.id.venuesCardCView) is never changed during binding.
         */
        public CardView venueCard,cardView;
        public FrameLayout adFrame;

        public VenueViewHolder(View itemView) {
            super(itemView);
            stadiumImage = (ImageView) itemView.findViewById(R.id.stadiumImg);
            stadiumName = (TextView) itemView.findViewById(R.id.stadiumName);
            homeTeamText = (TextView) itemView.findViewById(R.id.stadiumHometeam);
            locationText = (TextView) itemView.findViewById(R.id.stadiumLocation);
            openedText = (TextView) itemView.findViewById(R.id.stadiumOpened);
            capacityText = (TextView) itemView.findViewById(R.id.stadiumCapacity);
            cardView = (CardView) itemView.findViewById(R.id.venuesCardCView);
            //ads
            adFrame = (FrameLayout)itemView.findViewById(R.id.Admob_Native_Frame);
            venueCard = (CardView) itemView.findViewById(R.id.cards);

        }
    }

}
