/*
 * Checks the live score list and the details screen it opens, both fed by ScoreServer. openList
 * stores the series key, builds the list activity and waits until the activity has created its
 * scoreAdapter, which marks a finished first request. The tap test then builds the details
 * activity from the exact intent the list started, so the static ApiConstants fields set by the
 * tap decide which match it loads. Tests that need missing or empty data set the scoreserver.data
 * property and clear it in finally.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sylalix.ipllive.ipllive.scoreapp.Screens.await;
import static sylalix.ipllive.ipllive.scoreapp.Screens.pullToRefresh;
import static sylalix.ipllive.ipllive.scoreapp.Screens.text;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.api.endpoints.ApiConstants;
import stubserver.ScoreServer;
import sylalix.ipllive.ipllive.scoreapp.R;
import sylalix.ipllive.ipllive.scoreapp.Screens.Requests;

@RunWith(RobolectricTestRunner.class)
public class MPL_LiveScoreActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() {
        // Called once per class; every activity built later sends its requests to this server.
        ScoreServer.startOnce();
    }

    private static MPL_LiveScoreActivity openList(String seriesKey) {
        // Mode 0 is Context.MODE_PRIVATE; the file name and key must match what the activity
        // reads, or it loads another series.
        RuntimeEnvironment.getApplication().getSharedPreferences("sylalix.ipllive.ipllive.scoreapp", 0)
                .edit().putString("point_table_key", seriesKey).commit();
        MPL_LiveScoreActivity activity = Robolectric.buildActivity(MPL_LiveScoreActivity.class).setup().get();
        // The tests read scoreAdapter, requestQueue and swipeRefresh straight from the activity,
        // so those fields must stay visible to this package.
        await(() -> activity.scoreAdapter != null);
        return activity;
    }

    @Test
    public void listsTheSeriesMatchesWithTeamsAndScores() {
        MPL_LiveScoreActivity activity = openList("ipl-2026");
        RecyclerView list = activity.findViewById(R.id.homeScoreRecyclerView);
        // The series holds three matches, and position 0 is the one in progress.
        assertEquals(3, list.getAdapter().getItemCount());
        View live = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("20th Match, Indian Premier League 2026", text(live, R.id.seriesNameTv));
        assertEquals("CSK", text(live, R.id.t1NameTv));
        assertEquals("176/7", text(live, R.id.t1ScoreTv));
        assertEquals("(20)", text(live, R.id.team1Over));
        assertEquals("MI", text(live, R.id.t2NameTv));
        assertEquals("128/3", text(live, R.id.t2ScoreTv));
        assertEquals("(15.2)", text(live, R.id.team2Over));
        assertEquals("Live", text(live, R.id.matchStatusTv));
        assertEquals("MI need 49 runs in 28 balls", text(live, R.id.matchNoteStatusTv));
        // Only the day, its ordinal suffix after an apostrophe, the month and the year are fixed;
        // the time after the dash depends on the default time zone and is left open.
        assertTrue(text(live, R.id.matchPlayDateTv).matches("\\d\\d'(st|nd|rd|th) Apr, 2026 - .*"));
        View next = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("DC", text(next, R.id.t1NameTv));
        assertEquals(View.GONE, next.findViewById(R.id.t1ScoreTv).getVisibility());
        assertEquals("Preview", text(next, R.id.matchStatusTv));
        // The expected start time is formatted in the same default zone as the screen's, so the
        // assertion holds whatever zone the tests run in.
        assertEquals("Starts at: " + new SimpleDateFormat("hh:mm aa").format(new Date(1776261600000L)),
                text(next, R.id.matchNoteStatusTv));
        // The no-live-match message stays hidden while the list has rows.
        assertEquals(View.GONE, activity.findViewById(R.id.noLiveMatch).getVisibility());
    }

    @Test
    public void tapOpensTheDetailsOfThatMatch() {
        MPL_LiveScoreActivity activity = openList("ipl-2026");
        RecyclerView list = activity.findViewById(R.id.homeScoreRecyclerView);
        // Row 0 is the live match, so the tap sets isLive to true along with both addresses.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MPL_DetailsScoreActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.scores.example/live/ipl-2026-m20", ApiConstants.liveUrl);
        assertEquals("https://www.scores.example/scorecard/ipl-2026-m20", ApiConstants.scorecardUrl);
        assertTrue(ApiConstants.isLive);

        // Passing the captured intent builds the details screen exactly as the tap would have
        // started it.
        MPL_DetailsScoreActivity details = Robolectric.buildActivity(MPL_DetailsScoreActivity.class, opened).setup().get();
        RecyclerView batsmen = details.findViewById(R.id.fragment_live_score_batsmen_recyclerview);
        // Waits until the second batsman's row is bound, which means the details response has been
        // shown.
        await(() -> batsmen.findViewHolderForAdapterPosition(1) != null);
        View striker = batsmen.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Suryakumar Yadav", text(striker, R.id.fragment_recyclerview_liveScore_batsmen));
        assertEquals("48", text(striker, R.id.fragment_recyclerview_liveScore_r));
        assertEquals("31", text(striker, R.id.fragment_recyclerview_liveScore_b));
        assertEquals("5", text(striker, R.id.fragment_recyclerview_liveScore_4s));
        assertEquals("2", text(striker, R.id.fragment_recyclerview_liveScore_6s));
        // Strike rate is runs per 100 balls at two decimals: 48 / 31 × 100 = 154.838…, shown as
        // 154.84.
        assertEquals("154.84", text(striker, R.id.fragment_recyclerview_liveScore_sr));
        View bowler = ((RecyclerView) details.findViewById(R.id.fragment_live_score_bowlering_recyclerview))
                .findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Noor Ahmad", text(bowler, R.id.fragment_recyclerview_liveScore_bowlering));
        assertEquals("27", text(bowler, R.id.fragment_recyclerview_liveScore_r_bowl));
        assertEquals("1", text(bowler, R.id.fragment_recyclerview_liveScore_w));
        assertEquals(View.VISIBLE, details.findViewById(R.id.liveStatusView).getVisibility());
        // Current run rate is runs per over: 15.2 overs is 92 balls, and 128 / 92 × 6 = 8.347…,
        // shown as 8.35.
        assertEquals("8.35", text(details.getWindow().getDecorView(), R.id.fragment_live_score_crr));
        assertEquals(8, ((RecyclerView) details.findViewById(R.id.fragment_live_score_commentaries_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void aPullEmptiesTheShownListAtTheNextFrameAndAFailedPullEndsItsSpinner() throws Exception {
        MPL_LiveScoreActivity activity = openList("ipl-2026");
        RecyclerView list = activity.findViewById(R.id.homeScoreRecyclerView);
        // Built before the pull, so it can follow the refresh request that the pull sends on this
        // queue.
        Requests requests = new Requests(activity.requestQueue);
        // The folder root is empty, so the server has no series data and the refresh request
        // fails.
        System.setProperty("scoreserver.data", folder.getRoot().getPath());
        try {
            pullToRefresh(activity.swipeRefresh);
            // The next frame: a list that was told of its change lays itself out again.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            // After this layout the list shows no rows, which proves it was emptied at the pull
            // and not when the failed answer came back.
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            assertEquals(0, list.getChildCount());
            // Waits for the failed refresh to end; the spinner must stop on the failure path too.
            requests.await();
            assertFalse(activity.swipeRefresh.isRefreshing());
        } finally {
            System.clearProperty("scoreserver.data");
        }
    }

    @Test
    public void aSeriesWithoutMatchesSaysThereIsNoLiveMatch() throws Exception {
        File data = Files.createTempDirectory("empty-series").toFile();
        // A series with no matches gives an empty answer, which the screen shows as an empty
        // adapter plus the no-live-match message.
        Files.write(new File(data, "series.json").toPath(),
                "{\"series\":{\"s\":{\"name\":\"S\",\"overs\":20}},\"teams\":{},\"matches\":[]}".getBytes());
        System.setProperty("scoreserver.data", data.getPath());
        try {
            MPL_LiveScoreActivity activity = openList("s");
            assertEquals(0, activity.scoreAdapter.getItemCount());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.noLiveMatch).getVisibility());
        } finally {
            System.clearProperty("scoreserver.data");
        }
    }
}
