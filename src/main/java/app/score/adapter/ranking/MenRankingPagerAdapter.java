/*
 * Supplies the three tabs of the men's ranking pager, creating a new fragment for each position
 * and taking the tab labels from the titles array.
 */
package app.score.adapter.ranking;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.batsman.BatsmanFragment;
import app.ui.batsman.BowlersFragment;
import app.ui.batsman.TeamsFragment;

/**
 * The pages of the men's ICC ranking screen: batsmen, bowlers and teams, one tab each.
 */
public class MenRankingPagerAdapter extends FragmentPagerAdapter {
    /**
     * The array's length sets the page count, so its order must match the branches in getItem.
     */
    public String[] titles = {"Batsmen", "Bowlers", "Teams"};

    public MenRankingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return new BatsmanFragment();
        if (position == 1)
            return new BowlersFragment();
        // Every position other than 0 and 1 falls through here, which with three pages is only
        // position 2.
        return new TeamsFragment();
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
