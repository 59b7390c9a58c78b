/*
 * Builds a horizontally scrolling strip at the bottom of the parent, hidden until setVisibility
 * shows it. setSheetHeader rebuilds one tab per name the engine reports, and a tap asks the engine
 * to move to that sheet. setPressImage colours the shown tab and scrolls it into view. A tap does
 * not mark its own tab, so marking follows only setPressImage calls.
 */
package com.privenex.viewer;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EvInterface;
import com.privenex.viewer.api.R;

/** The sheet tabs at the bottom of a spreadsheet; a tap shows that sheet. */
public class ExcelSheetTab {

	private final EvInterface mEvInterface;
	private final HorizontalScrollView mScroll;
	private final LinearLayout mTabs;
	/**
	 * This is -1 after a rebuild, so the next setPressImage always scrolls, even to index 0.
	 */
	private int mPressed = -1;

	public ExcelSheetTab(FrameLayout parent, EvInterface evInterface) {
		mEvInterface = evInterface;
		mScroll = new HorizontalScrollView(parent.getContext());
		mScroll.setBackgroundColor(0xFFE0E0E0);
		mTabs = new LinearLayout(parent.getContext());
		mTabs.setOrientation(LinearLayout.HORIZONTAL);
		mScroll.addView(mTabs);
		final int height = parent.getResources().getDimensionPixelSize(R.dimen.page_navi_bar_height);
		parent.addView(mScroll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
		mScroll.setVisibility(View.GONE);
	}

	/** One tab per sheet of the open document. */
	public void setSheetHeader() {
		mTabs.removeAllViews();
		mPressed = -1;
		final String[] names = mEvInterface.IGetSheetNameList();
		if (names == null)
			return;
		for (int i = 0; i < names.length; i++) {
			final int sheet = i;
			final TextView tab = new TextView(mTabs.getContext());
			tab.setText(names[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(24, 0, 24, 0);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Engine pages are 1-based, so tab 0 moves to page 1.
					mEvInterface.IMovePage(E.EV_MOVE_TYPE.eEV_MOVE_PAGE, sheet + 1);
				}
			});
			mTabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		setPressImage(0);
	}

	/** Marks the tab of the sheet shown (0-based). */
	public void setPressImage(int index) {
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			final TextView tab = (TextView) mTabs.getChildAt(i);
			tab.setBackgroundColor(i == index ? Color.WHITE : Color.TRANSPARENT);
			tab.setTextColor(i == index ? Color.BLACK : Color.DKGRAY);
		}
		// Scrolls only for a valid index that changed. An index of -1 or past the last tab leaves
		// every tab unmarked and does not scroll.
		if (index >= 0 && index < mTabs.getChildCount() && index != mPressed)
			mScroll.requestChildFocus(mTabs, mTabs.getChildAt(index));
		mPressed = index;
	}

	public void setVisibility(int visibility) {
		mScroll.setVisibility(visibility);
	}
}
