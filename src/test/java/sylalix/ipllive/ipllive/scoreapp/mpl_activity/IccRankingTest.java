/*
 * Drives the men's and women's ranking screens and the player profile against the local
 * ScoreServer. Each tab is a fragment with its own Volley queue and RecyclerView. The helpers find
 * a fragment, wait until its list reaches a row count, lay the list out so its view holders exist,
 * and read a row's texts joined by bars. Tests that need other data write JSON into a temporary
 * folder and point the server at it through the scoreserver.data property, clearing the property
 * in finally. ApiConstants.profileUrl is static and selects the player that the profile screen
 * loads.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sylalix.ipllive.ipllive.scoreapp.Screens.await;
import static sylalix.ipllive.ipllive.scoreapp.Screens.idle;
import static sylalix.ipllive.ipllive.scoreapp.Screens.text;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;

import org.junit.Before;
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

import java.nio.file.Files;


import app.api.endpoints.ApiConstants;
import app.batting.info.BowlingInfoFragment;
import app.batting.info.PlayerBattingInfoFragment;
import app.batting.info.PlayerInfoFragment;
import sylalix.ipllive.ipllive.scoreapp.R;
import sylalix.ipllive.ipllive.scoreapp.Screens.Requests;
import stubserver.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class IccRankingTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() {
        ScoreServer.startOnce();
    }

    /** Android starts the app's providers (Picasso's among them) with the app; Robolectric on first use. */
    @Before
    public void startPicasso() {
        // Acquiring a client instantiates the provider for this authority, so Picasso is set up
        // before any image loads; close releases the client.
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("sylalix.ipllive.ipllive.scoreapp.com.squareup.picasso").close();
    }

    /**
     * Returns the first fragment of the type among those the support manager currently holds. A
     * pager page that has not been created yet is absent, which is why some tests call
     * setCurrentItem before the lookup.
     */
    static <F extends Fragment> F fragment(AppCompatActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    static View page(AppCompatActivity activity, Class<? extends Fragment> type) {
        // getView is null while the fragment has no view.
        return fragment(activity, type).getView();
    }

    /** Taps the page's tabs one right after the other, then waits until every request of its queue has ended. */
    static void tapQuickly(View page, RequestQueue queue, int... tabs) {
        // The counter has to exist before the taps so that their requests are counted.
        Requests requests = new Requests(queue);
        for (int tab : tabs) page.findViewById(tab).performClick();
        requests.await();
    }

    /** Waits for the page's list to hold count rows and lays it out tall enough to hold them all. */
    static RecyclerView rows(View page, int id, int count) throws InterruptedException {
        RecyclerView list = page.findViewById(id);
        // The adapter may be set only once the answer arrives, so the wait checks both that it
        // exists and its size.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // An exact 480 by 4000 pixels makes every row lay out and get a view holder;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The texts of one row, the given views in order. */
    static String row(RecyclerView list, int position, int... ids) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        StringBuilder out = new StringBuilder();
        // A bar goes between texts only, so the rank, name, country and points of a player come
        // out as "1|name|country|895".
        for (int id : ids) out.append(out.length() == 0 ? "" : "|").append(text(item, id));
        return out.toString();
    }

    /**
     * Column ids for row(): a player's ranking row, a team's ranking row, and a career row of
     * title followed by Test, ODI, T20 and IPL.
     */
    static final int[] PLAYER = {R.id.tvPosition, R.id.tvPlayerName, R.id.tvCountry, R.id.tvPoints};
    static final int[] TEAM = {R.id.tvPosition, R.id.tvCountryName, R.id.tvRatings, R.id.tvPoints};
    static final int[] CAREER = {R.id.tvTitle, R.id.tvTest, R.id.tvOdi, R.id.tvT20, R.id.tvIpl};

    /** Taps the first player of a ranking list and opens the profile it starts. */
    static MPL_PlayerProfileActivity tapFirst(AppCompatActivity ranking, RecyclerView list) {
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The started intent carries what the profile screen needs, so it is passed on to
        // buildActivity.
        Intent next = shadowOf(ranking).getNextStartedActivity();
        assertEquals(MPL_PlayerProfileActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MPL_PlayerProfileActivity.class, next).setup().get();
    }

    @Test
    public void menBatsmenShowTheTestRankingAndOdiAfterItsButton() throws Exception {
        MPL_IccRankingManActivity activity = Robolectric.buildActivity(MPL_IccRankingManActivity.class).setup().get();
        View batsmen = page(activity, app.ui.batsman.BatsmanFragment.class);
        // The default data gives four batsmen rows on the first load.
        RecyclerView list = rows(batsmen, R.id.rvCategory, 4);
        assertEquals("1|Joe Root|England|895", row(list, 0, PLAYER));
        assertEquals("4|Kane Williamson|New Zealand|812", row(list, 3, PLAYER));

        batsmen.findViewById(R.id.odiBtnClick).performClick();
        list = rows(batsmen, R.id.rvCategory, 4);
        assertEquals("1|Shubman Gill|India|784", row(list, 0, PLAYER));
        // The tapped tab's label is drawn in white.
        assertEquals(activity.getResources().getColor(R.color.white), ((TextView) batsmen.findViewById(R.id.odiTV)).getCurrentTextColor());
    }

    @Test
    public void quickTabTapsShowOnlyTheLastTabsRanking() throws Exception {
        MPL_IccRankingManActivity activity = Robolectric.buildActivity(MPL_IccRankingManActivity.class).setup().get();
        app.ui.batsman.BatsmanFragment batsmen = fragment(activity, app.ui.batsman.BatsmanFragment.class);
        rows(batsmen.getView(), R.id.rvCategory, 4);
        // Two taps without waiting between them; afterwards the list may show only the last tab's
        // ranking, whatever order the answers arrive in.
        tapQuickly(batsmen.getView(), batsmen.requestQueue, R.id.odiBtnClick, R.id.t20BtnClick);
        RecyclerView list = rows(batsmen.getView(), R.id.rvCategory, 4);
        assertEquals("1|Abhishek Sharma|India|829", row(list, 0, PLAYER));

        app.ui.batsman.BowlersFragment bowlers = fragment(activity, app.ui.batsman.BowlersFragment.class);
        rows(bowlers.getView(), R.id.rvCategory, 3);
        // Three taps ending on the test tab.
        tapQuickly(bowlers.getView(), bowlers.requestQueue, R.id.odiBtnClick, R.id.t20BtnClick, R.id.testBtnClick);
        list = rows(bowlers.getView(), R.id.rvCategory, 3);
        assertEquals("1|Jasprit Bumrah|India|908", row(list, 0, PLAYER));
    }

    @Test
    public void aTabTappedThenLeftBeforeItsAnswerShowsNothingOnTheClosedScreen() throws Exception {
        ActivityController<MPL_IccRankingManActivity> screen = Robolectric.buildActivity(MPL_IccRankingManActivity.class).setup();
        View batsmen = page(screen.get(), app.ui.batsman.BatsmanFragment.class);
        rows(batsmen, R.id.rvCategory, 4);
        // The empty folder holds no rankings file. Setting the property only after the first load
        // keeps that load on the normal data.
        System.setProperty("scoreserver.data", folder.getRoot().getPath());
        try {
            batsmen.findViewById(R.id.odiBtnClick).performClick();
            // The screen is destroyed while its request is still pending, and the test passes if
            // the late answer arriving during idle throws nothing.
            screen.pause().stop().destroy();
            idle(1000);
        } finally {
            System.clearProperty("scoreserver.data");
        }
    }

    @Test
    public void menTeamsTabListsTheTeamsOfEachFormat() throws Exception {
        MPL_IccRankingManActivity activity = Robolectric.buildActivity(MPL_IccRankingManActivity.class).setup().get();
        // Page 2 is the teams tab; selecting it makes the pager create its fragment.
        activity.viewPager.setCurrentItem(2);
        View teams = page(activity, app.ui.batsman.TeamsFragment.class);
        RecyclerView list = rows(teams, R.id.rvCategory, 4);
        assertEquals("1|Australia|124|4199", row(list, 0, TEAM));

        teams.findViewById(R.id.t20BtnClick).performClick();
        list = rows(teams, R.id.rvCategory, 4);
        assertEquals("1|India|271|18175", row(list, 0, TEAM));
        assertEquals("4|New Zealand|249|10207", row(list, 3, TEAM));
    }

    @Test
    public void womenTeamsTabShowsEachValueInItsOwnColumn() throws Exception {
        MPL_IccRankingWomanActivit activity = Robolectric.buildActivity(MPL_IccRankingWomanActivit.class).setup().get();
        // The women's teams tab is page 3.
        activity.viewPager.setCurrentItem(3);
        View teams = page(activity, app.ui.women.TeamsFragment.class);
        RecyclerView list = rows(teams, R.id.rvCategory, 3);
        assertEquals("1|Australia|167|4171", row(list, 0, TEAM));

        // The button with the test* ids loads the T20 ranking, and says so.
        assertEquals("T20", text(teams, R.id.testTv));
        teams.findViewById(R.id.testBtnClick).performClick();
        list = rows(teams, R.id.rvCategory, 3);
        assertEquals("3|India|267|10420", row(list, 2, TEAM));
    }

    @Test
    public void womenQuickTabTapsShowOnlyTheLastTabsRanking() throws Exception {
        MPL_IccRankingWomanActivit activity = Robolectric.buildActivity(MPL_IccRankingWomanActivit.class).setup().get();
        app.ui.women.BatsmanFragment batsmen = fragment(activity, app.ui.women.BatsmanFragment.class);
        rows(batsmen.getView(), R.id.rvCategory, 3);
        tapQuickly(batsmen.getView(), batsmen.requestQueue, R.id.odiBtnClick, R.id.testBtnClick);
        assertEquals("1|Beth Mooney|Australia|794", row(rows(batsmen.getView(), R.id.rvCategory, 3), 0, PLAYER));

        app.ui.women.BowlersFragment bowlers = fragment(activity, app.ui.women.BowlersFragment.class);
        rows(bowlers.getView(), R.id.rvCategory, 3);
        tapQuickly(bowlers.getView(), bowlers.requestQueue, R.id.testBtnClick, R.id.odiBtnClick);
        assertEquals("1|Sophie Ecclestone|England|795", row(rows(bowlers.getView(), R.id.rvCategory, 3), 0, PLAYER));

        activity.viewPager.setCurrentItem(3);
        app.ui.women.TeamsFragment teams = fragment(activity, app.ui.women.TeamsFragment.class);
        rows(teams.getView(), R.id.rvCategory, 3);
        tapQuickly(teams.getView(), teams.requestQueue, R.id.odiBtnClick, R.id.testBtnClick);
        assertEquals("1|Australia|301|9021", row(rows(teams.getView(), R.id.rvCategory, 3), 0, TEAM));
    }

    @Test
    public void womenTeamsAnswerWithOneFormatEndsTheLoadWithAnEmptyList() throws Exception {
        // The rankings hold only an ODI list for women's teams, so the teams tab has no list for
        // its default load.
        Files.write(folder.getRoot().toPath().resolve("rankings.json"),
                "{\"women\":{\"teams\":{\"ODI\":[{\"team\":\"Australia\",\"rating\":167,\"point\":4171}]}}}".getBytes());
        System.setProperty("scoreserver.data", folder.getRoot().getPath());
        try {
            MPL_IccRankingWomanActivit activity = Robolectric.buildActivity(MPL_IccRankingWomanActivit.class).setup().get();
            activity.viewPager.setCurrentItem(3);
            View teams = page(activity, app.ui.women.TeamsFragment.class);
            // With no rows to count, the progress bar turning GONE is what marks the end of the
            // load.
            await(() -> teams.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertEquals(0, ((RecyclerView) teams.findViewById(R.id.rvCategory)).getAdapter().getItemCount());
        } finally {
            System.clearProperty("scoreserver.data");
        }
    }

    @Test
    public void playerTapOpensTheProfileWithThatPlayersInfoAndCareers() throws Exception {
        MPL_IccRankingManActivity ranking = Robolectric.buildActivity(MPL_IccRankingManActivity.class).setup().get();
        // The men's bowlers list holds 3 rows, and the first row is tapped to open that player's
        // profile.
        MPL_PlayerProfileActivity profile = tapFirst(ranking, rows(page(ranking, app.ui.batsman.BowlersFragment.class), R.id.rvCategory, 3));

        View info = page(profile, PlayerInfoFragment.class);
        assertEquals("Jasprit Bumrah", text(info, R.id.tvPlayerName));
        assertEquals("India", text(info, R.id.tvCountryPlayer));
        // Waits until noDataLayoutGOn becomes VISIBLE, which happens once the details have loaded.
        await(() -> info.findViewById(R.id.noDataLayoutGOn).getVisibility() == View.VISIBLE);
        assertEquals("December 06, 1993 (32 years)", text(info, R.id.tvBorn));
        assertEquals("Right-arm fast", text(info, R.id.tvBowllingStyle));
        assertEquals("India, Mumbai Indians", text(info, R.id.tvTeams));

        // There are 13 batting rows and 12 bowling rows, one per statistic, each with one value
        // per format.
        RecyclerView batting = rows(page(profile, PlayerBattingInfoFragment.class), R.id.rvList, 13);
        assertEquals("Matches|48|89|75|145", row(batting, 0, CAREER));
        // Page 2 of the profile pager holds the bowling fragment.
        profile.viewPager.setCurrentItem(2);
        RecyclerView bowling = rows(page(profile, BowlingInfoFragment.class), R.id.rvList, 12);
        assertEquals("Wickets|219|149|96|170", row(bowling, 4, CAREER));

        profile.onBackPressed();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void careerWithFewerFormatsShowsDashesInTheFormatsItLacks() throws Exception {
        MPL_IccRankingWomanActivit ranking = Robolectric.buildActivity(MPL_IccRankingWomanActivit.class).setup().get();
        MPL_PlayerProfileActivity profile = tapFirst(ranking, rows(page(ranking, app.ui.women.BatsmanFragment.class), R.id.rvCategory, 3));

        assertEquals("Smriti Mandhana", text(page(profile, PlayerInfoFragment.class), R.id.tvPlayerName));
        RecyclerView batting = rows(page(profile, PlayerBattingInfoFragment.class), R.id.rvList, 13);
        // A format missing from the player's data shows "--".
        assertEquals("Runs|629|4588|3982|--", row(batting, 3, CAREER));
        profile.viewPager.setCurrentItem(2);
        RecyclerView bowling = rows(page(profile, BowlingInfoFragment.class), R.id.rvList, 12);
        assertEquals("Wickets|--|--|--|--", row(bowling, 4, CAREER));
    }

    @Test
    public void careerWithMoreFormatsShowsTheFirstFour() throws Exception {
        // One set of bowling figures; career gives it to Test, IPL and CLT20, with 3 wickets for
        // IPL so the columns can be told apart.
        String test = "{\"M\":1,\"Inn\":1,\"B\":60,\"Runs\":30,\"Wkts\":2,\"BBI\":\"2/30\",\"BBM\":\"2/30\",\"5W\":0,\"10W\":0}";
        String career = "{\"Test\":" + test + ",\"IPL\":" + test.replace("\"Wkts\":2", "\"Wkts\":3") + ",\"CLT20\":" + test + "}";
        Files.write(folder.getRoot().toPath().resolve("players.json"),
                ("[{\"link\":\"/profiles/p\",\"profile\":[],\"bat\":{},\"bowl\":" + career + "}]").getBytes());
        System.setProperty("scoreserver.data", folder.getRoot().getPath());
        try {
            // This matches the link of the only entry in players.json, so the server returns that
            // entry to the profile screen.
            ApiConstants.profileUrl = "/profiles/p";
            MPL_PlayerProfileActivity profile = Robolectric.buildActivity(MPL_PlayerProfileActivity.class).setup().get();
            profile.viewPager.setCurrentItem(2);
            RecyclerView bowling = rows(page(profile, BowlingInfoFragment.class), R.id.rvList, 12);
            // Test and IPL are filled by name, ODI and T20 show "-", and CLT20 has no column.
            assertEquals("Wickets|2|-|-|3", row(bowling, 4, CAREER));
        } finally {
            System.clearProperty("scoreserver.data");
        }
    }

    @Test
    public void failedRequestShowsItsErrorText() throws Exception {
        // A profile link the server has no entry for; the expected text is the screen's message
        // for a server that cannot be found.
        ApiConstants.profileUrl = "https://www.cricbuzz.com/profiles/nobody";
        MPL_PlayerProfileActivity profile = Robolectric.buildActivity(MPL_PlayerProfileActivity.class).setup().get();
        View info = page(profile, PlayerInfoFragment.class);
        await(() -> info.findViewById(R.id.errorTV).getVisibility() == View.VISIBLE);
        assertEquals("The server could not be found. Please try again after some time!!", text(info, R.id.errorTV));
        // The no-data layout stays GONE when the request fails.
        assertEquals(View.GONE, info.findViewById(R.id.noDataLayoutGOn).getVisibility());
    }

    @Test
    public void offlineRankingShowsTheDialogWhoseOkClosesTheScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen shows its offline dialog when it starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        MPL_IccRankingManActivity activity = Robolectric.buildActivity(MPL_IccRankingManActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ApiConstants.errorTitle, shadowOf(dialog).getTitle().toString());
        // The click posts work to the main looper, so the looper is idled before the test checks
        // that the activity is finishing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
