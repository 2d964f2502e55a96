/*
 * Lists WinnerItem records, one row per record, each with an image and seven text fields. At
 * positions where position % 5 == 1, the cardContainer card is made visible and AdManager is asked
 * to place a native ad in the frame; at every other position that card is hidden. The context
 * given to the constructor is used for inflation and is cast to Activity for the ad call. The
 * adapter holds the caller's list by reference, so later changes to it show up once the
 * RecyclerView is notified.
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
import app.model.records.WinnerItem;
import sylalix.ipllive.ipllive.scoreapp.R;

public class WinnerListAdapter extends RecyclerView.Adapter<WinnerListAdapter.WinnerViewHolder> {

    public Context context;
    public List<WinnerItem> winners;

    /**
     * Leaves the context and winners null, so the adapter must not be attached until both are set;
     * getItemCount reads winners.size().
     */
    public WinnerListAdapter() {
    }

    public WinnerListAdapter(Context context, List<WinnerItem> winners) {
        this.context = context;
        this.winners = winners;
    }

    @Override
    public void onBindViewHolder(WinnerViewHolder holder,int position) {

                //Load ad
                if(position % 5 == 1){
                    // Only the card containing the ad is toggled; adFrame itself keeps the
                    // visibility set in the layout. Both branches are needed because a recycled
                    // holder keeps its previous visibility.
                    holder.cardContainer.setVisibility(View.VISIBLE);
                    AdManager.getInstance().showNativeAd((Activity) context, holder.adFrame);
                }
                else{
                    holder.cardContainer.setVisibility(View.GONE);
                }
        // getPicRes is passed to setImageResource, so it must be a drawable resource id.
        holder.winnerPic.setImageResource(winners.get(position).getPicRes());
        holder.yearText.setText(winners.get(position).getYear());
        holder.winnerText.setText(winners.get(position).getWinner());
        holder.runnerUpText.setText(winners.get(position).getRunnerUp());
        holder.orangeCapText.setText(winners.get(position).getOrangeCap());
        holder.purpleCapText.setText(winners.get(position).getPurpleCap());
        holder.manOfMatchText.setText(winners.get(position).getManOfMatch());
        holder.playerOfMatchText.setText(winners.get(position).getPlayerOfMatch());
    }

    @Override
    public WinnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Uses the stored context rather than the parent's, which is another reason the
        // two-argument constructor is required.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.mpl_proteam_winnerlist,parent,false);

        WinnerViewHolder holder = new WinnerViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return winners.size();
    }

    public static class WinnerViewHolder extends RecyclerView.ViewHolder{

        public ImageView winnerPic;
        public TextView yearText,winnerText,runnerUpText,orangeCapText,purpleCapText,manOfMatchText,playerOfMatchText;
        /**
         * The card with id R.id.card that wraps the ad frame; onBindViewHolder toggles it by
         * position.
         */
        public CardView cardContainer;
        public CardView winnerCard;
        //ad
        public FrameLayout adFrame;

        public WinnerViewHolder(View itemView) {
            super(itemView);
            winnerPic = (ImageView) itemView.findViewById(R.id.WinnerTeamPic);
            yearText = (TextView) itemView.findViewById(R.id.yearID);
            winnerText = (TextView) itemView.findViewById(R.id.winnerID);
            runnerUpText = (TextView) itemView.findViewById(R.id.runnerUpID);
            orangeCapText = (TextView) itemView.findViewById(R.id.orangecapID);
            purpleCapText = (TextView) itemView.findViewById(R.id.purplecapID);
            manOfMatchText = (TextView) itemView.findViewById(R.id.manofthematchID);
            playerOfMatchText = (TextView) itemView.findViewById(R.id.playerofthematchID);
            winnerCard = (CardView) itemView.findViewById(R.id.winnerlist_cardView);

            //ad
            cardContainer = (CardView) itemView.findViewById(R.id.card);
            // The native ad is placed here, inside cardContainer, so it only shows when that card
            // is visible.
            adFrame = (FrameLayout)itemView.findViewById(R.id.Admob_Native_Frame);
        }
    }

}
