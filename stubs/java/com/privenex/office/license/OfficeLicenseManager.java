package com.privenex.office.license;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the office engine's licence service, which can't be had. It keeps the key and the
 * listener it is given, contacts nothing, and always refuses: every getLicense() answers
 * OnLicenseCheckResult(RESULT_REFUSED, 0) on the main thread. No key passes it.
 */
public class OfficeLicenseManager {

	/** The answer of this stand-in: neither of the two results (1, 2) that let a document open. */
	public static final int RESULT_REFUSED = -1;

	public interface LicenseListener {
		void OnLicenseCheckResult(int result, int type);
	}

	private static OfficeLicenseManager mInstance = null;

	private String mLicenseKey = null;
	private LicenseListener mListener = null;

	public static synchronized OfficeLicenseManager getInstance() {
		if (mInstance == null)
			mInstance = new OfficeLicenseManager();
		return mInstance;
	}

	public static OfficeLicenseManager getInstance(Context context) {
		return getInstance();
	}

	public void setLicenseKey(String key) {
		mLicenseKey = key;
	}

	public String getLicenseKey() {
		return mLicenseKey;
	}

	public void setLicenseListener(LicenseListener listener) {
		mListener = listener;
	}

	/** Asks for the licence; the answer is always a refusal, posted to the main thread. */
	public void getLicense() {
		final LicenseListener listener = mListener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.OnLicenseCheckResult(RESULT_REFUSED, 0);
			}
		});
	}
}
