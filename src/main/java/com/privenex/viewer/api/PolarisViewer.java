/*
 * Wraps one ViewerManager, made in the private constructor that create calls. Every method
 * forwards to it, so all viewer state lives in the manager.
 */
package com.privenex.viewer.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.privenex.viewer.ViewerManager;
import com.privenex.viewer.holder.FileHolder;

import java.io.File;

/** The viewer as a host uses it: one document view with its bars, driven by a ViewerManager. */
public class PolarisViewer {

	private final ViewerManager mManager;

	private PolarisViewer(Activity activity, PolarisViewerListener listener, Bundle option) {
		mManager = new ViewerManager(activity, listener, option);
	}

	public static PolarisViewer create(Activity activity, PolarisViewerListener listener, Bundle option) {
		return new PolarisViewer(activity, listener, option);
	}

	public View getView() {
		return mManager.getView();
	}

	public void setUiButtonVisibility(int buttonType, boolean visible) {
		mManager.setUiButtonVisibility(buttonType, visible);
	}

	/**
	 * Opens the document at path, or from data when the bytes are given (null reads the file). The
	 * licence is always checked first, key or not, and the document opens only on its answer.
	 */
	public boolean openDocument(String path, byte[] data) {
		final FileHolder holder = new FileHolder();
		// path must not be null even when data is given, because the file name is taken from it.
		holder.fileName = new File(path).getName();
		holder.filePath = path;
		holder.fileData = data;
		// The result is whatever checkLicense returns; nothing else happens here.
		return mManager.checkLicense(holder);
	}

	public void closeDocument() {
		mManager.closeFile();
	}

	public void destroy() {
		mManager.destroy();
	}

	public void movePage(int page) {
		mManager.MovePage(page);
	}

	/** Searches text; up searches towards the start of the document. */
	public void startSearch(String text, boolean matchCase, boolean wholeWord, boolean up) {
		mManager.SearchStart(text, wholeWord, matchCase, false, up);
	}

	public boolean confirmOpen(int type) {
		return mManager.confirmOpen(type);
	}
}
