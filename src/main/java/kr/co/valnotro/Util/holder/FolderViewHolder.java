/*
 * Holds the views of one folder row in the file list and chooses the folder icon from three flags.
 * The constructor finds each child view once, and the base FooterViewHolder takes the view and
 * listener.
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

public class FolderViewHolder extends FileListAdapter.FooterViewHolder {
    public ViewGroup infoLayout;
    public CardView cardView;
    public View stateView;
    public TextView titleView;
    public TextView updateDateView;
    public ImageView submenuView;
    public ImageView folderIconView;
    public CheckBox checkBox;
    public ViewGroup submenuFrame;

    public FolderViewHolder(View view, ItemLongClickListener listener) {
        super(view, listener);

        infoLayout = (ViewGroup) view.findViewById(R.id.item_info_layout);
        cardView = (CardView) view.findViewById(R.id.cardview_folder);
        stateView = view.findViewById(R.id.viewState);
        folderIconView = (ImageView) view.findViewById(R.id.ic_folder);
        titleView = (TextView) view.findViewById(R.id.item_title);
        updateDateView = (TextView) view.findViewById(R.id.item_update_date);
        submenuView = (ImageView) view.findViewById(R.id.item_submenu);
        checkBox = (CheckBox) view.findViewById(R.id.item_check);
        submenuFrame = (ViewGroup) view.findViewById(R.id.item_frame_submenu);
    }

    public void bindFolder(boolean viewed, boolean permit, boolean bookmark) {
        // Bookmark wins over everything and shows the yellow icon. Otherwise permit shows the
        // warning icon whether the folder was viewed or not. Only when both are false does viewed
        // matter: true gives project_file and false gives the green icon. For example, viewed
        // false, permit false and bookmark false yields project_file_green.
        this.folderIconView.setImageResource(bookmark ? R.drawable.project_file_yellow : (viewed ? (permit ? R.drawable.project_file_warning : R.drawable.project_file) : (permit ? R.drawable.project_file_warning : R.drawable.project_file_green)));
    }
}
