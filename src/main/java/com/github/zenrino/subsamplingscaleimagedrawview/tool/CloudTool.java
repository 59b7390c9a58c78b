/*
 * Drag tool for cloud shapes given by two points. Touch down creates a preview view with
 * setLocked(true) and adds it to the image view; touch move moves its second point; touch up
 * removes the preview and, if the drag has nonzero width and height, adds a new view with
 * setLocked(false), built from the same two points with the current color and stroke width.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.tool;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

public class CloudTool extends DrawTool {
    protected PointF startPoint;                     //起点
    protected PointF endPoint;                       //终点

    public CloudTool(@NonNull ImageDrawView imageView) {
        super(imageView);
    }

    @Override
    protected BaseDrawView createDrawView(boolean currentEditable) {
        BaseDrawView drawView = DrawViewFactory.getInstance().createDrawView(imageView, BaseDrawView.ShapeType.CLOUD);
        drawView.setLocked(currentEditable);
        drawView.addPoint(startPoint);
        drawView.addPoint(endPoint);
        drawView.setColor(GeometryUtil.colorToHex(imageView.getDrawViewSetting().getColor()));
        drawView.setStrokeWidth(imageView.getDrawViewSetting().getStrokeWidth());
        return drawView;
    }

    @Override
    protected void onTouchDown(int x, int y) {
        // Both fields share one PointF until touch up assigns endPoint; currentView must be set
        // here before onTouchMove uses it.
        endPoint = startPoint = toPoint(x, y);
        currentView = createDrawView(true);
        imageView.addDrawView(currentView);
    }

    @Override
    protected void onTouchUp(int x, int y) {
        this.endPoint = toPoint(x, y);

        // The preview from touch down is removed on touch up. A view is committed only when the
        // drag has both nonzero width and nonzero height.
        imageView.removeDrawView(currentView);

        // E.g. start (10,10), end (40,10): width 30, height 0, so nothing is committed and only
        // the refresh runs.
        boolean isValidRect = Math.abs(endPoint.x - startPoint.x) != 0 && Math.abs(endPoint.y - startPoint.y) != 0;
        if (isValidRect) {
            // A drag shorter than the factory's reference scale gets its endPoint recomputed by
            // moveAlong from startPoint with (1,1) and that scale.
            if (GeometryUtil.distance(startPoint, endPoint) < DrawViewFactory.getInstance().getReferenceScale()) {
                endPoint = GeometryUtil.moveAlong(startPoint, new PointF(1, 1), DrawViewFactory.getInstance().getReferenceScale());
            }
            commitDrawView();
            imageView.setEditedDrawView(true);
        }

        refresh();
    }

    @Override
    protected void onTouchMove(int x, int y) {
        // index 1 is the end point added in createDrawView
        currentView.setPoint(1, toPoint(x, y));
        currentView.refreshView();
    }

    private void commitDrawView() {
        // createDrawView reads startPoint and endPoint, so both must hold their final values
        // before this call.
        BaseDrawView dv = createDrawView(false);
        if (dv != null) {
            imageView.addDrawView(dv);
            dv.onContextChanged(imageView.getContext());
        }
    }

    @Override
    public void execute() {

    }
}
