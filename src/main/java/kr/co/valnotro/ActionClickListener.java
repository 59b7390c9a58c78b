/*
 * Handles the confirm button of the folder picker by branching on the activity's action type.
 * Bookmark, compare and markup-link choices are packed into a result intent before the activity
 * finishes. Photo uploads are handed to the activity. File selection downloads every selected
 * document and passes each completion to ShareFileCallback. Any other type first runs a duplicate
 * check, and DuplicateCheckCallback acts on its outcome. All state is read from the shared
 * SelectFolderActivity, so its fields must be set before the click.
 */
package kr.co.valnotro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.SyncUtil;
import kr.co.valnotro.Util.ViewItem.BaseItem;
import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.RevisionItem;
import kr.co.valnotro.config.FeatureFlags;

class ActionClickListener implements View.OnClickListener {
    final SelectFolderActivity activity;
    /**
     * Only its "path" query parameter is used, by ShareFileCallback, as the destination written
     * for a file selection.
     */
    final Uri uri;
    /**
     * View that the duplicate-check snackbars attach to.
     */
    final TextView anchorView;

    ActionClickListener(SelectFolderActivity activity, Uri uri, TextView anchorView) {
        this.activity = activity;
        this.uri = uri;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {
        if (activity.actionType == SelectFolderActivity.ActionType.eBookmark) {
            BaseItem selectedItem = activity.lastSelectedPdf();
            // With nothing selected the activity finishes without setting a result, so the caller
            // gets the default cancelled result.
            if (selectedItem != null) {
                Intent intent = new Intent();
                intent.putExtra("RESULT_DOCUMENT_ID", selectedItem.getLabel());
                intent.putExtra("RESULT_FOLDER_ID", activity.currentFolderId);
                intent.putExtra("RESULT_TEMP_FOLDER", activity.tempRootFolder);
                activity.setResult(Activity.RESULT_OK, intent);
            }
            activity.finish();
        } else if (activity.actionType == SelectFolderActivity.ActionType.eCompare) {
            Intent intent = new Intent();
            // A revision that is already chosen wins and is paired with the origin document.
            // Otherwise the first revision stored for the last selected PDF is used, and an item
            // with no revisions is returned without a revision id.
            if (activity.selectedRevisionId != null) {
                intent.putExtra("RESULT_REVISION_ID", activity.selectedRevisionId);
                intent.putExtra("RESULT_ITEM", activity.originDocument);
            } else {
                BaseItem selectedItem = activity.lastSelectedPdf();
                if (selectedItem != null) {
                    ValnotroDatabase database = ValnotroDatabase.getInstance(activity.getApplicationContext(), null);
                    ArrayList<RevisionItem> revisionItems = database.getRevisions(selectedItem.getLabel());
                    if (!revisionItems.isEmpty()) {
                        intent.putExtra("RESULT_REVISION_ID", revisionItems.get(0).getLabel());
                    }
                    intent.putExtra("RESULT_ITEM", selectedItem);
                }
            }
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (activity.actionType == SelectFolderActivity.ActionType.eLinkMarkup) {
            Intent intent = new Intent();
            Pair pair = activity.buildMarkupResult();
            // The result is set as OK even when no markup pair was built; in that case the intent
            // carries no extras.
            if (pair != null) {
                intent.putExtra("MARKUP_LINK", (Parcelable) pair.first);
                intent.putExtra("RESULT_EDIT", (Serializable) pair.second);
            }
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (activity.actionType == SelectFolderActivity.ActionType.eUploadPhoto) {
            if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
                // With the flag on, uploading is refused only when all three hold: the current
                // folder is the home folder, the database reports its folder chain as flagged, and
                // maxFolderDepth is 2.
                if (activity.currentFolderId.compareTo(activity.homeFolderId) == 0 && ValnotroDatabase.getInstance(activity.getApplicationContext(), null).isFolderChainFlagged(activity.currentFolderId, activity.tempRootFolder) && activity.maxFolderDepth == 2) {
                    ActionDialog dialog = new ActionDialog();
                    dialog.show(activity, " ", "협력사는 최 상위 폴더에 사진을\n첨부할 수 없습니다.", " ", activity.getString(R.string.confirm), null);

                    return;
                }
            }
            activity.uploadPhotos();
        } else if (activity.actionType == SelectFolderActivity.ActionType.eSelectFile) {
            // Up to three downloads run at once. totalCount is a one-element array so every
            // callback shares and increments the same counter. shareDataList gathers each finished
            // file until the last one triggers the write.
            ExecutorService executorService = Executors.newFixedThreadPool(3);
            ProgressDialog downloadDialog = ViewerHelper.createDownloadDialog(activity, activity.selectedItems.size(), executorService);
            int[] totalCount = new int[]{0};
            ArrayList<ShareData> shareDataList = new ArrayList<>();
            for (final Pair<DocumentItem, Boolean> item : activity.selectedItems) {
                SyncUtil.downloadDocument(activity.getApplicationContext(), item.second, item.first, executorService, new kr.co.valnotro.ShareFileCallback(this, totalCount, item, shareDataList, downloadDialog));
            }
        } else {
            new SelectFolderActivity.DuplicateChecker(activity, new DuplicateCheckCallback(this)).execute();
        }
    }
}
