/*
 * Holds the views of one file row in the file list and sets its type icon. The constructor finds
 * each child view once and passes the view and listener to FooterViewHolder. bindFile asks the
 * shared ProjectIconProvider for a drawable id, based on the row's viewed flag and the file's
 * properties, and shows it. Every other field is left for the caller to fill.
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
import kr.co.valnotro.Util.ProjectIconProvider;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.adapter.FileListAdapter;

public class FileViewHolder extends FileListAdapter.FooterViewHolder {
    /**
     * Static, so a single resolver serves every FileViewHolder instance.
     */
    private static ProjectIconProvider iconResolver = new ProjectIconProvider();

    public ViewGroup infoLayout;
    public View stateView;
    public CardView cardView;
    public TextView titleView;
    public TextView updateDateView;
    public ImageView submenuView;
    public ImageView fileIconView;
    public CheckBox checkBox;
    public ViewGroup submenuFrame;
    public TextView fileSizeView;

    public FileViewHolder(final View view, final ItemLongClickListener listener) {
        super(view, listener);

        infoLayout = (ViewGroup) view.findViewById(R.id.item_info_layout);
        stateView = view.findViewById(R.id.viewState);
        cardView = (CardView) view.findViewById(R.id.cardview_page);
        titleView = (TextView) view.findViewById(R.id.item_title);
        updateDateView = (TextView) view.findViewById(R.id.item_update_date);
        submenuView = (ImageView) view.findViewById(R.id.item_submenu);
        fileIconView = (ImageView) view.findViewById(R.id.ic_document);
        checkBox = (CheckBox) view.findViewById(R.id.item_check);
        submenuFrame = (ViewGroup) view.findViewById(R.id.item_frame_submenu);
        fileSizeView = (TextView) view.findViewById(R.id.item_file_size);

    }

    /**
     * The icon depends on viewed state, link flag, file extension and offline and cached flags. No other
     * row state is changed here.
     */
    public void bindFile(final boolean viewed, final FileItem file) {
        // The display name is fetched with false and passed as the name the resolver reads. The
        // arguments go in the order getIconResource takes them: viewed, flagged, name, offline,
        // cached.
        int resId = iconResolver.getIconResource(viewed,
                file.isFlagged(),
                file.getDisplayName(false),
                file.isOffline(),
                file.isCached());
        this.fileIconView.setImageResource(resId);
    }
}
