/*
 * Receives the download result from loadPhoto and draws the file into the page's PhotoView. It
 * first dismisses the progress dialog, which also shuts down the download pool through the dismiss
 * listener set in loadPhoto. On success it starts CacheWriter on a new thread when the file was
 * newly downloaded. It then has Glide load the file under the share-point directory with the disk
 * cache off. On failure it shows a snackbar.
 */
package kr.co.valnotro.Viewer;

import android.app.ProgressDialog;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;

import kr.co.valnotro.R;
import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.Util.ViewItem.FileItem;

import uk.co.senab.photoview.PhotoView;

class PhotoLoadCallback implements ResultCallback {
    final ImageViewerActivity activity;
    final ProgressDialog dialog;
    final ValnotroDatabase database;
    final FileItem item;
    final PhotoView view;
    final boolean sharePoint;

    PhotoLoadCallback(ImageViewerActivity activity, ProgressDialog dialog, ValnotroDatabase database, FileItem item, PhotoView view,
                      boolean sharePoint) {
        this.activity = activity;
        this.dialog = dialog;
        this.database = database;
        this.item = item;
        this.view = view;
        this.sharePoint = sharePoint;
    }

    @Override
    public void onResult(Intent data) {
        // Dismissed on both success and failure.
        dialog.dismiss();

        // A missing "result" extra counts as a failed download.
        boolean success = data.getBooleanExtra("result", false);
        if (success) {
            boolean existingFile = data.getBooleanExtra("ExistingFile", false);
            // A missing or false "ExistingFile" means a fresh download, so offline data is reset
            // on a separate thread instead of the calling one.
            if (!existingFile)
                new Thread(new CacheWriter(this)).start();
            // Drawing needs a category, since it names the file, and a live page view; if either
            // is null, nothing is drawn.
            if (item.getCategory() != null && view != null)
                Glide.with(activity.getApplicationContext())
                        .load(new File(ViewerHelper.getSharePointDir(activity.getApplicationContext(), sharePoint), item.getCategory()))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(view);
        } else
            Snackbar.make(activity.findViewById(R.id.text_title), "다운로드 되지 않았습니다.", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
    }
}
