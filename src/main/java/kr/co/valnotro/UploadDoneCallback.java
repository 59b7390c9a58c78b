/*
 * Completes an upload once table data is fetched: it resets offline data in the database, notifies
 * the handler's callback with null, then closes the activity.
 */
package kr.co.valnotro;

import android.content.Intent;

import kr.co.valnotro.Util.ResultCallback;

class UploadDoneCallback implements ResultCallback {
    final UploadResultHandler handler;

    UploadDoneCallback(UploadResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(Intent intent) {
        handler.database.resetOfflineData(handler.activity.getApplicationContext());
        handler.callback.onResult(null);
        handler.activity.finish();
    }
}
