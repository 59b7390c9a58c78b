/*
 * Draws a straight line with a press, drag and release gesture. A locked two-point preview follows
 * the drag, and on release it is replaced by an unlocked line from startPoint to endPoint. A line
 * shorter than the factory's reference scale, measured in image coordinates, is lengthened before
 * it is committed; then the edited flag is set and notifyChanged runs.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.tool;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

public class LineTool extends DrawTool {

    protected PointF startPoint;
    protected PointF endPoint;

    public LineTool(@NonNull ImageDrawView imageView) {
        super(imageView);
    }

    @Override
    protected void onPress(int sx, int sy) {
        // Both fields start as the same object, which the identity check in commitLine compares
        // against.
        endPoint = startPoint = toImagePoint(sx, sy);
        currentView = createView(true);
        imageView.addDrawView(currentView);
    }

    @Override
    protected void onRelease(int sx, int sy) {
        endPoint = toImagePoint(sx, sy);
        // Stretch a too-short line to the minimum length along its own direction
        if (GeometryUtil.distance(startPoint, endPoint) < DrawViewFactory.getInstance().getReferenceScale()) {
            // Unlike the rectangle and ellipse tools, this keeps the drag direction instead of
            // replacing it with (1,1).
            PointF dir = GeometryUtil.direction(startPoint, endPoint);
            endPoint = GeometryUtil.moveAlong(startPoint, dir, DrawViewFactory.getInstance().getReferenceScale());
        }
        imageView.removeDrawView(currentView);
        commitLine();
        imageView.setEditedDrawView(true);
        notifyChanged();
    }

    @Override
    protected void onDrag(int sx, int sy) {
        // Index 1 exists because createView always adds two points.
        currentView.setPoint(1, toImagePoint(sx, sy));
        currentView.refreshView();
    }

    @Override
    protected BaseDrawView createView(boolean locked) {
        BaseDrawView drawView = DrawViewFactory.getInstance().createDrawView(imageView, BaseDrawView.ShapeType.LINE);
        drawView.setLocked(locked);
        drawView.addPoint(startPoint);
        drawView.addPoint(endPoint);
        drawView.setColor(GeometryUtil.colorToHex(imageView.getDrawViewSetting().getColor()));
        drawView.setStrokeWidth(imageView.getDrawViewSetting().getStrokeWidth());
        return drawView;
    }

    private void commitLine() {
        // == compares object identity, not coordinates, so it holds only while endPoint still
        // refers to the object assigned in onPress.
        if (startPoint == endPoint) {
            return;
        }
        BaseDrawView lineView = createView(false);
        imageView.addDrawView(lineView);
    }

    @Override
    public void onDispose() {

    }
}
