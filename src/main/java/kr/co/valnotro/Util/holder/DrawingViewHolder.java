/*
 * Holds the views of one drawing row in the file list and picks its document icon. The constructor
 * looks up each child view once, and the base FooterViewHolder receives the view and listener.
 * bindDrawing then only swaps the icon, so the title, date, size and check boxes are left for the
 * caller to fill.
 */
package kr.co.valnotro.Util.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.ItemLongClickListener;
import kr.co.valnotro.Util.adapter.FileListAdapter;

public class DrawingViewHolder extends FileListAdapter.FooterViewHolder {
    public ViewGroup infoLayout;
    public View stateView;
    public CardView cardView;
    public TextView titleView;
    public TextView updateDateView;
    public ImageView submenuView;
    public ImageView fileIconView;
    public CheckBox checkBox, linkCheckBox;
    public ViewGroup submenuFrame;
    public TextView fileSizeView;

    public DrawingViewHolder(final View view, final ItemLongClickListener listener) {
        super(view, listener);

        infoLayout = (ViewGroup) view.findViewById(R.id.item_info_layout);
        stateView = view.findViewById(R.id.viewState);
        cardView = (CardView) view.findViewById(R.id.cardview_page);
        titleView = (TextView) view.findViewById(R.id.item_title);
        updateDateView = (TextView) view.findViewById(R.id.item_update_date);
        // Unlike the file and folder holders, drawing rows also carry a link check box.
        linkCheckBox = (CheckBox) view.findViewById(R.id.rc_link);
        submenuView = (ImageView) view.findViewById(R.id.item_submenu);
        checkBox = (CheckBox) view.findViewById(R.id.item_check);
        submenuFrame = (ViewGroup) view.findViewById(R.id.item_frame_submenu);
        fileIconView = (ImageView) view.findViewById(R.id.ic_document);
        fileSizeView = (TextView) view.findViewById(R.id.item_file_size);
    }

    public void bindDrawing(final boolean viewed, final boolean existReviseFile) {
        // A revised file takes precedence over viewed state: when existReviseFile is true, the
        // link icon shows whatever viewed is. Otherwise viewed gives the plain drawing icon and
        // unviewed gives the green one.
        if (existReviseFile) {
            this.fileIconView.setImageResource(R.drawable.project_drawing_link);
        } else {
            this.fileIconView.setImageResource((viewed ? R.drawable.project_drawing : R.drawable.project_drawing_green));
        }
    }
}
