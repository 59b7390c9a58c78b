/*
 * Holds a title-only row in the file list: it finds the title text view and passes the view and
 * listener to FooterViewHolder.
 */
package kr.co.valnotro.Util.holder;

import android.view.View;
import android.widget.TextView;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.ItemLongClickListener;
import kr.co.valnotro.Util.adapter.FileListAdapter;

public class TitleViewHolder extends FileListAdapter.FooterViewHolder {
    public TextView titleView;
    public TitleViewHolder(final View view, final ItemLongClickListener listener) {
        super(view, listener);

        titleView = (TextView) view.findViewById(R.id.item_title);
    }
}
