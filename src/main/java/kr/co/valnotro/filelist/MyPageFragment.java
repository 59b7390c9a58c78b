/*
 * Account page that shows a MyPageAdapter list and handles the results of picking a profile image.
 * Request code 101 takes a photo written to the cache directory, 102 takes an image chosen by the
 * user; both store the resulting path under profile_image in the "setting" preferences and refresh
 * the adapter. The adapter is created in onStart, and both the camera permission callback and the
 * result handler only touch it when it exists.
 */
package kr.co.valnotro.filelist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import kr.co.valnotro.R;
import kr.co.valnotro.Util.adapter.MyPageAdapter;
import kr.co.valnotro.ViewerHelper;

public class MyPageFragment extends BaseFragment {
    private MyPageAdapter adapter;

    /**
     * Request code for the camera permission; the camera is opened through the adapter only once
     * this code comes back granted.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 1;

    private RecyclerView recyclerView;

    @Override
    protected int getPrimaryColor() {
        return Color.parseColor("#4FD2C2");
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_mypage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks leave the stored profile image unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // The camera wrote its output to profile.jpg in the cache directory, addressed through
            // the app's FileProvider. The image is copied into the cache directory and the
            // temporary file is then deleted, so only the copy's path is kept.
            case 101:
            {
                String filePath = getContext().getCacheDir().getAbsolutePath();
                File saveFilePath = new File(filePath, "profile.jpg");
                Uri uri = FileProvider.getUriForFile(getContext(), "kr.co.hviewer.fileprovider", saveFilePath);
                if (uri != null) {
                    filePath = ViewerHelper.copyImageToDir(getContext(), filePath, uri, filePath, requestCode == 101, false);
                    saveFilePath.delete();
                    if (filePath != null && !filePath.isEmpty()) {
                        // Two separate synchronous commits: the image path, then a flag marking
                        // the image as stored on the device. Nothing is saved when the copy
                        // returns null or an empty path.
                        getContext().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("profile_image", filePath).commit();
                        getContext().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("offline_profile_image", true).commit();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            break;
            // For a gallery pick the image comes from the intent's data URI; the requestCode ==
            // 101 argument is always false in this branch.
            case 102:
            {
                Uri uri = data.getData();
                if (uri != null) {
                    String filePath = ViewerHelper.saveImageFromUri(getContext(), uri, getContext().getCacheDir().getAbsolutePath(), requestCode == 101, false);
                    if (filePath != null && !filePath.isEmpty()) {
                        getContext().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("profile_image", filePath).commit();
                        getContext().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("offline_profile_image", true).commit();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Only inflates the layout and keeps the RecyclerView; its layout manager and adapter are set
     * up later in onStart.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mypage, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_mypage);

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Check if the only required permission has been granted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            switch (requestCode) {
                case REQUEST_CAMERA_PERMISSION:
                    if (adapter != null) {
                        // The adapter is created in onStart; a grant that arrives before that does
                        // nothing.
                        adapter.openCamera();
                    }
                    break;
            }
        }
        else {
            // A denial, or an empty grantResults array from an interrupted request, lands here and
            // shows the camera permission error toast.
            switch (requestCode) {
                case REQUEST_CAMERA_PERMISSION:
                {
                    Toast.makeText(getContext(), getString(R.string.error_permission_camera), Toast.LENGTH_SHORT).show();
                }
                    break;
            }
        }
    }

    /**
     * Runs on every start, so returning to the page builds a fresh adapter and reloads its data.
     */
    @Override
    public void onStart() {
        super.onStart();

        // recycler view layout manager 설정
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // 1 is LinearLayoutManager.VERTICAL, giving a vertical list; nested scrolling is turned
        // off so the list scrolls with its parent.
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        // data 설정
        adapter = new MyPageAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
    }
}
