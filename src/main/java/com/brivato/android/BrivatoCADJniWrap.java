package com.brivato.android;

import android.content.Context;
import android.os.Message;

import com.debugTools.debugTool;
import com.rensabex.JNIMethodCall;

/**
 * The app's entry to the engine. Every call is run on the engine thread (the loop wrapper) and
 * the caller waits for its result, so the engine is only ever entered from that one thread. A call
 * made on the engine thread itself runs at once.
 *
 * A caller is released early, with the call's default result, when the engine enters a nested UI
 * loop (RunUILoop, during a long load): the call itself still runs later on the engine thread.
 */
public class BrivatoCADJniWrap {
	private static final String TAG = BrivatoCADJniWrap.class.getSimpleName();

	private BrivatoCadJniLoopWrap mLoopWrap;
	private JNIMethodCall mJNIMethodCall;

	private interface EngineCall<T> {
		T run(JNIMethodCall jni);
	}

	public BrivatoCADJniWrap(Context context, BrivatoCadJniLoopWrap loopWrap,
			JNIMethodCall jniMethodCall) {
		mLoopWrap = loopWrap;
		mJNIMethodCall = jniMethodCall;
	}

	/**
	 * Runs call on the engine thread and waits for it. Returns def if the wait was cancelled. An
	 * exception thrown by the call is thrown again here, on the caller's thread.
	 */
	@SuppressWarnings("unchecked")
	private <T> T call(final EngineCall<T> call, final T def) {
		final Object[] result = { def, null };
		BrivatoJniHandleWrap handle = new BrivatoJniHandleWrap(mLoopWrap.getLooper()) {
			@Override
			void handleMessageWrap(Message msg) {
				try {
					result[0] = call.run(mJNIMethodCall);
				} catch (Throwable t) {
					result[1] = t;
				}
			}
		};
		// A plain message: one with a callback would bypass handleMessage, which marks it done.
		Message msg = handle.obtainMessage();
		handle.jnisendMessage(msg);
		synchronized (handle) {
			if (handle.jnilock == BrivatoJniHandleWrap.CANCELD) {
				debugTool.i(TAG, "call cancelled");
				return def;
			}
		}
		if (result[1] instanceof RuntimeException) {
			throw (RuntimeException) result[1];
		}
		if (result[1] instanceof Error) {
			throw (Error) result[1];
		}
		return (T) result[0];
	}

	/** Runs r on the engine thread; returns when it is done or the wait is cancelled. */
	public void packageCall(final Runnable r) {
		call(jni -> {
			r.run();
			return null;
		}, null);
	}

	public int CloseDocumented(long hMainWnd) {
		return call(jni -> jni.CloseDocumented(hMainWnd), 0);
	}

	/** Tells the engine the view's size in pixels; mode is the engine's render mode. */
	public void FireViewSizeChanged(int mode, int w, int h) {
		call(jni -> {
			jni.FireViewSizeChanged(w, h, mode);
			return null;
		}, null);
	}

	public void FullView() {
		call(jni -> {
			jni.FullView();
			return null;
		}, null);
	}

	/** The engine's background colour as ARGB. */
	public long GetBackColor() {
		return call(jni -> jni.GetBackColor(), 0L);
	}

	public int LoadOcfFile(long hMainWnd, String filename, int isNewWindow, int nNewCodeID) {
		return call(jni -> jni.LoadOcfFile(hMainWnd, filename, isNewWindow, nNewCodeID), -1);
	}

	/** Returns the new document's handle, 0 if none was made. */
	public long WillLoadDocument(Object isFileName, Object o, Object c, Object c2,
			Object isEditable) {
		return call(jni -> jni.WillLoadDocument(isFileName, o, c, c2, isEditable), 0L);
	}

	public boolean OnClickCommand(int nCmd) {
		return call(jni -> jni.OnClickCommand(nCmd), false);
	}

	public boolean OnClickCommandKeyWord(int nCmd) {
		return call(jni -> jni.OnClickCommandKeyWord(nCmd), false);
	}

	public int OnLayout(int index) {
		return call(jni -> jni.OnLayout(index), 0);
	}

	public void OnTimer(int timeOut) {
		call(jni -> {
			JNIMethodCall.OnTimer(timeOut);
			return null;
		}, null);
	}

	public String PreReadThumbnailPic(String path) {
		return call(jni -> jni.PreReadThumbnailPic(path), "");
	}

	public void SetBgColor(int nColor) {
		call(jni -> {
			jni.SetBgColor(nColor);
			return null;
		}, null);
	}

	public void SetEditable(boolean brw) {
		call(jni -> {
			jni.SetEditable(brw);
			return null;
		}, null);
	}

	public void SetMagPos(int pos) {
		call(jni -> {
			jni.SetMagPos(pos);
			return null;
		}, null);
	}

	public void SetMagSize(int size) {
		call(jni -> {
			jni.SetMagSize(size);
			return null;
		}, null);
	}

	public void SetMcFontPath(String path) {
		call(jni -> JNIMethodCall.setFontPath(path), 0);
	}

	public void SetSsCount(int num) {
		call(jni -> {
			jni.SetSsCount(num);
			return null;
		}, null);
	}

	public boolean changeCustomerInfo(String key, byte[] value) {
		return call(jni -> jni.changeCustomerInfo(key, value), false);
	}

	public long getCurrentColor() {
		return call(jni -> jni.getCurrentColor(), 0xFFFFFFFFL);
	}

	public boolean hasCommandExecutingNow() {
		return call(jni -> JNIMethodCall.hasCommandExecutingNow(), false);
	}

	public boolean is3DDwg() {
		return call(jni -> jni.is3DDwg(), false);
	}

	public boolean isUpdate() {
		return call(jni -> jni.isUpdate(), false);
	}

	public boolean onLayer(String name, int on, int lock, int plot, int color) {
		return call(jni -> jni.onLayer(name, on, lock, plot, color), false);
	}

	public boolean onSetColor(int color) {
		return call(jni -> jni.onSetColor(color), false);
	}

	public boolean onText(String text) {
		return call(jni -> jni.onText(text), false);
	}

	/** Has the engine paint the current view onto hdc, a Canvas. */
	public boolean Draw2Device(Object hdc) {
		return call(jni -> jni.Draw2Device(hdc), false);
	}

	public boolean OnTouchMessage(int msg, int x, int y, int mk) {
		return call(jni -> jni.OnTouchMessage(msg, x, y, mk), false);
	}

	public boolean OnTouch2Message(int msg, int x, int y, int mk, int wp) {
		return call(jni -> jni.OnTouch2Message(msg, x, y, mk, wp), false);
	}

	public boolean OnTouchZoomMessage(int x, int y, float zoom) {
		return call(jni -> jni.OnTouchZoomMessage(x, y, zoom), false);
	}
}
