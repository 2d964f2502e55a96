/*
 * Handles a tap on a row of PlayerRankingListAdapter and keeps that row's player details from bind
 * time. On click it asks the AdLoader singleton to show an ad in the adapter's Activity and passes
 * a PlayerListProfileCallback, which uses these fields after the ad.
 */
package app.ranking.list;

import android.app.Activity;
import android.view.View;

import app.ads.AdLoader;

public class PlayerListClickListener implements View.OnClickListener {
    public final PlayerRankingListAdapter adapter;
    public final String playerName;
    public final String country;
    public final String imageLink;
    public final String profileLink;

    public PlayerListClickListener(PlayerRankingListAdapter adapter, String name, String country, String imageLink, String profileLink) {
        this.adapter = adapter;
        this.playerName = name;
        this.country = country;
        this.imageLink = imageLink;
        this.profileLink = profileLink;
    }

    @Override
    public void onClick(View view) {
        // The adapter's context must be an Activity, or this cast throws ClassCastException.
        AdLoader.getInstance().showAd((Activity) PlayerRankingListAdapter.getContext(adapter), new PlayerListProfileCallback(this));
    }
}
