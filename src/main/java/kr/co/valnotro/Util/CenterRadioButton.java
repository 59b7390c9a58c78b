/*
 * A ConstraintLayout that acts as a radio-style checkable button with an icon and a title, both
 * configured from XML attributes. It can name sibling buttons of its group, and checking it
 * unchecks those siblings through its parent. A click only ever checks it, so, like a radio
 * button, it is unchecked only when another member of its group is checked. The checked state is
 * merged into its drawable state so that selector backgrounds react to it.
 */
package kr.co.valnotro.Util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kr.co.valnotro.R;

public class CenterRadioButton extends ConstraintLayout implements Checkable {

    private boolean checked;
    /**
     * View ids resolved from the comma-separated group attribute; getIdentifier yields 0 for a
     * name it cannot resolve.
     */
    private List<Integer> groupIds = new ArrayList<>();
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    public CenterRadioButton(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public CenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public CenterRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CenterRadioButton, defStyle, 0
        );

        // Attributes are read by their positions in the CenterRadioButton styleable (0 text color,
        // 1 text size, 2 checked, 3 group, 4 icon, 5 icon end margin, 6 title), so these indexes
        // must follow the attribute order in that declaration.
        String title = a.getString(6);
        Drawable drawable = a.getDrawable(4);
        if (a.hasValue(3)) {
            // Names are not trimmed, so a space after a comma becomes part of the name and that
            // entry resolves to 0.
            for (String groupId : a.getString(3).split(",")) {
                groupIds.add(getResources().getIdentifier(groupId, "id", getContext().getPackageName()));
            }
        }
        boolean checked = a.getBoolean(2, false);
        int marginRight = a.getDimensionPixelSize(5, 0);
        ColorStateList textColor = a.getColorStateList(0);
        // The default size is 15 raw pixels, since it is later applied in px units.
        int textSize = a.getDimensionPixelSize(1, 15);

        a.recycle();

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the icon and title as its children.
        View view = inflater.inflate(R.layout.center_radio_button, this);

        ImageView icon = view.findViewById(R.id.image_icon);
        icon.setImageDrawable(drawable);
        ConstraintLayout.LayoutParams layoutParams = (LayoutParams) icon.getLayoutParams();
        layoutParams.setMarginEnd(marginRight);
        icon.setLayoutParams(layoutParams);

        TextView titleView = view.findViewById(R.id.text_title);
        titleView.setText(title);
        titleView.setTextColor(textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        this.setFocusable(true);
        this.setClickable(true);

        // The checked field starts out false, so a false attribute changes nothing; a true
        // attribute checks the button, but during construction the view has no parent yet, so no
        // siblings are unchecked.
        this.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        // Add the extra state information to the current configuration
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            // Update this array with your extended configuration state.
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public boolean performClick() {
        // The state is changed before the click listener runs, so the listener sees the new state.
        toggle();

        final boolean handled = super.performClick();
        if (!handled) {
            // View only makes a sound effect if the onClickListener was
            // called, so we'll need to make one here instead.
            playSoundEffect(SoundEffectConstants.CLICK);
        }

        return handled;
    }

    @Override
    public void setChecked(boolean checked) {
        // Acts only on a real change, which also ends the recursion: a sibling that is unchecked
        // runs no group loop.
        if (this.checked != checked) {
            this.checked = checked;
            View v = (View)getParent();
            if (this.checked && v != null) {
                for (Integer groupId: groupIds) {
                    if (groupId != getId()) {
                        // The lookup searches the parent's subtree, so every group member must sit
                        // under the same parent; an id that isn't found there, including 0 from an
                        // unresolved name, throws NullPointerException with this message.
                        CenterRadioButton crb = v.findViewById(groupId);
                        Objects.requireNonNull(crb, "other CenterRadioButton is null in the group");
                        crb.setChecked(false);
                    }
                }
            }
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        // Only checks, never unchecks, which is what gives radio behavior.
        if (!isChecked()) {
            setChecked(!checked);
        }
    }
}
