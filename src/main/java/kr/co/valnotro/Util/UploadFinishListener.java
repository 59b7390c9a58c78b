/*
 * Called when ValnotroDatabase.runInBackground completes after the last upload result, and moves
 * the finish step onto the UI thread as a DialogDismissTask. resultIntent is the upload result
 * that completed the count.
 */
package kr.co.valnotro.Util;

import android.content.Intent;

class UploadFinishListener implements ResultCallback {

    final Intent resultIntent;
    final ItemSyncListener itemListener;
    UploadFinishListener(ItemSyncListener itemListener, Intent intent)
    {
        this.itemListener = itemListener;
        resultIntent = intent;
    }

    @Override
    public void onResult(Intent intent)
    {
        itemListener.chunkListener.fetchListener.tableListener.startListener
                .activity.runOnUiThread(new DialogDismissTask(this));
    }
}
