/*
 * Turns a touch stream into hook calls for subclasses. On down it records the press point and
 * clears the moved flag. On move it sets moved once the touch passes the system slop. On up it
 * calls the release hooks and, for a tap, findViewAt. Subclasses share the image view, the markup
 * being drawn and two host listeners, and notifyChanged is how they end a tool after a commit.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.tool;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.AllDeletedListener;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.ShowSnackbarListener;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

/**
 * Base of the drawing tools. ImageDrawView hands the single-finger touches of the current tool to
 * {@link #dispatchTouch(MotionEvent)}, which calls the hooks with view (screen) coordinates:
 * press, drag and release, each also under its onTouchDown/Move/Up name. A tap (no move past the
 * touch slop, no drag started) also calls findViewAt.
 */
public abstract class DrawTool {

    /**
     * The tool a view draws with; NONE selects markups by tap.
     */
    public enum EditMode {
        NONE,
        INK,
        LINE,
        RECTANGLE,
        ELLIPSE,
        CLOUD,
        LINK_RECTANGLE,
        LINK_ELLIPSE,
        LINK_CLOUD,
        DIMENSION,
        DIMENSION_REF,
        ERASER_RECT,
        ERASER_FREE,
        TEXT,
        PHOTO,
        COPY_MARKUP
    }

    /**
     * The view the tool works on; it supplies coordinate conversion, the markup map, draw settings
     * and redraws.
     */
    protected ImageDrawView imageView;
    /**
     * The markup being drawn (usually the locked preview).
     */
    protected BaseDrawView currentView;
    /**
     * May be null; notifyChanged checks it before calling.
     */
    protected AllDeletedListener allDeletedListener;
    protected ShowSnackbarListener toolCallback;
    /**
     * Initial text of a new text markup.
     */
    protected String inputText = "";

    /**
     * Set by subclasses through setDragging, and an up with it set is not a tap. Cleared on up, on
     * cancel and in reset.
     */
    private boolean dragging;
    /**
     * Becomes true once the finger has gone past the touch slop from the down point, and stays
     * true until the next down.
     */
    private boolean moved;
    /**
     * The down position is kept as floats, so the slop test is not skewed by the int truncation
     * used for the hooks.
     */
    private float downX;
    private float downY;

    public DrawTool(@NonNull ImageDrawView imageView) {
        this.imageView = imageView;
    }

    public void setAllDeletedListener(AllDeletedListener allDeletedListener) {
        this.allDeletedListener = allDeletedListener;
    }

    public void setToolCallback(ShowSnackbarListener toolCallback) {
        this.toolCallback = toolCallback;
    }

    /**
     * Dispatches one single-finger touch event to the hooks.
     */
    public boolean dispatchTouch(MotionEvent event) {
        // The hooks get truncated ints, so 10.7 becomes 10; the slop test below uses the float
        // values.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                // Both down hooks run, onPress first, so a subclass may override either name; the
                // move and up pairs work the same way.
                onPress(x, y);
                onTouchDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // The slop is in display-scaled pixels. With a slop of 16, a move of 17 px in x
                // marks the gesture as moved, and it stays moved even if the finger comes back.
                int slop = ViewConfiguration.get(imageView.getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    moved = true;
                }
                onDrag(x, y);
                onTouchMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                onRelease(x, y);
                onTouchUp(x, y);
                // The release hooks run before this check, so a subclass that calls
                // setDragging(true) in onRelease or onTouchUp suppresses findViewAt.
                if (!moved && !dragging) {
                    findViewAt(x, y);
                }
                // Cleared after every up, so the next gesture starts as a possible tap.
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel skips the release hooks and the tap check.
                cancel();
                dragging = false;
                break;
            default:
                break;
        }
        // Every event is reported as consumed, including actions that are not handled.
        return true;
    }

    protected void onPress(int x, int y) {
    }

    protected void onDrag(int x, int y) {
    }

    protected void onRelease(int x, int y) {
    }

    protected void onTouchDown(int x, int y) {
    }

    protected void onTouchMove(int x, int y) {
    }

    protected void onTouchUp(int x, int y) {
    }

    /**
     * Returns null by default; tools that build markups override it.
     */
    protected BaseDrawView createView(boolean locked) {
        return null;
    }

    protected BaseDrawView createDrawView(boolean locked) {
        return null;
    }

    /**
     * Runs a tool that acts at once when chosen (copy markups).
     */
    public void execute() {
    }

    /**
     * No-op by default; dispatchTouch calls it on ACTION_CANCEL.
     */
    public void cancel() {
    }

    public void onEditFinished() {
    }

    /**
     * Called when the view changes tool, before onDispose.
     */
    public void reset() {
        // moved and the down point are not cleared here; the next ACTION_DOWN resets them.
        currentView = null;
        dragging = false;
    }

    public void onDispose() {
    }

    /**
     * The unlocked, visible markup under the view point; of several, the one isHitPreferred
     * prefers. Null when there is none.
     */
    public BaseDrawView findViewAt(int x, int y) {
        // The view point is converted once to image coordinates, since containsPoint is tested
        // with source points.
        PointF point = toImagePoint(x, y);
        BaseDrawView hit = null;
        for (BaseDrawView drawView : imageView.getDrawViewMap().values()) {
            // Markups without bounds are also skipped, before containsPoint or isHitPreferred can
            // use them.
            if (drawView.isLocked() || !drawView.isVisible() || drawView.getBounds() == null) {
                continue;
            }
            if (drawView.containsPoint(point.x, point.y)) {
                // When isHitPreferred returns false, the earlier markup in the map's iteration
                // order is kept.
                if (hit == null || drawView.isHitPreferred(hit.getBounds(), drawView.getBounds())) {
                    hit = drawView;
                }
            }
        }
        return hit;
    }

    /**
     * Marks the gesture as a drag (not a tap), as ShapeSelector does when it starts moving a shape.
     */
    protected void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    /**
     * View point to image (source) point.
     */
    protected PointF toImagePoint(int x, int y) {
        return imageView.viewToSourceCoord(x, y);
    }

    /**
     * The same conversion as toImagePoint, under another name.
     */
    protected PointF toPoint(int x, int y) {
        return toImagePoint(x, y);
    }

    protected PointF toPointF(int x, int y) {
        return toImagePoint(x, y);
    }

    /**
     * Image (source) point to view point.
     */
    protected PointF toScreenPoint(float x, float y) {
        // The inverse of toImagePoint.
        return imageView.sourceToViewCoord(x, y);
    }

    protected void refresh() {
        imageView.invalidate();
    }

    /**
     * After a markup is committed: unless the settings draw continuously, the view goes back to no
     * tool and the host deselects its tool button.
     */
    protected void notifyChanged() {
        imageView.invalidate();
        // With continuous drawing on, the tool stays active for the next markup and the host is
        // not notified.
        if (!imageView.getDrawViewSetting().isContinuous()) {
            // The view is set to no tool before the listener runs, so the host already sees it
            // without one.
            imageView.setEditMode(EditMode.NONE);
            if (allDeletedListener != null) {
                allDeletedListener.onAllDeleted();
            }
        }
    }
}
