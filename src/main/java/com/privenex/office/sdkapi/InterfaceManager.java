/*
 * Keeps host settings in one lazily created singleton guarded by the class lock. releaseInstance
 * drops it, so the next getInstance builds a fresh one with every field null. Callers that still
 * hold the old instance keep reading its values.
 */
package com.privenex.office.sdkapi;

import com.privenex.viewer.api.ISecureFile;

/** Settings a host hands the viewer: fonts, paths and a secure-file implementation. */
public class InterfaceManager {

	private static InterfaceManager mInstance = null;

	private String[] mFonts = null;
	private String mTempPath = null;
	private String mClipboardPath = null;
	private String mDownloadSO = null;
	private ISecureFile mSecureFile = null;

	public static synchronized InterfaceManager getInstance() {
		if (mInstance == null)
			mInstance = new InterfaceManager();
		return mInstance;
	}

	/** Drops the settings; the next getInstance starts with none. */
	public static synchronized void releaseInstance() {
		mInstance = null;
	}

	public void setFonts(String[] fonts) {
		// Stores the caller's array itself, so later changes to that array are seen by getFonts.
		mFonts = fonts;
	}

	public String[] getFonts() {
		return mFonts;
	}

	/** Null unless a host set one; the viewer then uses its own cache folder. */
	public String getTempPath() {
		return mTempPath;
	}

	public String getClipboardPath() {
		return mClipboardPath;
	}

	public String getDownloadSO() {
		return mDownloadSO;
	}

	/** Null unless a host set one, so files are read by path. */
	public ISecureFile getISecureFileIMP() {
		return mSecureFile;
	}
}
