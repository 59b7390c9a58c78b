/*
 * Personal folder list screen built on FileListFragment, with its own colour, empty-state text and
 * a per-folder popup menu. Opening the menu starts a background task that queries ValnotroDatabase
 * for two flags, then builds a DroppyMenuPopup whose entries and icons depend on those flags and
 * on the folder's checked state. The task is kept in pendingTask so that navigating into another
 * folder can cancel it, which dismisses its progress dialog and any open popup.
 */
package kr.co.valnotro.filelist;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import com.shehabic.droppy.DroppyMenuItem;
import com.shehabic.droppy.DroppyMenuPopup;
import com.shehabic.droppy.animations.DroppyFadeInAnimation;

import java.util.ArrayList;
import java.util.Collections;

import kr.co.valnotro.R;
import kr.co.valnotro.SelectFolderActivity;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.ViewItem.FolderItem;
import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.config.FeatureFlags;

public class FolderFragment extends FileListFragment {
    /**
     * The most recent menu-building task; it is replaced on each showFolderMenu call and cancelled
     * by openFolder.
     */
    private AsyncTask<Void, Void, Void> pendingTask;

    @Override
    protected int getPrimaryColor() {
        return Color.parseColor("#364F6B");
    }

    /**
     * Search is closed and the new folder loaded before the pending menu task is cancelled.
     * cancel(false) lets doInBackground finish, but onCancelled then runs instead of
     * onPostExecute, so no stale popup appears over the new folder.
     */
    @Override
    protected void openFolder(FolderItem folder) {
        closeSearch(false);
        setCurrentFolder(folder, false);
        reload();
        if (pendingTask != null && !pendingTask.isCancelled())
            pendingTask.cancel(false);
    }

    @Override
    protected boolean isCorpMode() {
        return false;
    }

    /**
     * Picks one of three messages; searching takes priority over the root check. For example, an
     * empty root folder outside search gives the three my-document strings joined by single
     * newlines, with no trailing newline.
     */
    @Override
    protected String getEmptyMessage() {
        StringBuilder sb = new StringBuilder();
        if (isSearching()) {
            sb.append(getString(R.string.no_results));
        }
        else if (isAtRootFolder()) {
            sb.append(getResources().getString(R.string.msg_empty_my_document));
            sb.append("\n");
            sb.append(getResources().getString(R.string.msg_empty_my_document2));
            sb.append("\n");
            sb.append(getResources().getString(R.string.msg_empty_my_document3));
        }
        else {
            sb.append(getResources().getString(R.string.msg_empty_folder));
        }
        return sb.toString();
    }

    /**
     * Any confirmation, whatever its key, simply reloads the list.
     */
    @Override
    public void onConfirm(String key) {
        loadList();
    }

    @Override
    public void onDismiss() {
        updateDocumentSection();
    }


    /**
     * Builds the folder's popup menu asynchronously because the permission and in-use lookups hit
     * the database. Order is onPreExecute (blocking dialog), doInBackground (flags), then
     * onPostExecute (dismiss dialog, build and show menu).
     */
    @Override
    protected void showFolderMenu(View view, final FolderItem folder) {
        pendingTask = new AsyncTask<Void, Void, Void>() {
            ProgressDialog progressDlg;
            // Both flags start true; deleteDevice is always overwritten in doInBackground, and
            // download is overwritten only when the HDEC feature is off.
            boolean download = true;
            boolean deleteDevice = true;

            @Override
            protected Void doInBackground(Void... voids) {
                // With HDEC enabled download stays enabled; otherwise it is the negation of
                // isFileInUse for this folder's label, expanded state and share-point mode.
                if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
                    download = true;
                }
                else {
                    download = !ValnotroDatabase.getInstance(getContext(), null).isFileInUse(folder.getLabel(), folder.isExpanded(), isSharePoint());
                }
                deleteDevice = ValnotroDatabase.getInstance(getContext(), null).hasPermission(folder.getLabel(), folder.isExpanded(), isSharePoint());

                return null;
            }

            // Reached instead of onPostExecute after openFolder cancels the task, so the progress
            // dialog shown in onPreExecute has to be closed here.
            @Override
            protected void onCancelled(Void aVoid) {
                super.onCancelled(aVoid);
                if (progressDlg != null) {
                    progressDlg.dismiss();
                }
                if (popupMenu != null) {
                    popupMenu.dismiss(false);
                }
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The fragment may have been destroyed meanwhile, e.g. by a rotation.
                if (!isAdded())
                    return;
                // Final snapshots of the two flags for the click lambda below, which checks them
                // again so a greyed-out entry does nothing when tapped.
                final boolean download = this.download;
                final boolean deleteDevice = this.deleteDevice;
                progressDlg.dismiss();

                DroppyMenuPopup.Builder builder = new DroppyMenuPopup.Builder(getContext(), view);
                builder.addMenuItem(new DroppyMenuItem(getResources().getString(R.string.download), download ? R.drawable.project_download_popup : R.drawable.project_download_off_popup)
                        .setId(R.id.menu_download));
                builder.addMenuItem(new DroppyMenuItem(getResources().getString(R.string.msg_delete_device), deleteDevice ? R.drawable.project_delet4_popup : R.drawable.project_delet4_popup_off)
                        .setId(R.id.menu_delete_device));

                // Only unchecked folders get the delete entry, and copy and move also require
                // canCopyOrMove; a checked folder therefore shows just download and device delete.
                // The copy and move labels are literal strings rather than resources.
                if (!folder.isChecked()) {
                    builder.addMenuItem(new DroppyMenuItem(getResources().getString(R.string.msg_pbox_delete), R.drawable.project_popup_wastbasket)
                            .setId(R.id.menu_delete));
                }

                if (canCopyOrMove(getContext()) && !folder.isChecked()){
                    builder.addMenuItem(new DroppyMenuItem("복사", R.drawable.project_copy)
                            .setId(R.id.menu_copy));
                    builder.addMenuItem(new DroppyMenuItem("이동", R.drawable.project_move)
                            .setId(R.id.menu_move));
                }

                // The popup is stored in the shared popupMenu field so onCancelled can dismiss it;
                // it opens at a 5 pixel offset from the anchor view.
                popupMenu = builder.triggerOnAnchorClick(false)
                        .setOnClick((v, aItemId) -> {
                            switch (aItemId) {
                                case R.id.menu_download:
                                {
                                    if (download) {
                                        startFolderDownload(folder);
                                    }
                                }
                                break;

                                case R.id.menu_delete_device:
                                    // 기기 삭제을 위한 조건 체크
                                    if (deleteDevice) {
                                        // deleteFromDevice takes a list, so the single folder is
                                        // wrapped in a one-element list.
                                        ArrayList<FolderItem> localFiles = new ArrayList<>();
                                        localFiles.add(folder);
                                        deleteFromDevice(localFiles, null);
                                    }
                                    break;

                                case R.id.menu_move:
                                {
                                    // Move and copy both need the network; without it a warning is
                                    // shown and no folder picker opens.
                                    if (ViewerHelper.isNetworkAvailable(getContext(), true)) {
                                        ArrayList<String> labels = new ArrayList<>();
                                        labels.add(folder.getLabel());
                                        // The target picker starts at the root folder id from
                                        // getRootFolderId(false, false), with only this folder's
                                        // label as the item to move.
                                        startSelectFolder(labels, null, null, null, ValnotroDatabase.getInstance(getContext(), null).getRootFolderId(false, false), SelectFolderActivity.ActionType.eMove);
                                    } else ViewerHelper.showNetworkWarning(getActivity(), true, null);
                                    break;
                                }

                                case R.id.menu_copy:
                                {
                                    if (ViewerHelper.isNetworkAvailable(getContext(), true)) {
                                        ArrayList<String> labels = new ArrayList<>();
                                        labels.add(folder.getLabel());
                                        startSelectFolder(labels, null, null, null, ValnotroDatabase.getInstance(getContext(), null).getRootFolderId(false, false), SelectFolderActivity.ActionType.eCopy);
                                    } else ViewerHelper.showNetworkWarning(getActivity(), true, null);
                                    break;
                                }
                                // Unlike the other entries, delete has no flag or network check
                                // here.
                                case R.id.menu_delete:
                                    deleteItems(Collections.singletonList(folder), null, null);
                                    break;
                            }
                        })
                        .setPopupAnimation(new DroppyFadeInAnimation())
                        .setXOffset(5)
                        .setYOffset(5)
                        .build();
                popupMenu.show();
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The last argument makes the dialog non-cancelable, so the user cannot interact
                // until onPostExecute or onCancelled dismisses it.
                progressDlg = ProgressDialog.show(getActivity(),
                        "", getResources().getString(R.string.msg_ck_folder), false,
                        false);
            }
        };
        // Runs on AsyncTask's default executor; a second call before the first finishes replaces
        // pendingTask, so only the newer task can be cancelled from openFolder.
        pendingTask.execute();
    }
}
