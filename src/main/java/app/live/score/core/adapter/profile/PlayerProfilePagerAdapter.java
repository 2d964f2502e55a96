/*
 * Maps the three profile tabs to fragments by position, with titles from one array. getCount is
 * the array's length, so a title added without a matching branch in getItem makes its tab another
 * BowlingInfoFragment. Each call to getItem builds a new fragment.
 */
package app.live.score.core.adapter.profile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.batting.info.BowlingInfoFragment;
import app.batting.info.PlayerBattingInfoFragment;
import app.batting.info.PlayerInfoFragment;

/**
 * The pages of the player profile: the player's info, then the batting and bowling careers.
 */
public class PlayerProfilePagerAdapter extends FragmentPagerAdapter {
    public String[] titles = {"Info", "Batting", "Bowling"};

    public PlayerProfilePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return new PlayerInfoFragment();
        if (position == 1)
            return new PlayerBattingInfoFragment();
        // Every position from 2 up falls through to the bowling page.
        return new BowlingInfoFragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
