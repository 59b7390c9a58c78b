/*
 * Collects downloaded documents for a file selection and, once all are in, writes them to the
 * caller's destination. Each onResult call counts one finished download in the shared counter and
 * queues a ShareData holding the local file and a display name. When the count reaches the number
 * of selected items, the files' bytes are written one after another into the single destination.
 * The result then carries a JSON array of each name and size in that same order.
 */
package kr.co.valnotro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;

class ShareFileCallback implements ResultCallback {
    final ActionClickListener listener;
    final int[] counter;
    final Pair<DocumentItem, Boolean> pair;
    final ArrayList shareDataList;
    final ProgressDialog progressDialog;

    ShareFileCallback(ActionClickListener listener, int[] counter, Pair<DocumentItem, Boolean> pair, ArrayList shareDataList, ProgressDialog progressDialog) {
        this.listener = listener;
        this.counter = counter;
        this.pair = pair;
        this.shareDataList = shareDataList;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResult(Intent intent) {
        counter[0] += 1;
        String dir = ViewerHelper.getSharePointDir(listener.activity.getApplicationContext(), listener.activity.sharePointMode);
        // Items of kind 5 are read from the image directory rather than the share-point directory
        // for the current mode; the local file name is the item's category.
        if (pair.first.getKind() == 5) {
            dir = ViewerHelper.getImageDir(listener.activity.getApplicationContext());
        }
        File iFile = new File(dir, pair.first.getCategory());
        ShareData data = new ShareData();

        data.setFile(iFile);
        // A PDF page gets its document name plus ".png"; other items use their title, or the local
        // file name when the title is empty.
        if (pair.first instanceof PdfPageItem) {
            data.setFileName(((PdfPageItem) pair.first).getDocumentName() + ".png");
        } else {
            if (!TextUtils.isEmpty(pair.first.getTitle())) {
                data.setFileName(pair.first.getTitle());
            } else {
                data.setFileName(iFile.getName());
            }
        }
        shareDataList.add(data);

        // Once every selected item is downloaded, write them all to the requested destination
        if (counter[0] >= listener.activity.selectedItems.size()) {
            progressDialog.dismiss();

            try {
                JsonArray fileArray = new JsonArray();
                String sUri = listener.uri.getQueryParameter("path");
                // The destination is the URI held in the path query parameter, opened for writing.
                // For example, three files of 10, 20 and 5 bytes give one 35-byte stream and three
                // name/size entries.
                ParcelFileDescriptor pfd = listener.activity.getContentResolver().openFileDescriptor(Uri.parse(sUri), "w");
                FileOutputStream outputStream = new FileOutputStream(pfd.getFileDescriptor());

                byte[] buf = new byte[4096];

                for (ShareData shareData : (ArrayList<ShareData>) shareDataList) {
                    JsonObject obj = new JsonObject();

                    obj.addProperty("name", shareData.getFileName());
                    obj.addProperty("size", shareData.getFile().length());

                    fileArray.add(obj);

                    FileInputStream inputStream = new FileInputStream(shareData.getFile());
                    int len = 0;
                    while ((len = inputStream.read(buf)) > 0) {
                        outputStream.write(buf, 0, len);
                    }
                    inputStream.close();
                }
                outputStream.close();
                intent = new Intent().putExtra("result", fileArray.toString());
                listener.activity.setResult(Activity.RESULT_OK, intent);
            } catch (NullPointerException | IOException | SecurityException e) {
                ErrorLogger.logException(e);
            }
            listener.activity.finish();
        }
    }
}
