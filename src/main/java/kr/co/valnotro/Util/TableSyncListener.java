/*
 * Second step of the dialog sync chain. Once the public table fetch reports success, it fetches
 * the private table data (isNormal false) and chains DataFetchListener. On failure, including a
 * shut-down executor, it cancels the sync and reports false to the caller.
 */
package kr.co.valnotro.Util;

import android.content.Intent;

class TableSyncListener implements ResultCallback {

    final SyncStartListener startListener;
    TableSyncListener(SyncStartListener startListener)
    {
        this.startListener = startListener;
    }

    @Override
    public void onResult(Intent intent)
    {
        if (intent.getBooleanExtra("result", true))
        {
            SyncUtil.fetchTableData(startListener.activity.getApplicationContext(), false, null, startListener.service
                    , new DataFetchListener(this));
        }
        else
        {
            SyncUtil.onSyncCancelled(startListener.activity, startListener.dialog, startListener.callback);
        }
    }
}
