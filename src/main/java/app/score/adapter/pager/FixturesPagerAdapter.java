/*
 * Builds the two match-detail tabs by position: 0 is the live score, and every other position is
 * the score card, with titles chosen the same way. The count is fixed at 2, so adding a tab needs
 * changes in all three methods.
 */
package app.score.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.livescore.LiveScoreFragment;
import app.livescore.ScoreCardFragment;

/**
 * The two tabs of the match details: the live score and the full score card.
 */
public class FixturesPagerAdapter extends FragmentPagerAdapter {

    public FixturesPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new LiveScoreFragment();
        }
        return new ScoreCardFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Live" : "Scorecard";
    }
}
