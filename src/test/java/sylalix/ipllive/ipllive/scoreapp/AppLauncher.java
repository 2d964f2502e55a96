/*
 * Finds the launcher activity through the package manager instead of naming it, runs it until it
 * starts another activity, then builds that activity from the started intent. After a fixed
 * settling time, it prints the visible texts and renders the window into a PNG. Both phases
 * repeatedly idle the main looper and sleep, so that background work can post its results back.
 */
package sylalix.ipllive.ipllive.scoreapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.ScoreServer;

/**
 * Starts the app the way this host runs it (the README's start command): the stand-in server, then the
 * manifest's launcher activity; the splash hands over to the home screen, whose texts are printed and
 * whose picture is written to target/home.png. A launcher, not a test: it asserts nothing, and the
 * test command does not run it (its name matches none of surefire's test patterns).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        ScoreServer.startOnce();
        // ACTION_MAIN with CATEGORY_LAUNCHER, limited to this package, matches the activity the
        // manifest marks as launcher; get(0) takes the first match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        Activity splash = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class)).setup().get();
        Intent next = null;
        // Up to 250 rounds of idling plus a 20 ms sleep (about 5 s) give the splash time to finish
        // its work and start the next screen.
        for (int i = 0; i < 250 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Building the activity with the started intent keeps any extras the splash placed in it.
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // A fixed 100 rounds (about 2 s) with no end condition lets network answers and images
        // arrive before the screen is read.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View screen = home.getWindow().getDecorView();
        printTexts(screen);
        // The decor view's size comes from the layout that setup() performed, and native graphics
        // mode makes draw fill the bitmap with real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: target/home.png");
    }

    /**
     * Walks the tree depth first; a view that is not VISIBLE cuts off its whole subtree, and empty
     * texts are skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
