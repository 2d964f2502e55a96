/*
 * Runs when the ad ends. It copies the tapped player's details from the click listener into static
 * fields of ApiConstants, then starts MPL_PlayerProfileActivity from the adapter's context. The
 * intent carries no extras, so those shared static fields are the only data handed over here. They
 * stay set until the next tap overwrites them.
 */
package app.ranking.list;

import android.content.Intent;

import app.ads.AdLoader;
import app.api.endpoints.ApiConstants;

import sylalix.ipllive.ipllive.scoreapp.mpl_activity.MPL_PlayerProfileActivity;

public class PlayerListProfileCallback implements AdLoader.AdCallback {
    public final PlayerListClickListener clickListener;

    public PlayerListProfileCallback(PlayerListClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onAdFinished() {
        ApiConstants.defaultPlayerName = clickListener.playerName;
        ApiConstants.defaultCountry = clickListener.country;
        ApiConstants.defaultTeamImageUrl = clickListener.imageLink;
        ApiConstants.profileUrl = clickListener.profileLink;

        Intent intent = new Intent(PlayerRankingListAdapter.getContext(clickListener.adapter), MPL_PlayerProfileActivity.class);
        PlayerRankingListAdapter.getContext(clickListener.adapter).startActivity(intent);
    }
}
