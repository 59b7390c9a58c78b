/*
 * Opens a themed popup menu on a notice row's more button and passes the chosen entry to a
 * MenuItemClickListener, which reads the adapter and notice kept in these fields.
 */
package kr.co.valnotro.Util.adapter;

import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.ViewItem.NoticeItem;

/**
 * Util > adapter 에서 사용됩니다. NoticeAdapter
 * 메뉴를 눌렀을 때를 중계합니다.
 */
class MenuClickListener implements View.OnClickListener {
    final NoticeAdapter adapter;
    final NoticeItem item;

    MenuClickListener(NoticeAdapter adapter, NoticeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view) {
        // Wrapping the adapter's context in the popup style theme gives the PopupMenu that look
        // without changing the screen's own theme.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(adapter.context, R.style.PopupMenu_mystyle);
        PopupMenu popupMenu = new PopupMenu(wrapper, view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.document_notice_sub_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
        popupMenu.show();
    }
}
