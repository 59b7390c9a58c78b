/*
 * First listener of the dialog sync chain, created by syncWithDialog with the activity,
 * single-thread executor, progress dialog and caller callback. Every later step reaches these
 * through back-references. After checkDbVersion reports, it fetches the public table data
 * (isNormal true) and chains TableSyncListener, or cancels the sync and reports false when the
 * check failed.
 */
package kr.co.valnotro.Util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

final class SyncStartListener implements ResultCallback
{
    final ProgressDialog dialog;
    final ResultCallback callback;
    final Activity activity;
    final ExecutorService service;
    SyncStartListener(Activity activity, ExecutorService service, ProgressDialog dialog, ResultCallback callback)
    {
        this.activity = activity;
        this.service = service;
        this.dialog = dialog;
        this.callback = callback;
    }
    public void onResult(Intent intent)
    {
        if (intent.getBooleanExtra("result", true))
        {
            SyncUtil.fetchTableData(activity.getApplicationContext(), true, null, service
                    , new TableSyncListener(this));
        }
        else {
            SyncUtil.onSyncCancelled(activity, dialog, callback);
        }
    }
};
