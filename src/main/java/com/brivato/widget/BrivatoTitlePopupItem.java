/*
 * Holds one menu entry's title, command id and optional icon; the icon is resolved once, with the
 * context's theme, in the constructor.
 */
package com.brivato.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One entry of BrivatoTitlePopup: its text, the engine keyword command it runs and an optional
 * icon (iconRes 0 means none).
 */
public class BrivatoTitlePopupItem {
	public CharSequence mTitle;
	public int mCommandId;
	public Drawable mDrawable;

	public BrivatoTitlePopupItem(Context context, String title, int commandId, int iconRes) {
		mTitle = title;
		mCommandId = commandId;
		// With iconRes 0, mDrawable stays null and showMenu draws the row without an icon.
		if (iconRes != 0) {
			mDrawable = context.getResources().getDrawable(iconRes, context.getTheme());
		}
	}
}
