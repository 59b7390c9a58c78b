// Stand-in for the CAD engine kit's com.stone.tools.GstarFileUtils (no public artifact).
// Scope: the static file helpers BrivatoSDK and BrivatoCadFilesActivity call, doing the real
// file work: copy an asset into a folder, test/create paths, the app's files folder, a readable
// path for a content Uri (copied into the cache), and a file's permission code for the engine
// (0 = read/write, 1 = read-only).
package com.stone.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GstarFileUtils {

    /** Copies asset {@code assetName} into folder {@code dir} unless it is there already; false if it can't. */
    public static boolean copyAssetsFile2Dir(Context context, String assetName, String dir) {
        File target = new File(dir, assetName);
        if (target.exists()) {
            return true;
        }
        try (InputStream in = context.getAssets().open(assetName)) {
            copy(in, target);
            return true;
        } catch (IOException e) {
            target.delete();
            return false;
        }
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean createDir(String path) {
        return new File(path).mkdirs();
    }

    /** The app's files folder: under Android/data on external storage when mounted and asked for, else internal. */
    public static String getAvailableFilesPathAndroidData(Context context, boolean external) {
        if (external && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = context.getExternalFilesDir(null);
            if (dir != null) {
                return dir.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /** A readable path for {@code uri}: a file Uri's own path, or a content Uri's data copied into the cache. */
    public static String getGamiFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        File target = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            copy(in, target);
            return target.getAbsolutePath();
        } catch (IOException e) {
            target.delete();
            return null;
        }
    }

    /** 0 when the file can be written, 1 when it is read-only. */
    public static int getFilePermission(String path) {
        return new File(path).canWrite() ? 0 : 1;
    }

    private static void copy(InputStream in, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
