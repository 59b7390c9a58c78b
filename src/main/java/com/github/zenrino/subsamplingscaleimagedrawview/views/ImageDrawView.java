/*
 * Keeps a set of drawn markups over a zoomable page image and routes touches between the markup
 * tools and the image's own pan and zoom. Markups live in an insertion-ordered map keyed by
 * author, and that order is also the drawing order in onDraw. setEditMode builds one DrawTool per
 * mode. With no mode, the tap detector finds the markup under a tap and installs a ShapeSelector
 * as the current tool. While a tool is current, a one-finger gesture goes only to that tool. A
 * second finger ends the stroke with a synthetic ACTION_UP and hands the rest of the gesture to
 * the base view for zooming. Listeners can be set before or after tools and markups exist, because
 * each setter pushes the new listener into the markups and the current tool.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewReferenceDimension;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawSettings;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.SharedPreferencesDrawSettings;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.ChangeListener;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.DrawToolControlViewListener;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.DrawViewListener;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.IntentResultCallback;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.ShowSnackbarListener;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.ClearAllTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.CloudLinkTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.CloudTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.DimensionTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.DrawTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.EllipseLinkTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.EllipseTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.FreeEraserTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.InkTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.LineTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.PhotoTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.PointEditTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.RectEraserTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.RectangleLinkTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.RectangleTool;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.ShapeSelector;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.TextEditor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Page image with markups (BaseDrawView) drawn over it, kept in drawing order by author key.
 * With a tool chosen (setEditMode), single-finger touches go to the tool and pinches still zoom;
 * with none, a tap opens or selects the markup under it (long press: handles on any markup) and
 * drags pan.
 */
public class ImageDrawView extends SubsamplingScaleImageView implements ChangeListener {

    /**
     * Bundle key that getMarkupBundle writes and restoreMarkups reads, so the two must stay in
     * step.
     */
    private static final String KEY_MARKUPS = "markups";
    /**
     * Intent extra of showDrawViewPicker's result: the key of the chosen markup.
     */
    private static final String EXTRA_SELECTED_KEY = "selectedKey";

    /**
     * LinkedHashMap iterates in insertion order. A put with an existing author key replaces the
     * value but keeps its original position, so re-adding a markup does not move it in drawing
     * order.
     */
    private final Map<String, BaseDrawView> drawViews = new LinkedHashMap<>();
    /**
     * Mirrors the last value passed to setEditedDrawView.
     */
    private boolean editedDrawView;
    /**
     * Only NONE feeds the tap detector. A ShapeSelector installed by a tap becomes currentTool
     * while this stays NONE.
     */
    private DrawTool.EditMode editMode = DrawTool.EditMode.NONE;
    /**
     * Null when no tool is active. Touches then go to the base view's pan and zoom.
     */
    private DrawTool currentTool;
    /**
     * True while the current tool has the gesture in progress (it got its ACTION_DOWN).
     */
    private boolean toolGesture;
    /**
     * Set by a second finger and cleared only by the next ACTION_DOWN, so the tool gets nothing
     * more from a gesture that ever had two fingers.
     */
    private boolean multiTouch;
    /**
     * Private copy of the last event given to the tool. It is recycled here when replaced, and its
     * position and down time build the synthetic ACTION_UP.
     */
    private MotionEvent lastToolEvent;
    /**
     * Drawn above all markups. setEditMode and clearDrawViews drop it.
     */
    private PointEditTool editPin;
    /**
     * Null means getDrawViewSetting falls back to the shared preferences settings.
     */
    private DrawSettings drawViewSetting;

    private DrawViewListener changedDrawToolCallback;
    private DrawViewListener removeDrawViewListener;
    private DrawToolControlViewListener controlViewListener;
    private ShowSnackbarListener showSnackbarListener;
    private ClearAllTool.ClearConfirmer copyMarkup;

    /**
     * Fed only in NONE mode, so taps never select a markup while a drawing tool is chosen.
     */
    private GestureDetector tapDetector;

    public ImageDrawView(Context context) {
        this(context, null);
    }

    public ImageDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // onSingleTapConfirmed fires only once a double tap is ruled out, so the base view's
        // double-tap zoom does not also select a markup.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Once a selector or tool is current, a tap does not start another selection from
                // here.
                if (currentTool == null && isReady()) {
                    selectDrawViewAt((int) e.getX(), (int) e.getY(), false);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (currentTool == null && isReady()) {
                    selectDrawViewAt((int) e.getX(), (int) e.getY(), true);
                }
            }
        });
    }

    // ---- coordinates

    public RectF toViewRect(RectF sRect, RectF vTarget) {
        // Writes the mapped rectangle into vTarget and returns that same object, so callers can
        // reuse one RectF.
        return sourceToViewRect(sRect, vTarget);
    }

    // ---- markups

    /**
     * The markups by author key, in drawing order. The map itself is returned.
     */
    public Map<String, BaseDrawView> getDrawViewMap() {
        return drawViews;
    }

    public void addDrawView(BaseDrawView drawView) {
        // The markup gets the current tool-bar listener before it is stored. A later
        // setDrawToolControlViewListener updates it again.
        drawView.setContainer(controlViewListener);
        drawViews.put(drawView.getAuthor(), drawView);
        invalidate();
    }

    /**
     * Adds markups made elsewhere (restored from a Bundle, loaded from storage) and attaches them
     * to this view.
     */
    public void addDrawViews(ArrayList<BaseDrawView> views) {
        for (BaseDrawView drawView : views) {
            // Markups built outside this view need a back reference to it. addDrawView alone only
            // sets the container.
            drawView.setDrawView(this);
            addDrawView(drawView);
        }
    }

    /**
     * Removes the markup with the same author key (it may be a copy). The remove listener hears of
     * removed markups that are not previews (locked).
     */
    public void removeDrawView(BaseDrawView drawView) {
        // Removal matches by author key, not identity, so any object with the same key removes the
        // stored one.
        BaseDrawView removed = drawViews.remove(drawView.getAuthor());
        if (removed != null) {
            // Locked entries are previews, so the listener is not told of them.
            if (!removed.isLocked() && removeDrawViewListener != null) {
                removeDrawViewListener.onDrawViewRemoved(removed.getAuthor());
            }
            invalidate();
        }
    }

    /**
     * @param notify whether the remove listener hears of each removed markup
     */
    public void clearDrawViews(boolean notify) {
        if (notify && removeDrawViewListener != null) {
            // Iterates a copy of the values, so a listener that changes the map during the
            // callback cannot break the loop.
            for (BaseDrawView drawView : new ArrayList<>(drawViews.values())) {
                if (!drawView.isLocked()) {
                    removeDrawViewListener.onDrawViewRemoved(drawView.getAuthor());
                }
            }
        }
        // The map is cleared whether or not listeners were told.
        drawViews.clear();
        editPin = null;
        invalidate();
    }

    /**
     * The last reference dimension drawn, or null.
     */
    public DrawViewReferenceDimension getReferenceDimension() {
        // Overwrites the candidate on each match, so the last unlocked reference in map order
        // wins. For example, with A(ref), B(ref, locked), C(ref), it returns C. Locked previews
        // are never returned.
        DrawViewReferenceDimension reference = null;
        for (BaseDrawView drawView : drawViews.values()) {
            if (drawView instanceof DrawViewReferenceDimension && !drawView.isLocked()) {
                reference = (DrawViewReferenceDimension) drawView;
            }
        }
        return reference;
    }

    /**
     * The listener is told on every call, even when the value is unchanged.
     */
    public void setEditedDrawView(boolean edited) {
        this.editedDrawView = edited;
        if (changedDrawToolCallback != null) {
            changedDrawToolCallback.setDrawViewChanged(edited);
        }
    }

    public boolean isEditedDrawView() {
        return editedDrawView;
    }

    /**
     * The markups (not the previews) in a Bundle, for restoreMarkups.
     */
    public Bundle getMarkupBundle() {
        // Locked previews are left out, so they are not saved or restored.
        ArrayList<BaseDrawView> markups = new ArrayList<>();
        for (BaseDrawView drawView : drawViews.values()) {
            if (!drawView.isLocked()) {
                markups.add(drawView);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_MARKUPS, markups);
        return bundle;
    }

    /**
     * The markups of a getMarkupBundle Bundle by author key; give them to addDrawViews, which
     * attaches them to a view.
     */
    public static Map<String, BaseDrawView> restoreMarkups(Bundle bundle) {
        // Unparcelling the markups needs a class loader that can find BaseDrawView's subclasses,
        // so it is set before reading.
        bundle.setClassLoader(BaseDrawView.class.getClassLoader());
        ArrayList<BaseDrawView> markups = bundle.getParcelableArrayList(KEY_MARKUPS);
        Map<String, BaseDrawView> map = new LinkedHashMap<>();
        // A bundle without the key gives an empty map, not null.
        if (markups != null) {
            for (BaseDrawView drawView : markups) {
                // If two saved markups share an author key, the later value wins, in the earlier
                // one's position.
                map.put(drawView.getAuthor(), drawView);
            }
        }
        return map;
    }

    // ---- tools

    /**
     * Disposes the current tool and starts the one for the mode; COPY_MARKUP runs at once.
     */
    @Override
    public void setEditMode(DrawTool.EditMode mode) {
        // The old tool is detached and toolGesture is cleared first, so onTouchEvent cannot send
        // it more events. The next tool also never gets MOVE or UP events of a gesture whose
        // ACTION_DOWN it did not see.
        DrawTool oldTool = currentTool;
        currentTool = null;
        toolGesture = false;
        if (oldTool != null) {
            oldTool.onEditFinished();
            oldTool.reset();
            oldTool.onDispose();
        }
        // Any edit pin belonged to the old tool's session and is dropped.
        editPin = null;
        editMode = mode;
        DrawTool tool = createTool(mode);
        // Called even with a null tool, so the tool-change listener also hears when no tool is
        // active.
        setCurrentTool(tool);
        // COPY_MARKUP has no touch phase: its tool runs as soon as it is made. Without a confirmer
        // the tool is null and nothing runs.
        if (tool != null && mode == DrawTool.EditMode.COPY_MARKUP) {
            tool.execute();
        }
        invalidate();
    }

    private DrawTool createTool(DrawTool.EditMode mode) {
        // NONE and any mode not listed give null, which leaves plain pan and zoom. Both dimension
        // modes share DimensionTool and differ only in shape type.
        switch (mode) {
            case INK:
                return new InkTool(this);
            case LINE:
                return new LineTool(this);
            case RECTANGLE:
                return new RectangleTool(this);
            case ELLIPSE:
                return new EllipseTool(this);
            case CLOUD:
                return new CloudTool(this);
            case LINK_RECTANGLE:
                return new RectangleLinkTool(this);
            case LINK_ELLIPSE:
                return new EllipseLinkTool(this);
            case LINK_CLOUD:
                return new CloudLinkTool(this);
            case DIMENSION:
                return new DimensionTool(this, BaseDrawView.ShapeType.DIMENSION);
            case DIMENSION_REF:
                return new DimensionTool(this, BaseDrawView.ShapeType.DIMENSION_REF);
            case ERASER_RECT:
                return new RectEraserTool(this);
            case ERASER_FREE:
                return new FreeEraserTool(this);
            case TEXT:
                return new TextEditor(this);
            case PHOTO:
                return new PhotoTool(this);
            case COPY_MARKUP:
                return copyMarkup == null ? null : new ClearAllTool(this, copyMarkup);
            default:
                return null;
        }
    }

    /**
     * Every new tool gets the current tool-bar and snackbar listeners here. The setters of those
     * listeners cover a tool that already exists.
     */
    private void setCurrentTool(DrawTool tool) {
        if (tool != null) {
            tool.setAllDeletedListener(controlViewListener);
            tool.setToolCallback(showSnackbarListener);
        }
        currentTool = tool;
        if (changedDrawToolCallback != null) {
            changedDrawToolCallback.onDrawToolChanged(tool);
        }
    }

    /**
     * Starts a ShapeSelector on the markup under the view point: a tap opens photo, link and text
     * markups and puts handles on the others; a long press puts handles on any markup.
     */
    private void selectDrawViewAt(int x, int y, boolean longPress) {
        ShapeSelector selector = new ShapeSelector(this);
        // findViewAt works in view pixels, the same ones the tap delivered.
        BaseDrawView hit = selector.findViewAt(x, y);
        // A tap on empty image leaves the current tool unchanged.
        if (hit == null) {
            return;
        }
        selector.setDrawView(hit);
        setCurrentTool(selector);
        if (longPress) {
            selector.pickPin(x, y);
        } else {
            selector.selectAt(x, y);
        }
    }

    public void setEditPinView(PointEditTool pin) {
        this.editPin = pin;
        invalidate();
    }

    public void clearEditPinView() {
        this.editPin = null;
        invalidate();
    }

    /**
     * Lets the user choose one of the markups under the view point (no dialog when there is only
     * one). The callback gets the chosen key as the "selectedKey" extra; nothing happens when no
     * markup is there.
     */
    public void showDrawViewPicker(int sx, int sy, final IntentResultCallback callback) {
        // containsPoint works in source pixels, so the view point is mapped through the current
        // scale and translation first.
        PointF point = viewToSourceCoord(sx, sy);
        final ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        for (Map.Entry<String, BaseDrawView> entry : drawViews.entrySet()) {
            BaseDrawView drawView = entry.getValue();
            // Locked previews and hidden markups cannot be picked.
            if (drawView.isLocked() || !drawView.isVisible()) {
                continue;
            }
            if (drawView.containsPoint(point.x, point.y)) {
                // keys and labels grow together, so a dialog item index maps straight to its key.
                // Both follow drawing order.
                keys.add(entry.getKey());
                labels.add(drawView.getLabel(false) + " (" + drawView.getUserName() + ", " + drawView.getUpdatedAt() + ")");
            }
        }
        if (keys.isEmpty()) {
            return;
        }
        // With a single hit the callback runs at once, without a dialog.
        if (keys.size() == 1) {
            callback.onResult(new Intent().putExtra(EXTRA_SELECTED_KEY, keys.get(0)));
            return;
        }
        new AlertDialog.Builder(getContext())
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(new Intent().putExtra(EXTRA_SELECTED_KEY, keys.get(which)));
                    }
                })
                .show();
    }

    /**
     * The settings new markups take their colour and widths from: those set here, else the shared
     * preferences ones.
     */
    public DrawSettings getDrawViewSetting() {
        // A setting given through setDrawViewSetting always takes precedence over the shared
        // preferences.
        if (drawViewSetting != null) {
            return drawViewSetting;
        }
        if (SharedPreferencesDrawSettings.getInstance() == null) {
            // The singleton is created lazily, once, with the application context rather than the
            // view's context.
            SharedPreferencesDrawSettings.init(getContext().getApplicationContext());
        }
        return SharedPreferencesDrawSettings.getInstance();
    }

    public void setDrawViewSetting(DrawSettings drawViewSetting) {
        this.drawViewSetting = drawViewSetting;
    }

    /**
     * True when the text cannot be used for a text markup: as the tool bar judges it, else when it
     * is empty or only white space.
     */
    public boolean isBlank(String text) {
        // When a tool bar is attached, its rule decides alone. The fallback treats null, empty and
        // all-whitespace text as blank.
        if (controlViewListener != null) {
            return controlViewListener.isInvalidText(text);
        }
        return text == null || text.trim().isEmpty();
    }

    // ---- listeners

    /**
     * Hears of tool changes and of the edited flag.
     */
    public void setChangedDrawToolCallback(DrawViewListener listener) {
        this.changedDrawToolCallback = listener;
    }

    /**
     * Hears of removed markups.
     */
    public void setRemoveDrawViewListener(DrawViewListener listener) {
        this.removeDrawViewListener = listener;
    }

    public void setDrawToolControlViewListener(DrawToolControlViewListener listener) {
        this.controlViewListener = listener;
        // Pushes the listener into markups and the tool that already exist. Later ones get it in
        // addDrawView and setCurrentTool.
        for (BaseDrawView drawView : drawViews.values()) {
            drawView.setContainer(listener);
        }
        if (currentTool != null) {
            currentTool.setAllDeletedListener(listener);
        }
    }

    public void setShowSnackbarListener(ShowSnackbarListener listener) {
        this.showSnackbarListener = listener;
        // Only the current tool is updated. Tools made later get the listener in setCurrentTool.
        if (currentTool != null) {
            currentTool.setToolCallback(listener);
        }
    }

    /**
     * The confirmer COPY_MARKUP hands the markups to; without one COPY_MARKUP does nothing.
     */
    public void setCopyMarkup(ClearAllTool.ClearConfirmer confirmer) {
        this.copyMarkup = confirmer;
    }

    // ---- touch and drawing

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Every new gesture starts as single-touch, which lets the tool take it again.
            multiTouch = false;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            multiTouch = true;
            // a second finger ends the tool's gesture where the first one was, then zooms
            if (toolGesture && currentTool != null && lastToolEvent != null) {
                toolGesture = false;
                // The UP is built at the last position the tool saw, not the new finger's
                // position, so the stroke ends where the first finger was. The event is obtained
                // here, so it is recycled after dispatch.
                MotionEvent up = MotionEvent.obtain(lastToolEvent.getDownTime(), event.getEventTime(),
                        MotionEvent.ACTION_UP, lastToolEvent.getX(), lastToolEvent.getY(), 0);
                currentTool.dispatchTouch(up);
                up.recycle();
            }
        }
        if (editMode == DrawTool.EditMode.NONE) {
            tapDetector.onTouchEvent(event);
        }
        // Tools get nothing before the image is ready, since source coordinates are meaningless
        // until then.
        if (currentTool != null && !multiTouch && isReady()) {
            if (action == MotionEvent.ACTION_DOWN) {
                toolGesture = true;
                // Stops a scrolling parent, such as a pager, from taking the stroke.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Without a tool ACTION_DOWN, for example when a tool was set mid-gesture, the events
            // fall through to pan and zoom.
            if (toolGesture) {
                // The system reuses the MotionEvent it passes in, so a copy is kept.
                if (lastToolEvent != null) lastToolEvent.recycle();
                lastToolEvent = MotionEvent.obtain(event);
                // The flag is cleared before dispatch, but the UP or CANCEL itself still reaches
                // the tool.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    toolGesture = false;
                }
                currentTool.dispatchTouch(event);
                // Consuming the event keeps the base view from panning while the tool draws.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so markups appear on top of it.
        super.onDraw(canvas);
        if (!isReady()) {
            return;
        }
        // Draws a copy of the values, so the map may change while drawing. Each markup draws its
        // selection right after itself, so a later markup can cover an earlier one's handles.
        for (BaseDrawView drawView : new ArrayList<>(drawViews.values())) {
            if (drawView.isVisible()) {
                drawView.draw(canvas);
                drawView.drawSelection(canvas);
            }
        }
        if (editPin != null) {
            editPin.draw(canvas);
        }
    }
}
