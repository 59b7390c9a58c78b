/*
 * Reloads the newly created folder once its files are synced, passing whether that folder is the
 * current root as the activity computes it.
 */
package kr.co.valnotro;

import android.content.Intent;

import kr.co.valnotro.Util.ResultCallback;

class CreateFolderCallback implements ResultCallback {
    final CreateFolderHandler handler;

    CreateFolderCallback(CreateFolderHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(Intent intent) {
        handler.activity.loadFolder(handler.folderName, handler.temp, handler.activity.isCurrentRootFolder(handler.folderName, handler.temp), null);
    }
}
