/*
 * Lets the user draw on a captured screenshot, then share it or save it. onCreate loads the image
 * from the "path" extra into an ImageDrawView wired both ways to a DrawToolView, and sends a
 * capture log when the image is loaded or a tile fails, except when the screen is recreated. Share
 * renders the view to a fixed file and passes it to ViewerHelper.shareFile, whose callback either
 * starts a picker or opens a chosen target; both end in openShareTarget. OK renders to a temp
 * file, copies it to the app's external folder for the gallery, logs it and closes after a
 * snackbar. Drawn markups survive recreation through the instance-state bundle.
 */
package kr.co.valnotro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageSource;
import com.github.zenrino.subsamplingscaleimagedrawview.views.SubsamplingScaleImageView;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import kr.co.valnotro.PDF.DrawToolView;
import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.Util.ViewItem.DocumentItem;

public class EditScreenshotActivity extends AppCompatActivity {

    /**
     * Fixed name in the app's files directory, so each share overwrites the previous render.
     */
    private static final String TEMP_FILE_NAME = "temp_capture.png";
    /**
     * Read from the "item" extra. The log calls read its label and kind without a null check.
     */
    private DocumentItem documentItem;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_screenshot);

        if (!ViewerHelper.isCaptureEnabled(getApplicationContext())) {
            // 녹화, 캡처 방지
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // A single ViewSettings instance is given to both the image view and the tool view, so
        // they share drawing settings.
        final ViewSettings viewSettings = new ViewSettings(getApplicationContext());

        final String path = getIntent().getStringExtra("path");
        documentItem = getIntent().getParcelableExtra("item");

        DrawToolView drawToolView = (DrawToolView) findViewById(R.id.drawTool);

        final ImageDrawView imageView = (ImageDrawView) findViewById(R.id.imageViewTab);
        imageView.setImage(ImageSource.uri(Uri.fromFile(new File(path))));
        imageView.setDrawViewSetting(viewSettings);
        // The image view reports to the tool view for control state and snackbars, and the tool
        // view reports tool changes back through setChangeDrawToolListener below.
        imageView.setDrawToolControlViewListener(drawToolView);
        imageView.setShowSnackbarListener(drawToolView);
        imageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onImageLoaded() {
                // 이미 값이 있는 경우 복구해야 함
                if (savedInstanceState == null) {
                    // Kind 5 is logged as "D" and every other kind as "R".
                    ViewerHelper.sendCaptureLog(getApplicationContext(),
                            documentItem.getLabel(), (documentItem.getKind() == 5 ? "D" : "R"),
                            new File(path), null);
                }
            }

            @Override
            public void onPreviewLoadError(Exception e) {

            }

            @Override
            public void onImageLoadError(Exception e) {

            }

            @Override
            public void onTileLoadError(Exception e) {
                // 이미 값이 있는 경우 복구해야 함
                if (savedInstanceState == null) {
                    // Sends the same capture log as onImageLoaded, under the same first-creation
                    // check.
                    ViewerHelper.sendCaptureLog(getApplicationContext(),
                            documentItem.getLabel(), (documentItem.getKind() == 5 ? "D" : "R"),
                            new File(path), null);
                }
            }

            @Override
            public void onPreviewReleased() {

            }
        });

        // bindViews runs before the settings and initState are applied, which then work on the
        // bound controls.
        drawToolView.bindViews();
        drawToolView.setDrawViewSetting(viewSettings);
        drawToolView.setChangeDrawToolListener(imageView);
        drawToolView.initState();
        drawToolView.setActivity(this);
        // Gives the tool view access to the markups currently drawn on the image. canDimension
        // returns false for this screen.
        drawToolView.setDrawingInformation(new DrawToolView.DrawingInformation() {
            @Override
            public Map<String, BaseDrawView> getDrawViews() {
                return imageView.getDrawViewMap();
            }

            @Override
            public boolean canDimension() {
                return false;
            }
        });

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File file = new File(getFilesDir(), TEMP_FILE_NAME);
                saveDrawingToFile(imageView, file);

                // The "shareMode" extra must name a ShareMode constant; valueOf throws on null or
                // an unknown name.
                ViewerHelper.ShareMode mode = ViewerHelper.ShareMode.valueOf(getIntent().getStringExtra("shareMode"));

                ViewerHelper.shareFile(EditScreenshotActivity.this, file, documentItem, mode, new ResultCallback() {
                    @Override
                    public void onResult(Intent data) {
                        // A missing "pick" flag counts as true. The picker is started with request
                        // code 109, which onActivityResult routes to openShareTarget.
                        if (data.getBooleanExtra("pick", true))
                        {
                            startActivityForResult((Intent) data.getParcelableExtra("shareIntent"), 109);
                        }
                        else
                        {
                            Intent shareIntent = data.getParcelableExtra("shareIntent");
                            openShareTarget(shareIntent);
                        }
                    }
                });
            }
        });

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 편집 결과를 로컬 파일로 저장한다.
                    File file = File.createTempFile("screen", ".png", new File(ViewerHelper.getScreenshotDir(getApplicationContext())));
                    // Renders the view, with its markups, into the screenshot-directory file
                    // created just above.
                    saveDrawingToFile(imageView, file);

                    // 편집 결과를 사진에도 복사한다.
                    String galleryPhoto = ViewerHelper.getExternalAppDir(getApplicationContext());
                    // After the copy, the scan broadcast lets the media scanner index the gallery
                    // file.
                    File picFile = File.createTempFile("screen", ".png", new File(galleryPhoto));
                    ViewerHelper.copyUri(getApplicationContext().getContentResolver(), Uri.fromFile(file), Uri.fromFile(picFile));
                    getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(picFile)));

                    // When the log result is true or missing, the callback deletes the
                    // screenshot-directory file; the gallery copy stays.
                    ViewerHelper.sendCaptureLog(getApplicationContext(),
                            documentItem.getLabel(), (documentItem.getKind() == 5 ? "D" : "R"),
                            file, new ResultCallback() {
                                @Override
                                public void onResult(Intent intent) {
                                    if (intent.getBooleanExtra("result", true))
                                    {
                                        file.delete();
                                    }
                                }
                            });

                    // The screen closes only after the snackbar is dismissed, so the saved message
                    // is seen. On IOException no snackbar is shown and the screen stays open.
                    Snackbar.make(imageView, getResources().getString(R.string.saved), Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback(){
                        @Override
                        public void onDismissed(Snackbar snackbar, int event) {
                            super.onDismissed(snackbar, event);
                            finish();
                        }
                    }).show();
                }
                catch (IOException e)
                {
                    ErrorLogger.log(e);
                }
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Ignores intents that are null or have no explicit component with a non-empty short name.
     * Otherwise it sends a share log for the current item, stamped with the date formatted with a
     * null pattern, and starts the target.
     */
    private void openShareTarget(Intent shareIntent)
    {
        if(shareIntent == null || shareIntent.getComponent() == null || TextUtils.isEmpty(shareIntent.getComponent().flattenToShortString()))
        {
            return;
        }

        if (documentItem != null)
        {
            ViewerHelper.sendShareLog(getApplicationContext(), documentItem, ViewerHelper.formatCurrentDate(null));
        }
        startActivity(shareIntent);
    }

    /**
     * The drawing cache is destroyed and rebuilt so the capture reflects the current markups, not
     * an older render. The result is written as PNG, where the quality value has no effect. Errors
     * are only logged, which can leave dest empty or partly written.
     */
    private void saveDrawingToFile(ImageDrawView imageView, File dest) {
        imageView.destroyDrawingCache();
        imageView.buildDrawingCache();
        Bitmap capturedBitmap = imageView.getDrawingCache();

        try {
            FileOutputStream fos = new FileOutputStream(dest);
            capturedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            ErrorLogger.log(e);
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode)
        {
            // Result of the share picker: the returned data is the chosen target's intent, which
            // openShareTarget checks and starts.
            case 109:
                if(resultCode == RESULT_OK)
                {
                    openShareTarget(data);
                }
                break;
        }
    }

    /**
     * Runs after onCreate, so the image view already exists. Markups saved under "annotation" are
     * rebuilt and added back to it.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);

        ImageDrawView imageView = (ImageDrawView) findViewById(R.id.imageViewTab);
        if (savedInstanceState != null) {
            Bundle markupBundle = savedInstanceState.getBundle("annotation");
            if (markupBundle != null) {
                imageView.addDrawViews(new ArrayList<>(ImageDrawView.restoreMarkups(markupBundle).values()));
            }
        }
    }

    /**
     * Stores the current markups under the "annotation" key that onRestoreInstanceState reads.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        ImageDrawView imageView = (ImageDrawView) findViewById(R.id.imageViewTab);
        Bundle bundle = imageView.getMarkupBundle();
        outState.putBundle("annotation", bundle);
    }
}
