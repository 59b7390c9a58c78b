/*
 * Counts upload results in the counter shared with ChunkProgressListener. Once total results have
 * arrived, it runs UploadFinishListener through ValnotroDatabase.runInBackground, keeping the last
 * upload_folder value so that DialogDismissTask can pass it on.
 */
package kr.co.valnotro.Util;

import android.content.Intent;

class ItemSyncListener implements ResultCallback {
    String deepLinkFolder;
    /**
     * Expected number of upload results; with 0, the single direct success from
     * ChunkProgressListener makes the count 1 and finishes at once.
     */
    final int total;
    final ChunkProgressListener chunkListener;
    ItemSyncListener(ChunkProgressListener chunkListener, int totalCount)
    {
        this.chunkListener = chunkListener;
        total = totalCount;
    }

    public void onResult(Intent intent)
    {
        chunkListener.counter[0]++;
        if (intent.hasExtra("upload_folder"))
        {
            // Later results overwrite earlier ones, so only the last folder reported is kept.
            deepLinkFolder = intent.getStringExtra("upload_folder");
        }

        if (chunkListener.counter[0] >= total) {
            // 모든 파일이 업로드 되었음.
            ValnotroDatabase dbHelper = ValnotroDatabase.getInstance(chunkListener.fetchListener.tableListener.startListener.activity.getApplicationContext(), null);
            // The intent that reached the total is handed on so that DialogDismissTask can check
            // it for uploadComplete.
            dbHelper.runInBackground(chunkListener.fetchListener.tableListener.startListener.activity.getApplicationContext()
                    , new UploadFinishListener(this, intent));
        }
    }
}
