/*
 * Handles incoming view intents by reading the "path" query parameter of the data URI. It rejects
 * the path if it is empty, lies inside this app's data directory, has no extension, or has no
 * matching viewer; each rejection shows an unsupported-format dialog whose button finishes the
 * activity. For an accepted path it launches the viewer with a decoded title, fileName and
 * IS_SHARE set to true, which puts ImageViewerActivity in share mode, and then finishes.
 */
package kr.co.valnotro.Viewer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

import kr.co.valnotro.R;
import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.Util.ActionDialog;

public class SelectViewerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_viewer);

        if (!handleViewUri(getIntent().getData()))
            showUnsupportedDialog();
    }

    private void showUnsupportedDialog() {
        final ActionDialog dialog = new ActionDialog();
        dialog.show(SelectViewerActivity.this, "알림", "뷰어에서 지원하지 않는 파일 형식입니다.", null, "확인", null);
        dialog.setButtonListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismissDialog();
            }
        });
    }

    private boolean handleViewUri(Uri uri) {
        if (uri == null)
            return false;

        // The file to open is named by the "path" query parameter, not by the URI itself.
        String paramUri = uri.getQueryParameter("path");
        if (TextUtils.isEmpty(paramUri))
            return false;

        if (isAppPrivateFile(paramUri))
            return false;

        String extension = ViewerHelper.getFileExtension(paramUri, false);
        if (TextUtils.isEmpty(extension))
            return false;

        Intent intent = ViewerHelper.createViewerIntent(getApplicationContext(), extension);

        if (intent == null)
            return false;

        try {
            // The title is the last path segment, URL-decoded as UTF-8; for example, "a%20b.png"
            // becomes "a b.png".
            intent.putExtra("title", URLDecoder.decode(new File(paramUri).getName(), "UTF-8"));
            intent.putExtra("fileName", paramUri);
            intent.putExtra("IS_SHARE", true);
            startActivity(intent);
        } catch (Exception ignored) {
        }

        // An exception from decoding or launching is swallowed, and the method still finishes and
        // returns true, so no dialog is shown.
        finish();
        return true;
    }

    private boolean isAppPrivateFile(String path) {
        Uri target = Uri.parse(path);
        String scheme = target.getScheme();
        // Only file: URIs and strings with no scheme are checked; any other scheme is never
        // treated as private.
        if (scheme != null && !"file".equalsIgnoreCase(scheme))
            return false;
        String filePath = scheme == null ? path : target.getPath();
        if (filePath == null)
            return false;
        try {
            // Canonical paths resolve ".." and symlinks, so a path such as dataDir/../pkg/x that
            // points back into the data directory is still caught.
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String canonical = new File(filePath).getCanonicalPath();
            // The separator check stops a sibling such as dataDir plus "2" from matching on its
            // prefix alone.
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as private, so the file is rejected.
            return true;
        }
    }
}
