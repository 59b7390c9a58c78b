/*
 * Routes a choice from the notice popup menu back to the adapter: delete asks for confirmation and
 * modify opens the edit dialog, both for the notice held by the MenuClickListener that opened the
 * menu.
 */
package kr.co.valnotro.Util.adapter;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import kr.co.valnotro.R;

/**
 * Util > adapter 에서 사용됩니다. NoticeAdapter
 * 메뉴를 눌렀을 때를 중계합니다.
 */
class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final MenuClickListener clickListener;
    MenuItemClickListener(MenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns true for every id, so the click counts as handled even when it matches neither case.
     */
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete:
                clickListener.adapter.confirmDelete(clickListener.item);
                break;
            case R.id.menu_modify:
                clickListener.adapter.showEditDialog(clickListener.item);
                break;
        }return true;
    }
}
