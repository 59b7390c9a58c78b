/*
 * Opens CAD drawings through the viewer SDK's file activity. onCreate sets up the SDK once per
 * process on ARM devices and blocks screen capture unless capture is enabled. It then records a
 * read of the opened file, taken from the intent's item list and position, before handing over to
 * the base activity.
 */
package kr.co.valnotro.Viewer;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import credentials.CustomerKey;

import com.brivato.android.BrivatoCadFilesActivity;
import com.brivato.android.BrivatoSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.SyncUtil;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.ViewerHelper;

public class CadViewerActivity extends BrivatoCadFilesActivity {

    /**
     * Returns null when there is no intent, no items extra, or a position outside the list. A
     * missing position defaults to -1, so it also gives null.
     */
    @Nullable
    private FileItem getItem() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        ArrayList<FileItem> items = intent.getParcelableArrayListExtra("items");
        if (items == null) {
            return null;
        }
        int position = intent.getIntExtra("position", -1);
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);

    }

    /**
     * The static ViewerHelper.primaryFlag stops repeat setup. It is set only after setup on an ARM
     * ABI, so on other ABIs every call checks again and does nothing.
     */
    public static void initBrivaToSDK(Context context) {

        if (ViewerHelper.primaryFlag) {
            return;
        }

        String abis[] = Build.SUPPORTED_ABIS;

        List<String> strList = new ArrayList<String>();

        Collections.addAll(strList, abis);

        if (strList.contains("armeabi") ||
                strList.contains("armeabi-v7a") ||
                strList.contains("arm64-v8a")) {
            BrivatoSDK.getInstance(context, "YOUR_APP_ID", ByteTable.getBytes()).setCustomerInfo("Example Builders", CustomerKey.get());

            ViewerHelper.primaryFlag = true;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        initBrivaToSDK(getApplicationContext());

        if (!ViewerHelper.isCaptureEnabled(getApplicationContext())) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // 도면뷰어 열리면 DB에 Read Logs 남기기.
        FileItem main = getItem();

        if (main != null) {
            ValnotroDatabase db = ValnotroDatabase.getInstance(getApplicationContext(), null);

            String latestRevision = db.getLatestRevisionId(main.getLabel());
            db.saveReadDocument(main, latestRevision);
            SyncUtil.sendReadLogs(getApplicationContext(), null);
        }
        // super.onCreate runs last, so the SDK setup, the secure flag and the read log all happen
        // before the base activity builds its screen.
        super.onCreate(savedInstanceState);
    }
}
