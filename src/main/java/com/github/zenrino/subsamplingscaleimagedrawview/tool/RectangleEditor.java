/*
 * Resizes a rectangular shape through eight handles placed at its corners and edge midpoints. init
 * lays the handles out around the shape's bounds. dragTo moves the edges tied to the selected
 * handle's anchor, undoes any shrink below a minimum size that depends on the zoom, and then
 * rebuilds all eight handle positions from the resulting rectangle. findHandle looks handles up by
 * anchor, so init must have run before dragTo.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.tool;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.PointEditTool.ControlPoint.Anchor;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

public class RectangleEditor extends PointEditTool {

    public RectangleEditor(@NonNull ImageDrawView imageView, @NonNull BaseDrawView DrawView) {
        super(imageView, DrawView);
    }

    /**
     * Returns the first control point with the given anchor, or null when none has it.
     */
    private ControlPoint findHandle(Anchor anchor) {
        for (ControlPoint point : points) {
            if (point.anchor == anchor) {
                return point;
            }
        }

        return null;
    }


    @Override
    public void init() {

        RectF bounds = drawView.getBounds();

        // Handles are added clockwise starting at the top-left corner. Midpoints are averages:
        // left 10 and right 30 give x 20.
        points.clear();
        points.add(new ControlPoint(new PointF(bounds.left, bounds.top), Anchor.LEFT_TOP));
        points.add(new ControlPoint(new PointF((bounds.left + bounds.right) / 2, bounds.top), Anchor.TOP));
        points.add(new ControlPoint(new PointF(bounds.right, bounds.top), Anchor.RIGHT_TOP));
        points.add(new ControlPoint(new PointF(bounds.right, (bounds.top + bounds.bottom) / 2), Anchor.RIGHT));
        points.add(new ControlPoint(new PointF(bounds.right, bounds.bottom), Anchor.RIGHT_BOTTOM));
        points.add(new ControlPoint(new PointF((bounds.left + bounds.right) / 2, bounds.bottom), Anchor.BOTTOM));
        points.add(new ControlPoint(new PointF(bounds.left, bounds.bottom), Anchor.LEFT_BOTTOM));
        points.add(new ControlPoint(new PointF(bounds.left, (bounds.top + bounds.bottom) / 2), Anchor.LEFT));

    }

    @Override
    public void dragTo(PointF newLocation) {

        // from holds the rectangle as it was before the drag, for the size check below; to
        // receives the moved edges.
        RectF from = getBounds();
        RectF to = getBounds();

        for (ControlPoint point : points) {
            if (point.selected) {
                // Corner anchors move two edges and side anchors move one. For example,
                // RIGHT_BOTTOM dragged to (50, 40) sets right to 50 and bottom to 40, while left
                // and top stay.
                switch (point.anchor) {
                    case LEFT_TOP:
                        to.left = newLocation.x;
                        to.top = newLocation.y;
                        break;
                    case TOP:
                        to.top = newLocation.y;
                        break;
                    case RIGHT_TOP:
                        to.top = newLocation.y;
                        to.right = newLocation.x;
                        break;
                    case RIGHT:
                        to.right = newLocation.x;
                        break;
                    case RIGHT_BOTTOM:
                        to.right = newLocation.x;
                        to.bottom = newLocation.y;
                        break;
                    case BOTTOM:
                        to.bottom = newLocation.y;
                        break;
                    case LEFT_BOTTOM:
                        to.bottom = newLocation.y;
                        to.left = newLocation.x;
                        break;
                    case LEFT:
                        to.left = newLocation.x;
                        break;
                }
                // Only the first selected handle is applied.
                break;
            }
        }

        // The minimum size is in image units and shrinks as the view zooms in: a reference scale
        // of 20 at image scale 2 gives 10.
        float minSize = DrawViewFactory.getInstance().getReferenceScale() / imageView.getScale();

        // A drag that narrows the rectangle below minSize restores both horizontal edges. Widening
        // a rectangle that is already too small is still allowed, because from.width() >
        // to.width() fails then. Example: width 12 narrowed to 8 with minSize 10 is reverted.
        if (from.width() > to.width() && to.width() < minSize) {
            to.left = from.left;
            to.right = from.right;
        }

        if (from.height() > to.height() && to.height() < minSize) {
            to.top = from.top;
            to.bottom = from.bottom;
        }

        // Every handle is recomputed from the final rectangle, so the midpoint handles stay
        // centred after a corner moves. findHandle returns null if init has not added the anchors.
        findHandle(Anchor.LEFT_TOP).point = new PointF(to.left, to.top);
        findHandle(Anchor.TOP).point = new PointF((to.left + to.right) / 2, to.top);
        findHandle(Anchor.RIGHT_TOP).point = new PointF(to.right, to.top);
        findHandle(Anchor.RIGHT).point = new PointF(to.right, (to.top + to.bottom) / 2);
        findHandle(Anchor.RIGHT_BOTTOM).point = new PointF(to.right, to.bottom);
        findHandle(Anchor.BOTTOM).point = new PointF((to.left + to.right) / 2, to.bottom);
        findHandle(Anchor.LEFT_BOTTOM).point = new PointF(to.left, to.bottom);
        findHandle(Anchor.LEFT).point = new PointF(to.left, (to.top + to.bottom) / 2);

        invalidate();
    }
}
