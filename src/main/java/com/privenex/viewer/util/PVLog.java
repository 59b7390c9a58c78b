package com.privenex.viewer.util;

import android.util.Log;

/** Viewer log: evIn/evOut trace engine calls (verbose), d and e are debug and error lines. */
public class PVLog {
	private static final String TAG = "PViewer";

	public static void evIn(String msg) {
		Log.v(TAG, "> " + msg);
	}

	public static void evOut(String msg) {
		Log.v(TAG, "< " + msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
