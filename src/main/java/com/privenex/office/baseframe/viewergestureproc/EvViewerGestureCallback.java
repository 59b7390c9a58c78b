/*
 * Declares the one callback through which the document view reports events: a code from msg, four
 * int parameters and an object.
 */
package com.privenex.office.baseframe.viewergestureproc;

/** What the document view reports to the viewer. */
public interface EvViewerGestureCallback {

	/** Message kinds of ActivityMsgProc. */
	interface msg {
		int eOnMainViewTouched = 0;
		int eOnSurfaceChanged = 1;
		int eOnExtractSlideVideoClip = 2;
		int eOnSlideShowMove = 3;
		int eOnObjectTouch = 4;
		int eOnHyperLink = 5;
		int eOnTextSelect = 6;
	}

	int ActivityMsgProc(int msg, int param1, int param2, int param3, int param4, Object param5);
}
