/*
 * Edit tool for a shade shape that has no handles. init leaves the control point list empty, so
 * dragging only triggers a redraw. Bounds come straight from the shape, and the border is drawn in
 * translucent black.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.tool;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

public class ShadeEditor extends PointEditTool {

    public ShadeEditor(@NonNull ImageDrawView imageView, @NonNull BaseDrawView DrawView) {
        super(imageView, DrawView);
    }

    @Override
    public void dragTo(PointF newLocation) {

        invalidate();
    }

    @Override
    protected int getBorderColor() {
        // An alpha of 70 out of 255 over black gives a faint dark border.
        return Color.argb(70, 0, 0, 0);
    }

    @Override
    public void init() {
        points.clear();
    }

    @Override
    public RectF getBounds() {
        return drawView.getBounds();
    }
}
