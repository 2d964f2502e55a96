/*
 * Checks the private ordinalSuffix of RecentMatchFragment through reflection by passing it days of
 * the month and comparing the suffix it returns.
 */
package app.matchlist;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentMatchFragmentTest {

    @Test
    public void dayOfMonthTakesItsOrdinalSuffix() throws Exception {
        Method suffix = RecentMatchFragment.class.getDeclaredMethod("ordinalSuffix", int.class);
        // getDeclaredMethod finds the private method, and setAccessible lets invoke call it;
        // without that call, invoke throws IllegalAccessException.
        suffix.setAccessible(true);
        RecentMatchFragment fragment = new RecentMatchFragment();
        // The days 11, 12 and 13 take "th" although they end in 1, 2 and 3, while 21 to 23 and 31
        // follow their last digit.
        int[] days = {1, 2, 3, 4, 11, 12, 13, 21, 22, 23, 30, 31};
        String[] expected = {"st", "nd", "rd", "th", "th", "th", "th", "st", "nd", "rd", "th", "st"};
        for (int i = 0; i < days.length; i++) {
            assertEquals("day " + days[i], expected[i], suffix.invoke(fragment, days[i]));
        }
    }
}
