/*
 * Draws freehand ink. A locked preview gains one image-space point on press and on each drag
 * event, and on release its points are copied into a new unlocked ink view that replaces the
 * preview. Color and stroke width come from the image view's draw settings at the moment each view
 * is created.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.tool;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

public class InkTool extends DrawTool {


    public InkTool(@NonNull ImageDrawView imageView) {
        super(imageView);
    }

    @Override
    protected void onPress(int sx, int sy) {
        currentView = createView(true);
        currentView.addPoint(toImagePoint(sx, sy));
        imageView.addDrawView(currentView);
    }

    @Override
    protected void onRelease(int sx, int sy) {
        // The copy reads the preview's points, so it runs before the preview is removed. The
        // release position is never added, so the last drag point is the end of the stroke.
        commitInk();
        imageView.removeDrawView(currentView);
        imageView.setEditedDrawView(true);
    }

    @Override
    protected void onDrag(int sx, int sy) {
        currentView.addPoint(toImagePoint(sx, sy));
        currentView.refreshView();
    }

    private void commitInk() {
        BaseDrawView newDrawView = createView(false);
        for (int i = 0; i < currentView.getPointCount(); i++) {
            newDrawView.addPoint(currentView.getPoint(i));
        }
        imageView.addDrawView(newDrawView);
    }

    @Override
    protected BaseDrawView createView(boolean locked) {
        BaseDrawView drawView = DrawViewFactory.getInstance().createDrawView(imageView, BaseDrawView.ShapeType.INK);
        drawView.setLocked(locked);
        drawView.setColor(GeometryUtil.colorToHex(imageView.getDrawViewSetting().getColor()));
        drawView.setStrokeWidth(imageView.getDrawViewSetting().getStrokeWidth());
        return drawView;
    }

    @Override
    public void onDispose() {

    }
}
