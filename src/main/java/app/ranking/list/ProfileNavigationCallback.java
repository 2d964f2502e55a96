/*
 * Runs after the ad shown by PlayerClickListener finishes. It stores that tap's player name,
 * country, image link and profile link in static fields of ApiConstants, then starts
 * MPL_PlayerProfileActivity. The intent carries no extras, so the static fields hold the details
 * for the profile screen until another tap replaces them.
 */
package app.ranking.list;

import android.content.Intent;

import app.ads.AdLoader;
import app.api.endpoints.ApiConstants;

import sylalix.ipllive.ipllive.scoreapp.mpl_activity.MPL_PlayerProfileActivity;

public class ProfileNavigationCallback implements AdLoader.AdCallback {
    public final PlayerClickListener clickListener;

    public ProfileNavigationCallback(PlayerClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onAdFinished() {
        ApiConstants.defaultPlayerName = clickListener.playerName;
        ApiConstants.defaultCountry = clickListener.country;
        ApiConstants.defaultTeamImageUrl = clickListener.imageLink;
        ApiConstants.profileUrl = clickListener.profileLink;

        // The adapter's context is set once rows exist, and a click implies a row, so it is
        // non-null here.
        Intent intent = new Intent(PlayerRankingAdapter.getContext(clickListener.adapter), MPL_PlayerProfileActivity.class);
        PlayerRankingAdapter.getContext(clickListener.adapter).startActivity(intent);
    }
}
