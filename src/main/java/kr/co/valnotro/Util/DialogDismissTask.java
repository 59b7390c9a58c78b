/*
 * Runs on the UI thread at the end of the upload stage to report success to the caller of
 * syncWithDialog and to close the progress dialog. While uploadInProgress is set, the dialog stays
 * open after this report. It is closed only when the result that finished the count carries an
 * uploadComplete extra, which also clears the flag.
 */
package kr.co.valnotro.Util;

import android.content.Intent;

class DialogDismissTask implements Runnable {
    final UploadFinishListener finishListener;
    DialogDismissTask(UploadFinishListener finishListener)
    {
        this.finishListener = finishListener;
    }

    public void run() {
        if (!SyncUtil.uploadInProgress)
            SyncUtil.dismissDialog(
                    finishListener.itemListener.chunkListener.fetchListener.tableListener.startListener.dialog);
        // The caller always receives true here, even if some upload results were failures; the
        // last upload_folder seen by ItemSyncListener is attached when there is one.
        Intent event = new Intent();
        event.putExtra("result", true);

        if (finishListener.itemListener.deepLinkFolder != null)
            event.putExtra("upload_folder", finishListener.itemListener.deepLinkFolder);
        finishListener.itemListener.chunkListener.fetchListener.tableListener.startListener.callback.onResult(event);

        if (finishListener.resultIntent.hasExtra("uploadComplete")) {
            SyncUtil.uploadInProgress = false;
            SyncUtil.dismissDialog(
                    finishListener.itemListener.chunkListener.fetchListener.tableListener.startListener.dialog);
        }
    }
}
