/*
 * Draws a rectangle from two opposite corners with a press, drag and release gesture. onPress adds
 * a locked preview that holds the press point as both corners, and onDrag moves its second corner.
 * onRelease replaces the preview with an unlocked RECTANGLE built from startPoint and endPoint,
 * then sets the edited flag and calls notifyChanged. RectangleLinkTool reuses this flow by
 * overriding createView.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.tool;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

public class RectangleTool extends DrawTool {
    protected PointF startPoint;
    protected PointF endPoint;

    public RectangleTool(@NonNull ImageDrawView imageView) {
        super(imageView);
    }

    @Override
    protected void onPress(int sx, int sy) {
        // Sharing one object gives the preview zero size until the first drag.
        endPoint = startPoint = toImagePoint(sx, sy);
        currentView = createView(true);
        imageView.addDrawView(currentView);
    }

    @Override
    protected void onRelease(int sx, int sy) {
        // The committed rectangle uses the release position rather than the last drag point,
        // because onDrag updates only the preview.
        endPoint = toImagePoint(sx, sy);
        // A drag shorter than the minimum size still yields a shape of that size
        if (GeometryUtil.distance(startPoint, endPoint) < DrawViewFactory.getInstance().getReferenceScale()) {
            // The direction the user dragged is dropped in favour of a fixed (1,1) direction from
            // the start corner.
            endPoint = GeometryUtil.moveAlong(startPoint, new PointF(1, 1), DrawViewFactory.getInstance().getReferenceScale());
        }

        imageView.removeDrawView(currentView);
        commitRectangle();
        imageView.setEditedDrawView(true);
        notifyChanged();
    }

    @Override
    protected void onDrag(int sx, int sy) {
        currentView.setPoint(1, toImagePoint(sx, sy));
        currentView.refreshView();
    }

    @Override
    protected BaseDrawView createView(boolean locked) {
        BaseDrawView drawView = DrawViewFactory.getInstance().createDrawView(imageView, BaseDrawView.ShapeType.RECTANGLE);
        drawView.setLocked(locked);
        drawView.addPoint(startPoint);
        drawView.addPoint(endPoint);
        drawView.setColor(GeometryUtil.colorToHex(imageView.getDrawViewSetting().getColor()));
        drawView.setStrokeWidth(imageView.getDrawViewSetting().getStrokeWidth());
        return drawView;
    }

    private void commitRectangle() {
        BaseDrawView view = createView(false);
        // onContextChanged runs only after the view has been added to the image view.
        if (view != null) {
            imageView.addDrawView(view);
            view.onContextChanged(imageView.getContext());
        }
    }

    @Override
    public void onDispose() {

    }
}
