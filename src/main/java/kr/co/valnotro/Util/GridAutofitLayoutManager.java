/*
 * A grid layout manager that picks its span count by dividing the available width (vertical
 * orientation) or height (horizontal) by a column width. The count is recomputed only on a layout
 * after the column width has changed and once the view has a non-zero size. A column width of zero
 * or less falls back to 48dp.
 */
package kr.co.valnotro.Util;

import android.content.Context;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutofitLayoutManager extends GridLayoutManager {
    private int columnWidth;
    /**
     * Starts true so that the first layout with a known size computes the span count; after that
     * the count holds until setColumnWidth sets a different width.
     */
    private boolean columnWidthChanged = true;

    public GridAutofitLayoutManager(Context context, int columnWidth) {
        super(context, 1);
        setColumnWidth(calculateColumnWidth(context, columnWidth));
    }

    public GridAutofitLayoutManager(Context context, int columnWidth, int orientation, boolean reverseLayout) {
        super(context, 1, orientation, reverseLayout);
        setColumnWidth(calculateColumnWidth(context, columnWidth));
    }

    private int calculateColumnWidth(Context context, int columnWidth) {
        if (columnWidth <= 0) {
            // 48dp in pixels, for example 144 px at density 3.
            columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        }
        return columnWidth;
    }

    public void setColumnWidth(int columnWidth) {
        // Non-positive and unchanged widths are ignored, so they don't force a recount.
        if (columnWidth > 0 && columnWidth != this.columnWidth) {
            this.columnWidth = columnWidth;
            columnWidthChanged = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth();
        int height = getHeight();
        // Before the view is measured its width and height are 0, so the count is skipped and the
        // flag stays set for a later pass.
        if (columnWidthChanged && columnWidth > 0 && width > 0 && height > 0) {
            int orientation = getOrientation();
            int totalSpace;
            if (orientation == VERTICAL) {
                totalSpace = width - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = height - getPaddingTop() - getPaddingBottom();
            }
            // Integer division rounds down, and there is always at least one span: 1080 px with no
            // padding and 144 px columns gives 7, while 100 px of space gives 1.
            int spanCount = Math.max(1, totalSpace / columnWidth);
            setSpanCount(spanCount);
            columnWidthChanged = false;
        }
        super.onLayoutChildren(recycler, state);
    }
}
