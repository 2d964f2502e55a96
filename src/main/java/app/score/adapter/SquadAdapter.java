/*
 * Shows squad rows built from InningsInfo records. A native ad frame is shown at positions 1, 6,
 * 11 and so on, and tapping a row's card opens a details dialog. onBindViewHolder fills a picture,
 * a name, a second text field and a status icon. The click listener set in onCreateViewHolder
 * builds a new Dialog from mpl_player_details_dialog on each tap and fills it from the item at the
 * holder's current position. Both inflation and the ad call use the context given to the
 * constructor, and the ad call casts it to Activity.
 */
package app.score.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.ads.AdManager;
import app.model.records.InningsInfo;
import sylalix.ipllive.ipllive.scoreapp.R;

public class SquadAdapter extends RecyclerView.Adapter<SquadAdapter.PlayerViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_PLAYER = 1;
    public Context context;
    public List<InningsInfo> players;
    /**
     * Holds the dialog opened most recently; each tap replaces it. The close button dismisses
     * whichever dialog this field refers to at the moment it is pressed.
     */
    public Dialog playerDialog;
    /**
     * Defaults to "MI" and is only read or written through getTeamCode and setTeamCode; binding
     * does not use it.
     */
    public String teamCode = "MI";
    public Activity activity;

    public SquadAdapter() {
    }

    public SquadAdapter(Context context, List<InningsInfo> players) {
        this.context = context;
        this.players = players;
    }

    public String getTeamCode() {
        return teamCode;
    }

    public void setTeamCode(String teamCode){
        this.teamCode = teamCode;
    }

    public void refreshData(){
    }

    @Override
    public void onBindViewHolder(PlayerViewHolder holder, int position) {
    //Load ad------------------------------------------
        if(position % 5 == 1){
            holder.adFrame.setVisibility(View.VISIBLE);
            AdManager.getInstance().showNativeAd((Activity) context, holder.adFrame);
        }
        else{
            holder.adFrame.setVisibility(View.GONE);
        }

        // getInningsNumber and getOvers are passed to setImageResource, so they must hold valid
        // drawable resource ids.
        holder.playerPic.setImageResource(players.get(position).getInningsNumber());
        holder.playerName.setText(players.get(position).getBattingTeam());
        holder.playerPrice.setText(players.get(position).getBowlingTeam());
        holder.statusIcon.setImageResource(players.get(position).getOvers());

    }

    @Override
    public SquadAdapter.PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.mpl_squadlist_example,parent,false);

        PlayerViewHolder holder = new PlayerViewHolder(view);

        // Attached once per holder at creation, not per bind; the item shown is picked through
        // holder.getAdapterPosition() when the tap happens.
        holder.mainCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Colour 0 is fully transparent, so the dialog window has no background of its own
                // and only the layout's background shows.
                playerDialog = new Dialog(context);
                playerDialog.setContentView(R.layout.mpl_player_details_dialog);

                Window window = playerDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(0));

                TextView DplayerName = (TextView)playerDialog.findViewById(R.id.Dplayer_name);
                TextView DplayerRole = (TextView)playerDialog.findViewById(R.id.DP_Role);
                TextView DplayerBatting = (TextView)playerDialog.findViewById(R.id.DP_battingStyle);
                TextView DplayerBowling = (TextView)playerDialog.findViewById(R.id.DP_bowlingStyle);
                TextView DplayerNation = (TextView)playerDialog.findViewById(R.id.DP_nationality);
                final LinearLayout dialogLayout = (LinearLayout)playerDialog.findViewById(R.id.layoutBG);
                ImageView DplayerPic = (ImageView)playerDialog.findViewById(R.id.Dplayer_pic);
                // The position is read at tap time, so the dialog shows the item the holder is
                // bound to now. If the item has been removed, getAdapterPosition returns -1 and
                // players.get throws.
                DplayerPic.setImageResource(players.get(holder.getAdapterPosition()).getInningsNumber());
                DplayerName.setText(players.get(holder.getAdapterPosition()).getBattingTeam());
                DplayerRole.setText(players.get(holder.getAdapterPosition()).getTarget());
                DplayerBatting.setText(players.get(holder.getAdapterPosition()).getRuns());
                DplayerBowling.setText(players.get(holder.getAdapterPosition()).getWickets());
                DplayerNation.setText(players.get(holder.getAdapterPosition()).getExtras());

                // The animation style is set before show() so that it applies to the dialog's
                // entrance.
                playerDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;


                ImageView closeBtn = (ImageView)playerDialog.findViewById(R.id.btnDialog);

                playerDialog.show();

                //close button function
                closeBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        playerDialog.dismiss();
                    }
                });

            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * The dialog* fields look up the dialog's ids inside the row's own view. They hold views only
     * if the row layout also contains those ids; the click handler reads the dialog's own views
     * instead.
     */
    public static class PlayerViewHolder extends RecyclerView.ViewHolder{
        //ads
        public FrameLayout adFrame;

        public CircleImageView playerPic;
        public TextView playerName;
        public TextView playerPrice;
        public ImageView statusIcon;
        public CardView mainCard;

        // Player details on dialog
        public LinearLayout playerDetailsLayout;
        public TextView dialogPlayerName;
        public TextView dialogRole;
        public TextView dialogBattingStyle;
        public TextView dialogBowlingStyle;
        public TextView dialogNationality;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            mainCard = (CardView)itemView.findViewById(R.id.mainly);
            // ad
            adFrame = (FrameLayout)itemView.findViewById(R.id.Admob_Native_Frame);

            playerPic = (CircleImageView) itemView.findViewById(R.id.player_profile);
            playerName = (TextView) itemView.findViewById(R.id.player_name);
            playerPrice = (TextView) itemView.findViewById(R.id.player_price);
            statusIcon = (ImageView) itemView.findViewById(R.id.player_status);
            playerDetailsLayout = (LinearLayout)itemView.findViewById(R.id.player_details_dialog);
            dialogPlayerName = (TextView) itemView.findViewById(R.id.Dplayer_name);
            dialogRole = (TextView) itemView.findViewById(R.id.DP_Role);
            dialogBattingStyle = (TextView) itemView.findViewById(R.id.DP_battingStyle);
            dialogBowlingStyle = (TextView) itemView.findViewById(R.id.DP_bowlingStyle);
            dialogNationality = (TextView) itemView.findViewById(R.id.DP_nationality);

        }
    }

    public static void placeholder(String id) {
    }
  }
