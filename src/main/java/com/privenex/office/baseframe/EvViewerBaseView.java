/*
 * Shows the engine's page bitmap in a plain View and forwards touches and keys to EvInterface.
 * setInit has to run first, because size changes and touches are ignored until it has made the
 * engine interface. The first non-empty size initialises the engine if it isn't yet, sets its temp
 * path and runs an open queued earlier; later sizes go to IChangeScreen. The update methods only
 * schedule onDraw, which copies the bitmap over a background fill.
 */
package com.privenex.office.baseframe;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.office.baseframe.viewergestureproc.EvViewerGestureCallback;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.Utils;
import com.privenex.office.sdkapi.B2BConfig;

import java.io.File;

/**
 * Shows the bitmap the engine paints and hands touches and keys to the engine. Once it has a size
 * it initialises the engine and runs an open that was asked for before.
 */
public class EvViewerBaseView extends View {

	/**
	 * Gets key-downs first; returning true consumes the key, and false passes it on to View's own
	 * handling.
	 */
	public interface OnKeyEventListener {
		boolean onKeyEvent(int keyCode, KeyEvent event);
	}

	/** HID actions of IHIDAction */
	private static final int HID_DOWN = 0, HID_MOVE = 1, HID_UP = 2, HID_CANCEL = 5;

	private EvInterface mEvInterface;
	private EvViewerGestureCallback mCallback;
	private OnKeyEventListener mKeyListener;
	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleDetector;

	private Bitmap mBitmap;
	/**
	 * Set on the first handled size and never cleared here, so later sizes always take the
	 * IChangeScreen branch.
	 */
	private boolean mSurfaceCreated = false;
	/**
	 * While false, drawAllContents schedules nothing; startUpdate sets it again and redraws at
	 * once.
	 */
	private boolean mUpdate = true;
	private boolean mGesture = true;
	private boolean mScrollEnable = true;
	private boolean mZoomEnable = true;
	private boolean mSmoothZoom = false;
	private boolean mAutoFilter = false;
	private boolean mDrawingToolsShown = false;
	private int mScale = 1;
	private int mFileType = E.EV_DOCTYPE.eEV_DOCTYPE_NONE;
	/**
	 * A queued open: a null path means none, and a non-null mStartData means an open from memory.
	 */
	private String mStartPath;
	private byte[] mStartData;

	public EvViewerBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setInit(Context context, EvViewerGestureCallback callback, OnKeyEventListener keyListener, int scale) {
		mCallback = callback;
		mKeyListener = keyListener;
		mScale = scale;
		mEvInterface = EvInterface.getInterface(context);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				mCallback.ActivityMsgProc(EvViewerGestureCallback.msg.eOnMainViewTouched, (int) e.getX(), (int) e.getY(), 0, 0, null);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocities, in pixels per second, are cut to ints; returning false when
				// scrolling is off leaves the fling unconsumed.
				if (mScrollEnable)
					mEvInterface.IFlick((int) velocityX, (int) velocityY);
				return mScrollEnable;
			}
		});
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				if (!mZoomEnable)
					return false;
				final EV.CONFIG_INFO info = mEvInterface.IGetConfig();
				// The new ratio is the current one times this step's factor, clamped to the
				// engine's range. Ratio 100 and factor 1.1 give 110, while 380 and 1.1 give 418,
				// which is cut to a maximum of 400.
				final int ratio = Math.max(info.nMinZoom, Math.min(info.nMaxZoom, (int) (info.nZoomRatio * detector.getScaleFactor())));
				mEvInterface.ISetZoom(0, ratio, 0, 0, 0, 0, 0, mSmoothZoom ? 1 : 0, 1, (int) detector.getFocusX(), (int) detector.getFocusY());
				return true;
			}
		});
	}

	public void setSmoothZoom(boolean smooth) { mSmoothZoom = smooth; }
	public void setFileType(int type) { mFileType = type; }
	public void setGesture(boolean enable) { mGesture = enable; }
	public void setOriginScale(int scale) { mScale = scale; }
	public void setScrollEnable(boolean enable) { mScrollEnable = enable; }
	public void setZoomInOutEnable(boolean enable) { mZoomEnable = enable; }
	public void setAutoFileter(boolean autoFilter) { mAutoFilter = autoFilter; }
	public void checkDrawingToolsViewState(boolean shown) { mDrawingToolsShown = shown; }
	public boolean isSurfaceCreated() { return mSurfaceCreated; }

	/** Opens path once this view has a size. */
	public void setStartOpenFile(String path) {
		mStartPath = path;
		mStartData = null;
	}

	/**
	 * Like setStartOpenFile, this counts only before the first handled size: the queued open runs
	 * once, in onSizeChanged's first-size branch.
	 */
	public void setStartOpenMemory(String path, byte[] data) {
		mStartPath = path;
		mStartData = data;
	}

	public String getTempPath() {
		String path = B2BConfig.getCustomTempPath(getContext());
		// A custom temp path wins when given. The result of mkdirs is ignored, so an existing
		// folder passes.
		if (path == null)
			path = new File(getContext().getCacheDir(), "viewer_temp").getAbsolutePath();
		new File(path).mkdirs();
		return path;
	}

	public String getBookmarkPath() {
		final File dir = new File(getContext().getFilesDir(), "viewer_bookmark");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** The colour around the pages. */
	public int getBackgroundColor() {
		return Color.LTGRAY;
	}

	/** The bitmap the engine paints into; kept while the size stays the same. */
	public Bitmap getBitmap(int width, int height) {
		// Null for a non-positive size, leaving the current bitmap alone. A new size recycles the
		// old bitmap, so a bitmap from an earlier call must not be used after asking for another
		// size.
		if (width <= 0 || height <= 0)
			return null;
		if (mBitmap == null || mBitmap.getWidth() != width || mBitmap.getHeight() != height) {
			if (mBitmap != null)
				mBitmap.recycle();
			mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		return mBitmap;
	}

	public void drawAllContents() {
		// postInvalidate only schedules a redraw and may be called off the UI thread.
		if (mUpdate)
			postInvalidate();
	}

	public void startUpdate() {
		mUpdate = true;
		postInvalidate();
	}

	public void stopUpdate() {
		mUpdate = false;
	}

	/**
	 * Fills with the colour onDraw puts around the pages, and redraws even when there is no
	 * bitmap.
	 */
	public void clearBitmap() {
		if (mBitmap != null)
			mBitmap.eraseColor(getBackgroundColor());
		postInvalidate();
	}

	/**
	 * Forgets a queued open and the file settings; the bitmap and the engine are kept.
	 */
	public void clearFileInfo() {
		mStartPath = null;
		mStartData = null;
		mFileType = E.EV_DOCTYPE.eEV_DOCTYPE_NONE;
		mAutoFilter = false;
	}

	/** A selected object changed; its frame is drawn with the next page bitmap. */
	public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY pointArray) {
		drawAllContents();
	}

	/** Drops the page bitmap; the viewer calls it when it is destroyed. */
	@Override
	public void finalize() {
		// Nulling the field makes getBitmap allocate anew and onDraw skip the bitmap.
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A call before setInit, or with an empty size, doesn't count as the first size.
		if (w <= 0 || h <= 0 || mEvInterface == null)
			return;
		if (!mSurfaceCreated) {
			mSurfaceCreated = true;
			if (!mEvInterface.isInit()) {
				mEvInterface.IInitialize(w, h, getResources().getDisplayMetrics().densityDpi);
				mEvInterface.ISetTempPath(getTempPath(), 0L);
			}
			if (mStartPath != null) {
				final int landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
				// The PDF flag comes from setFileType, which therefore has to come before the
				// first size; landscape is passed as 1 or 0.
				mEvInterface.IOpen(mStartPath, mStartData, w, h, mStartData != null || B2BConfig.useISecureFile() ? 1027 : 1024,
						Utils.getCurrentLocaleType(getResources()), landscape, getTempPath(), getBookmarkPath(), mFileType == E.EV_DOCTYPE.eEV_DOCTYPE_PDF);
				// Cleared so the view holds no reference to the path or buffer after the open
				// call.
				mStartPath = null;
				mStartData = null;
			}
		} else {
			mEvInterface.IChangeScreen(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0, w, h);
		}
		mCallback.ActivityMsgProc(EvViewerGestureCallback.msg.eOnSurfaceChanged, w, h, 0, 0, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(getBackgroundColor());
		if (mBitmap != null && !mBitmap.isRecycled())
			canvas.drawBitmap(mBitmap, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mGesture || mEvInterface == null)
			return false;
		// Both detectors see each event before the engine does. Moves are withheld from the engine
		// while a pinch is in progress or scrolling is off; down, up and cancel always pass.
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		int action;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: action = HID_DOWN; break;
		case MotionEvent.ACTION_MOVE: action = HID_MOVE; break;
		case MotionEvent.ACTION_UP: action = HID_UP; break;
		case MotionEvent.ACTION_CANCEL: action = HID_CANCEL; break;
		// Other actions, such as a second finger going down, are consumed but not sent.
		default: return true;
		}
		if (action != HID_MOVE || (mScrollEnable && !mScaleDetector.isInProgress()))
			mEvInterface.IHIDAction(action, (int) event.getX(), (int) event.getY(), 0, (int) event.getEventTime(), (int) (event.getPressure() * 100));
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (mKeyListener != null && mKeyListener.onKeyEvent(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}
}
