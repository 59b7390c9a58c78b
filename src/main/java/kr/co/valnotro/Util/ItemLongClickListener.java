/*
 * Tap and long-press callbacks for a list item, identified by view, position and an int kind.
 */
package kr.co.valnotro.Util;

import android.view.View;

public interface ItemLongClickListener
{
    void onItemClick(View view, int position, int kind);
    boolean onItemLongClick(View view, int position, int kind);
}
