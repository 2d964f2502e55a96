/*
 * Adds three doubles to a DoubleList built with size 3 and expects toArray to return exactly those
 * values in the order they were added.
 */
package app.math;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class DoubleListTest {

    @Test
    public void collectsDoublesIntoAnArrayOfItsSize() {
        DoubleList list = new DoubleList(3);
        list.add(1.5);
        list.add(-2.0);
        list.add(7.25);
        // A delta of 0.0 requires exact equality.
        assertArrayEquals(new double[]{1.5, -2.0, 7.25}, list.toArray(), 0.0);
    }
}
