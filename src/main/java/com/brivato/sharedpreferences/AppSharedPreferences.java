/*
 * Lazily creates one shared wrapper over the private "app_config" preferences and reads the
 * drawing open mode from it.
 */
package com.brivato.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The CAD viewer's stored app settings.
 */
public class AppSharedPreferences {
	private static AppSharedPreferences mInstance = null;
	private SharedPreferences mPreferences;

	private AppSharedPreferences(Context context) {
		// Only the preferences object is kept, taken from the application context, so the passed
		// context is not held.
		mPreferences = context.getApplicationContext().getSharedPreferences(
				"app_config", Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so two first callers can't create two instances; contexts passed on later calls
	 * are ignored.
	 */
	public static synchronized AppSharedPreferences getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new AppSharedPreferences(context);
		}
		return mInstance;
	}

	/**
	 * How drawings are opened: 0 edit mode, 1 browse mode. The viewer always opens drawings in
	 * browse mode, so 1 is the default.
	 */
	public int getOpenFileMode() {
		return mPreferences.getInt("openFileMode", 1);
	}
}
