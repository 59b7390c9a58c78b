/*
 * Handles the server reply to a folder creation request. On a case-insensitive OK it starts a sync
 * of the new folder's files, whose completion reloads that folder through CreateFolderCallback,
 * and reports true to the caller right away. Any other reply, including a missing msg, shows a
 * failure toast and reports false.
 */
package kr.co.valnotro;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.JsonElement;

import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.ResultCallback;

class CreateFolderHandler extends DataHandler {
    final SelectFolderActivity activity;
    final String folderName;
    final boolean temp;
    /**
     * Passed only into the FolderQuery used for the sync.
     */
    final boolean special;
    final ResultCallback callback;

    CreateFolderHandler(SelectFolderActivity activity, String folderName, boolean temp, boolean special, ResultCallback callback) {
        this.activity = activity;
        this.folderName = folderName;
        this.temp = temp;
        this.special = special;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        JsonElement message = (JsonElement) getMap().get("msg");
        if (message != null && message.getAsString().compareToIgnoreCase("OK") == 0) {
            ViewerHelper.syncFolderFiles(activity.getApplicationContext(), new ValnotroDatabase.FolderQuery(folderName, temp, special), new CreateFolderCallback(this));
            callback.onResult(new Intent().putExtra("result", true));
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.fail_create_folder), Toast.LENGTH_LONG).show();
            callback.onResult(new Intent().putExtra("result", false));
        }
    }
}
