package com.privenex.viewer.util;

import android.widget.ImageButton;

/** View helpers. */
public class Utils {

	/** Enables or disables the button and dims it while disabled. */
	public static void setImageButtonEnabled(ImageButton button, boolean enabled) {
		if (button == null)
			return;
		button.setEnabled(enabled);
		button.setImageAlpha(enabled ? 0xFF : 0x50);
	}
}
