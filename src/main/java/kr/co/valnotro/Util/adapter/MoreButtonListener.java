/*
 * Opens the themed revision popup menu for one revision row when its more button is tapped, hiding
 * the historical library entry when that feature is off, and hands the selection to a
 * MenuItemListener that reads this object's adapter, title and revision.
 */
package kr.co.valnotro.Util.adapter;

import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.ViewItem.RevisionItem;
import kr.co.valnotro.ViewerHelper;

class MoreButtonListener implements View.OnClickListener {
    final String title;
    final RevisionAdapter adapter;
    final RevisionItem revision;

    MoreButtonListener(RevisionAdapter revisionAdapter, String title, RevisionItem revisionItem) {
        this.adapter = revisionAdapter;
        this.title = title;
        revision = revisionItem;
    }

    @Override
    public void onClick(View view) {
        // The themed wrapper applies the popup style without changing the adapter's context.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(adapter.context, R.style.PopupMenu_mystyle);
        PopupMenu popupMenu = new PopupMenu(contextThemeWrapper, view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.document_revision_sub_menu, popupMenu.getMenu());

        // The menu_hl entry is hidden when ViewerHelper reports the historical library as disabled
        // for an empty string argument.
        if (!ViewerHelper.isHistoricalLibraryEnabled(adapter.context, "")) {
            popupMenu.getMenu().findItem(R.id.menu_hl).setVisible(false);
        }

        popupMenu.setOnMenuItemClickListener(new MenuItemListener(this));
        popupMenu.show();
    }
}
