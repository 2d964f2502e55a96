/*
 * Test helpers built on Robolectric's paused main looper. Each step advances the looper clock by
 * 25 ms and sleeps 25 ms of real time, so results from worker threads can post back and timed
 * callbacks can fire. await and idle are loops of such steps. Requests counts a Volley queue's
 * traffic through an event listener, while pullToRefresh and text act on views directly.
 */
package sylalix.ipllive.ipllive.scoreapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * What the screen tests share: waiting for the stand-in server's answer, and reading a text view.
 */
public final class Screens {

    /**
     * Lets the main looper and its clock run until the condition holds (about 5 s at most), as Volley
     * needs; the clock moves too because Picasso and the live screen hand their results over in timed turns.
     */
    public static void await(BooleanSupplier done) {
        // Runs at most 200 steps; the condition is checked once more afterwards, so a condition
        // met on the last step still passes.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) step();
        assertTrue("no answer from the stand-in server", done.getAsBoolean());
    }

    /** Lets the main looper and its clock run for about the given time, for answers that must show nothing. */
    public static void idle(int millis) {
        // Runs millis / 50 steps. For example, idle(1000) runs 20 steps, which is 500 ms of sleep
        // plus 500 ms of looper clock; a value under 50 runs no step at all.
        for (int i = 0; i < millis / 50; i++) step();
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            // An interruption becomes an AssertionError so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** The requests that a queue sends from the time this is made, and how many of them have ended. */
    public static final class Requests {
        /**
         * The counters are atomic because the listener may be called on threads other than the
         * test's.
         */
        public final AtomicInteger sent = new AtomicInteger();
        public final AtomicInteger ended = new AtomicInteger();

        public Requests(RequestQueue queue) {
            // Only requests queued after this listener is added are counted, so the Requests
            // object must be built before the taps.
            queue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) sent.incrementAndGet();
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) ended.incrementAndGet();
            });
        }

        /** Waits until every one of them has ended, answered or dropped. */
        public void await() {
            // Equal counts also hold when nothing was sent, so the wait returns at once if no
            // request was queued.
            Screens.await(() -> ended.get() == sent.get());
        }
    }

    /** What a user's pull on the layout does: its spinner shows and its refresh listener runs. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        layout.setRefreshing(true);
        // getDeclaredField throws NoSuchFieldException if SwipeRefreshLayout has no field by this
        // name; calling the stored listener does what a pull would do.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    public static String text(View parent, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view has the id.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
