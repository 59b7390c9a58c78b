// Stand-in for com.xw.repo.BubbleSeekBar (its artifact is not served).
// Scope: a SeekBar with whole-number steps from 0 to 100 (the layout sets no bounds),
// setProgress(float) and setOnProgressChangedListener.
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

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        // Rounds to a whole step (42.6 becomes 43), and listeners get that integer as
        // progressFloat too, whereas the library's bar stores the float as given and reports it in
        // progressFloat.
        setProgress(Math.round(progress));
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        progressListener = listener;
    }
}
