/*
 * Base for the two eraser modes, which mark unlocked draw views and delete them in one batch. A
 * dashed, locked guide follows the finger, and subclasses decide in onDrag and selectIntersecting
 * which views join selectedViews; a tap instead opens a picker that toggles a single view. A
 * custom bottom bar, built on an indefinite Snackbar, is shown as soon as the tool is constructed
 * and offers mode switching, select or deselect all, and deletion. reset clears the selection and
 * dismisses the bar.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.tool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.R;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil;
import com.github.zenrino.subsamplingscaleimagedrawview.listener.IntentResultCallback;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class EraserTool extends DrawTool {

    /**
     * Keyed by the same ids as the image view's draw view map, so toggling and deletion can find
     * entries by id.
     */
    protected Map<String, BaseDrawView> selectedViews = new HashMap<>();
    private TextView selectedCountText;
    private Button selectAllButton;
    /**
     * Changes only when the select-all button is pressed; picker toggles and drag selection leave
     * it as it is.
     */
    private boolean allSelected = false;

    /**
     * 10dp converted to pixels and cut to whole pixels, e.g. 26.25 becomes 26 at density 2.625.
     * Taps and drags are measured against it in screen coordinates.
     */
    protected final float selectDistance;
    private Snackbar snackbar;

    public EraserTool(@NonNull ImageDrawView imageView) {
        super(imageView);
        // The bar is built and shown here, possibly before a tool callback exists, so its
        // callbacks check toolCallback for null each time they fire.
        setupSnackbar();
        selectDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, imageView.getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onPress(int sx, int sy) {
        // The guide is locked, and the subclasses' select loops skip locked views, so the guide
        // itself is never selected or deleted.
        currentView = createView(true);
        currentView.addPoint(toImagePoint(sx, sy));
        imageView.addDrawView(currentView);
    }

    @Override
    protected void onRelease(int sx, int sy) {
        // Only the guide is removed; views selected during the stroke stay selected until they are
        // deleted or reset.
        imageView.removeDrawView(currentView);
    }

    @Override
    protected abstract void onDrag(int sx, int sy);

    protected abstract void selectIntersecting();

    @Override
    protected BaseDrawView createView(boolean locked) {
        BaseDrawView drawView = DrawViewFactory.getInstance().createDrawView(imageView, getDrawType());
        drawView.setLocked(locked);
        drawView.setDashed(true);
        drawView.setColor("#4C6C89");
        drawView.setStrokeWidth(8);
        return drawView;
    }

    protected abstract BaseDrawView.ShapeType getDrawType();

    protected void updateSelectAllText() {
        selectAllButton.setText(allSelected ? R.string.deselect_all : R.string.select_all);
    }

    private void selectAt(int sx, int sy) {
        imageView.showDrawViewPicker(sx, sy, new IntentResultCallback() {
            @Override
            public void onResult(Intent intent) {
                // The picker returns the chosen view's id in the selectedKey extra; an unknown id
                // or a locked view is ignored.
                String id = intent.getStringExtra("selectedKey");
                BaseDrawView drawView = imageView.getDrawViewMap().get(id);
                if (drawView != null && !drawView.isLocked()) {
                    // Picking toggles the view: a selected view is removed and deselected, and any
                    // other view is added and selected.
                    if (selectedViews.containsKey(id)) {
                        selectedViews.remove(id);
                        drawView.setSelected(false);
                    } else {
                        selectedViews.put(id, drawView);
                        drawView.setSelected(true);
                    }
                    drawView.refreshView();
                    updateSelectedCount();
                }
            }
        });
    }

    @Override
    public BaseDrawView findViewAt(int sx, int sy) {
        // A tap rather than a stroke toggles a single view through the picker
        if (isShortStroke()) {
            selectAt(sx, sy);
        }
        return super.findViewAt(sx, sy);
    }

    private boolean isShortStroke() {
        // Outside a stroke there is no guide, so nothing counts as a tap.
        if (currentView == null)
            return false;
        // With one point, a freehand press has not been followed by any drag yet.
        if (currentView.getPointCount() < 2)
            return true;
        // Point 1 is the opposite corner for the rectangle eraser but only the first drag sample
        // for the free eraser. The free eraser is therefore judged on its earliest movement: with
        // selectDistance at 26px, a sample 20px away still counts as a tap.
        PointF startScreen = toScreenPoint(currentView.getPoint(0).x, currentView.getPoint(0).y);
        PointF endScreen = toScreenPoint(currentView.getPoint(1).x, currentView.getPoint(1).y);
        return startScreen != null && endScreen != null && GeometryUtil.distance(startScreen, endScreen) <= selectDistance;
    }

    private void setupSnackbar() {
        // Empty text and indefinite length: the bar stays until it is dismissed and shows only the
        // custom layout added below.
        snackbar = Snackbar.make(imageView, "", Snackbar.LENGTH_INDEFINITE);

        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                super.onDismissed(transientBottomBar, event);
                if (toolCallback != null) {
                    toolCallback.onSnackbarDismissed();
                }
            }

            @Override
            public void onShown(Snackbar transientBottomBar) {
                super.onShown(transientBottomBar);
                if (toolCallback != null) {
                    // Passes the bar's measured height to the tool callback.
                    toolCallback.onSnackbarShown(transientBottomBar.getView().getMeasuredHeight());
                }
            }
        });
        com.google.android.material.snackbar.Snackbar.SnackbarLayout snackBarView = (Snackbar.SnackbarLayout) snackbar.getView();
        snackBarView.setBackgroundColor(Color.TRANSPARENT);
        TextView text = snackBarView.findViewById(com.google.android.material.R.id.snackbar_text);
        text.setVisibility(View.INVISIBLE);

        LayoutInflater layoutInflater = (LayoutInflater) imageView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View snackView = layoutInflater.inflate(R.layout.snackbar_delete_drawview, null);

        Button deleteType = snackView.findViewById(R.id.delete_type);
        // The button names the current eraser, and pressing it switches the edit mode to the other
        // eraser.
        deleteType.setText(this instanceof RectEraserTool ? R.string.eraser_rectangle : R.string.eraser_free);
        deleteType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text;
                if (EraserTool.this instanceof RectEraserTool) {
                    imageView.setEditMode(EditMode.ERASER_FREE);
                    text = imageView.getResources().getString(R.string.change_curve);
                } else {
                    imageView.setEditMode(EditMode.ERASER_RECT);
                    text = imageView.getResources().getString(R.string.change_range);
                }

                Toast toast = Toast.makeText(imageView.getContext(), text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

        selectedCountText = snackView.findViewById(R.id.selected_cnt);
        selectAllButton = snackView.findViewById(R.id.select_all);
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // applySelection reads allSelected before the flip, so the first press selects
                // every unlocked view and the next press deselects them.
                applySelection();
                allSelected = !allSelected;
                updateSelectAllText();
            }
        });
        updateSelectAllText();

        Button deleteButton = snackView.findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        snackBarView.addView(snackView, 0);
        snackbar.getView().setPadding(0, 0, 0, 0);
        snackbar.show();
    }

    private void applySelection() {
        for (String id : imageView.getDrawViewMap().keySet()) {

            BaseDrawView drawView = imageView.getDrawViewMap().get(id);
            if (drawView.isLocked()) {
                continue;
            }
            // When allSelected is true, every unlocked view is deselected, including views picked
            // by hand; otherwise only views not yet in selectedViews are added.
            if (allSelected) {
                selectedViews.remove(id);
                drawView.setSelected(false);
            } else if (!selectedViews.containsKey(id)) {
                selectedViews.put(id, drawView);
                drawView.setSelected(true);
            }
            drawView.refreshView();
        }
        updateSelectedCount();
    }

    protected void updateSelectedCount() {
        StringBuilder sb = new StringBuilder();
        sb.append(selectedViews.size())
                .append(imageView.getResources().getString(R.string.selected2));
        selectedCountText.setText(sb.toString());
    }

    private void deleteSelected() {
        // Removing through the iterator keeps the loop valid while selectedViews shrinks.
        for (Iterator<String> iterator = selectedViews.keySet().iterator(); iterator.hasNext(); ) {
            String id = iterator.next();
            imageView.removeDrawView(selectedViews.get(id));
            iterator.remove();
        }
        updateSelectedCount();
        // The map is checked after the removals; if it is empty, a short notice is shown and
        // allDeletedListener is called when it is set.
        if (imageView.getDrawViewMap().isEmpty()) {
            Snackbar.make(imageView, imageView.getResources().getString(R.string.all_deleted), Snackbar.LENGTH_SHORT).show();
            if(allDeletedListener != null) {
                allDeletedListener.onAllDeleted();
            }
        }
        // Set even when nothing was selected.
        imageView.setEditedDrawView(true);
    }

    @Override
    public void reset() {
        super.reset();
        // Selection marks are undone before the map is cleared, because after clearing the views
        // can no longer be reached through it.
        for(String key: selectedViews.keySet()) {
            selectedViews.get(key).setSelected(false);
            selectedViews.get(key).refreshView();
        }
        selectedViews.clear();
        if(snackbar != null && snackbar.isShown()) {
            // Dismissing fires the onDismissed callback above, which forwards to toolCallback.
            snackbar.dismiss();
        }
    }

    @Override
    public void onDispose() {

    }
}
