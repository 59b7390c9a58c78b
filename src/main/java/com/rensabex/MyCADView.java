package com.rensabex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.brivato.android.BrivatoCADJniWrap;
import com.brivato.android.BrivatoSDK;

/**
 * The drawing surface of the CAD screen. The engine paints it (Draw2Device) and gets its size and
 * touches: one finger clicks and drags (picks a point while setDowmPoint is on), or pans when
 * single-finger move is on; two fingers pan and pinch-zoom.
 */
public class MyCADView extends View {
	/** Engine mouse messages and key state, as the engine's message loop names them. */
	private static final int WM_MOUSEMOVE = 0x0200;
	private static final int WM_LBUTTONDOWN = 0x0201;
	private static final int WM_LBUTTONUP = 0x0202;
	private static final int WM_MBUTTONDOWN = 0x0207;
	private static final int WM_MBUTTONUP = 0x0208;
	private static final int MK_LBUTTON = 0x0001;
	private static final int MK_MBUTTON = 0x0010;

	public boolean bFullScreen = false;
	public boolean use3dView = false;

	/** Point-pick mode: a tap gives the running command (measure, area) its next point. */
	private boolean bDownPoint = false;
	/** One finger pans instead of clicking. */
	private boolean bSingleMove = false;

	/** The down message of the running one-finger gesture, 0 when none. */
	private int mOneFingerDown = 0;
	private boolean mTwoFingers = false;
	private float mLastSpan = 0;

	public MyCADView(Context context) {
		super(context);
	}

	public void setDowmPoint(boolean bDownPoint) {
		this.bDownPoint = bDownPoint;
	}

	public void setSingleMove(boolean bSingleMove) {
		this.bSingleMove = bSingleMove;
	}

	/** Ends any gesture in progress; the view is being destroyed. */
	public void releaseAll() {
		mOneFingerDown = 0;
		mTwoFingers = false;
		bDownPoint = false;
	}

	private BrivatoCADJniWrap engine() {
		return BrivatoSDK.getInstance(getContext()).getJNIMethodCall();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		try {
			engine().FireViewSizeChanged(0, w, h);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			engine().Draw2Device(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mOneFingerDown = (bSingleMove && !bDownPoint) ? WM_MBUTTONDOWN : WM_LBUTTONDOWN;
				sendOneFinger(mOneFingerDown, event);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				endOneFinger(event);
				if (event.getPointerCount() == 2) {
					mTwoFingers = true;
					mLastSpan = span(event);
					engine().OnTouch2Message(WM_MBUTTONDOWN, midX(event), midY(event), MK_MBUTTON, 2);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mTwoFingers && event.getPointerCount() >= 2) {
					float newSpan = span(event);
					if (mLastSpan > 0 && newSpan > 0 && newSpan != mLastSpan) {
						engine().OnTouchZoomMessage(midX(event), midY(event), newSpan / mLastSpan);
					}
					mLastSpan = newSpan;
					engine().OnTouch2Message(WM_MOUSEMOVE, midX(event), midY(event), MK_MBUTTON, 2);
				} else if (mOneFingerDown != 0) {
					sendOneFinger(WM_MOUSEMOVE, event);
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				if (mTwoFingers) {
					mTwoFingers = false;
					engine().OnTouch2Message(WM_MBUTTONUP, midX(event), midY(event), MK_MBUTTON, 2);
				}
				break;
			case MotionEvent.ACTION_UP:
				endOneFinger(event);
				break;
			case MotionEvent.ACTION_CANCEL:
				endOneFinger(event);
				if (mTwoFingers) {
					mTwoFingers = false;
					engine().OnTouch2Message(WM_MBUTTONUP, midX(event), midY(event), MK_MBUTTON, 2);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/** Left-button messages click or pick; middle-button ones pan. */
	private void sendOneFinger(int msg, MotionEvent event) {
		int x = (int) event.getX(0);
		int y = (int) event.getY(0);
		if (mOneFingerDown == WM_MBUTTONDOWN) {
			engine().OnTouch2Message(msg, x, y, MK_MBUTTON, 1);
		} else {
			engine().OnTouchMessage(msg, x, y, MK_LBUTTON);
		}
	}

	private void endOneFinger(MotionEvent event) {
		if (mOneFingerDown == WM_MBUTTONDOWN) {
			engine().OnTouch2Message(WM_MBUTTONUP, (int) event.getX(0), (int) event.getY(0), MK_MBUTTON, 1);
		} else if (mOneFingerDown == WM_LBUTTONDOWN) {
			engine().OnTouchMessage(WM_LBUTTONUP, (int) event.getX(0), (int) event.getY(0), 0);
		}
		mOneFingerDown = 0;
	}

	private static float span(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	private static int midX(MotionEvent event) {
		return (int) ((event.getX(0) + event.getX(1)) / 2);
	}

	private static int midY(MotionEvent event) {
		return (int) ((event.getY(0) + event.getY(1)) / 2);
	}
}
