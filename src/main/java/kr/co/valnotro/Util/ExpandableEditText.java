/*
 * Wraps an EditText and an ImageView button, found among the children when inflation finishes. The
 * text starts single-line, and the button switches it between one line and unlimited lines. Each
 * measure pass posts a check that estimates the text width as character count times text size and
 * shows the button only when that exceeds the EditText's width. Methods that touch the children
 * need them bound first.
 */
package kr.co.valnotro.Util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import kr.co.valnotro.R;

public class ExpandableEditText extends LinearLayout implements View.OnClickListener {
    private static final String ELLIPSIS = "...";
    private EditText textView;
    private ImageView expandButton;
    /**
     * True means the single-line state, with the plain arrow icon; false means all lines, with the
     * "on" arrow.
     */
    private boolean expanded;
    /**
     * The EditText's width in pixels from the last posted check; 0 until that check has run.
     */
    private int textWidth = 0;

    public ExpandableEditText(Context context) {
        super(context);
        expanded = true;
    }

    public ExpandableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        expanded = true;
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
    }

    private void bindViews() {
        textView = findViewById(R.id.expandable_text);
        textView.setOnClickListener(this);

        expandButton = findViewById(R.id.expand_collapse);
        updateExpandIcon();
        expandButton.setOnClickListener(this);
    }

    private CharSequence ellipsize(CharSequence text, int textLength) {
        if (text != null && text.length() > textLength) {
            // Keeps textLength + 1 characters and then appends the ellipsis, so "abcdef" with a
            // length of 3 becomes "abcd...".
            return new SpannableStringBuilder(text, 0, textLength + 1)
                    .append(ELLIPSIS);
        }
        return text;
    }

    private boolean isOverflowing() {
        if (textView == null) return false;
        // A rough estimate that treats every character as wide as the text size: 10 characters at
        // 40 px give 400, which overflows a 300 px field.
        return textView.getText().toString().length() * textView.getTextSize() > textWidth;
    }

    private void updateExpandIcon() {
        expandButton.setImageResource(expanded ? R.drawable.mypage_arrow : R.drawable.mypage_arrow_on);
    }

    public CharSequence getText() {
        if (textView == null) {
            // Before the children are bound this returns an empty string rather than null.
            return "";
        }
        return textView.getText();
    }

    @Override
    public void onClick(View view) {
        // Clicks on the text itself don't toggle anything; they only fall through to the focus
        // request below.
        if (view.getId() == R.id.expand_collapse) {
            expanded = !expanded;
            updateExpandIcon();

            if (expanded) {
                textView.setSingleLine(true);
                textView.setMaxLines(1);
            } else {
                textView.setSingleLine(false);
                textView.setMaxLines(Integer.MAX_VALUE);
            }
        }
        requestFocusFromTouch();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain expandable_text and expand_collapse, or binding fails
        // on a null view.
        bindViews();
        try {
            textView.setSingleLine(true);
            textView.setMaxLines(1);
            updateExpandIcon();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Posted so that the width is read after layout has given the EditText its size; this runs
        // on every measure pass.
        textView.post(new Runnable() {
            @Override public void run() {
                textWidth = textView.getWidth();
                if (isOverflowing()) {
                    expandButton.setVisibility(View.VISIBLE);
                } else {
                    expandButton.setVisibility(View.GONE);
                }
            }
        });
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Both children must already be bound; before onFinishInflate they are null.
        textView.setEnabled(enabled);
        expandButton.setEnabled(enabled);
    }

    public void setHint(@Nullable CharSequence hint) {
        textView.setHint(hint);
    }

    public void setText(@Nullable CharSequence text) {
        textView.setText(text);
    }
}
