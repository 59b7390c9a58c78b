/*
 * Third step of the dialog sync chain. After the private table fetch reports, it either starts the
 * project and user sync through a ChunkProgressListener with a fresh counter, or cancels the whole
 * sync through SyncUtil.onSyncCancelled. A result intent without the result extra counts as
 * success.
 */
package kr.co.valnotro.Util;

import android.content.Intent;

class DataFetchListener implements ResultCallback {
    @Override
    public void onResult(Intent intent)
    {
        if (intent.getBooleanExtra("result", true))
        {
            // A new zero counter for each sync, shared by ChunkProgressListener and later by
            // ItemSyncListener.
            int[] stats = new int[]{0};
            SyncUtil.startSync(tableListener.startListener.activity.getApplicationContext()
                    , tableListener.startListener.service, new ChunkProgressListener(this, stats));
        }
        else {
            SyncUtil.onSyncCancelled(tableListener.startListener.activity, tableListener.startListener.dialog
                    , tableListener.startListener.callback);
        }
    }

    DataFetchListener(TableSyncListener tableListener)
    {
        this.tableListener = tableListener;
    }

    /**
     * Back-reference through which the later listeners reach the activity, executor, dialog and
     * caller callback held by SyncStartListener.
     */
    final TableSyncListener tableListener;
};
