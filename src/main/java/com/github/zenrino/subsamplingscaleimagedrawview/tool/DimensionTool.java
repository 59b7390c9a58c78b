package com.github.zenrino.subsamplingscaleimagedrawview.tool;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

import java.util.ArrayList;

/**
 * Draws a dimension (DIMENSION) or the reference dimension (DIMENSION_REF) from press to release,
 * with a locked preview that follows the drag. The points are given with setPoints, which is where
 * a reference dimension computes its ratio.
 */
public class DimensionTool extends DrawTool {

    private final BaseDrawView.ShapeType type;
    private PointF startPoint;
    private PointF endPoint;

    public DimensionTool(@NonNull ImageDrawView imageView, @NonNull BaseDrawView.ShapeType type) {
        super(imageView);
        this.type = type;
    }

    @Override
    protected void onPress(int sx, int sy) {
        endPoint = startPoint = toImagePoint(sx, sy);
        currentView = createView(true);
        imageView.addDrawView(currentView);
    }

    @Override
    protected void onDrag(int sx, int sy) {
        currentView.setPoint(1, toImagePoint(sx, sy));
        currentView.refreshView();
    }

    @Override
    protected void onRelease(int sx, int sy) {
        endPoint = toImagePoint(sx, sy);
        // A too-short dimension is stretched to the minimum length along its own direction.
        if (GeometryUtil.distance(startPoint, endPoint) < DrawViewFactory.getInstance().getReferenceScale()) {
            PointF dir = GeometryUtil.direction(startPoint, endPoint);
            endPoint = GeometryUtil.moveAlong(startPoint, dir, DrawViewFactory.getInstance().getReferenceScale());
        }
        imageView.removeDrawView(currentView);
        imageView.addDrawView(createView(false));
        imageView.setEditedDrawView(true);
        notifyChanged();
    }

    @Override
    protected BaseDrawView createView(boolean locked) {
        BaseDrawView drawView = DrawViewFactory.getInstance().createDrawView(imageView, type);
        drawView.setLocked(locked);
        drawView.setStrokeWidth(imageView.getDrawViewSetting().getStrokeWidth());
        ArrayList<PointF> points = new ArrayList<>();
        points.add(new PointF(startPoint.x, startPoint.y));
        points.add(new PointF(endPoint.x, endPoint.y));
        drawView.setPoints(points);
        return drawView;
    }
}
