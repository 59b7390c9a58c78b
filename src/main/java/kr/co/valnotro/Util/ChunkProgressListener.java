/*
 * Counts the results of the project and user sync started by DataFetchListener and, once the count
 * reaches the threshold returned by FileSyncManager.getVersion(), moves to the upload stage. The
 * counter array is shared with the ItemSyncListener built here. It is reset to zero and then
 * reused to count upload results, so both stages advance the same cell. When nothing is pending,
 * the upload stage is skipped by feeding ItemSyncListener one success result directly.
 */
package kr.co.valnotro.Util;

import android.content.Intent;

import kr.co.valnotro.ViewerHelper;

class ChunkProgressListener implements ResultCallback
{
    final DataFetchListener fetchListener;
    /**
     * Single-element array so that this listener and ItemSyncListener share one mutable count;
     * DataFetchListener creates a fresh one for each sync.
     */
    final int[] counter;
    ChunkProgressListener(DataFetchListener fetchListener, int[] stats)
    {
        this.fetchListener = fetchListener;
        counter = stats;
    }

    public void onResult(Intent intent) {
        // Every report counts, success or failure; e.g. with a threshold of 3, the third report
        // from startSync starts the upload stage.
        counter[0]++;
        if (counter[0] >= FileSyncManager.getVersion()) {
            // 전체 업로드 문서 수를 구해서
            int totalCount = FileSyncManager.countPendingItems(fetchListener.tableListener.startListener.activity.getApplicationContext());
            // Reset before the upload stage because ItemSyncListener counts upload results in the
            // same cell, starting from zero.
            counter[0] = 0;
            ItemSyncListener itemSyncListener = new ItemSyncListener(this, totalCount);
            if (totalCount > 0) {
                ValnotroDatabase dbHelper = ValnotroDatabase.getInstance(fetchListener.tableListener.startListener.activity, null);
                // uploadInProgress is set only when batches were built; DialogDismissTask reads it
                // to keep the dialog open until an upload result carries uploadComplete.
                if (!dbHelper.buildUploadBatches(fetchListener.tableListener.startListener.activity.getApplicationContext()
                        , ViewerHelper.getSharePointDir(fetchListener.tableListener.startListener.activity, false)).isEmpty()) {
                    // 업로드 할 아이템이 있음.
                    SyncUtil.uploadInProgress = true;
                }
                SyncUtil.uploadAll(fetchListener.tableListener.startListener.activity.getApplicationContext(), fetchListener.tableListener.startListener.service, itemSyncListener);
            }
            else {
                // 업로드 할 아이템이 없음.
                itemSyncListener.onResult(new Intent().putExtra("result", true));
            }
        }
    }
}
