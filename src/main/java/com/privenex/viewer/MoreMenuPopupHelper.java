/*
 * Builds a new PopupMenu from the titles on every showMenu call, with each item's id equal to its
 * position. In search-option mode the items are check items whose states live in mChecked, and a
 * click flips and reports one. Otherwise a click reports the position and title. Dismissal is
 * reported to the more-menu listener in both modes.
 */
package com.privenex.viewer;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.List;

/** The action bar's drop-down menus: the more menu, and the search options (check items). */
public class MoreMenuPopupHelper {

	public interface OnMoreMenuListener {
		void onMenuItemClick(View view, int position, String title);
		void onDismiss();
	}

	public interface OnSearchOptionMenuListener {
		void onMenuItemCheckedChanged(View view, int position, boolean isChecked);
	}

	private boolean mSearchOption = false;
	/**
	 * Aligned by index with the titles, and remade all false whenever the title count changes, for
	 * example from 3 titles to 4.
	 */
	private boolean[] mChecked = new boolean[0];
	private OnMoreMenuListener mMenuListener;
	private OnSearchOptionMenuListener mSearchOptionListener;

	/** True makes the items check items that keep their state between showings. */
	public void setSearchOption(boolean searchOption) {
		mSearchOption = searchOption;
	}

	public void setMenuItemClickListener(OnMoreMenuListener listener) {
		mMenuListener = listener;
	}

	public void setSearchOptionTouchListener(OnSearchOptionMenuListener listener) {
		mSearchOptionListener = listener;
	}

	public void showMenu(Context context, final View anchor, final List<String> titles) {
		// No titles shows nothing and keeps the stored check states.
		if (titles == null || titles.isEmpty())
			return;
		if (mChecked.length != titles.size())
			mChecked = new boolean[titles.size()];
		final PopupMenu popup = new PopupMenu(context, anchor);
		for (int i = 0; i < titles.size(); i++) {
			final MenuItem item = popup.getMenu().add(0, i, i, titles.get(i));
			if (mSearchOption)
				item.setCheckable(true).setChecked(mChecked[i]);
		}
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				final int position = item.getItemId();
				if (mSearchOption) {
					// The state is flipped here rather than by the menu, and the item shows it at
					// the next showing.
					mChecked[position] = !mChecked[position];
					if (mSearchOptionListener != null)
						mSearchOptionListener.onMenuItemCheckedChanged(anchor, position, mChecked[position]);
				} else if (mMenuListener != null) {
					mMenuListener.onMenuItemClick(anchor, position, titles.get(position));
				}
				return true;
			}
		});
		popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
			@Override
			public void onDismiss(PopupMenu menu) {
				if (mMenuListener != null)
					mMenuListener.onDismiss();
			}
		});
		popup.show();
	}
}
