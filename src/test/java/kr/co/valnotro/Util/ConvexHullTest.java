/*
 * Checks ConvexHull.convexHull on a square with a centre point and a repeated corner. It also
 * checks that inputs with only collinear points, or with too few distinct points, are refused with
 * IllegalArgumentException.
 */
package kr.co.valnotro.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConvexHullTest {
    @Test
    public void hullDropsInnerPointsAndRefusesCollinearOrTooFewPoints() {
        PointF inner = new PointF(5, 5);
        List<PointF> hull = ConvexHull.convexHull(Arrays.asList(new PointF(0, 0), new PointF(10, 0), inner,
                new PointF(10, 10), new PointF(0, 10), new PointF(10, 0)));
        // Four corners remain once the centre and the duplicate corner are dropped, plus the start
        // point repeated.
        assertEquals(5, hull.size()); // a closed ring: the start point again at the end
        assertEquals(hull.get(0), hull.get(4));
        assertFalse(hull.contains(inner));
        // Three points on one line enclose no area.
        assertThrows(IllegalArgumentException.class,
                () -> ConvexHull.convexHull(Arrays.asList(new PointF(0, 0), new PointF(1, 1), new PointF(2, 2))));
        // Only two distinct points remain once the repeated origin counts once.
        assertThrows(IllegalArgumentException.class,
                () -> ConvexHull.convexHull(Arrays.asList(new PointF(0, 0), new PointF(1, 1), new PointF(0, 0))));
    }
}
