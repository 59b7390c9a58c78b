/*
 * Rectangle eraser. The dashed guide is a rectangle spanned from the press point to the finger.
 * Once its diagonal exceeds selectDistance on screen, each drag selects every unlocked view whose
 * bounds intersect or lie within the guide's bounds. Selection only grows, so shrinking the
 * rectangle deselects nothing.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.tool;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

public class RectEraserTool extends EraserTool {

    public RectEraserTool(@NonNull ImageDrawView imageView) {
        super(imageView);
    }

    @Override
    protected void onPress(int sx, int sy) {
        super.onPress(sx, sy);
        // A second copy of the press point gives onDrag an index 1 to overwrite and lets
        // isShortStroke compare the two corners.
        currentView.addPoint(toImagePoint(sx, sy));
    }

    @Override
    protected void onDrag(int sx, int sy) {
        PointF currentPoint = toImagePoint(sx, sy);
        currentView.setPoint(1, currentPoint);
        currentView.refreshView();

        PointF referencePoint = currentView.getPoint(0);

        if (GeometryUtil.distance(toScreenPoint(referencePoint.x, referencePoint.y), toScreenPoint(currentPoint.x, currentPoint.y)) > selectDistance) {
            selectIntersecting();
        }
    }

    @Override
    protected void selectIntersecting() {
        for (String id : imageView.getDrawViewMap().keySet()) {
            BaseDrawView drawView = imageView.getDrawViewMap().get(id);
            if (drawView.isLocked()) {
                continue;
            }
            // Only bounding boxes are compared, not the shapes' outlines.
            if (GeometryUtil.intersectsOrContains(currentView.getBounds(), drawView.getBounds())) {
                selectedViews.put(id, drawView);
                drawView.setSelected(true);
                drawView.refreshView();
            }
        }
        updateSelectedCount();
    }

    @Override
    protected BaseDrawView.ShapeType getDrawType() {
        return BaseDrawView.ShapeType.RECTANGLE;
    }
}
