/*
 * Robolectric tests for the point-table list and the single-table screen, run against the local
 * ScoreServer, which startServer starts before any test. The list screen is expected to load table
 * titles and open MPL_PtbViewActivity with the tapped table's name and url; table() builds that
 * screen from those two extras and waits for its progress dialog to close as the sign that the
 * answer has been handled. Which layout shows, single, group, empty or neither, follows from the
 * server's answer for the given link. laidOut gives each RecyclerView a fixed size so its children
 * exist before they are read.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sylalix.ipllive.ipllive.scoreapp.Screens.await;
import static sylalix.ipllive.ipllive.scoreapp.Screens.text;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import app.api.endpoints.ApiConstants;
import stubserver.ScoreServer;
import sylalix.ipllive.ipllive.scoreapp.R;

@RunWith(RobolectricTestRunner.class)
public class PointTableScreensTest {

    /**
     * The link of the IPL 2026 table; ScoreServer.find accepts a posted url equal to or ending
     * with a table's link, and the list test expects this same value as the url extra.
     */
    static final String IPL = "https://www.scores.example/p-table/ipl-2026";

    @BeforeClass
    public static void startServer() {
        // ScoreServer.startOnce binds loopback ports 80 and 443 once per JVM, so later test
        // classes reuse the same running server.
        ScoreServer.startOnce();
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Exact 480 by 4000 px specs followed by layout make the list create a child for every row
        // that fits; the list is not scrolled, so getChildAt(i) is the row at adapter position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    static MPL_PtbViewActivity table(String name, String url) throws InterruptedException {
        Intent intent = new Intent().putExtra("name", name).putExtra("url", url);
        MPL_PtbViewActivity activity = Robolectric.buildActivity(MPL_PtbViewActivity.class, intent).setup().get();
        // Taken right after setup, so the latest dialog is the one the screen showed while
        // loading; waiting for it to hide marks the end of the request, whether it succeeded or
        // not.
        Dialog hud = ShadowDialog.getLatestDialog();
        await(() -> !hud.isShowing());
        return activity;
    }

    @Test
    public void listShowsTheTableTitlesAndATapOpensThatTable() throws InterruptedException {
        MPL_PointTableActivity activity = Robolectric.buildActivity(MPL_PointTableActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.ptbTableRecyclerView);
        // Rows only exist after the server's answer, so layout is forced only once the adapter
        // reports all four tables.
        await(() -> list.getAdapter().getItemCount() == 4);
        laidOut(list);
        assertEquals("Indian Premier League 2026", text(list.getChildAt(0), R.id.ptbTitle));
        assertEquals("ICC Women's T20 World Cup 2026", text(list.getChildAt(1), R.id.ptbTitle));

        list.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The tapped row is expected to start the table screen carrying its title as name and its
        // link as url.
        assertEquals(MPL_PtbViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Indian Premier League 2026", opened.getStringExtra("name"));
        assertEquals(IPL, opened.getStringExtra("url"));
    }

    @Test
    public void emptyListEndsTheWaitWithNoRows() throws InterruptedException {
        // ScoreServer reads this property on every request through dataDir(), so the already
        // running server now answers from the no-tables folder; clearing it in finally returns
        // later tests to the default stubs/data.
        System.setProperty("scoreserver.data", "src/test/resources/no-tables");
        try {
            MPL_PointTableActivity activity = Robolectric.buildActivity(MPL_PointTableActivity.class).setup().get();
            Dialog hud = ShadowDialog.getLatestDialog();
            // With no tables the wait must still end: the progress dialog has to close even though
            // no row arrives.
            await(() -> !hud.isShowing());
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.ptbTableRecyclerView)).getAdapter().getItemCount());
        } finally {
            System.clearProperty("scoreserver.data");
        }
    }

    @Test
    public void singleTableShowsItsTeamRowsAndBackCloses() throws InterruptedException {
        // A table without groups is answered as a single table (value 1), so only the details
        // layout is expected to show.
        MPL_PtbViewActivity activity = table("Indian Premier League 2026", IPL);
        assertEquals("Indian Premier League 2026", text(activity.getWindow().getDecorView(), R.id.tvCategoryName));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detailsLayoutView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.groupLayoutView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.noPointTable).getVisibility());
        RecyclerView rows = laidOut(activity.findViewById(R.id.detailsPointRecView));
        // Eight team rows, which the server orders by points and then net run rate, best first.
        assertEquals(8, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        assertEquals("1", text(first, R.id.ptbRank));
        assertEquals("Royal Challengers Bengaluru", text(first, R.id.ptbTeam));
        // The server derives these: matches = won + lost + tied + no result, and points = 2 × won
        // + tied + no result; with 4 won and 1 lost giving 5 matches, tied and no result are 0, so
        // points = 2 × 4 = 8.
        assertEquals("5", text(first, R.id.ptbMatches));
        assertEquals("4", text(first, R.id.ptbWon));
        assertEquals("1", text(first, R.id.ptbLost));
        assertEquals("8", text(first, R.id.ptbPoints));
        assertEquals("+0.892", text(first, R.id.ptbNetRunRate));
        assertEquals("Delhi Capitals", text(rows.getChildAt(1), R.id.ptbTeam));

        // Back is expected to finish the screen rather than leave it open.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void groupTableShowsEachGroupWithItsRows() throws InterruptedException {
        // A table with groups is answered with value 2 and a list of group names numbered from 1;
        // the test then waits for each group's own rows, which single-ptb.php serves by that id,
        // id 2 being the second group.
        MPL_PtbViewActivity activity = table("ICC Women's T20 World Cup 2026", "https://www.scores.example/p-table/womens-t20-world-cup-2026");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.groupLayoutView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.detailsLayoutView).getVisibility());
        RecyclerView groups = laidOut(activity.findViewById(R.id.groupPointRcvView));
        assertEquals(2, groups.getAdapter().getItemCount());
        View second = groups.getChildAt(1);
        assertEquals("Group 2", text(second, R.id.groupName));
        RecyclerView rows = second.findViewById(R.id.groupTableRecView);
        // The group's rows arrive after the group list itself, so the inner list is awaited and
        // laid out on its own.
        await(() -> rows.getAdapter().getItemCount() == 4);
        laidOut(rows);
        assertEquals("England", text(rows.getChildAt(0), R.id.ptbTeam));
        // 5 is 2 × won + tied + no result as the server computes it.
        assertEquals("5", text(rows.getChildAt(0), R.id.ptbPoints));
    }

    @Test
    public void tableWithoutRowsShowsNoPointTable() throws InterruptedException {
        // The server sends a single table whose rows array is empty: the details layout still
        // shows, but m1LinearLayout is hidden and the no-point-table view shown instead.
        MPL_PtbViewActivity activity = table("Indian Premier League 2027", "https://www.scores.example/p-table/ipl-2027");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detailsLayoutView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.m1LinearLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noPointTable).getVisibility());
    }

    @Test
    public void groupAnswerWithoutGroupsEndsTheWaitShowingNeither() throws InterruptedException {
        // A table with an empty groups array gives value 2 and no groups; the screen is expected
        // to show neither layout yet still close the progress dialog that table() waits on.
        MPL_PtbViewActivity activity = table("ICC Women's Championship 2027", "https://www.scores.example/p-table/womens-championship-2027");
        assertEquals(View.GONE, activity.findViewById(R.id.detailsLayoutView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.groupLayoutView).getVisibility());
    }

    @Test
    public void offlineListShowsTheDialogWhoseButtonClosesTheScreen() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityManager report no connection; the screen is
        // expected to show a non-cancelable alert with ApiConstants.errorMessage instead of
        // loading.
        shadowOf(manager).setActiveNetworkInfo(null);
        MPL_PointTableActivity activity = Robolectric.buildActivity(MPL_PointTableActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(ApiConstants.errorMessage, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // AlertDialog delivers button clicks through a Handler message, so the main looper is
        // idled before the finish can be seen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
