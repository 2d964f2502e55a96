/*
 * Robolectric tests of the match-details screen against a local stub score server. Each test
 * points ApiConstants' live and scorecard addresses at a match id, opens the activity and waits
 * for the asynchronous load before reading views. Because ApiConstants is static state, details
 * sets it again before every build. The tests cover the scorecard's two innings and the folding of
 * a team's section, a finished match, a match not yet started, an unknown match, a load that fails
 * after the screen is destroyed, and the offline dialog.
 */
package app.livescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sylalix.ipllive.ipllive.scoreapp.Screens.await;
import static sylalix.ipllive.ipllive.scoreapp.Screens.idle;
import static sylalix.ipllive.ipllive.scoreapp.Screens.pullToRefresh;
import static sylalix.ipllive.ipllive.scoreapp.Screens.text;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import app.api.endpoints.ApiConstants;
import stubserver.ScoreServer;
import sylalix.ipllive.ipllive.scoreapp.R;
import sylalix.ipllive.ipllive.scoreapp.mpl_activity.MPL_DetailsScoreActivity;

@RunWith(RobolectricTestRunner.class)
public class MatchDetailsTest {

    /**
     * Gives each test a fresh empty directory, deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() {
        // Runs before any test in the class, so the stub server is up for every load.
        ScoreServer.startOnce();
    }

    /**
     * Sets the static fields before building, so they're in place when setup() takes the activity
     * through create, start and resume; the controller is returned so a test can drive the
     * lifecycle later.
     */
    private static ActivityController<MPL_DetailsScoreActivity> details(String matchId, boolean live) {
        ApiConstants.liveUrl = "https://www.scores.example/live/" + matchId;
        ApiConstants.scorecardUrl = "https://www.scores.example/scorecard/" + matchId;
        ApiConstants.isLive = live;
        return Robolectric.buildActivity(MPL_DetailsScoreActivity.class).setup();
    }

    /**
     * For tests that need only the activity and not its lifecycle controller.
     */
    private static MPL_DetailsScoreActivity openDetails(String matchId, boolean live) {
        return details(matchId, live).get();
    }

    @Test
    public void scorecardTabShowsBothInningsAndFoldsATeamOnItsHeader() {
        MPL_DetailsScoreActivity activity = openDetails("ipl-2026-m20", false);
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView batting2 = activity.findViewById(R.id.fragment_score_card_recyclerview_batsman_team_two);
        // Waits until the second team's first batting row is laid out, which shows the scorecard
        // has loaded and bound both innings.
        await(() -> batting2.findViewHolderForAdapterPosition(0) != null);
        View root = activity.getWindow().getDecorView();
        assertEquals("Scorecard", ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).getText().toString());
        assertEquals("CSK", text(root, R.id.fragment_score_card_batsman_s_name_team_one));
        assertEquals("176/7 (20 Ov)", text(root, R.id.fragment_score_batsman_card_score_team_one));
        assertEquals("MI", text(root, R.id.fragment_score_card_batsman_s_name_team_two));
        View opener = ((RecyclerView) activity.findViewById(R.id.fragment_score_card_recyclerview_batsman_team_one))
                .findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Rachin Ravindra", text(opener, R.id.score_card_batsman_name));
        assertEquals("c Tilak Varma b Trent Boult", text(opener, R.id.score_card_batsman_how_out));
        assertEquals("21", text(opener, R.id.score_card_batsman_r));
        assertEquals("14", text(opener, R.id.score_card_batsman_b));
        // The strike rate is runs per hundred balls: 21 × 100 / 14 = 150.00, shown to two
        // decimals.
        assertEquals("150.00", text(opener, R.id.score_card_batsman_sr));
        assertEquals("Rohit Sharma", text(batting2.findViewHolderForAdapterPosition(0).itemView, R.id.score_card_batsman_name));
        // Position 2 is the third bowler of the first innings, in the order the data lists them.
        View bowler = ((RecyclerView) activity.findViewById(R.id.fragment_score_card_recyclerview_bowling_team_one))
                .findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Jasprit Bumrah", text(bowler, R.id.score_card_bowler_name));
        assertEquals("4", text(bowler, R.id.score_card_bowler_o));
        assertEquals("1", text(bowler, R.id.score_card_bowler_m));
        assertEquals("22", text(bowler, R.id.score_card_bowler_r));
        assertEquals("2", text(bowler, R.id.score_card_bowler_w));
        // The economy is runs per over: 22 / 4 = 5.50.
        assertEquals("5.50", text(bowler, R.id.score_card_bowler_econ));
        // The extras total is the sum of its parts: 0 + 4 + 7 + 1 = 12.
        assertEquals("12 (b 0, lb 4, w 7, nb 1)", text(root, R.id.fragment_score_card_extra_batsman_team_one));
        assertEquals("128 (3 wkts, 15.2 Ov)", text(root, R.id.fragment_score_card_total_batsman_team_two));
        // Only the prefix is checked: the first wicket fell at 21 runs, and the rest of the text
        // isn't pinned.
        assertTrue(text(root, R.id.fragment_score_card_bowling_fall_of_wickets_team_two).startsWith("1-21 (Ryan Rickelton"));

        View teamOne = activity.findViewById(R.id.fragment_score_card_batsman_parent_team_one);
        // A click on team one's header folds its batting section and leaves team two's open; the
        // second click shows it again, so the header toggles.
        activity.findViewById(R.id.fragment_constraintLayoutClickTeamOne).performClick();
        assertEquals(View.GONE, teamOne.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_score_card_batsman_parent_team_two).getVisibility());
        activity.findViewById(R.id.fragment_constraintLayoutClickTeamOne).performClick();
        assertEquals(View.VISIBLE, teamOne.getVisibility());
    }

    @Test
    public void aFinishedMatchHasNoLiveBadge() {
        // The match is opened as live, but the data reports it finished, so the status must come
        // from the data and not from the isLive flag.
        MPL_DetailsScoreActivity activity = openDetails("ipl-2026-m19", true);
        View root = activity.getWindow().getDecorView();
        // Waits for any status text, because the views start empty until the load binds them.
        await(() -> text(root, R.id.fragment_live_score_status).length() > 0);
        assertEquals("Complete", text(root, R.id.fragment_live_score_status));
        assertEquals(View.GONE, activity.findViewById(R.id.liveStatusView).getVisibility());
        assertEquals("Complete", text(root, R.id.fragment_live_score_series_no_live));
        assertEquals("Rajasthan Royals won by 6 wkts", text(root, R.id.fragment_live_score_status_note));
        // A finished match shows an empty current run rate rather than a stale value.
        assertEquals("", text(root, R.id.fragment_live_score_crr));
    }

    @Test
    public void aMatchNotStartedSaysSoOnTheScorecard() {
        MPL_DetailsScoreActivity activity = openDetails("ipl-2026-m21", true);
        View root = activity.getWindow().getDecorView();
        // Waits for the no-data message to become visible, which marks the end of a load that had
        // no innings.
        await(() -> root.findViewById(R.id.fragment_score_card_no_data).getVisibility() == View.VISIBLE);
        assertEquals("Match has not started yet", text(root, R.id.fragment_score_card_no_data));
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_score_card_nested_scrollview).getVisibility());
    }

    @Test
    public void anUnknownMatchLinkShowsTheErrorAndLeavesThroughBack() {
        MPL_DetailsScoreActivity activity = openDetails("no-such-match", false);
        View noData = activity.findViewById(R.id.fragment_score_card_no_data);
        // Waits for both conditions together, because the toast, the message and the finishing may
        // not all come in one looper pass.
        await(() -> activity.isFinishing() && noData.getVisibility() == View.VISIBLE);
        assertTrue(activity.isFinishing());
        assertEquals("Please try again. Thank you.", ShadowToast.getTextOfLatestToast());
        assertEquals("Error occured. Please try again later.", ((TextView) noData).getText().toString());
    }

    private static LiveScoreFragment liveLoaded(MPL_DetailsScoreActivity activity) {
        RecyclerView commentary = activity.findViewById(R.id.fragment_live_score_commentaries_recyclerview);
        // The live page counts as loaded once its commentary adapter holds eight items; the
        // fragment is then found by scanning the fragment manager.
        await(() -> commentary.getAdapter() != null && commentary.getAdapter().getItemCount() == 8);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveScoreFragment) return (LiveScoreFragment) f;
        }
        throw new AssertionError("the live page is not shown");
    }

    @Test
    public void aLoadThatFailsAfterTheScreenIsLeftShowsNothing() throws Exception {
        ActivityController<MPL_DetailsScoreActivity> screen = details("ipl-2026-m20", true);
        LiveScoreFragment live = liveLoaded(screen.get());
        // The refresh runs with the scoreserver.data property pointing at the empty temporary
        // folder; the finally block clears it so later tests don't see it.
        System.setProperty("scoreserver.data", folder.getRoot().getPath());
        try {
            pullToRefresh(live.swipeRefresh);
            // The activity is destroyed before the refresh can complete, so its result comes back
            // after the screen is gone.
            screen.pause().stop().destroy();
            // With no asserts, the test passes if nothing throws while the late result is handled.
            idle(1000);
        } finally {
            System.clearProperty("scoreserver.data");
        }
    }

    @Test
    public void offlineShowsTheDialogWhoseOkCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline when the activity is created.
        shadowOf(cm).setActiveNetworkInfo(null);
        MPL_DetailsScoreActivity activity = openDetails("ipl-2026-m20", true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ApiConstants.errorTitle, shadowOf(dialog).getTitle().toString());
        // Clicking the negative button, which the test name calls OK, must finish the activity
        // once the looper has run the queued work.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
