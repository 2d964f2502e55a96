/*
 * Supplies the four tabs of the women's ranking pager, creating a new fragment for each position
 * and taking the tab labels from the titles array; these fragments come from the women's package,
 * not the men's.
 */
package app.score.adapter.ranking;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.women.AllRoundersFragment;
import app.ui.women.BatsmanFragment;
import app.ui.women.BowlersFragment;
import app.ui.women.TeamsFragment;

/**
 * The pages of the women's ICC ranking screen: batting, bowling, all-rounders and teams.
 */
public class WomenRankingPagerAdapter extends FragmentPagerAdapter {
    /**
     * The array's length sets the page count, so adding a title needs a matching branch in
     * getItem, or the new tab also gets TeamsFragment.
     */
    public String[] titles = {"Batting", "Bowling", "All-Rounders", "Teams"};

    public WomenRankingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return new BatsmanFragment();
        if (position == 1)
            return new BowlersFragment();
        if (position == 2)
            return new AllRoundersFragment();
        // Every position other than 0 to 2 ends here, which with four pages is only position 3.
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
