/*
 * Shows one image from the historical library in a zoomable drawing view. onCreate blocks screen
 * capture with FLAG_SECURE unless ViewerHelper reports capture as enabled. It puts the TITLE extra
 * in the toolbar, then asks FileSyncManager to download the file named by HISTORICAL_LIBRARY_PATH.
 * On success the callback loads that file from the historical library directory into the
 * ImageDrawView; otherwise it shows a toast. The toolbar home button finishes the activity.
 */
package kr.co.valnotro.Viewer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

import java.io.File;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.FileSyncManager;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.ViewerHelper;

public class HlViewerActivity extends AppCompatActivity {
    /**
     * These are the intent extra keys that callers must set before starting this activity.
     */
    public static final String EXTRA_TITLE = "TITLE";
    public static final String EXTRA_HISTORICAL_LIBRARY_PATH = "HISTORICAL_LIBRARY_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hl_viewer);
        if (!ViewerHelper.isCaptureEnabled(getApplicationContext())) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Despite its name, this holds the TITLE extra, which is used only as the toolbar text.
        String path = getIntent().getStringExtra(EXTRA_TITLE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.text_title);
        title.setText(path);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_drawing_document_go_out);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#9a88dc")));
        }
        FileSyncManager.downloadImage(this, getIntent().getStringExtra(EXTRA_HISTORICAL_LIBRARY_PATH), new ResultCallback() {
            @Override
            public void onResult(Intent resultIntent) {
                // A null result intent, or one without "result" set to true, counts as a failed
                // download.
                if (resultIntent != null && resultIntent.getBooleanExtra("result", false)) {
                    ImageDrawView imageDrawView = (ImageDrawView) findViewById(R.id.view);
                    // The local file is resolved as the historical library directory plus the same
                    // relative path that was sent to the download.
                    imageDrawView.setImage(com.github.zenrino.subsamplingscaleimagedrawview.views.ImageSource.uri(Uri.fromFile(new File(
                            ViewerHelper.getHistoricalLibraryDir(getApplicationContext()),
                            getIntent().getStringExtra(EXTRA_HISTORICAL_LIBRARY_PATH)))));
                } else {
                    Toast.makeText(getApplicationContext(), R.string.msg_not_download, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home-as-up finishes the activity, but the item is still passed on to super.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
