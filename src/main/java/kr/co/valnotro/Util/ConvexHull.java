package kr.co.valnotro.Util;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;

// Finds the convex hull of a set of points.
public class ConvexHull {

    protected enum Orientation {
        CLOCKWISE, COUNTER_CLOCKWISE, COLLINEAR
    }

    // Checks whether all points are collinear with the first two points.
    protected static boolean allCollinear(List<PointF> points) {
        // Zero or one point counts as collinear.
        if (points.size() < 2) {
            return true;
        }

        PointF first = points.get(0);
        PointF second = points.get(1);
        for (int i = 2; i < points.size(); i++) {
            PointF p = points.get(i);
            Orientation o = getOrientation(first, second, p);
            if (o != Orientation.COLLINEAR) {
                return false;
            }
        }
        return true;
    }

    public static List<PointF> convexHull(List<PointF> sortedPoints) throws IllegalArgumentException {
        // The TreeSet drops equal points, so the size check counts unique points.
        List<PointF> sortedPointList = new ArrayList<>(sortByPolarAngle(sortedPoints));

        if (sortedPointList.size() < 3) {
            throw new IllegalArgumentException("can only create a convex hull of 3 or more unique points");
        }

        if (allCollinear(sortedPointList)) {
            throw new IllegalArgumentException("cannot create a convex hull from collinear points");
        }

        // Push the first two points
        Stack<PointF> stack = new Stack<>();
        stack.push(sortedPointList.get(0));
        stack.push(sortedPointList.get(1));

        // Process remaining points
        for (int i = 2; i < sortedPointList.size(); i++) {
            PointF point_i = sortedPointList.get(i);

            // Keep removing top while the angle formed by
            // points next-to-top, top, and point_i makes a
            // non-left turn
            PointF point_top = stack.pop();
            PointF point_top2 = stack.peek();

            // A left turn keeps both the popped top and point_i, a right turn drops the top, and a
            // straight line keeps only point_i, which is the farther point.
            Orientation orientation = getOrientation(point_top2, point_top, point_i);
            switch (orientation) {
                case COUNTER_CLOCKWISE: {
                    stack.push(point_top);
                    stack.push(point_i);
                    break;
                }
                case CLOCKWISE: {

                    // Drop top and retry point_i against the new top
                    i--;
                    break;
                }
                case COLLINEAR: {
                    // Replace top with point_i
                    stack.push(point_i);
                    break;
                }
            }
        }
        // The start point is pushed again, so the returned list is a closed ring whose first and
        // last entries are the same point.
        stack.push(sortedPointList.get(0));
        return new ArrayList<>(stack);
    }

    /**
     * The list must be non-empty, since its first element seeds the search.
     */
    protected static PointF findBottomPoint(List<PointF> points) {
        PointF bottom = points.get(0);
        for (int i = 1; i < points.size(); i++) {
            PointF p_i = points.get(i);

            // select the lower y coordinate
            if (p_i.y < bottom.y) {
                bottom = p_i;
            } else if ((p_i.y == bottom.y) && (p_i.x < bottom.x)) {
                bottom = p_i;
            }
        }
        return bottom;
    }

    protected static Set<PointF> sortByPolarAngle(List<PointF> sortedPoints) {
        // Find the bottom-left corner most point.  If two points have the same
        // y value, then the point with the lowest x value is chosen.
        final PointF bottom = findBottomPoint(sortedPoints);

        // Sort points by polar angle around the bottom point
        Set<PointF> sortedPointSet = new TreeSet<>(new Comparator<PointF>() {
            // No point lies below the bottom point, so angles fall in [0, π]: offset (1,1) gives
            // π/4 and (-1,1) gives 3π/4, an order that sweeps counterclockwise from the positive x
            // direction.
            public int compare(PointF p1, PointF p2) {

                if (p1 == p2 || p1.equals(p2)) {
                    return 0;
                }

                // Angle relative to the bottom point
                double o = Math.atan2(p1.y - bottom.y, p1.x - bottom.x);
                double p = Math.atan2(p2.y - bottom.y, p2.x - bottom.x);

                if (Double.compare(o, p) < 0) {
                    return -1;
                } else // handle when angles are the same
                    if (Double.compare(o, p) > 0) {
                        return 1;
                    } else {

                        // If the distance of p1 is smaller than p2, p1 has priority
                        double d1 = (bottom.x - p1.x) * (bottom.x - p1.x)
                                + (bottom.y - p1.y) * (bottom.y - p1.y);
                        double d2 = (bottom.x - p2.x) * (bottom.x - p2.x)
                                + (bottom.y - p2.y) * (bottom.y - p2.y);

                        if (Math.sqrt(d1) < Math.sqrt(d2)) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
            }
        });

        sortedPointSet.addAll(sortedPoints);
        return sortedPointSet;
    }

    /**
     * Sign of the cross product of (q - p) and (r - p): for p(0,0), q(1,0), r(0,1) it is 1*1 - 0*0
     * = 1, counterclockwise. Only a cross product of exactly 0 counts as collinear.
     */
    protected static Orientation getOrientation(PointF p,
                                                PointF q, PointF r) {
        // to find the orientation of an ordered triplet (p,q,r)

        double val = (double) (q.x - p.x) * (r.y - p.y)
                - (double) (q.y - p.y) * (r.x - p.x);
        if (val > 0) {
            // Counterclockwise orientation
            return Orientation.COUNTER_CLOCKWISE;
        } else if (val < 0) {
            // Clockwise orientation
            return Orientation.CLOCKWISE;

        } else {
            // Collinear orientation
            return Orientation.COLLINEAR;
        }
    }
}
