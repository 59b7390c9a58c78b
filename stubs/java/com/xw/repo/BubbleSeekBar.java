// Stand-in for com.xw.repo.BubbleSeekBar (its artifact is not served).
// Scope: a SeekBar with whole-number steps between bsb_min and bsb_max from the layout (default
// 0..100; bsb_progress the start value), setProgress(float) and setOnProgressChangedListener.
// It reports each change, the value on release, and the settled value. No bubble is drawn.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress, float progressFloat);

        void getProgressOnActionUp(int progress, float progressFloat);

        void getProgressOnFinally(int progress, float progressFloat);
    }

    private OnProgressChangedListener progressListener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float min = 0;
        float max = 100;
        float progress = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("bsb_min".equals(name)) {
                    min = Float.parseFloat(attrs.getAttributeValue(i));
                } else if ("bsb_max".equals(name)) {
                    max = Float.parseFloat(attrs.getAttributeValue(i));
                } else if ("bsb_progress".equals(name)) {
                    progress = Float.parseFloat(attrs.getAttributeValue(i));
                }
            }
        }
        setMax(Math.round(max));
        setMin(Math.round(min));
        setProgress(progress);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (progressListener != null) {
                    progressListener.onProgressChanged(value, value);
                    if (!fromUser) {
                        progressListener.getProgressOnFinally(value, value);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (progressListener != null) {
                    int value = getProgress();
                    progressListener.getProgressOnActionUp(value, value);
                    progressListener.getProgressOnFinally(value, value);
                }
            }
        });
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        progressListener = listener;
    }
}
