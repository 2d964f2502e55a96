/*
 * Checks the news list, the article details screen, and the ad banner shared by several screens.
 * Article data comes from ScoreServer, and pictures are loaded by Picasso, whose provider is
 * registered before each test. The rows helper waits until a list holds the expected number of
 * items and the latest dialog is hidden, then lays the list out at a fixed size so view holders
 * can be read. Empty-data tests set scoreserver.data to a temporary folder and clear it in
 * finally; the banner tests check which browser intent is started, or that none is.
 */
package sylalix.ipllive.ipllive.scoreapp.mpl_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sylalix.ipllive.ipllive.scoreapp.Screens.await;
import static sylalix.ipllive.ipllive.scoreapp.Screens.text;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.ArrayList;

import app.ads.PrefsHelper;
import stubserver.ScoreServer;
import sylalix.ipllive.ipllive.scoreapp.R;
import sylalix.ipllive.ipllive.scoreapp.mpl_prediction.MPL_MainActivity;

@RunWith(RobolectricTestRunner.class)
public class NewsActivitiesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() {
        ScoreServer.startOnce();
    }

    @Before
    public void setUp() {
        // On a device the merged manifest starts Picasso's provider; Robolectric starts none.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * The condition calls isShowing on the latest dialog, so the screen must have shown a dialog
     * before this is called or the call throws a NullPointerException. The fixed 480 by 4000
     * layout binds every row in these short lists whatever the window size.
     */
    static RecyclerView rows(RecyclerView list, int count) throws InterruptedException {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && !ShadowDialog.getLatestDialog().isShowing());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    @Test
    public void listShowsTheArticlesNewestFirstWithAnAdSlotOnTheSecondRow() throws Exception {
        MPL_CricketNewsActivity activity = Robolectric.buildActivity(MPL_CricketNewsActivity.class).setup().get();
        // Three articles, newest first.
        RecyclerView list = rows(activity.findViewById(R.id.rvNews), 3);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Suryakumar keeps Mumbai's chase alive in Chennai", text(first, R.id.hlineTv));
        assertEquals("Tue, 14 Apr 2026 23:00", text(first, R.id.timeTv));
        assertTrue(text(first, R.id.introTv).startsWith("An unbeaten fifty-in-the-making"));
        // The ad cards appear only on the second row; the first row keeps them hidden.
        assertEquals(View.GONE, first.findViewById(R.id.cards).getVisibility());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Jaiswal leads Royals past Sunrisers in a 400-run thriller", text(second, R.id.hlineTv));
        assertEquals(View.VISIBLE, second.findViewById(R.id.cards).getVisibility());
    }

    @Test
    public void aTappedArticleOpensWithItsPictureDateIntroAndParagraphs() throws Exception {
        MPL_CricketNewsActivity activity = Robolectric.buildActivity(MPL_CricketNewsActivity.class).setup().get();
        RecyclerView list = rows(activity.findViewById(R.id.rvNews), 3);
        // Position 2 is the oldest article; the idle runs the posted click handling before the
        // started intent is read.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        // The article link travels as the news_url extra, together with the image, date and intro
        // extras read by the details screen.
        assertEquals("https://www.scores.example/news/hazlewood-and-bhuvneshwar-seal-rcb-win", next.getStringExtra("news_url"));
        MPL_DetailsNewsESPNActivity details = Robolectric.buildActivity(MPL_DetailsNewsESPNActivity.class, next).setup().get();
        // The details screen shows the date extra as it was passed, without reformatting it.
        assertEquals(next.getStringExtra("date"), text(details.getWindow().getDecorView(), R.id.dateView));
        assertTrue(text(details.getWindow().getDecorView(), R.id.newsIntro).startsWith("Royal Challengers Bengaluru defended 183"));

        // The article body loads as three paragraph rows, and the scroll view holding them becomes
        // visible.
        RecyclerView paragraphs = rows(details.findViewById(R.id.newsDataLoadRcv), 3);
        assertEquals(View.VISIBLE, details.findViewById(R.id.nestedScrollView2).getVisibility());
        assertTrue(text(paragraphs.findViewHolderForAdapterPosition(0).itemView, R.id.detailsNewsTv).length() > 40);
        // The cover picture is loaded asynchronously through Picasso, which needs the provider
        // registered in setUp.
        await(() -> ((ImageView) details.findViewById(R.id.coverImage)).getDrawable() != null);
    }

    @Test
    public void anEmptyListFromTheServerShowsNoRowsAndEndsTheLoading() throws Exception {
        // An empty JSON array gives a list that the server answers with no articles.
        Files.write(folder.getRoot().toPath().resolve("news.json"), "[]".getBytes());
        System.setProperty("scoreserver.data", folder.getRoot().getPath());
        try {
            MPL_CricketNewsActivity activity = Robolectric.buildActivity(MPL_CricketNewsActivity.class).setup().get();
            // Waiting for zero items with the dialog hidden shows that the loading ends even when
            // there is nothing to list.
            rows(activity.findViewById(R.id.rvNews), 0);
        } finally {
            System.clearProperty("scoreserver.data");
        }
    }

    @Test
    public void anArticleTheServerDoesNotKnowKeepsOnlyTheHeader() throws Exception {
        // The server has no article at this link, so only the extras can be shown.
        Intent intent = new Intent().putExtra("news_url", "https://www.scores.example/news/none")
                .putExtra("image", "http://scores.example/img/news-1.png").putExtra("date", "Mon, 13 Apr 2026 07:00:00 +0530")
                .putExtra("intro", "Intro");
        MPL_DetailsNewsESPNActivity details = Robolectric.buildActivity(MPL_DetailsNewsESPNActivity.class, intent).setup().get();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Intro", text(details.getWindow().getDecorView(), R.id.newsIntro));
        // Without an answer the body stays hidden, and no adapter is ever attached to the
        // paragraph list.
        assertEquals(View.GONE, details.findViewById(R.id.nestedScrollView2).getVisibility());
        assertEquals(null, ((RecyclerView) details.findViewById(R.id.newsDataLoadRcv)).getAdapter());
    }

    @Test
    public void gameZopOpensTheStoredLinkAndBackFinishesAfterTheAdFlow() {
        // The banner reads its link from the GameZop preference stored here.
        PrefsHelper.putString2(RuntimeEnvironment.getApplication(), "GameZop", "https://games.example/play");
        MPL_CricketNewsActivity activity = Robolectric.buildActivity(MPL_CricketNewsActivity.class).setup().get();
        activity.findViewById(R.id.ad_banner).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://games.example/play"), link.getData());
        // The intent is aimed at a fixed browser package rather than left to the system to choose.
        assertEquals("com.android.chrome", link.getPackage());

        ArrayList<View> back = new ArrayList<>();
        // The back control is found by its content description, since the test does not refer to
        // its id.
        activity.getWindow().getDecorView().findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertFalse(activity.isFinishing());
        // The screen must not be finishing before the click and must be finishing right after it,
        // with no looper idle between.
        back.get(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBannerWithNoStoredLinkOrNoChromeDoesNothing() {
        // With activity checking on, starting an intent that no installed activity resolves
        // throws, so the loop also proves the banner does not try to open such an intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent article = new Intent().putExtra("news_url", "https://www.scores.example/news/none")
                .putExtra("image", "http://scores.example/img/news-1.png").putExtra("date", "Mon, 13 Apr 2026 07:00:00 +0530")
                .putExtra("intro", "Intro");
        // No GameZop link is stored in this test, and every one of these screens has the same
        // ad_banner view.
        for (Activity screen : new Activity[]{
                Robolectric.buildActivity(MPL_CricketNewsActivity.class).setup().get(),
                Robolectric.buildActivity(MPL_DetailsNewsESPNActivity.class, article).setup().get(),
                Robolectric.buildActivity(MPL_IccRankingManActivity.class).setup().get(),
                Robolectric.buildActivity(MPL_IccRankingWomanActivit.class).setup().get(),
                Robolectric.buildActivity(MPL_MainActivity.class).setup().get()}) {
            screen.findViewById(R.id.ad_banner).performClick();
            // A null next intent shows the click started nothing.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }
}
