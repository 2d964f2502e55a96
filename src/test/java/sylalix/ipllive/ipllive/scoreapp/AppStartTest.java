/*
 * Tests the app's start path against the local ScoreServer: the splash storing settings and
 * handing over to home, the home screen's live strip, tiles, daily reminder and back button, the
 * exit screen, and the notifications from the reminder broadcast and the push service. The tests
 * share the Application's preferences and the static fields of ApiClient and ApiConstants. A test
 * that changes ApiClient or the scoreserver.data property that selects the server's data folder
 * restores it in a finally block.
 */
package sylalix.ipllive.ipllive.scoreapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sylalix.ipllive.ipllive.scoreapp.Screens.await;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.TimeZone;

import app.ads.ApiClient;
import app.ads.PrefsHelper;
import app.api.endpoints.ApiConstants;
import stubserver.ScoreServer;
import sylalix.ipllive.ipllive.scoreapp.mpl_activity.*;
import sylalix.ipllive.ipllive.scoreapp.mpl_ads.Master_SplashScreen;
import sylalix.ipllive.ipllive.scoreapp.mpl_ads.PrivacyPolicy_Activity;
import sylalix.ipllive.ipllive.scoreapp.mpl_api.NotifFirebaseMessagingService;
import sylalix.ipllive.ipllive.scoreapp.mpl_prediction.MPL_MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * This is the test's Robolectric application; preferences written through it are read by the
     * activities built later in the same test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        // Runs before the class's tests so every screen has a server to answer its requests.
        ScoreServer.startOnce();
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so two calls in a row read two
        // different starts; it throws NullPointerException if nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private Activity splashUntilItHandsOver() {
        Activity splash = Robolectric.buildActivity(Master_SplashScreen.class).setup().get();
        // peekNextStartedActivity leaves the intent queued so that started() can read it below.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        assertEquals(MPL_HomeActivity.class.getName(), started(splash));
        return splash;
    }

    private MPL_HomeActivity homeOnSeries(String series) {
        // This key selects the series that home loads; commit writes the value before the activity
        // is built and reads it.
        app.getSharedPreferences("sylalix.ipllive.ipllive.scoreapp", 0).edit().putString("point_table_key", series).commit();
        MPL_HomeActivity home = Robolectric.buildActivity(MPL_HomeActivity.class).setup().get();
        // matches fills from the server's answer, so waiting for it ensures the live strip has
        // rows before the tests look up its view holders.
        await(() -> home.matches.size() > 0);
        return home;
    }

    @Test
    public void splashStoresTheSettingsAndOpensHome() {
        splashUntilItHandsOver();
        // The splash copies the server's settings answer into preferences, and these are the
        // values that answer carries.
        assertEquals("https://www.scores.example/games", PrefsHelper.getString2(app, PrefsHelper.GAME_LINK_KEY, ""));
        assertEquals("https://www.scores.example/privacy-policy", PrefsHelper.getString2(app, PrefsHelper.PRIVACY_POLICY_KEY, ""));
        assertEquals("ca-app-pub-3940256099942544/1033173712", PrefsHelper.getString2(app, PrefsHelper.AD_BACK_KEY, ""));
        assertEquals("ipl-2026", app.getSharedPreferences("sylalix.ipllive.ipllive.scoreapp", 0).getString("point_table_key", null));
    }

    @Test
    public void splashOpensHomeWithWhatIsStoredWhenTheSettingsRequestFails() {
        PrefsHelper.putString2(app, PrefsHelper.GAME_LINK_KEY, "https://stored.example/");
        // BASE_URL and the cached retrofit are static. Clearing retrofit makes the next client
        // build against the unreachable host, and the finally block restores both so later tests
        // reach the server again.
        String baseUrl = ApiClient.BASE_URL;
        ApiClient.BASE_URL = "http://unknown-host.example/";
        ApiClient.retrofit = null;
        try {
            splashUntilItHandsOver();
        } finally {
            ApiClient.BASE_URL = baseUrl;
            ApiClient.retrofit = null;
        }
        // A failed settings request leaves the value stored earlier in place.
        assertEquals("https://stored.example/", PrefsHelper.getString2(app, PrefsHelper.GAME_LINK_KEY, ""));
    }

    @Test
    public void homeShowsTheLiveMatchesEachTileOpensItsScreenAndTheReminderIsSet() {
        MPL_HomeActivity home = homeOnSeries("ipl-2026");
        RecyclerView strip = home.findViewById(R.id.homeScoreRecyclerView);
        // Position 0 only has a view holder once the strip has rows, which homeOnSeries waits for.
        View card = strip.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("CSK", ((TextView) card.findViewById(R.id.t1NameTv)).getText().toString());
        assertEquals("MI", ((TextView) card.findViewById(R.id.t2NameTv)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.homeLiveView).getVisibility());

        // tiles and screens are parallel arrays: clicking the tile at index i must start the
        // screen class at the same index.
        int[] tiles = {R.id.btn_team, R.id.btn_vanue, R.id.btn_winner, R.id.btn_schedule, R.id.btn_news,
                R.id.live_scrore, R.id.btn_fixtures, R.id.btn_pointtable, R.id.btn_woman, R.id.btn_man,
                R.id.btn_prediction, R.id.policyimg};
        Class<?>[] screens = {MPL_TeamsDeatiles.class, MPL_Venues.class, MPL_WinnerList.class,
                MPL_LiveScheduleList.class, MPL_CricketNewsActivity.class, MPL_LiveScoreActivity.class,
                MPL_FixturesActivity.class, MPL_PointTableActivity.class, MPL_IccRankingWomanActivit.class,
                MPL_IccRankingManActivity.class, MPL_MainActivity.class, PrivacyPolicy_Activity.class};
        for (int i = 0; i < tiles.length; i++) {
            // Each click is checked before the next one, so started() reads only the intent from
            // that click.
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), started(home));
        }

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The reminder repeats once a day, and getNextScheduledAlarm returns the earliest alarm
        // scheduled.
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().interval);

        // Pressing back on home starts the exit screen.
        home.onBackPressed();
        assertEquals(MPL_Main_ExitActivity.class.getName(), started(home));
    }

    @Test
    public void aLiveCardOpensThatMatchsDetails() {
        MPL_HomeActivity home = homeOnSeries("ipl-2026");
        RecyclerView strip = home.findViewById(R.id.homeScoreRecyclerView);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(MPL_DetailsScoreActivity.class.getName(), started(home));
        // The click stores the match's links and its live flag in ApiConstants' static fields,
        // which the details screen reads.
        assertEquals("https://www.scores.example/live/ipl-2026-m20", ApiConstants.liveUrl);
        assertEquals("https://www.scores.example/scorecard/ipl-2026-m20", ApiConstants.scorecardUrl);
        assertTrue(ApiConstants.isLive);
    }

    @Test
    public void homeHidesTheLiveStripWhenTheSeriesHasNoMatch() throws Exception {
        // Copies the two data files into a temp folder and empties the matches array of the
        // series, so the server answers with no match for this series.
        Path data = Files.createTempDirectory("no-live");
        for (String file : new String[]{"series.json", "settings.json"}) {
            Files.copy(Paths.get("stubs/data", file), data.resolve(file));
        }
        JsonObject series = JsonParser.parseString(Files.readString(data.resolve("series.json"))).getAsJsonObject();
        series.add("matches", new JsonArray());
        Files.write(data.resolve("series.json"), series.toString().getBytes(StandardCharsets.UTF_8));
        // scoreserver.data points the server at this folder; it is cleared in finally so other
        // tests get the default data.
        System.setProperty("scoreserver.data", data.toString());
        try {
            app.getSharedPreferences("sylalix.ipllive.ipllive.scoreapp", 0).edit().putString("point_table_key", "ipl-2026").commit();
            MPL_HomeActivity home = Robolectric.buildActivity(MPL_HomeActivity.class).setup().get();
            View strip = home.findViewById(R.id.homeLiveView);
            // The strip is looked up before the answer arrives and is then awaited until it turns
            // GONE.
            await(() -> strip.getVisibility() == View.GONE);
            assertEquals(View.GONE, strip.getVisibility());
        } finally {
            System.clearProperty("scoreserver.data");
        }
    }

    @Test
    public void aReminderSetAfterItsTimeOfDayFirstRingsTheNextDay() {
        TimeZone zone = TimeZone.getDefault();
        // Gives the minutes from the current UTC time of day to 20:00, wrapped into 0..1439 by
        // floorMod. For example, at 17:30 UTC this is 1200 - 1050 = 150, which gives GMT+02:30.
        int minutes = Math.floorMod(20 * 60 - (int) (System.currentTimeMillis() / 60000 % (24 * 60)), 24 * 60);
        // A custom GMT offset ID shifts the default zone so that local time is now about 20:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", minutes / 60, minutes % 60)));
        try {
            // It is about 20:00 here now.
            Robolectric.buildActivity(MPL_HomeActivity.class).setup();
            AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            // The first trigger must lie in the future, so a time of day already past today has to
            // move to the next day.
            long first = shadowOf(alarms).getScheduledAlarms().get(0).getTriggerAtMs();
            assertTrue(first > System.currentTimeMillis());
        } finally {
            // The default zone applies to the whole JVM, so it is restored even when an assertion
            // fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void exitScreenButtons() {
        MPL_Main_ExitActivity exit = Robolectric.buildActivity(MPL_Main_ExitActivity.class).setup().get();
        ((RatingBar) exit.findViewById(R.id.ratestar)).setRating(5);
        // Setting the rating alone starts the store-page intent, without any click.
        assertEquals("market://details?id=sylalix.ipllive.ipllive.scoreapp", shadowOf(exit).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.notnow).performClick();
        assertTrue(exit.isFinishing());

        // A fresh exit screen is built because the first one is already finishing.
        MPL_Main_ExitActivity closing = Robolectric.buildActivity(MPL_Main_ExitActivity.class).setup().get();
        closing.findViewById(R.id.exit).performClick();
        assertTrue(closing.isFinishing());
    }

    @Test
    public void reminderPostsItsNotificationThatOpensTheSplash() {
        // onReceive is called directly with an empty intent, and the receiver posts notification
        // id 200.
        new MPL_ReminderBrocast().onReceive(app, new Intent());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(200);
        assertEquals("IPL LIVE", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Master_SplashScreen.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushMessagesPostTheirNotification() {
        // setupService creates the service and runs its onCreate.
        NotifFirebaseMessagingService service = Robolectric.setupService(NotifFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "Toss won by CSK")
                .addData("body", "CSK bat first").addData("image", "http://scores.example/img/csk.png")
                .addData("notification_type", "match").build());
        // Both messages post under notification id 1, so the second replaces the first and
        // getNotification(1) reads the latest one.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Toss won by CSK", notification.extras.getString(Notification.EXTRA_TITLE));
        // A picture extra is present, which shows the image link was loaded into the notification.
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        assertEquals(Master_SplashScreen.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The type url together with an action_url makes a tap open that link instead of the
        // splash.
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "Read the preview")
                .addData("body", "Who wins tonight?").addData("image", "http://scores.example/img/none.png")
                .addData("notification_type", "url").addData("action_url", "https://www.scores.example/news/1").build());
        notification = shadowOf(manager).getNotification(1);
        assertEquals("Read the preview", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("https://www.scores.example/news/1", shadowOf(notification.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void pushesWithoutATypeOrWithoutTheirLinkOpenTheSplash() {
        NotifFirebaseMessagingService service = Robolectric.setupService(NotifFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // This message has only a title: no type, body or image.
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "Toss won by CSK").build());
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Toss won by CSK", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Master_SplashScreen.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The type url without an action_url falls back to opening the splash.
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "Read the preview")
                .addData("notification_type", "url").build());
        notification = shadowOf(manager).getNotification(1);
        assertEquals("Read the preview", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Master_SplashScreen.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
