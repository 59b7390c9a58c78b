/*
 * Reuses LineTool's drag handling and only replaces how the markup is built. The factory creates a
 * view of the given type, which then gets the lock flag, the current stroke width, and the start
 * and end points as a two-point list.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.tool;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

import java.util.ArrayList;

/**
 * Draws a dimension (DIMENSION) or the reference dimension (DIMENSION_REF) as LineTool draws a line.
 * The points are given with setPoints, which is where a reference dimension computes its ratio.
 */
public class DimensionTool extends LineTool {

    /**
     * Shape type passed to the factory; it is fixed for the tool's lifetime.
     */
    private final BaseDrawView.ShapeType type;

    public DimensionTool(@NonNull ImageDrawView imageView, @NonNull BaseDrawView.ShapeType type) {
        super(imageView);
        this.type = type;
    }

    @Override
    protected BaseDrawView createView(boolean locked) {
        BaseDrawView drawView = DrawViewFactory.getInstance().createDrawView(imageView, type);
        drawView.setLocked(locked);
        drawView.setStrokeWidth(imageView.getDrawViewSetting().getStrokeWidth());
        // New PointF copies are made, so later changes to startPoint and endPoint don't move the
        // created markup.
        ArrayList<PointF> points = new ArrayList<>();
        points.add(new PointF(startPoint.x, startPoint.y));
        points.add(new PointF(endPoint.x, endPoint.y));
        drawView.setPoints(points);
        return drawView;
    }
}
