/*
 * Handles a tap on a player ranking row, holding the player's name, country, image link and
 * profile link captured at bind time. On click it shows an ad through the AdLoader singleton and
 * passes a ProfileNavigationCallback that opens the profile once the ad finishes.
 */
package app.ranking.list;

import android.app.Activity;
import android.view.View;

import app.ads.AdLoader;

public class PlayerClickListener implements View.OnClickListener {
    public final PlayerRankingAdapter adapter;
    public final String playerName;
    public final String country;
    public final String imageLink;
    public final String profileLink;

    public PlayerClickListener(PlayerRankingAdapter adapter, String name, String country, String imageLink, String profileLink) {
        this.adapter = adapter;
        this.playerName = name;
        this.country = country;
        this.imageLink = imageLink;
        this.profileLink = profileLink;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be an Activity, or this cast throws ClassCastException.
        AdLoader.getInstance().showAd((Activity) PlayerRankingAdapter.getContext(adapter), new ProfileNavigationCallback(this));
    }
}
