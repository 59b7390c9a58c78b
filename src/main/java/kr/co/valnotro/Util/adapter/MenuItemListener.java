/*
 * Handles the choice made in a revision row's popup menu. It reads the row's adapter, title and
 * revision through the MoreButtonListener that built the menu, and either opens the revision or
 * opens its historical library drawing.
 */
package kr.co.valnotro.Util.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Viewer.HlViewerActivity;

class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final MoreButtonListener moreButtonListener;

    MenuItemListener(MoreButtonListener moreButtonListener) {
        this.moreButtonListener = moreButtonListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_view:
                // Opens the same RevisionActivity screen as tapping the author name.
                moreButtonListener.adapter.openRevision(moreButtonListener.title, moreButtonListener.revision);
                break;

            case R.id.menu_hl:
                // Looks up the highlight id from the revision's label, then uses it to find a
                // stored historical library path.
                String highlightId = ValnotroDatabase.getInstance(moreButtonListener.adapter.context, null).getRevisionHighlightId(moreButtonListener.revision.getLabel(), true);
                String historicalPath = ValnotroDatabase.getInstance(moreButtonListener.adapter.context, null).getHistoricalLibraryPath(highlightId);

                // With no stored path, a notice dialog with only a confirm button is shown instead
                // of opening the viewer.
                if (TextUtils.isEmpty(historicalPath)) {
                    ActionDialog actionDialog = new ActionDialog();
                    actionDialog.show((Activity) moreButtonListener.adapter.context,
                            moreButtonListener.adapter.context.getResources().getString(R.string.notification),
                            moreButtonListener.adapter.context.getResources().getString(R.string.msg_no_hl_drawing),
                            null,
                            moreButtonListener.adapter.context.getResources().getString(R.string.confirm),
                            null
                    );
                } else {
                    Intent intent = new Intent(moreButtonListener.adapter.context, HlViewerActivity.class);
                    // Builds the title from the row title and the revision author, e.g. "Version
                    // 3" and "A" give "Version 3_H.Library_A".
                    intent.putExtra("TITLE", moreButtonListener.title + "_H.Library_" + moreButtonListener.revision.getAuthor());
                    intent.putExtra("HISTORICAL_LIBRARY_PATH", historicalPath);
                    moreButtonListener.adapter.context.startActivity(intent);
                }
                break;

            default:
                break;
        }

        // Returns true for every item, including unknown ones, so the menu click counts as
        // handled.
        return true;
    }
}
