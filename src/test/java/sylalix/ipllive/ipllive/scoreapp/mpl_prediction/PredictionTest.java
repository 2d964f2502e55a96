/*
 * Robolectric tests for the prediction screens: the match list, the match info screen and the team
 * image list, all fed by ScoreServer's matches.php answer, which lists every entry or, with an id
 * query, only that match. rows() waits until a list's adapter holds the expected count and then
 * lays it out, and open() builds a screen from match_id and team_type extras, the same extras the
 * tapped rows and cards are checked to pass on. Counts, card visibility and the intents started by
 * taps are checked per match; the last test checks the banner link and back on all three screens.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_prediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sylalix.ipllive.ipllive.scoreapp.Screens.await;
import static sylalix.ipllive.ipllive.scoreapp.Screens.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import app.ads.PrefsHelper;
import app.config.TeamImagesAdapter;
import sylalix.ipllive.ipllive.scoreapp.R;
import stubserver.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class PredictionTest {

    @BeforeClass
    public static void startServer() {
        // Started once per JVM; it answers prediction requests from predictions.json in its data
        // folder.
        ScoreServer.startOnce();
    }

    static int shown(View parent, int id) {
        // Returns the visibility constant of the child with that id; a missing id makes
        // findViewById return null and this throw.
        return parent.findViewById(id).getVisibility();
    }

    /** Waits for the list and lays it out tall enough to hold every row. */
    static RecyclerView rows(Activity activity, int id, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        // The adapter is checked for null first because the condition may be polled before the
        // screen has set one; the count must match exactly, so a different row count keeps the
        // wait going.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Same fixed 480 by 4000 px layout as in PointTableScreensTest, so every row of these
        // short lists gets a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    static <T extends Activity> T open(Class<T> type, String matchId, String teamType) {
        // A null teamType still puts the key, with a null string value.
        Intent intent = new Intent().putExtra("match_id", matchId).putExtra("team_type", teamType);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void listShowsEachMatchWithItsCountsAndARowOpensItsInfo() throws Exception {
        MPL_MainActivity activity = Robolectric.buildActivity(MPL_MainActivity.class).setup().get();
        // Three rows are expected, one per match in the server's data.
        RecyclerView list = rows(activity, R.id.mainScreenAllMatches, 3);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Delhi Capitals vs Punjab Kings", text(first, R.id.mainMatchName));
        assertEquals("Punjab Kings", text(first, R.id.mainTeam2Name));
        assertEquals("15 Apr 2026, 07:30 PM", text(first, R.id.mainMatchTime));
        // Counts read as number plus label, singular for 1 and plural otherwise: 2 Pro Teams but 1
        // H2H/SL Team.
        assertEquals("2 Pro Teams", text(first, R.id.mainTeamHighlightRight));
        assertEquals("1 H2H/SL Team", text(first, R.id.mainTeamHighlightLeft));
        assertEquals("1 Final Team", text(first, R.id.mainFinalTeamCount));
        // With no pre-lineup team its count and separating dot are both hidden, while
        // mainTopHalfCount stays visible.
        assertEquals(View.GONE, shown(first, R.id.mainPreLineUpTeamCount));
        assertEquals(View.GONE, shown(first, R.id.mainPreLineUpTeamCountDot));
        assertEquals(View.VISIBLE, shown(first, R.id.mainTopHalfCount));

        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // The second match is expected to show a pre-lineup count and hide mainFinalTeamCountDot.
        assertEquals(View.GONE, shown(second, R.id.mainFinalTeamCountDot));
        assertEquals("1 Pre-Lineup Team", text(second, R.id.mainPreLineUpTeamCount));

        // A match with no team images yet shows no count at all.
        View third = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.GONE, shown(third, R.id.mainTeamHighlightRight));
        assertEquals(View.GONE, shown(third, R.id.mainTeamHighlightLeft));
        assertEquals(View.GONE, shown(third, R.id.mainTopHalfCount));

        // Tapping a row is expected to start the match info screen with that match's id as a
        // string extra, here 102 for row 1.
        second.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MPL_Match_InfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("match_id"));
    }

    @Test
    public void matchInfoShowsTheScheduleAndOneCardPerTypeWithImages() throws Exception {
        MPL_Match_InfoActivity activity = open(MPL_Match_InfoActivity.class, "101", null);
        View root = activity.getWindow().getDecorView();
        // A non-empty teams-vs text is taken as the sign that the match answer has been shown.
        await(() -> !text(root, R.id.matchInfoTeamsVs).isEmpty());

        assertEquals("Delhi Capitals vs Punjab Kings", text(root, R.id.matchInfoTeamsVs));
        assertEquals("15 Apr 2026, 07:30 PM", text(root, R.id.matchInfoDateTime));
        assertEquals(View.VISIBLE, shown(root, R.id.matchInfoScheduleBox));
        // trim() makes the comparison ignore whitespace around the joined match number, series and
        // venue.
        assertEquals("21st Match, Indian Premier League 2026, Arun Jaitley Stadium, Delhi", text(root, R.id.matchInfoScheduleText).trim());
        // The info cards use the shorter label, 2 Teams and 1 Team, without the type name.
        assertEquals("2 Teams", text(root, R.id.matchInfoProTeamCount));
        assertEquals("1 Team", text(root, R.id.matchInfoFinalTeamCount));
        // Cards follow the counts: the H2H card shows, while the pre-lineup card, with no team, is
        // hidden.
        assertEquals(View.VISIBLE, shown(root, R.id.matchInfoGetH2hTeam));
        assertEquals(View.GONE, shown(root, R.id.matchInfoGetprelineupTeam));

        // The final-team card must open MPL_InfoActivity with the same match id and team_type
        // final.
        activity.findViewById(R.id.matchInfoGetFinalTeam).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MPL_InfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("match_id"));
        assertEquals("final", next.getStringExtra("team_type"));
    }

    @Test
    public void matchWithoutScheduleOrImagesHidesTheBoxAndEveryCard() throws Exception {
        // Match 103 is expected to have neither schedule text nor any team image, so the loop
        // checks that the schedule box and all four type cards are GONE.
        MPL_Match_InfoActivity activity = open(MPL_Match_InfoActivity.class, "103", null);
        View root = activity.getWindow().getDecorView();
        await(() -> !text(root, R.id.matchInfoTeamsVs).isEmpty());

        assertEquals("Mumbai Indians vs Kolkata Knight Riders", text(root, R.id.matchInfoTeamsVs));
        for (int card : new int[]{R.id.matchInfoScheduleBox, R.id.matchInfoGetProTeam, R.id.matchInfoGetH2hTeam, R.id.matchInfoGetFinalTeam, R.id.matchInfoGetprelineupTeam}) {
            assertEquals(View.GONE, shown(root, card));
        }
    }

    @Test
    public void teamImagesOfTheTypeAreListedInOrderUnderItsHeader() throws Exception {
        MPL_InfoActivity activity = open(MPL_InfoActivity.class, "101", "pro");
        // Two pro images are expected for match 101.
        RecyclerView list = rows(activity, R.id.teamImagesRecyclerView, 2);
        View root = activity.getWindow().getDecorView();

        assertEquals(View.VISIBLE, shown(root, R.id.teamInfoHeaderPro));
        assertEquals(View.GONE, shown(root, R.id.teamInfoHeaderH2h));
        assertEquals("Delhi Capitals vs Punjab Kings", text(root, R.id.matchInfoTeamsVs));
        assertEquals(View.VISIBLE, shown(root, R.id.matchInfoAboutBox));
        assertTrue(text(root, R.id.matchInfoAboutText).startsWith("Two grand-league teams"));
        // images is read straight from the adapter because the URLs are not shown as text; each
        // points at a matchdata.example /img link, a path ScoreServer serves from the data
        // folder's img files.
        TeamImagesAdapter adapter = (TeamImagesAdapter) list.getAdapter();
        for (int i = 0; i < 2; i++) {
            // Numbering starts at 1, so position i shows i + 1.
            assertEquals(String.valueOf(i + 1), text(list.findViewHolderForAdapterPosition(i).itemView, R.id.teamImageNumber));
            assertEquals("https://matchdata.example/img/team-101-pro-" + (i + 1) + ".png", adapter.images.get(i).getImageUrl());
        }
    }

    @Test
    public void backFinishesEachScreenAndTheGameZopImageOpensTheStoredLink() {
        // Any context serves for the preference write, so a bare Activity is used; it is written
        // before the three screens are built.
        PrefsHelper.putString2(Robolectric.setupActivity(Activity.class), "GameZop", "https://games.example/play");
        // The info list is opened with team_type h2h, so all three screen types go through the
        // same checks.
        Activity[] screens = {Robolectric.buildActivity(MPL_MainActivity.class).setup().get(),
                open(MPL_Match_InfoActivity.class, "101", null), open(MPL_InfoActivity.class, "101", "h2h")};
        for (Activity screen : screens) {
            // Each screen's banner must open the stored link in Chrome and back must finish it;
            // the intent is read from that screen's own shadow.
            screen.findViewById(R.id.ad_banner).performClick();
            Intent tab = shadowOf(screen).getNextStartedActivity();
            assertEquals("https://games.example/play", tab.getDataString());
            assertEquals("com.android.chrome", tab.getPackage());
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
    }
}
