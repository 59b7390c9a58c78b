/*
 * Wraps both touch entry points of ViewPager in a try/catch. An IllegalArgumentException from the
 * pager's pointer handling is passed to ErrorLogger and the event is reported as not handled,
 * while any other exception still propagates.
 */
package kr.co.valnotro.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for zoomable photo and page views. A pinch inside a page can hand the pager a pointer
 * index it no longer tracks, and ViewPager then throws IllegalArgumentException; such events are
 * dropped instead of crashing.
 */
public class PhotoViewViewPager extends ViewPager {

    public PhotoViewViewPager(Context context) {
        super(context);
    }

    public PhotoViewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            ErrorLogger.logException(e);
            // false leaves the event with the child view instead of letting the pager take over
            // the gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            ErrorLogger.logException(e);
            // false tells the parent that the pager did not consume this event.
            return false;
        }
    }
}
