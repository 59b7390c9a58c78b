/*
 * Downloads a user's profile image, identified by a key, into the app's files/profile directory.
 * The local path is then recorded under profile_image in the setting preferences. Every outcome
 * goes to the optional callback as an Intent whose boolean extra result tells whether the image at
 * that path is in place. The transfer runs through HttpFileTransfer, and its reply is checked in
 * the DataHandler's handleMessage.
 */
package kr.co.valnotro.Util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonElement;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.ViewerHelper;

public class ProfileImageDownloader
{
    void downloadProfileImage(Context context, final String strProfileKey, final String curImagePath, final ResultCallback callback)
    {
        // Without a key there is nothing to fetch, so the callback gets result=false at once.
        if(TextUtils.isEmpty(strProfileKey))
        {
            if(callback != null)
                callback.onResult(new Intent().putExtra("result", false));
            return;
        }

        // The path follows from the key, so key abc always maps to filesDir/profile/abc, and a
        // repeated download overwrites the same file.
        final String path = context.getFilesDir() + "/profile/" + strProfileKey;
        // 서버에 프로필 이미지 있는 경우 가져오기
        final String downloadUrl = "aws/s3/download?key=download/profile/" + strProfileKey;
        // When the caller's current image already is this path and the file exists, no request is
        // made and result=true is reported.
        if(curImagePath.compareTo(path) == 0 && new File(path).exists())
        {
            if(callback != null)
                callback.onResult(new Intent().putExtra("result", true));
            return;
        }

        // mkdir creates only this one level, under the app's files directory.
        File dirPath = new File(context.getFilesDir() + "/profile");
        if(!dirPath.exists())
            dirPath.mkdir();

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("usId", ViewerHelper.getUserId(context, ""));

        new HttpFileTransfer(context, downloadUrl, new DataHandler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);

                // Success depends only on a msg element equal to OK, ignoring case; a missing msg
                // or any other value reports false.
                JsonElement msgJson = (JsonElement)(getMap()).get("msg");
                if(msgJson != null && msgJson.getAsString().compareToIgnoreCase("OK") == 0)
                {
                    SharedPreferences pref = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
                    // When the path changed, the previously stored path goes to
                    // ViewerHelper.deleteDirectory before the new path replaces it in the
                    // preferences.
                    if(curImagePath.compareTo(path) != 0)
                    {
                        String prevPath = pref.getString("profile_image", "");
                        ViewerHelper.deleteDirectory(prevPath, true);
                    }

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("profile_image", path);
                    // commit writes synchronously, so the new path is stored before the callback
                    // reports success.
                    editor.commit();

                    if(callback != null)
                        callback.onResult(new Intent().putExtra("result", true));
                }
                else
                {
                    if(callback != null)
                        callback.onResult(new Intent().putExtra("result", false));
                }
            }
        }).download(false, path, parameters, null);
    }
}
