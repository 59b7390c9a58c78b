/*
 * Acts on the result of the duplicate check started by ActionClickListener. A DUPLICATE_FOLDER or
 * DUPLICATE_FILE result, compared case-insensitively, shows a snackbar on the listener's anchor
 * view and stops. Otherwise link actions link the selected items, while copy and move both go
 * through checkAndTransfer with the current action type. Other action types do nothing here.
 */
package kr.co.valnotro;

import android.content.Intent;

import com.google.android.material.snackbar.Snackbar;

import kr.co.valnotro.Util.ResultCallback;

class DuplicateCheckCallback implements ResultCallback {
    final ActionClickListener listener;

    DuplicateCheckCallback(ActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Intent intent) {
        if (intent.getStringExtra("result").compareToIgnoreCase("DUPLICATE_FOLDER") == 0) {
            Snackbar.make(listener.anchorView, listener.activity.getResources().getString(R.string.msg_same_folder), 0).show();
            return;
        } else if (intent.getStringExtra("result").compareToIgnoreCase("DUPLICATE_FILE") == 0) {
            Snackbar.make(listener.anchorView, listener.activity.getResources().getString(R.string.msg_same_file), 0).show();

            return;
        }

        if (listener.activity.actionType == SelectFolderActivity.ActionType.eLink) {
            listener.activity.linkSelectedItems();
        } else if (listener.activity.actionType == SelectFolderActivity.ActionType.eCopy) {
            listener.activity.checkAndTransfer(listener.activity.actionType);
        } else if (listener.activity.actionType == SelectFolderActivity.ActionType.eMove) {
            listener.activity.checkAndTransfer(listener.activity.actionType);
        }
    }
}
