// Stand-in for the Kakao SDK's KakaoLinkService (Kakao sharing can't be reached here).
// Scope: uploadImage and sendCustom, answering through the app's callbacks on the main thread.
// uploadImage "hosts" a readable image at its file:// URL with its real pixel size (failure if
// the file is not an image). sendCustom takes the link the app builds (template id and
// arguments) and reports success; it fails when KakaoTalk (com.kakao.talk) is not installed.
// Nothing is sent anywhere.
package com.kakao.kakaolink.v2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.network.storage.ImageUploadResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class KakaoLinkService {
    private static KakaoLinkService instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private KakaoLinkService() {
    }

    public static synchronized KakaoLinkService getInstance() {
        if (instance == null) {
            instance = new KakaoLinkService();
        }
        return instance;
    }

    /**
     * Context and secureResource are ignored here, whereas the Kakao SDK uses secureResource to
     * choose an https rather than an http URL for the uploaded image.
     */
    public void uploadImage(Context context, Boolean secureResource, File imageFile,
                            final ResponseCallback<ImageUploadResponse> callback) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (imageFile != null && imageFile.isFile()) {
            BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            final ErrorResult error = new ErrorResult(-1, "not an image: " + imageFile);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(error);
                }
            });
            return;
        }
        final ImageUploadResponse response = new ImageUploadResponse(new ImageUploadResponse.ImageInfo(
                imageFile.toURI().toString(), options.outWidth, options.outHeight));
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    public void sendCustom(Context context, String templateId, Map<String, String> templateArgs,
                           final ResponseCallback<KakaoLinkResponse> callback) {
        try {
            context.getPackageManager().getPackageInfo("com.kakao.talk", 0);
        } catch (PackageManager.NameNotFoundException e) {
            final ErrorResult error = new ErrorResult(-1, "KakaoTalk is not installed");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(error);
                }
            });
            return;
        }
        final KakaoLinkResponse response = new KakaoLinkResponse(templateId, new HashMap<>(templateArgs));
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }
}
