/*
 * Lets the user move single vertices of a point-based shape. init copies each of the shape's
 * points into a control point, and dragTo moves the selected one. The bounds come from the shape
 * itself, not from the handles.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.tool;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

public class LineEditor extends PointEditTool {

    public LineEditor(@NonNull ImageDrawView imageView, @NonNull BaseDrawView DrawView) {
        super(imageView, DrawView);
    }

    @Override
    public void dragTo(PointF newLocation) {
        // Only the first selected control point moves. If none is selected, nothing moves, but the
        // view still redraws.
        for (ControlPoint point : points) {
            if (point.selected) {
                point.point = newLocation;
                break;
            }
        }
        invalidate();
    }

    @Override
    public void init() {
        // Clearing first keeps repeated init calls from stacking duplicate handles, so there is
        // one handle per shape point.
        points.clear();
        for (int i = 0; i < drawView.getPointCount(); i++) {
            points.add(new ControlPoint(drawView.getPoint(i)));
        }
    }

    @Override
    public RectF getBounds() {
        return drawView.getBounds();
    }
}
