/*
 * Places a photo marker with a single tap. Press and drag are ignored, and the release position,
 * converted to image coordinates, becomes the only point of a new unlocked PHOTO view. No preview
 * is drawn, and of the draw settings only the color is applied.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.tool;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

public class PhotoTool extends DrawTool {

    private PointF point;

    public PhotoTool(@NonNull ImageDrawView imageView) {
        super(imageView);
    }

    @Override
    protected void onPress(int sx, int sy) {

    }

    @Override
    protected void onRelease(int sx, int sy) {
        // Stored in a field because createView reads the point from there.
        point = toImagePoint(sx, sy);
        commitPhoto();
        imageView.setEditedDrawView(true);
        notifyChanged();
    }

    @Override
    protected void onDrag(int sx, int sy) {

    }

    @Override
    protected BaseDrawView createView(boolean locked) {
        BaseDrawView drawView = DrawViewFactory.getInstance().createDrawView(imageView, BaseDrawView.ShapeType.PHOTO);
        drawView.setLocked(locked);
        drawView.addPoint(point);
        drawView.setColor(GeometryUtil.colorToHex(imageView.getDrawViewSetting().getColor()));
        return drawView;
    }

    private void commitPhoto() {
        // Covers the case where toImagePoint gives no point; the edited flag and notifyChanged in
        // onRelease run either way.
        if (point != null) {
            BaseDrawView photoView = createView(false);
            if (photoView != null) {
                imageView.addDrawView(photoView);
                photoView.onContextChanged(imageView.getContext());
            }
        }
    }

    @Override
    public void onDispose() {

    }

}
