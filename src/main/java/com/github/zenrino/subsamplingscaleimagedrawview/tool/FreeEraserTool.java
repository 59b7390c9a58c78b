/*
 * Freehand eraser. The dashed guide collects every drag point, and once the finger has left a
 * small circle around the press point, each later drag selects the unlocked views that contain the
 * newest point. Selection only grows during a stroke. EraserTool handles taps, the bottom bar and
 * deletion.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.tool;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

public class FreeEraserTool extends EraserTool {

    public FreeEraserTool(@NonNull ImageDrawView imageView) {
        super(imageView);
    }

    @Override
    protected void onDrag(int sx, int sy) {
        PointF currentPoint = toImagePoint(sx, sy);
        currentView.addPoint(currentPoint);
        currentView.refreshView();

        PointF referencePoint = currentView.getPoint(0);

        // Nothing is selected until the finger is more than selectDistance screen pixels from the
        // first point, so short movements are left to count as taps.
        if (GeometryUtil.distance(toScreenPoint(referencePoint.x, referencePoint.y), toScreenPoint(currentPoint.x, currentPoint.y)) > selectDistance) {
            selectIntersecting();
        }
    }

    @Override
    protected void selectIntersecting() {
        // Only the newest point is tested here; earlier points were tested on their own drag
        // events.
        PointF currentPoint = currentView.getPoint(currentView.getPointCount() - 1);
        for (String id : imageView.getDrawViewMap().keySet()) {
            BaseDrawView drawView = imageView.getDrawViewMap().get(id);
            if (drawView.isLocked()) {
                continue;
            }
            if (drawView.containsPoint(currentPoint.x, currentPoint.y)) {
                selectedViews.put(id, drawView);
                drawView.setSelected(true);
                drawView.refreshView();
            }
        }
        updateSelectedCount();
    }

    @Override
    protected BaseDrawView.ShapeType getDrawType() {
        return BaseDrawView.ShapeType.INK;
    }
}
