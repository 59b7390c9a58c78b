/*
 * Base activity that records itself in a static field when created, decides once whether the
 * device counts as a tablet, and offers helpers for memory info, foreground detection and screen
 * orientation. onCreate must run before openOrClose, because it captures the system auto-rotation
 * setting that openOrClose checks and restores. onResume and onStop keep isActive in step with
 * whether the app's process is in the foreground.
 */
package com.brivato.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.Locale;

public class BaseActivity extends Activity {

	private static final String TAG = BaseActivity.class.getSimpleName();
	// 用于全局context对象
	public static BaseActivity baseinstance = null;
	private String APP_CACAHE_DIRNAME = "/gstarcadcache";
	private String WEBVIEW_CACAHE_DIRNAME = "/webviewCacheChromium";
	private String WEBVIEW_CACAHE_DIRNAME2 = "/webviewCacheChromiumStaging";
	protected boolean isTablet = false;
	/** 当前语言 */
	protected String mLanguage = Locale.getDefault().getLanguage();
	/** 圆形进度条 */
	protected ProgressDialog mSaveDialog = null;
	/**
	 * System auto-rotation value read in onCreate. A value of 0 makes openOrClose do nothing.
	 */
	private int beforeFlag = 0;
	private boolean isActive = true; // 程序是否处于活动状态

	/**
	 * 获取系统的内存信息
	 * 
	 * @return 内存信息
	 */
	public ActivityManager.MemoryInfo displayBriefMemory() {
		// get handle to activity manager
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo;
	}

	// 判断当前应用程序处于前台还是后台
	public boolean isAppOnForeground() {
		try {
			// Returns a list of application processes that are running on the device
			ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
			String packageName = getApplicationContext().getPackageName();

			// getRunningAppProcesses may return null. A null list, an exception, or no foreground
			// process whose name equals the package name all give false.
			List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
			if (appProcesses == null) return false;

			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				// The name of the process that this object is associated with.
				if (appProcess.processName.equals(packageName)
						&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean isScreenChange() {
		Configuration mConfiguration = this.getResources().getConfiguration(); // 获取设置的配置信息
		// True only for landscape. Portrait and undefined orientations both give false.
		return mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Masks the screen-size bits of screenLayout. Large and xlarge count as tablet-sized, while
	 * small and normal do not.
	 */
	public boolean isTabletDeviceOne(Context activityContext) {
		// Verify that the device is a tablet

		return (activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * True when the device reports a phone radio type other than none, so onCreate treats such a
	 * device as a phone even when its screen is large.
	 */
	public boolean isTabletDeviceTwo(Context con) {
		TelephonyManager manager = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseinstance = this;
		// The user's auto-rotation setting, which openOrClose leaves alone when off and restores.
		beforeFlag = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		// Example: a large-screen device reporting PHONE_TYPE_NONE gets isTablet true, while the
		// same screen with a GSM radio leaves it false.
		if (isTabletDeviceOne(this) && (!isTabletDeviceTwo(this))){
			isTablet = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isActive == false) {
			isActive = true;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStop also runs when switching between this app's own activities, so isActive drops
		// only if no process named after this package is still in the foreground.
		if (isAppOnForeground() == false) {
			isActive = false;
		}
	}

	/**
	 * 设置是否自动旋转屏幕
	 * 
	 * @param flag
	 *            1为开启自动旋转，0为关闭
	 */
	public void openOrClose(int flag) {
		// A user who had auto-rotation off at startup never has the setting changed.
		if (beforeFlag == 0) {
			// 此时不进行切换屏幕
			return;
		}
		// Trace with beforeFlag 1: flag 0 while the setting is 1 writes 0. A later flag 1 while it
		// is 0 writes 1. Flag 1 while it is already 1 rewrites the saved beforeFlag. Flag 0 while
		// it is already 0 writes nothing.
		if (flag != Settings.System.getInt(BaseActivity.this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0)) {
			Settings.System.putInt(BaseActivity.this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, flag);
		} else {
			// 还原成主体应用程序之前的选择状态
			if (flag == 1) {
				Settings.System.putInt(BaseActivity.this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, beforeFlag);
			}
		}
	}
}
