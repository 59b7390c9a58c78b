// Stand-in for the CAD viewer's native drawing engine (a JNI library that cannot be had).
// Scope: the 33 engine entry points of com.rensabex.JNIMethodCall that the app calls, which delegate
// here (instance ones pass the calling JNIMethodCall first). It keeps the background, the view size
// and the colour, makes document handles, answers the progress poll, and paints the view in its
// background colour.
// It holds no drawing code and no licence: the engine's licence is never accepted, so
// changeCustomerInfo answers false, LoadOcfFile answers OCS_NOT_LICENSED for every file and
// PreReadThumbnailPic gives no thumbnail. Nothing switches this off.
package com.rensabex;

import android.graphics.Canvas;

import cad.engine.types.CadCommand;
import cad.engine.types.OcsResult;
import cad.sdk.enums.CadColor;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class NativeEngine {
	private NativeEngine() {
	}

	// One engine per process, as with the native library.
	private static int bgColor;
	private static int viewWidth;
	private static int viewHeight;
	private static long currentColor = 0xFFFFFFFFL;
	private static long lastHandle;
	private static final Set<Long> documents = new HashSet<Long>();

	// ---- start-up ----

	static synchronized void InitAndoidApplication(JNIMethodCall jni, Object context, byte[] data) {
	}

	static int InitS1_c(JNIMethodCall jni) {
		return OcsResult.OCS_OK.ordinal();
	}

	/** The customer key is never accepted. */
	static boolean changeCustomerInfo(JNIMethodCall jni, String key, byte[] value) {
		return false;
	}

	static int setFontPath(String path) {
		return 0;
	}

	// ---- documents ----

	static synchronized long WillLoadDocument(JNIMethodCall jni, Object isFileName, Object o,
			Object c, Object c2, Object isEditable) {
		lastHandle++;
		documents.add(lastHandle);
		return lastHandle;
	}

	/** Refused: no licence is held. A handle WillLoadDocument did not give fails. */
	static synchronized int LoadOcfFile(JNIMethodCall jni, long hMainWnd, String filename,
			int isNewWindow, int nNewCodeID) {
		if (!documents.contains(hMainWnd)) {
			return OcsResult.OCS_FAILED.ordinal();
		}
		return OcsResult.OCS_NOT_LICENSED.ordinal();
	}

	static synchronized int CloseDocumented(JNIMethodCall jni, long hMainWnd) {
		documents.remove(hMainWnd);
		return 0;
	}

	static String PreReadThumbnailPic(JNIMethodCall jni, String path) {
		return "";
	}

	static boolean is3DDwg(JNIMethodCall jni) {
		return false;
	}

	static boolean isUpdate(JNIMethodCall jni) {
		return false;
	}

	/** No load runs a meter, so the poll always reports the idle state (status not "meter"). */
	static String getProgressStatus(JNIMethodCall jni, long progress) {
		return "<progress><envelope><status>idle</status><prompt></prompt>"
				+ "<metermin>0</metermin><metermax>0</metermax><metercurrent>0</metercurrent>"
				+ "</envelope></progress>";
	}

	static void OnMeterCancel(JNIMethodCall jni, long handle) {
	}

	// ---- settings ----

	static void SetEditable(JNIMethodCall jni, boolean brw) {
	}

	/** 0 black, 1 white, 2 beige. */
	static void SetBgColor(JNIMethodCall jni, int nColor) {
		bgColor = nColor;
	}

	/** The background as opaque ARGB. */
	static long GetBackColor(JNIMethodCall jni) {
		switch (bgColor) {
		case 1:
			return 0xFFFFFFFFL;
		case 2:
			return 0xFFF5F5DCL;
		default:
			return 0xFF000000L;
		}
	}

	static void SetSsCount(JNIMethodCall jni, int num) {
	}

	static void SetMagPos(JNIMethodCall jni, int pos) {
	}

	static void SetMagSize(JNIMethodCall jni, int size) {
	}

	/** Sets the colour for new entities from a CadColor code. */
	static boolean onSetColor(JNIMethodCall jni, int color) {
		long[] argb = { 0xFFFF0000L, 0xFFFFFF00L, 0xFF00FF00L, 0xFF00FFFFL, 0xFF0000FFL,
				0xFFFF00FFL, 0xFFFFFFFFL, 0xFF000000L };
		CadColor[] codes = { CadColor.COLORRED, CadColor.COLORYELLOW, CadColor.COLORGREEN,
				CadColor.COLORCYAN, CadColor.COLORBLUE, CadColor.COLORPURPLE, CadColor.COLORWHILE,
				CadColor.COLORBLACK };
		for (int i = 0; i < codes.length; i++) {
			if (codes[i].toInt() == color) {
				currentColor = argb[i];
				return true;
			}
		}
		return false;
	}

	static long getCurrentColor(JNIMethodCall jni) {
		return currentColor;
	}

	// ---- commands: all of them work on a loaded drawing, and none is ever loaded ----

	static boolean OnClickCommand(JNIMethodCall jni, int nCmd) {
		return false;
	}

	/** Only the cancel keyword is taken; nothing is running, so it has nothing to stop. */
	static boolean OnClickCommandKeyWord(JNIMethodCall jni, int nCmd) {
		return nCmd == CadCommand.CMD_CANCEL.toInt();
	}

	static boolean hasCommandExecutingNow() {
		return false;
	}

	static boolean onText(JNIMethodCall jni, String text) {
		return false;
	}

	static boolean onLayer(JNIMethodCall jni, String n, int on, int lock, int plot, int cl) {
		return false;
	}

	static int OnLayout(JNIMethodCall jni, int index) {
		return -1;
	}

	static void OnTimer(int timeOut) {
	}

	// ---- view ----

	static void FireViewSizeChanged(JNIMethodCall jni, int w, int h, int mode) {
		viewWidth = w;
		viewHeight = h;
	}

	static void FullView(JNIMethodCall jni) {
	}

	static boolean OnTouchMessage(JNIMethodCall jni, int msg, int x, int y, int mk) {
		return false;
	}

	static boolean OnTouch2Message(JNIMethodCall jni, int msg, int x, int y, int mk, int wp) {
		return false;
	}

	static boolean OnTouchZoomMessage(JNIMethodCall jni, int x, int y, float zoom) {
		return false;
	}

	/**
	 * Paints the view through JNIMethodCall's device-context callbacks: the frame buffer is the
	 * view's size (as last reported, else the canvas's) and holds the background only.
	 */
	static boolean Draw2Device(JNIMethodCall jni, Object hdc) {
		Canvas canvas = (Canvas) hdc;
		int w = viewWidth > 0 ? viewWidth : canvas.getWidth();
		int h = viewHeight > 0 ? viewHeight : canvas.getHeight();
		if (w <= 0 || h <= 0 || !jni.CreateDeviceContext(w, h, 0)) {
			return false;
		}
		jni.BeginPaint(hdc);
		Arrays.fill(JNIMethodCall.drawbuffer, (int) GetBackColor(jni));
		return jni.EndPaint(hdc);
	}
}
