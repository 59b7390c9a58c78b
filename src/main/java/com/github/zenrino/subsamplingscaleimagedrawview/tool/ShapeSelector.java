/*
 * Drives touch editing of one chosen shape. setDrawView picks the shape. selectAt either ends
 * editing for certain shape types or attaches a pin, an edit tool made by the shape and shown by
 * the image view. onPress decides whether a touch grabs a handle, starts moving the whole shape,
 * or falls outside and ends editing. onDrag then either moves the handle and writes the result
 * back, or translates the shape by the finger's movement. drawView, pin and lastPoint carry state
 * between these calls.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.tool;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.listener.ChangeListener;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.TouchListener;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

public class ShapeSelector extends DrawTool implements View.OnTouchListener, TouchListener {

    /**
     * Shape under edit. While it is null, the handlers return early.
     */
    private BaseDrawView drawView;

    /**
     * Edit tool shown over the shape. A non-null value means handle editing is active.
     */
    private PointEditTool pin;

    /**
     * Image point of the previous accepted move, used for each drag delta.
     */
    private PointF lastPoint;

    private ChangeListener listener;


    public ShapeSelector(@NonNull ImageDrawView imageView) {
        super(imageView);
    }

    private boolean hasPin() {
        return pin != null;
    }


    private void updateRect(RectF rectF) {
        if (drawView != null) {
            drawView.scaleTo(rectF);
        }
    }

    /**
     * Builds the pin only once. Calling this while a pin exists leaves that pin in place.
     */
    private void createPin() {

        if (drawView == null) {
            return;
        }

        if (pin == null) {
            pin = drawView.createExporter();
            imageView.setEditPinView(pin);
            imageView.invalidate();
        }

    }

    /**
     * Ends editing: removes the overlay, unfills and forgets the shape, and sets edit mode to NONE
     * even when nothing was selected. lastPoint is kept.
     */
    private void releasePin() {
        if (pin != null) {
            imageView.clearEditPinView();
            imageView.invalidate();
            pin = null;
        }

        if (drawView != null) {
            drawView.setFilled(false);
            drawView = null;
        }

        imageView.setEditMode(EditMode.NONE);
    }

    public void setDrawView(@NonNull BaseDrawView DrawView) {
        this.drawView = DrawView;
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onRelease(int x, int y) {

    }


    @Override
    public BaseDrawView selectAt(int x, int y) {

        if (drawView == null) {
            return null;
        }

        // While a pin is showing, another tap does not reselect.
        if (hasPin()) {
            return null;
        }


        // These types are not edited with handles. They get the current context and editing ends
        // at once; because releasePin clears drawView, null is returned for them.
        if (drawView.getType() == BaseDrawView.ShapeType.PHOTO ||
                drawView.getType() == BaseDrawView.ShapeType.TEXT ||
                drawView.getType() == BaseDrawView.ShapeType.LINK_RECTANGLE ||
                drawView.getType() == BaseDrawView.ShapeType.LINK_ELLIPSE ||
                drawView.getType() == BaseDrawView.ShapeType.LINK_CLOUD) {
            drawView.onContextChanged(imageView.getContext());
            releasePin();

        } else {
            createPin();
        }


        return drawView;
    }

    @Override
    public BaseDrawView pickPin(int x, int y) {

        if (drawView == null) {
            return null;
        }

        createPin();

        return drawView;
    }

    @Override
    public void setStrokeWidth(int width) {
        if (drawView != null) {
            drawView.setStrokeWidth(width);
            drawView.refreshView();
        }
    }

    @Override
    public void setColor(int color) {
        if (drawView != null) {
            drawView.setColor(GeometryUtil.colorToHex(color));
            drawView.refreshView();
        }
    }

    @Override
    protected BaseDrawView createDrawView(boolean reserve) {
        return null;
    }

    @Override
    protected void onPress(int x, int y) {

        // A hit on a handle only redraws. A hit inside the pin starts a move from this point. A
        // touch anywhere else ends editing.
        PointF point = toPointF(x, y);

        if (pin != null) {
            PointEditTool.ControlPoint originControlPoint = pin.selectAt(point.x, point.y);
            if (originControlPoint != null) {
                pin.invalidate();
            } else {
                if (pin.containsPoint(point.x, point.y)) {

                    lastPoint = toPointF(x, y);
                    setDragging(true);
                } else {
                    releasePin();
                }
            }
        }


    }

    @Override
    protected void onDrag(int x, int y) {
        if (drawView == null) {
            return;
        }
        if (pin == null) {
            return;
        }

        PointF point = toPointF(x, y);

        if (pin.isMovable() && pin.hasSelection()) {

            // Moves whose raw view coordinates fall outside the image view are ignored.
            if (!imageView.isPointInView(x, y)) {
                return;
            }

            pin.dragTo(new PointF(point.x, point.y));
            pin.invalidate();

            // Point-based shapes take the handle positions directly. Other shapes are rescaled to
            // the pin's bounds.
            if (drawView.getType() == BaseDrawView.ShapeType.DIMENSION_REF
                    || drawView.getType() == BaseDrawView.ShapeType.DIMENSION
                    || drawView.getType() == BaseDrawView.ShapeType.LINE) {
                drawView.setPointsAndRefresh(pin.getPointList());

            } else {
                updateRect(pin.getBounds());

            }
        } else {
            if (pin.containsPoint(point.x, point.y) && lastPoint != null) {

                RectF source = drawView.getBounds();

                // Example: lastPoint (10, 10) and point (15, 8) shift the bounds by (5, -2).
                float dx = (point.x - lastPoint.x);
                float dy = (point.y - lastPoint.y);

                RectF target = new RectF(source.left + dx, source.top + dy, source.right + dx, source.bottom + dy);

                // The shape can refuse the move. lastPoint then stays put, so the next delta is
                // measured from the last accepted point.
                if (!drawView.isHitPreferred(source, target)) {
                    return;
                }

                drawView.onBoundsUpdated(target);

                lastPoint = point;

                updateRect(target);

                if (pin != null) {
                    // Rebuilds the handles around the moved shape so they follow it.
                    pin.init();
                    pin.invalidate();
                }

            }
        }

        // Only closed shapes mark the image as edited.
        if (drawView.isClosed()) {
            imageView.setEditedDrawView(true);
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onEditFinished() {
        // Hides the overlay but keeps pin and drawView set.
        if (pin != null) {
            imageView.clearEditPinView();
            imageView.invalidate();

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return imageView.onTouchEvent(event);
    }
}
