/*
 * Keeps a list of keyword items and builds one text row per item each time the menu is shown. The
 * rows sit in a vertical list inside a scroll view, in a focusable popup that outside touches can
 * close. Tapping a row sends its command id through the SDK's JNIMethodCall, dismisses the popup,
 * and calls comdEndDo on the files activity when one is set.
 */
package com.brivato.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivato.android.BrivatoCadFilesActivity;
import com.brivato.android.BrivatoSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" menu of the CAD screen's keyword bar on phones: the keywords that do not fit on the
 * bar. Tapping one sends it to the engine as a keyword command, then closes the menu.
 */
public class BrivatoTitlePopup extends PopupWindow {
	private final Context mContext;
	/**
	 * Items are kept in insertion order. Rows are rebuilt from this list on every showMenu, so
	 * changes appear on the next show.
	 */
	private final List<BrivatoTitlePopupItem> mActionItems = new ArrayList<BrivatoTitlePopupItem>();
	private final LinearLayout mList;

	public BrivatoTitlePopup(Context context) {
		super(context);
		mContext = context;
		mList = new LinearLayout(context);
		mList.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(context);
		scroll.addView(mList);
		setContentView(scroll);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xEE333333));
	}

	public void addAction(BrivatoTitlePopupItem item) {
		// Null items are ignored, so showMenu never reads a field of a null item.
		if (item != null) {
			mActionItems.add(item);
		}
	}

	/**
	 * Only empties the list; rows already on screen stay until the next showMenu rebuilds them.
	 */
	public void cleanAction() {
		mActionItems.clear();
	}

	/** Shows the items next to the anchor (the "more" button). */
	public void showMenu(View anchor) {
		// Old rows are removed first, otherwise each show would append another copy of every item.
		mList.removeAllViews();
		// 12 dp converted to pixels for this display, used as row padding and as the gap beside
		// the icon.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				mContext.getResources().getDisplayMetrics());
		for (final BrivatoTitlePopupItem item : mActionItems) {
			TextView row = new TextView(mContext);
			row.setText(item.mTitle);
			row.setTextColor(0xFFFFFFFF);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(pad, pad, pad, pad);
			if (item.mDrawable != null) {
				row.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
				row.setCompoundDrawablePadding(pad);
			}
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The keyword command goes straight through the SDK's JNIMethodCall, not
					// through BrivatoCADJniWrap.
					BrivatoSDK.getInstance(mContext).getJNIMethodCall()
							.OnClickCommandKeyWord(item.mCommandId);
					dismiss();
					// The static instance is null-checked because no files activity may be set.
					if (BrivatoCadFilesActivity.instance != null) {
						BrivatoCadFilesActivity.instance.comdEndDo();
					}
				}
			});
			mList.addView(row, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		showAsDropDown(anchor);
	}
}
