/*
 * Checks the fixtures screen against the series data served by ScoreServer. Each test writes a
 * series key into shared preferences, builds the activity, and lets the main looper run until the
 * progress dialog is gone. It then reads the bound rows, the tab label colours, the static
 * ApiConstants fields set by a tap, or the finishing state. Tests that need other data point the
 * server at a temporary folder through the scoreserver.data system property and clear it in a
 * finally block so later tests get the default data again.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sylalix.ipllive.ipllive.scoreapp.Screens.await;
import static sylalix.ipllive.ipllive.scoreapp.Screens.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.api.endpoints.ApiConstants;
import stubserver.ScoreServer;
import sylalix.ipllive.ipllive.scoreapp.R;

@RunWith(RobolectricTestRunner.class)
public class MPL_FixturesActivityTest {

    /**
     * A fresh empty folder is created for each test and deleted after it; only the empty-series
     * test writes into it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() {
        // @BeforeClass runs once per class, before any test builds an activity, so every request
        // finds the server already up.
        ScoreServer.startOnce();
    }

    /**
     * Writes the key synchronously with commit() before building the activity, so the value is
     * already stored when the activity reads it during setup; apply() could still be pending at
     * that point.
     */
    private static MPL_FixturesActivity open(String seriesKey) {
        RuntimeEnvironment.getApplication().getSharedPreferences("sylalix.ipllive.ipllive.scoreapp", Context.MODE_PRIVATE)
                .edit().putString("point_table_key", seriesKey).commit();
        return Robolectric.buildActivity(MPL_FixturesActivity.class).setup().get();
    }

    /** Idles the main looper until the shown list's request has ended (its progress HUD is gone). */
    private static RecyclerView loaded(Activity activity, int listId) {
        // The first idle runs the work posted during setup, so the request is sent and its
        // progress dialog is shown before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // May be null when no dialog was ever shown; the await condition treats that as already
        // loaded.
        Dialog hud = ShadowDialog.getLatestDialog();
        await(() -> hud == null || !hud.isShowing());
        // A second idle runs the UI work posted once the answer arrives, such as attaching the
        // adapter and laying out rows, so view holders can be found.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(listId);
    }

    @Test
    public void opensOnTheRecentResultsLatestFirst() throws Exception {
        MPL_FixturesActivity activity = open("ipl-2026");
        RecyclerView list = loaded(activity, R.id.recentMatchRecyclerView);

        // The series has two finished matches, and position 0 holds the later one, the 19th match.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("19th Match, Indian Premier League 2026", text(first, R.id.seriesNameTv));
        assertEquals("SRH", text(first, R.id.t1NameTv));
        assertEquals("RR", text(first, R.id.t2NameTv));
        assertEquals("Complete", text(first, R.id.matchStatusTv));
        assertEquals("Rajasthan Royals won by 6 wkts", text(first, R.id.matchNoteStatusTv));
        // On the first tab the upcomingTv label has the upcoming colour; the next test checks that
        // the colours swap.
        assertEquals(activity.getColor(R.color.upcoming), ((TextView) activity.findViewById(R.id.upcomingTv)).getCurrentTextColor());
    }

    @Test
    public void theOtherTabShowsTheUpcomingMatchesWithBothTeams() throws Exception {
        MPL_FixturesActivity activity = open("ipl-2026");
        loaded(activity, R.id.recentMatchRecyclerView);
        // Clicking completeClick switches to the upcoming list, which runs its own request, so
        // loaded is called again for the other list id.
        activity.findViewById(R.id.completeClick).performClick();
        RecyclerView list = loaded(activity, R.id.upcomingMatchRecyclerView);

        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Indian Premier League 2026 • 21st Match", text(first, R.id.seriesNameTv));
        assertEquals("Delhi Capitals", text(first, R.id.t1NameTv));
        assertEquals("Punjab Kings", text(first, R.id.t2NameTv));
        assertEquals("Arun Jaitley Stadium, Delhi", text(first, R.id.matchNoteStatusTv));
        assertEquals(activity.getColor(R.color.upcoming), ((TextView) activity.findViewById(R.id.completeTv)).getCurrentTextColor());
        // The two labels swap colours compared with the first tab.
        assertEquals(activity.getColor(R.color.complete), ((TextView) activity.findViewById(R.id.upcomingTv)).getCurrentTextColor());
    }

    @Test
    public void tappingARecentMatchOpensItsScorecard() throws Exception {
        MPL_FixturesActivity activity = open("ipl-2026");
        RecyclerView list = loaded(activity, R.id.recentMatchRecyclerView);
        // Position 1 is the earlier finished match; the tap stores its scorecard and live
        // addresses in static ApiConstants fields before the details screen starts.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MPL_DetailsScoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.scores.example/scorecard/ipl-2026-m18", ApiConstants.scorecardUrl);
        assertEquals("https://www.scores.example/live/ipl-2026-m18", ApiConstants.liveUrl);
        // The tapped match has finished, so the flag read by the details screen is false.
        assertFalse(ApiConstants.isLive);
    }

    @Test
    public void aSeriesWithNoUpcomingMatchesListsNone() throws Exception {
        File data = folder.newFolder();
        // A series keyed "empty" with no teams and no matches, so the upcoming request returns an
        // empty list.
        Files.write(new File(data, "series.json").toPath(),
                "{\"series\":{\"empty\":{\"name\":\"Empty\",\"overs\":20}},\"teams\":{},\"matches\":[]}".getBytes());
        System.setProperty("scoreserver.data", data.getPath());
        try {
            MPL_FixturesActivity activity = open("empty");
            loaded(activity, R.id.recentMatchRecyclerView);
            activity.findViewById(R.id.completeClick).performClick();
            RecyclerView list = loaded(activity, R.id.upcomingMatchRecyclerView);

            // the adapter is attached only once the answer is read
            assertNotNull(list.getAdapter());
            assertEquals(0, list.getAdapter().getItemCount());
        } finally {
            // The property affects every later request in this JVM, so it is cleared even when an
            // assertion fails.
            System.clearProperty("scoreserver.data");
        }
    }

    @Test
    public void backLeavesOnceTheAdFlowIsOver() throws Exception {
        MPL_FixturesActivity activity = open("ipl-2026");
        loaded(activity, R.id.recentMatchRecyclerView);
        activity.findViewById(R.id.back).performClick();
        // Runs the work that the back click posted, after which the screen has finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineTheDialogClosesTheScreen() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows its error dialog during setup instead of sending
        // the request.
        shadowOf(manager).setActiveNetworkInfo(null);
        MPL_FixturesActivity activity = open("ipl-2026");

        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ApiConstants.errorTitle, shadowOf(dialog).getTitle().toString());
        // The negative button closes the screen; the idle after it runs the posted finish.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
