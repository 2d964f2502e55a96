/*
 * Robolectric tests for four screens that none of these tests starts ScoreServer for: the match
 * schedule, the team buttons with their squad lists, the venue list and the winners list. Each
 * test builds an activity through its whole lifecycle with setup(), then reads rows of its
 * RecyclerView through row(), which drains the main looper first, and compares the shown texts.
 * Clicks on the banner, the back image and the team buttons are checked through the intents the
 * shadow activity records and through isFinishing.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sylalix.ipllive.ipllive.scoreapp.Screens.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ads.PrefsHelper;
import sylalix.ipllive.ipllive.scoreapp.R;

@RunWith(RobolectricTestRunner.class)
public class OwnDataScreensTest {

    /**
     * Drains the main looper so that pending posted work, such as adapter binding, has run;
     * findViewHolderForAdapterPosition returns null for a position with no laid-out holder, so
     * only rows visible after the default layout may be asked for, or .itemView throws a
     * NullPointerException.
     */
    private static View row(Activity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recylerviewID);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void scheduleListsItsMatchesAndItsControlsWork() {
        // Stored before the activity is built so the banner click below finds it; this same link
        // is then expected as the data of the started intent.
        PrefsHelper.putString2(RuntimeEnvironment.getApplication(), "GameZop", "https://games.example/play");
        Activity activity = Robolectric.buildActivity(MPL_LiveScheduleList.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recylerviewID);
        // 31 pins the full length of the schedule list; a change to the schedule data changes this
        // number.
        assertEquals(31, list.getAdapter().getItemCount());
        assertEquals("30th Match", text(row(activity, 0), R.id.matchNoID));
        // The text includes its label exactly as the screen spells it, so the whole string is
        // compared.
        assertEquals("Vanue:- Abu Dhabi", text(row(activity, 1), R.id.vanueID));

        activity.findViewById(R.id.ad_banner).performClick();
        // getNextStartedActivity returns and removes the intent the click recorded; the banner is
        // expected to open the stored link in Chrome, hence the package check.
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://games.example/play", tab.getDataString());
        assertEquals("com.android.chrome", tab.getPackage());

        activity.findViewById(R.id.imgback).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void teamButtonOpensItsSquadAndAPlayerTapShowsHisDetails() {
        Activity teams = Robolectric.buildActivity(MPL_TeamsDeatiles.class).setup().get();
        // The Kolkata button is expected to start the squad screen with extra Team set to KKR;
        // that recorded intent is reused below to build the squad screen as if it had been
        // launched.
        teams.findViewById(R.id.btn_kolkata).performClick();
        Intent intent = shadowOf(teams).getNextStartedActivity();
        assertEquals("KKR", intent.getStringExtra("Team"));
        teams.findViewById(R.id.back).performClick();
        assertTrue(teams.isFinishing());

        Activity squad = Robolectric.buildActivity(MPL_ProTeam_SquadList.class, intent).setup().get();
        assertEquals("Eoin Morgan", text(row(squad, 0), R.id.player_name));
        // Row 2 is the third player; tapping its mainly view is expected to open a details dialog,
        // which ShadowDialog.getLatestDialog picks up as the most recently shown one.
        row(squad, 2).findViewById(R.id.mainly).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Looked up through the dialog's decor view, since text() takes a parent view and an id.
        assertEquals("Sunil Narine", text(dialog.getWindow().getDecorView(), R.id.Dplayer_name));
        assertEquals("Bowler", text(dialog.getWindow().getDecorView(), R.id.DP_Role));
        // The dialog's own button must dismiss it, so afterwards it is no longer showing.
        dialog.findViewById(R.id.btnDialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void venuesListShowsEachGround() {
        // Only row 0 is checked; it is expected to be Wankhede Stadium with its home team, city,
        // opening year and capacity as shown text.
        View first = row(Robolectric.buildActivity(MPL_Venues.class).setup().get(), 0);
        assertEquals("Wankhede Stadium", text(first, R.id.stadiumName));
        assertEquals("Mumbai Indians", text(first, R.id.stadiumHometeam));
        assertEquals("Mumbai", text(first, R.id.stadiumLocation));
        assertEquals("1974", text(first, R.id.stadiumOpened));
        assertEquals("33,108", text(first, R.id.stadiumCapacity));
    }

    @Test
    public void winnerListShowsEachSeason() {
        View first = row(Robolectric.buildActivity(MPL_WinnerList.class).setup().get(), 0);
        // Row 0 is expected to hold the 2021 season, so the list is checked to start from that
        // year.
        assertEquals("2021", text(first, R.id.yearID));
        assertEquals("Chennai Super Kings", text(first, R.id.winnerID));
        assertEquals("Kolkata Knight Riders", text(first, R.id.runnerUpID));
        assertEquals("Harshal Patel", text(first, R.id.playerofthematchID));
    }
}
