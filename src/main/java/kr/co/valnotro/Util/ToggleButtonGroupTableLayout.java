/*
 * A TableLayout that makes the RadioButtons spread across its rows act as one group. Each row
 * added to it has its direct RadioButton children wired to this layout. A click unchecks the
 * previously checked button, checks the clicked one, remembers it, and forwards the click to the
 * listener stored by setOnClickListener. checkRadioButton does the same by id, without notifying
 * that listener.
 */
package kr.co.valnotro.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

public class ToggleButtonGroupTableLayout extends TableLayout implements View.OnClickListener {
    private static final String TAG = "ToggleButtonGroupTableLayout";
    private OnClickListener clickListener;
    private RadioButton checkedButton;

    public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleButtonGroupTableLayout(Context context) {
        super(context);
    }

    /**
     * Only direct children of the row are wired, so RadioButtons nested deeper are not part of the
     * group.
     */
    private void setChildrenOnClickListener(TableRow tr) {
        final int c = tr.getChildCount();
        for (int i = 0; i < c; i++) {
            final View view = tr.getChildAt(i);
            if (view instanceof RadioButton) {
                view.setOnClickListener(this);
            }
        }
    }

    public void checkRadioButton(int radioButtonId) {
        // The id must belong to a RadioButton under this table; otherwise the lookup gives null
        // and setChecked throws.
        RadioButton checked = findViewById(radioButtonId);
        if (checkedButton != null) {
            checkedButton.setChecked(false);
        }
        checked.setChecked(true);

        checkedButton = checked;
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        // Every child must be a TableRow; any other view makes this cast throw ClassCastException.
        setChildrenOnClickListener((TableRow) child);
    }

    public int getCheckedRadioButtonId() {
        if (checkedButton != null) return checkedButton.getId();
        // Returns -1 when no button has been checked through this layout.
        return -1;
    }

    @Override
    public void onClick(View view) {
        RadioButton checked = (RadioButton) view;
        if (checkedButton != null) {
            checkedButton.setChecked(false);
        }
        checked.setChecked(true);

        checkedButton = checked;

        if(clickListener != null) {
            clickListener.onClick(view);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        setChildrenOnClickListener((TableRow) child);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }
}
