package com.privenex.viewer.api;

import com.privenex.office.sdkapi.B2BConfig;

/** Build settings of the viewer. */
public final class BuildConfig {
	public static final B2BConfig.eCOMPANY COMPANY = B2BConfig.eCOMPANY.DEFAULT_SDK_VIEWER;
}
