/*
 * Handles the server reply to a file upload from the folder picker. On an OK reply outside
 * share-point mode, each result pair renames the uploaded local file to its server-assigned name
 * and records it as downloaded. On failure, share-point mode shows an error dialog and stops,
 * while other modes store the files in the database as pending additions. Both remaining paths
 * then fetch table data, and UploadDoneCallback resets offline data, notifies the callback and
 * finishes the activity.
 */
package kr.co.valnotro;

import android.os.Message;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.JsonUtil;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.Util.SyncUtil;

class UploadResultHandler extends DataHandler {
    final SelectFolderActivity activity;
    final ValnotroDatabase database;
    final boolean refresh;
    /**
     * Names and paths of the uploaded files, passed unchanged to insertAddFiles when the upload
     * fails.
     */
    final List names;
    final List paths;
    final ResultCallback callback;

    UploadResultHandler(SelectFolderActivity activity, ValnotroDatabase database, boolean refresh, List names, List paths, ResultCallback callback) {
        this.activity = activity;
        this.database = database;
        this.refresh = refresh;
        this.names = names;
        this.paths = paths;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Map map = getMap();
        JsonElement message = (JsonElement) map.get("msg");

        if (message != null && message.getAsString().compareToIgnoreCase("OK") == 0) {
            if (!activity.sharePointMode) {
                JsonArray resultList = (JsonArray) map.get("resultList");
                for (int idx = 0; idx < resultList.size(); idx++) {
                    // Each entry is a two-element array. The first is the list record holding the
                    // local and assigned file names; the second is the file record whose RF_ID and
                    // FD_ID are saved as downloaded.
                    JsonArray result = resultList.get(idx).getAsJsonArray();
                    JsonObject listResult = result.get(0).getAsJsonObject();
                    JsonObject fileResult = result.get(1).getAsJsonObject();

                    String orgFName = listResult.get("dcListNm").getAsString();
                    String fName = listResult.get("dcFl").getAsString();
                    String shareDir = ViewerHelper.getSharePointDir(activity.getApplicationContext(), false);
                    File iFile = new File(shareDir, orgFName);
                    File oFile = new File(shareDir, fName);

                    // Rename the uploaded local file to the name assigned by the server
                    if (isInsideDir(shareDir, iFile) && isInsideDir(shareDir, oFile)) {
                        iFile.renameTo(oFile);
                    }
                    // The record is saved even when the rename is skipped or fails.
                    database.saveCheckDownload(JsonUtil.getString(fileResult, "RF_ID"), JsonUtil.getString(fileResult, "FD_ID"), activity.sharePointMode, true);
                }
            }
        } else {
            if (activity.sharePointMode) {
                ActionDialog dialog = new ActionDialog();
                dialog.show(activity, activity.getResources().getString(R.string.notification), activity.getResources().getString(R.string.fail_upload_photo), activity.getResources().getString(R.string.msg_ck_network), activity.getResources().getString(R.string.confirm), null);

                // This path returns before the table fetch, so the callback gets null and the
                // activity stays open.
                callback.onResult(null);
                return;
            } else {
                database.insertAddFiles(activity.currentFolderId, activity.tempRootFolder, activity.sharePointMode, refresh, ViewerHelper.getUserName(activity.getApplicationContext(), ""), names, paths);
            }
        }
        SyncUtil.fetchTableData(activity.getApplicationContext(), refresh, false, null, new UploadDoneCallback(this));
    }

    /**
     * Returns true only when the file's canonical path lies under the directory's canonical path.
     * Appending a separator keeps "/data/share" from matching "/data/shared/x". "/data/share/../x"
     * resolves to "/data/x" and is rejected. I/O errors count as outside.
     */
    private static boolean isInsideDir(String dir, File file) {
        try {
            String root = new File(dir, ".").getCanonicalPath();
            String prefix = root.endsWith(File.separator) ? root : root + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
