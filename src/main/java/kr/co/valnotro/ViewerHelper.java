/*
 * Static helpers shared by the viewer app's screens. They check and clean names, read and rotate
 * images from content URIs, format dates and sizes, and read login and setting values from
 * SharedPreferences. They also build the API base URL from feature flags and the stored login
 * code, and wrap server calls. Each server call puts the endpoint name under the url key of a
 * request map and runs it through HttpReconnector or HttpFileTransfer; most handlers treat a msg
 * element equal to OK, ignoring case, as success before reading result. openFile chains
 * createViewerIntent, a SyncUtil download behind a cancellable progress dialog, and an internal
 * viewer or external app. Process-wide state is activityStack, filled by registerActivity and
 * emptied by finishAllActivities, which also resets the two saved strings.
 */
package kr.co.valnotro;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.network.storage.ImageUploadResponse;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.emoji.util.EmojiUtils;
import kr.co.valnotro.Util.DeviceInfo;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.HttpFileTransfer;
import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.Util.PageCallback;
import kr.co.valnotro.Util.PageListListener;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.Util.ServerUrls;
import kr.co.valnotro.Util.SyncUtil;
import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.Util.ViewItem.BaseItem;
import kr.co.valnotro.Util.ViewItem.DocumentItem;
import kr.co.valnotro.Util.ViewItem.FileItem;
import kr.co.valnotro.Util.ViewItem.NoticeItem;
import kr.co.valnotro.Util.ViewItem.PdfPageItem;
import kr.co.valnotro.Util.ViewItem.UserItem;
import kr.co.valnotro.Util.adapter.NoticeAdapter;
import kr.co.valnotro.Viewer.CadViewerActivity;
import kr.co.valnotro.Viewer.DocViewerActivity;
import kr.co.valnotro.Viewer.ImageViewerActivity;
import kr.co.valnotro.data.AnalyticsEvent;
import kr.co.valnotro.config.FeatureFlags;

public class ViewerHelper {

    /**
     * Small integer codes kept for callers. CODE_SEVEN_A and CODE_SEVEN_B have the same value 7,
     * so comparisons cannot tell them apart.
     */
    public static final int CODE_SEVEN_A = 7;
    public static final int CODE_ZERO = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;
    public static final int CODE_FIVE = 5;
    public static final int CODE_SIX = 6;
    public static final int CODE_SEVEN_B = 7;
    /**
     * Request codes 100 to 115. checkStoragePermissions passes the literal 115, which equals
     * REQUEST_CODE_115, so a permission result handler can match it against this constant.
     */
    public static final int REQUEST_CODE_100 = 100;
    public static final int REQUEST_CODE_101 = 101;
    public static final int REQUEST_CODE_102 = 102;
    public static final int REQUEST_CODE_103 = 103;
    public static final int REQUEST_CODE_104 = 104;
    public static final int REQUEST_CODE_105 = 105;
    public static final int REQUEST_CODE_106 = 106;
    public static final int REQUEST_CODE_107 = 107;
    public static final int REQUEST_CODE_108 = 108;
    public static final int REQUEST_CODE_109 = 109;
    public static final int REQUEST_CODE_110 = 110;
    public static final int REQUEST_CODE_111 = 111;
    public static final int REQUEST_CODE_112 = 112;
    public static final int REQUEST_CODE_113 = 113;
    public static final int REQUEST_CODE_114 = 114;
    public static final int REQUEST_CODE_115 = 115;
    // Os code
    public static final String OS_CODE = "A";
    // Stack for all activities
    private static ArrayList<Activity> activityStack;
    /**
     * Three base URL pairs chosen by feature flag: SKEC selects the mobile pair, HDEC without SKEC
     * selects the site pair, and neither selects the default pair. The https variants feed
     * getApiBaseUrl and buildApiUrl, and the http variants feed getHttpApiBaseUrl. Each one
     * contains "/api", and buildApiUrlWithTestCode inserts the login code in front of that marker.
     */
    private static final String DEFAULT_API_HTTPS = "https://www.docviewer.example/api";
    private static final String DEFAULT_API_HTTP = "http://www.docviewer.example/api";
    private static final String MOBILE_API_HTTPS = "https://mobile.client-one.example:453/api";
    private static final String MOBILE_API_HTTP = "http://mobile.client-one.example:453/api";
    private static final String SITE_API_HTTPS = "https://viewer.client-two.example/api";
    private static final String SITE_API_HTTP = "http://viewer.client-two.example/api";
    /**
     * Process-wide strings that start empty and are set only through the setters further down.
     * finishAllActivities resets both to "" when it closes a non-empty stack.
     */
    private static String savedPrimary = "";
    private static String savedSecondary = "";
    /**
     * Authority passed to FileProvider.getUriForFile in openFile, shareFile and
     * createTempMediaUri. FileProvider requires it to match a provider declared in the app
     * manifest, or getUriForFile throws.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "kr.co.hviewer.fileprovider";
    public static boolean primaryFlag = false;
    public static boolean secondaryFlag = false;

    static {
        // Created once when the class loads, so registerActivity can add to the list without a
        // null check.
        activityStack = new ArrayList<>();
    }

    /**
     * Strip the anchor suffix starting at '#'.
     *
     * @param url String
     * @return String
     */
    public static String stripAnchor(String url) {
        // For example, "a@b#c" gives anchor index 3 and returns "a@b". When findAnchorIndex
        // reports -1 the URL is returned unchanged.
        int anchorIdx = findAnchorIndex(url);
        if (anchorIdx < 0) {
            return url;
        } else {
            return url.substring(0, anchorIdx);
        }
    }

    public static boolean isMemberAccount(Context context) {
        return isMemberCode(getLoginCode(context));
    }

    /**
     * Return the anchor suffix after '#'.
     *
     * @param url String
     * @return String
     */
    public static String getAnchorSuffix(String url) {
        // Returns "" when no anchor applies.
        String tagStr = "";
        int anchorIdx = findAnchorIndex(url);
        if (anchorIdx < 0) {
            return tagStr;
        } else {
            // The pre-increment skips the '#' itself, so "a@b#c" returns "c". A trailing '#'
            // returns "".
            return url.substring(++anchorIdx);
        }
    }

    /**
     * Find anchor index from a URL
     *
     * @param url String
     * @return int
     */
    private static int findAnchorIndex(String url) {
        // With the GENERAL flag on, a '#' counts only when it follows the last '@'. A URL without
        // '@' then has no anchor, because lastIndexOf gives -1 and the method returns early. With
        // the flag off, atIndex stays 0, so any '#' after the first character counts. Example with
        // the flag on: "x#y@z" has '@' at 3 and '#' at 1, so the result is -1.
        int atIndex = 0;
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.GENERAL)) {
            atIndex = url.lastIndexOf("@");
        }
        if (atIndex < 0) return -1;
        int findIndex = url.lastIndexOf("#");
        if (findIndex < 0) {
            return -1;
        }
        return findIndex > atIndex ? findIndex : -1;
    }

    public static Intent createViewerIntent(Context context, String suffix) {
        // The map is rebuilt on every call and looked up with the lowercased suffix. Only "doc" is
        // mapped directly. Other viewable document types reach DocViewerActivity through
        // isViewableBySettings, and that needs SKEC or HDEC. Example: "PDF" with HDEC matches
        // isViewableDocument (case-insensitive), misses the map and gets DocViewerActivity. Image
        // suffixes get ImageViewerActivity whatever the flags are. A null return is what openFile
        // treats as an unsupported file.
        Map<String, Class<?>> viewerMap = new HashMap<>();
        boolean isViewableBySettings = false;
        if (isViewableDocument(suffix)) {
            if (FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC) || FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
                viewerMap.put("doc", DocViewerActivity.class);
                isViewableBySettings = true;
            }
        }
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC) || FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
            viewerMap.put("dwg", CadViewerActivity.class);
            viewerMap.put("dxf", CadViewerActivity.class);
        }
        Class<?> activityClass = viewerMap.get(suffix.toLowerCase());
        if(activityClass != null) {
            return new Intent(context, activityClass);
        }
        else if(isViewableBySettings && (FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC) || FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC))) {
            return new Intent(context, DocViewerActivity.class);
        }
        else if(isImageFile(suffix)){
            return new Intent(context, ImageViewerActivity.class);
        }
        return null;
    }

    public static boolean isMemberCode(String userCode) {
        // Always false unless SKEC is enabled. Otherwise a code counts as a member code when it
        // starts with "skec" but not "skecp". For example "skec01" gives true and "skecp01" gives
        // false.
        if (!FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC)) return false;
        boolean ret = false;
        if (userCode.startsWith("skec")) {
            if(isPartnerCode(userCode) == false) {
                ret = true;
            }
        }
        return ret;
    }

    public static boolean isPartnerUser(Context context, String typedCode) {
        // A non-empty typed code takes precedence over the code saved in the Login preferences.
        // This is the same rule isHistoricalLibraryEnabled inverts.
        String loginCode = ViewerHelper.getLoginCode(context);
        String checkCode = loginCode;
        if (!TextUtils.isEmpty(typedCode)) {
            checkCode = typedCode;
        }
        return isPartnerCode(checkCode);
    }

    /**
     * The historical library menu is offered to every user except partner users (the same typed
     * code rule as isPartnerUser).
     */
    public static boolean isHistoricalLibraryEnabled(Context context, String typedCode) {
        return !isPartnerUser(context, typedCode);
    }

    public static boolean isManagerAuthority(Context context) {
        // Reads the authority value that fetchUserInfo stores, defaulting to "U". Only "M",
        // compared ignoring case, counts. "S", which Authority.convertDBValue maps to super
        // manager, returns false here.
        return context.getSharedPreferences("setting", 0).getString("authority", "U").compareToIgnoreCase("M") == 0;
    }

    public static String getWatermarkDir(Context context) {
        // Creates the watermark folder under the app's internal files directory on demand. Returns
        // "" when the folder cannot be created, so callers that append a file name get a bare
        // relative name.
        String wmDir = context.getFilesDir().getAbsolutePath() + "/watermark/";
        if(ensureDirectory(wmDir)){
            return wmDir;
        }
        return "";
    }

    public static void refreshLoginPrefs(Context context) {
        // Keeps only seven Login keys. Their values are read first because the editor's clear() is
        // applied before any put on commit, whatever the call order. Every other key in the Login
        // file is removed. commit() writes synchronously before returning.
        SharedPreferences preferences = context.getSharedPreferences("Login", 0);
        SharedPreferences.Editor loginEditor = preferences.edit();
        String id = ViewerHelper.getUserId(context, "");
        String code = ViewerHelper.getLoginCode(context);
        String testCode = preferences.getString("testCode", "");
        String cert = preferences.getString("usCrt", "");
        String adId = ViewerHelper.getAdId(context);
        boolean hasCompanyCode = preferences.getBoolean("coCd", false);
        String sosok = preferences.getString("sosok", "");
        loginEditor.clear();
        loginEditor.putString("id", id);
        loginEditor.putString("code", code);
        loginEditor.putString("testCode", testCode);
        loginEditor.putString("usCrt", cert);
        loginEditor.putString("adid", adId);
        loginEditor.putBoolean("coCd", hasCompanyCode);
        loginEditor.putString("sosok", sosok);
        loginEditor.commit();
    }

    public static void hideKeyboard(Activity activity, View v) {
        /* 키보드 숨기기 */
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @NonNull
    public static String getFileExtension(String fileName, boolean dot) {
        // Uses the last dot. For "a.b.pdf", dot=true returns ".pdf" and dot=false returns "pdf".
        // "README" returns "", and "file." returns "." or "".
        if (fileName.lastIndexOf(".") < 0) return "";
        return fileName.substring(dot ? fileName.lastIndexOf(".") : (fileName.lastIndexOf(".") + 1), fileName.length());
    }

    @NonNull
    public static String removeExtension(String fileName) {
        // Cuts at the last dot, so "a.b.pdf" becomes "a.b" and ".hidden" becomes "". Names without
        // a dot come back unchanged.
        if (fileName.lastIndexOf(".") < 0) return fileName;
        return fileName.substring(0, fileName.lastIndexOf("."));
    }

    public static String replaceInvalidChars(String inputText, String replacement) {
        // A null or empty input gives "". A null replacement returns the text untouched. The first
        // pattern only touches a leading '~' or '.', and the second touches the listed characters
        // anywhere. Example with "_": "~a:b" becomes "_a_b". replaceAll treats '$' and '\' in the
        // replacement specially.
        if (TextUtils.isEmpty(inputText)) return "";
        if (replacement != null) {
            // 문자열 시작부분의 ~ . 문자를 replacement로 치환
            inputText = inputText.replaceAll("^[~.]", replacement);
            // 문자열내 # % * \ | : ; " ' < > ? / 문자를 replacement로 치환
            inputText = inputText.replaceAll("[#%*\\\\|:;\"'<>?/]", replacement);
        }
        return inputText;
    }

    public static boolean hasSpecialChar(String name) {
        // Uses the same two patterns as replaceInvalidChars, so validateNameStrict rejects exactly
        // the names that replaceInvalidChars would change. The patterns are compiled on every
        // call.
        if (TextUtils.isEmpty(name)) return false;

        Matcher matcher1 = Pattern.compile("^[~.]").matcher(name);
        if (matcher1.find()) {
            return true;
        }
        Matcher matcher2 = Pattern.compile("[#%*\\\\|:;\"'<>?/]").matcher(name);
        return matcher2.find() ? true : false;
    }

    public static String normalizeText(String inputText, String replacement) {
        // Trims before replacing, so a replaced character at either end stays as the replacement.
        // Emojis are replaced before invalid characters. Example: normalizeSpaces("  a:b ") trims
        // to "a:b" and returns "a b".
        if (TextUtils.isEmpty(inputText)) return "";
        inputText = inputText.trim();
        if (replacement != null) {
            inputText = replaceEmoticons(inputText, replacement);
            inputText = replaceInvalidChars(inputText, replacement);
        }
        return inputText;
    }

    public static String normalizeSpaces(String inputText) {
        return normalizeText(inputText, " ");
    }

    public static String replaceEmoticons(String inputText, String replacement) {
        // Each extracted emoji is replaced at every occurrence. A repeated entry in the list finds
        // nothing on its second pass, so duplicates do no harm.
        if (TextUtils.isEmpty(inputText)) return "";
        if (replacement != null) {
            List<String> list = EmojiUtils.extractEmojis(inputText);
            for (String emoticon : list) {
                inputText = inputText.replace(emoticon, replacement);
            }
        }
        return inputText;
    }

    public static boolean isEmoticon(String text) {
        // True when at least one emoji appears anywhere in the text, not only when the whole text
        // is an emoji.
        if (TextUtils.isEmpty(text)) return false;
        List<String> list = EmojiUtils.extractEmojis(text);
        return list.size() > 0 ? true : false;
    }

    public static boolean isPartnerCode(String userCode) {
        // Always false unless SKEC is enabled; otherwise only the "skecp" prefix counts.
        // isMemberCode relies on this to exclude partner codes.
        if (!FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC)) return false;
        if (userCode.startsWith("skecp")) {
            return true;
        }
        return false;
    }

    public static NameValidationResult validateNameLoose(String name) {
        // Null or blank text gives EMPTY, and any emoji gives EMOTICON. Special characters are
        // accepted here, unlike validateNameStrict; showWriteNoticeDialog uses this form for
        // notice text.
        if (name == null) {
            return NameValidationResult.EMPTY;
        }
        name = name.trim();
        if (TextUtils.isEmpty(name)) {
            return NameValidationResult.EMPTY;
        }
        if (ViewerHelper.isEmoticon(name)) {
            return NameValidationResult.EMOTICON;
        }
        return NameValidationResult.NOERROR;
    }

    public static boolean validateNameLooseAndShow(String name, Activity activity) {
        // Shows an alert for each failure. The return value is true when the name is invalid, so
        // callers continue only on false.
        ViewerHelper.NameValidationResult validateResult = ViewerHelper.validateNameLoose(name);
        switch (validateResult) {
            case EMPTY:
                ViewerHelper.showAlertDialog(activity, activity.getResources().getString(R.string.enter_text));
                break;
            case EMOTICON:
                ViewerHelper.showAlertDialog(activity, activity.getResources().getString(R.string.no_use_emoticon));
                break;
            default:
                break;
        }
        return validateResult != NameValidationResult.NOERROR;
    }

    public static NameValidationResult validateNameStrict(String name) {
        // The checks run in order, so a name with both an emoji and a special character reports
        // EMOTICON.
        if (name == null) {
            return NameValidationResult.EMPTY;
        }
        name = name.trim();
        if (TextUtils.isEmpty(name)) {
            return NameValidationResult.EMPTY;
        }
        if (ViewerHelper.isEmoticon(name)) {
            return NameValidationResult.EMOTICON;
        }
        if (hasSpecialChar(name)) {
            return NameValidationResult.NOT_ALLOWED_SP_CHAR;
        }
        return NameValidationResult.NOERROR;
    }

    public static boolean validateNameStrictAndShow(String name, Activity activity) {
        // EMOTICON and NOT_ALLOWED_SP_CHAR share one message. Like the loose variant, it returns
        // true for an invalid name.
        ViewerHelper.NameValidationResult validateResult = ViewerHelper.validateNameStrict(name);
        switch (validateResult) {
            case EMPTY:
                ViewerHelper.showAlertDialog(activity, activity.getResources().getString(R.string.enter_text));
                break;
            case EMOTICON:
            case NOT_ALLOWED_SP_CHAR:
                ViewerHelper.showAlertDialog(activity, activity.getResources().getString(R.string.msg_validate_name));
                break;
            default:
                break;
        }
        return validateResult != NameValidationResult.NOERROR;
    }

    @NonNull
    public static SpannableStringBuilder createIconText(Context activity, String text, int resId) {
        // With a null context no span is set, so the result is the text plus a plain trailing
        // space. The drawable is loaded with a null theme, and its bounds must be set for
        // ImageSpan to draw it.
        SpannableStringBuilder builder = new SpannableStringBuilder(text + " "); // trailing space is replaced by the icon
        if(activity != null) {
            Drawable drawable = activity.getResources().getDrawable(resId, null);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); // set bounds of Drawable
            builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static String urlEncode(String url, boolean encode) {
        // With encode false the text is returned as given. URLEncoder uses form encoding, so a
        // space becomes '+'. UTF-8 is guaranteed on every Java platform, so the catch only logs.
        if (encode) {
            try {
                return URLEncoder.encode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                ErrorLogger.logException(e);
            }
        }
        return url;
    }

    public static int getImageDimension(String imagePath, boolean width) {
        // Decode only the bounds of the image
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        return width ? options.outWidth : options.outHeight;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String toHexColor(int colorId) {
        // Formats the raw ARGB int. 0xFF112233 gives "#ff112233", but a zero alpha drops leading
        // digits: 0x00112233 gives "#112233".
        return "#" + Integer.toHexString(colorId);
    }

    /**
     * Failures while opening or copying are logged, not thrown. Only a failing close() reaches the
     * caller. The input is closed before the output.
     */
    public static void copyUri(ContentResolver cr, Uri src, Uri dst) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = cr.openInputStream(src);
            outputStream = cr.openOutputStream(dst);
            copyStream(inputStream, outputStream);
        } catch (IOException e) {
            ErrorLogger.logException(e);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        // Copies in 1 KB chunks until read returns -1. It neither flushes nor closes either
        // stream, which the caller owns.
        final byte[] buffer = new byte[1024];
        int count;
        while ((count = is.read(buffer)) != -1) {
            os.write(buffer, 0, count);
        }
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String buildQueryString(Map<String, Object> requestMap, boolean encodeURL) {
        // The url entry is skipped, ignoring case, because the request maps in this file use it
        // for the endpoint name. A List value expands to one pair per element, and null values
        // become "null". Example: {dcId:[a,b], dcDl:"*"} gives "dcId=a&dcId=b&dcDl=*", in the
        // order the map iterates. The leading '&' is stripped at the end. A null map gives "".
        String queryString = "";
        if (requestMap != null) {
            for (String key : requestMap.keySet()) {
                if(key.compareToIgnoreCase("url") == 0){
                    continue;
                }
                if (requestMap.get(key) instanceof List) {
                    List<?> list = (List<?>) requestMap.get(key);
                    Iterator<?> iter = list.iterator();
                    while(iter.hasNext()){
                        queryString += "&" + key + "=" + ViewerHelper.urlEncode(String.valueOf(iter.next()), encodeURL);
                    }
                } else {
                    queryString += "&" + key + "=" + ViewerHelper.urlEncode(String.valueOf(requestMap.get(key)), encodeURL);
                }
            }
            if(queryString.isEmpty() == false) {
                queryString = queryString.substring(1, queryString.length());
            }
        }
        return queryString;
    }

    public static Bitmap decodeBitmap(byte[] data) {
        // Returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Get byte array from the passed in image uri.
     *
     * @param uri Uri
     * @return byte[]
     */
    public static byte[] loadRotatedJpegBytes(Context context, Uri uri) throws IOException {
        // A URI without an authority returns null at once. The MediaStore row is then queried for
        // its file path and MIME type. The cursor is assumed to be non-null with at least one row.
        // EXIF orientation is read only for JPEG sources with a known path, and the decoded bitmap
        // is rotated to match. Every input is re-encoded as JPEG at quality 100, so a PNG source
        // comes back as JPEG bytes without transparency.
        String authority = uri.getAuthority();
        String path;
        String mimeType;
        if (authority == null) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        // The result of moveToNext is ignored; the columns are read from the first row.
        cursor.moveToNext();
        // abstract file path
        path = cursor.getString(cursor.getColumnIndex("_data"));
        mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
        cursor.close();

        // obtain original image orientation value
        ExifInterface exif = null;
        int orientationValue = 0;
        // When the source is not JPEG or has no path, orientationValue stays 0, which
        // getRotationDegrees maps to no rotation.
        if (path != null && mimeType.compareTo("image/jpeg") == 0) {
            try {
                exif = new ExifInterface(path);
                orientationValue = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException e) {
                ErrorLogger.logException(e);
            }
        }
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (FileNotFoundException e) {
            ErrorLogger.logException(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    ErrorLogger.logException(e);
                }
            }
        }
        // A decode failure, including a missing stream, returns null instead of bytes.
        if (bitmap == null) {
            return null;
        }
        // rotate
        int rotateDegree = getRotationDegrees(orientationValue);
        bitmap = rotateBitmap(bitmap, rotateDegree);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
        byte[] bytes = bos.toByteArray();
        return bytes;
    }

    /**
     * Rotate bitmap by the specified degree.
     *
     * @param bitmap          Bitmap
     * @param rotationDegrees int
     * @return Bitmap
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int rotationDegrees) {
        // Rotates about the centre with filtering, so a 90 degree turn of a 400x300 bitmap gives
        // 300x400. The source is recycled only when a new bitmap was made. On OutOfMemoryError the
        // error is logged and the unrotated source is returned.
        if (rotationDegrees == 0 || bitmap == null) {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        matrix.setRotate(rotationDegrees, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);

        try {
            Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (bitmap != converted) {
                bitmap.recycle();
                bitmap = converted;
            }
        } catch (OutOfMemoryError ex) {
            ErrorLogger.logError(ex);
        }

        return bitmap;
    }

    private static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        // Keeps the aspect ratio and fits the longer side to maxSize. Example: 4000x3000 with
        // maxSize 1920 gives a scale of 0.48 and 1920x1440. Images already within the limit come
        // back unchanged, and so does a maxSize of 0, since its scale is 0. The source is recycled
        // when a new bitmap replaces it.
        int inWidth = bitmap.getWidth();
        int inHeight = bitmap.getHeight();

        int maxDimension = Math.max(inWidth, inHeight);
        float scaleSize = maxSize < maxDimension ? (float) maxSize / maxDimension : 1.0f;

        if (scaleSize == 0.0f || scaleSize == 1.0f) return bitmap;

        int outWidth = (int) (inWidth * scaleSize);
        int outHeight = (int) (inHeight * scaleSize);

        try {
            Bitmap converted = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
            if (bitmap != converted) {
                bitmap.recycle();
                bitmap = converted;
            }
        } catch (OutOfMemoryError ex) {
            ErrorLogger.logError(ex);
        }
        return bitmap;
    }

    private static int getRotationDegrees(int rotation) {
        // Only the three plain EXIF rotations map to degrees. Mirrored, transverse, normal and
        // unknown values all give 0.
        int rotationDegrees = 0;
        if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
            rotationDegrees = 90;
        }
        if (rotation == ExifInterface.ORIENTATION_ROTATE_180) {
            rotationDegrees = 180;
        }
        if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
            rotationDegrees = 270;
        }
        return rotationDegrees;
    }

    // Store image on disk.
    public static String saveImageFromUri(Context context, Uri uri, String destFolderPath, boolean delByteFile, boolean resize) {
        // Reads the MediaStore row for the path and MIME type, then takes the EXIF rotation for
        // JPEG only. It decodes, quartering each side when resize is set, rotates, and writes a
        // new img*.jpg temp file in destFolderPath at quality 100. When delByteFile is set and the
        // source path is known, the source's MediaStore row is deleted by path. Returns the new
        // path, or null when there is no authority or no decodable image.
        InputStream is = null;
        Bitmap bitmap = null;
        String path;
        String uriPath;
        String authority = uri.getAuthority();
        if (authority == null) {
            return null;
        }
        int rotateDegree = 0;
        String mimeType;
        Cursor cursor = null;
        ContentResolver cr = context.getContentResolver();
        cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            // The result is ignored; the first row is read.
            cursor.moveToNext();
            // abstract file path
            uriPath = cursor.getString(cursor.getColumnIndex("_data"));
            mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
            cursor.close();
            // obtain original image orientation value
            ExifInterface exif = null;
            int orientationValue = ExifInterface.ORIENTATION_NORMAL;
            // only jpeg image adjusts angle!
            if (uriPath != null && mimeType.compareTo("image/jpeg") == 0) {
                try {
                    exif = new ExifInterface(uriPath);
                    orientationValue = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    rotateDegree = getRotationDegrees(orientationValue);
                } catch (IOException e) {
                    ErrorLogger.logException(e);
                }
            }
        } else {
            // Without a cursor the path stays unknown, so EXIF is skipped and delByteFile cannot
            // delete anything.
            uriPath = null;
        }
        path = null;
        try {
            is = cr.openInputStream(uri);
            if (resize) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 4 decodes at a quarter of each dimension, so 4000x3000 becomes
                // 1000x750.
                options.inSampleSize = 4;
                bitmap = BitmapFactory.decodeStream(is, null, options);
            } else {
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (FileNotFoundException e) {
            ErrorLogger.logException(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    ErrorLogger.logException(e);
                }
            }
        }
        if (bitmap == null) {
            return null;
        }
        // rotate
        bitmap = rotateBitmap(bitmap, rotateDegree);
        try {
            // destFolderPath must already exist; createTempFile throws otherwise. That IOException
            // is logged and null is returned, because path is assigned only after the file is
            // created.
            File destFile = File.createTempFile("img", ".jpg", new File(destFolderPath));
            path = destFile.getAbsolutePath();
            FileOutputStream fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            if (delByteFile) {
                if (TextUtils.isEmpty(uriPath) == false) {
                    // The selection matches the source by its _data path in the external images
                    // table.
                    cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{uriPath});
                }
            }
        } catch (FileNotFoundException e) {
            ErrorLogger.logException(e);
        } catch (IOException e) {
            ErrorLogger.logException(e);
        }
        return path;
    }

    // Store image on disk.
    public static String copyImageToDir(Context context, String srcPath, Uri uri, String destFolderPath, boolean delByteFile, boolean resize) {
        // Copies an image into destFolderPath and creates the folder if needed. A null URI returns
        // null. The EXIF rotation is read from a file path for any image type, and a read failure
        // means no rotation. When resize is set, the longer side is limited to 1920 after
        // rotation. Returns the new temp file path, or null when decoding fails.
        InputStream is = null;
        Bitmap bitmap = null;
        String path;
        String uriPath;
        String authority = uri != null ? uri.getAuthority() : null;
        if (authority == null) {
            return null;
        }
        if (delByteFile) {
            // With delByteFile, the path is rebuilt from srcPath and the file name in the URI:
            // srcPath "/dir" and URI path "/x/IMG_1.jpg" give "/dir/IMG_1.jpg". A media scan
            // broadcast is then sent for that file.
            uriPath = srcPath + File.separator + new File(uri.getPath()).getName();
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(uriPath))));
        } else {
            // Otherwise the URI path is used directly as a file path for EXIF.
            uriPath = uri.getPath();
        }
        int rotateDegree = 0;
        ContentResolver cr = context.getContentResolver();
        ExifInterface exif = null;
        int orientationValue = ExifInterface.ORIENTATION_NORMAL;
        try {
            exif = new ExifInterface(uriPath);
            orientationValue = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            rotateDegree = getRotationDegrees(orientationValue);
        } catch (IOException e) {
            ErrorLogger.logException(e);
        }
        path = null;
        try {
            is = cr.openInputStream(uri);
            if (resize) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 1 decodes at full size; the size is reduced after rotation by
                // scaleBitmap instead.
                options.inSampleSize = 1;
                bitmap = BitmapFactory.decodeStream(is, null, options);
            } else {
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (FileNotFoundException e) {
            ErrorLogger.logException(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    ErrorLogger.logException(e);
                }
            }
        }
        if (bitmap == null) {
            return null;
        }
        // rotate
        bitmap = rotateBitmap(bitmap, rotateDegree);
        if (resize) {
            Bitmap scaled = scaleBitmap(bitmap, 1920);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        try {
            File destDir = new File(destFolderPath);
            if (destDir.isDirectory() == false) {
                destDir.mkdirs();
            }
            File destFile = File.createTempFile("img", ".jpg", destDir);
            path = destFile.getAbsolutePath();
            FileOutputStream fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            ErrorLogger.logException(e);
        } catch (IOException e) {
            ErrorLogger.logException(e);
        }
        return path;
    }

    public static SimpleDateFormat getDefaultDateFormat() {
        // Minute precision in the device's default time zone.
        return ViewerHelper.createDateFormat("yyyy.MM.dd HH:mm");
    }

    public static SimpleDateFormat createDateFormat(@Nullable String pattern) {
        // A null or empty pattern falls back to seconds precision. Each call returns a new
        // instance, which matters because SimpleDateFormat is not thread-safe.
        String dateFormatPattern = TextUtils.isEmpty(pattern) ? "yyyy.MM.dd HH:mm:ss" : pattern;
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat;
    }

    public static String formatCurrentDate(String pattern) {
        // Unlike createDateFormat, this always formats in the Asia/Seoul zone, so on devices in
        // other zones its output differs from the helpers above for the same instant.
        String dateFormatPattern = TextUtils.isEmpty(pattern) ? "yyyy.MM.dd HH:mm:ss" : pattern;
        // Current time
        long now = System.currentTimeMillis();
        java.util.Date date = new Date(now);
        SimpleDateFormat sdfNow = new SimpleDateFormat(dateFormatPattern);
        sdfNow.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return sdfNow.format(date);
    }

    public static String formatFileSize(long size) {
        // Uses 1024-based thresholds with one decimal. 1023 gives "1023.0B", 1536 gives "1.5KB",
        // and 1048576 gives "1.0MB". Negative sizes fall into the byte branch. String.format uses
        // the default locale, so the decimal mark can be a comma.
        double sizeInKB = size / (double) 1024;
        double sizeInMB = (double) size / 1048576;
        double sizeInGB = (double) size / 1073741824;
        if (size < 1024) {
            return String.format("%.1fB", (double) size);
        }
        if (size < 1048576) {
            return String.format("%.1fKB", sizeInKB);
        }
        if (size < 1073741824) {
            return String.format("%.1fMB", sizeInMB);
        }
        return String.format("%.1fGB", sizeInGB);
    }

    public static double toGigabytes(long size) {
        // Divides by 1024 three times, so 1073741824 gives 1.0.
        return size / 1024.0 / 1024.0 / 1024.0;
    }

    public static double toMegabytes(long size) {
        return size / 1024.0 / 1024.0;
    }

    public static boolean checkStoragePermissions(Activity activity) {
        // Stops at the first permission not yet granted and requests the whole set at once with
        // code 115. It then returns false, and the user's answer arrives later through the
        // activity's permission result callback. True only when every permission is already
        // granted. USE_FINGERPRINT is included only on API 23 and later.
        List<String> req = new ArrayList<>();
        req.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        req.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        req.add(Manifest.permission.READ_PHONE_STATE);
        req.add(Manifest.permission.CAMERA);
        if (Build.VERSION.SDK_INT >= 23) {
            req.add(Manifest.permission.USE_FINGERPRINT);
        }
        String[] permissions = req.toArray(new String[req.size()]);
        boolean ret = true;
        for (String p : req) {
            int permission = ContextCompat.checkSelfPermission(activity, p);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 115);
                ret = false;
                break;
            }
        }
        return ret;
    }

    public static void shareToKakao(Context context, File imageFile) {
        // 카카오톡 채팅 전달 시작
        final Context context1 = context;
        KakaoLinkService.getInstance().uploadImage(context1, Boolean.FALSE, imageFile, new ResponseCallback<ImageUploadResponse>() {
            @Override
            public void onFailure(ErrorResult response) {
            }

            @Override
            public void onSuccess(ImageUploadResponse response) {
                getLoginCode(context1);
                Map<String, String> templateArgs = new HashMap<>();

                // 업로드된 이미지의 주소와 가로 세로 길이를 넣는다.
                templateArgs.put("${image_url}", response.getOriginal().getUrl());
                templateArgs.put("${width}", String.valueOf(response.getOriginal().getWidth()));
                templateArgs.put("${height}", String.valueOf(response.getOriginal().getHeight()));

                // The template id comes from a string resource, and the ${...} keys must match the
                // placeholders of that template.
                KakaoLinkService.getInstance().sendCustom(context1, context1.getResources().getString(R.string.kakao_template_id), templateArgs, new ResponseCallback<KakaoLinkResponse>() {
                    @Override
                    public void onFailure(ErrorResult errorResult) {
                        ViewerHelper.logEvent("aviewer", errorResult.toString());
                        Toast.makeText(context1, errorResult.toString(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(KakaoLinkResponse result) {
                        ViewerHelper.logEvent("aviewer", result.toString());
                    }
                });
            }
        });
    }

    public static void shareDocumentToKakao(Context context, File imageFile, DocumentItem item, ShareMode shMode) {
        // 카카오톡 채팅 전달 시작
        final Context context1 = context;
        KakaoLinkService.getInstance().uploadImage(context1, Boolean.FALSE, imageFile, new ResponseCallback<ImageUploadResponse>() {
            @Override
            public void onFailure(ErrorResult response) {
            }

            @Override
            public void onSuccess(ImageUploadResponse response) {
                String code = getLoginCode(context1);
                //만들어 두었던 카카오 링크 템플릿 아이디를 넣는다.
                String templateId = context1.getResources().getString(R.string.kakao_template_id);

                Map<String, String> templateArgs = new HashMap<>();

                //문서 공유로 전달할 파라메터 설정
                String parameter = "dcId=" + item.getLabel() + "&code=" + code + "&shMode=" + ((shMode == ViewerHelper.ShareMode.eMemeber) ? 1 : 2);
                templateArgs.put("${parameter}", parameter);

                //문서 이름
                String name = item.getName();

                templateArgs.put("${name}", name);

                // 업로드된 이미지의 주소와 가로 세로 길이를 넣는다.
                templateArgs.put("${image_url}", response.getOriginal().getUrl());
                templateArgs.put("${width}", String.valueOf(response.getOriginal().getWidth()));
                templateArgs.put("${height}", String.valueOf(response.getOriginal().getHeight()));

                KakaoLinkService.getInstance().sendCustom(context1, templateId, templateArgs, new ResponseCallback<KakaoLinkResponse>() {
                    @Override
                    public void onFailure(ErrorResult errorResult) {
                        ViewerHelper.logEvent("aviewer", errorResult.toString());
                        Toast.makeText(context1, errorResult.toString(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(KakaoLinkResponse result) {
                    }
                });
            }
        });
    }

    public static String getThumbnailDir(Context context) {
        // Unlike the other folder getters, this does not create the folder.
        return context.getFilesDir() + "/thumbnail/";
    }

    public static String getSosok(Context context) {
        // Stored in the Login file and kept when refreshLoginPrefs clears it.
        return context.getSharedPreferences("Login", 0).getString("sosok", "");
    }

    public static String getAdId(Context context) {
        return context.getSharedPreferences("Login", 0).getString("adid", "");
    }

    public static int getCompanyCategory(Context context) {
        // Written by fetchUserInfo from the coCd field; the default 2 applies until a getUser
        // response arrives.
        return context.getSharedPreferences("setting", 0).getInt("company_category", 2);
    }

    public static boolean isCategoryOne(Context context) {
        // True only after the server has reported category 1.
        return  getCompanyCategory(context) == 1;
    }

    public static String getUserId(Context context, String defValue) {
        // A null context returns "" whatever the default.
        if (context == null) return "";
        return context.getSharedPreferences("Login", 0).getString("id", defValue);
    }

    public static String getLoginCode(Context context) {
        // Returns "" when the context is null or nothing is saved. That empty code is then placed
        // into the URLs the API URL builders produce.
        if(context == null) return "";
        return context.getSharedPreferences("Login", 0).getString("code", "");
    }

    public static String getUserName(Context context, String defValue) {
        // The local user table is checked first, and the company field of its first row is
        // returned. Otherwise the cookie string for the API base URL is split on ';'. Each part is
        // parsed, and the value of the cookie named AVIEWER_USNM, matched ignoring case, is
        // URL-decoded. If neither source yields a value, defValue is returned.
        ArrayList<UserItem> users = new ArrayList<>();
        ValnotroDatabase.getInstance(context, null).loadUsers(users);
        if (!users.isEmpty()) {
            return users.get(0).getCompany();
        }
        // Fall back to the user name cookie of the api server
        String cookie = CookieManager.getInstance().getCookie(getApiBaseUrl(context));
        if (cookie != null) {
            ArrayList<String> cookies = new ArrayList<>();
            Collections.addAll(cookies, cookie.split(";"));
            for (String entry : cookies) {
                List<HttpCookie> parsed = HttpCookie.parse(entry.trim());
                String name = parsed.get(0).getName();
                String value = parsed.get(0).getValue();
                if (name.compareToIgnoreCase("AVIEWER_USNM") == 0) {
                    try {
                        defValue = URLDecoder.decode(value, "utf-8");
                        return defValue;
                    } catch (UnsupportedEncodingException e) {
                        ErrorLogger.logException(e);
                    }
                }
            }
            return defValue;
        }
        return defValue;
    }

    public static void showAlertDialog(Activity activity, String msg) {
            // Shows a single confirm button with an empty title, then pads the content by 20dp
            // above and below. At density 2.0 that is 40 pixels. The padding is set after show().
            ActionDialog dialog = new ActionDialog();
            dialog.show(activity, "", msg, null, activity.getString(R.string.confirm), null);
            int px =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, activity.getResources().getDisplayMetrics());
            dialog.setContentPadding(0, px, 0, px);
    }

    /**
     * Load the stored watermark image into the specified ImageView.
     *
     * @param activity  Activity
     * @param imageView ImageView
     */
    public static void loadStoredImage(@NonNull Context activity, @NonNull ImageView imageView) {
        // Load stored watermark image path
        String imageName = ValnotroDatabase.getInstance(activity, null).getWatermarkFileName(activity);
        // The watermark file name comes from the database and is joined to the watermark folder.
        // Glide loads the file asynchronously into the view.
        String imageDir = ViewerHelper.getWatermarkDir(activity);
        Uri imageUri = Uri.fromFile(new File(imageDir + imageName));

        // Load image to imageview using Glide.
        Glide.with(activity)
              .load(imageUri)
              .into(imageView);
    }

    public static void loadProfileImage(Context context, ImageView imageView, String imageUrl) {
        // thumbnail(0.1F) first shows a tenth-size version. The circle crop applies to the final
        // image, and the placeholder shows until loading completes.
        Drawable placeholder = ResourcesCompat.getDrawable(context.getResources(), R.drawable.project_profile, null);
        Glide.with(context)
              .load(imageUrl)
              .thumbnail(0.1F)
              .apply(RequestOptions.circleCropTransform().placeholder(placeholder))
              .into(imageView);
    }

    /**
     * Register the activity to Array.
     *
     * @param activity Activity
     */
    public static void registerActivity(Activity activity) {
        // No duplicate check. An activity registered twice is finished twice, and registered
        // activities stay referenced until finishAllActivities clears the list.
        activityStack.add(activity);
    }

    /**
     * Return true if the activities stack is empty
     *
     * @return boolean
     */
    public static boolean isActivityStackEmpty() {
        if (activityStack == null || activityStack.isEmpty()) {
            return true;
        }
        return false;
    }

    public static void finishAllActivities(Context context) {
        // Nothing happens on an empty stack, and the saved strings are reset only when at least
        // one activity is registered. The list is copied and cleared before finish() runs, so a
        // callback that changes activityStack during finishing cannot break the loop with a
        // ConcurrentModificationException.
        if (activityStack == null) return;
        if (activityStack.size() <= 0) return;
        ViewerHelper.setSavedPrimary("");
        ViewerHelper.setSavedSecondary("");
        // Finish all registered activities
        ArrayList<Activity> list = new ArrayList<>();
        for (Activity activity : activityStack) {
            list.add(activity);
        }
        activityStack.clear();
        for (Activity activity : list) {
            activity.finish();
        }
    }

    /**
     * Compares the class name of the top activity of the first running task. Since API 21,
     * getRunningTasks returns only the caller's own tasks. Null arguments, a missing service or no
     * tasks give false.
     */
    public static boolean isTopActivity(Context context, Class<?> activityClass) {
        if (context != null && activityClass != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            }
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (runningTasks != null && runningTasks.size() >= 1) {
                return runningTasks.get(0).topActivity.getClassName().equals(activityClass.getName());
            }
        }
        return false;
    }

    public static void placeholderInit(Context context) {

    }

    public static void logEvent(String event, String msg) {

    }

    public static void fetchUserInfo(Context context) {
        // Requests getUser. On OK it stores juAl as authority and coCd as company_category in the
        // setting file, then reloads DeviceInfo. Any other response leaves the stored values as
        // they were.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("url", "getUser");
        final Context context1 = context;
        HttpReconnector uploader = new HttpReconnector(context, requestMap, new DataHandler(){
            public void handleMessage(Message msg){
                Map<String, Object> resultMap = getMap();
                JsonElement obj = (JsonElement) resultMap.get("msg");

                if (obj == null || obj.getAsString().compareToIgnoreCase("OK") != 0)
                    return;

                JsonObject resultObj = (JsonObject)resultMap.get("result");

                // Get authority value.
                String authority = resultObj.get("juAl").getAsString();
                SharedPreferences preferences = context1.getSharedPreferences("setting", 0);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("authority", authority);
                // Get company category.
                int coCd = resultObj.get("coCd").getAsInt();
                editor.putInt("company_category", coCd);
                editor.commit();
                DeviceInfo.getInstance(context1).load(context1);
            }
        });
        uploader.execute();
    }

    public static void syncFolderFiles(Context context, ValnotroDatabase.FolderQuery folder, @NonNull ResultCallback callback) {
        // An empty folder id, or the literal text "null", shows a toast and returns without
        // calling the callback. Once a response arrives, the callback receives null whether or not
        // the snapshots were replaced, so it cannot tell success from failure.
        String folderId = folder.getFolderId();
        if (TextUtils.isEmpty(folderId) || folderId.equalsIgnoreCase("null")) {
            Toast.makeText(context,
                    context.getResources().getString(R.string.msg_invalid_path) + "\n"
                    + context.getResources().getString(R.string.msg_sync_now2), Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("url", "getFolderFilesList");
        requestMap.put("dcFid", folder.getFolderId());
        HttpReconnector uploader = new HttpReconnector(context, requestMap, new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Map<String, Object> resultMap = getMap();
                JsonElement obj = (JsonElement) resultMap.get("msg");
                if (obj != null && obj.getAsString().compareToIgnoreCase("OK") == 0) {
                    JsonObject resultObj = (JsonObject) resultMap.get("result");
                    // On OK, both the subfolder list and the file list from the result are stored
                    // for this folder id.
                    ValnotroDatabase.getInstance(context, null).insertFolderSnapshots(context, folder.getFolderId(), resultObj.getAsJsonArray("folderList"));
                    ValnotroDatabase.getInstance(context, null).insertFileSnapshots(context, folder.getFolderId(), resultObj.getAsJsonArray("fileList"));
                }
                callback.onResult(null);
            }
        });
        uploader.execute();
    }

    public static void deleteDocuments(Context context, Map<String, Object> extraParams, ArrayList<PdfPageItem> pageItems, PageListListener listener) {
        // All page labels go out as one list under dcId, with dcDl set to "*". extraParams are
        // copied last, so they override these entries, including url. On OK the listener receives
        // the same list; otherwise a snackbar is shown, which requires context to be an Activity.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("url", "deleteDocument");
        ArrayList<String> idList = new ArrayList<>();
        for (PdfPageItem item : pageItems) {
            idList.add(item.getLabel());
        }
        requestMap.put("dcId", idList);
        requestMap.put("dcDl", "*");
        if (extraParams != null) {
            for (String key : extraParams.keySet()) {
                requestMap.put(key, extraParams.get(key));
            }
        }
        HttpReconnector uploader = new HttpReconnector(context, requestMap, new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                JsonElement obj = (JsonElement) getMap().get("msg");
                if (obj != null && obj.getAsString().compareToIgnoreCase("OK") == 0) {
                    listener.onPagesLoaded(pageItems);
                } else {
                    Snackbar.make(snackbarAnchor(context), context.getString(R.string.network_error), Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });
        uploader.execute();
    }

    public static void searchText(Context context, String keyword, String folderId, String currentPage, String pageSize,
            @NonNull ResultCallback callback) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("url", "getTextSearchResult");
        requestMap.put("schStr", keyword);
        requestMap.put("fdId", folderId);
        requestMap.put("currPage", currentPage);
        requestMap.put("pageSize", pageSize);
        HttpReconnector uploader = new HttpReconnector(context, requestMap, new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Map<String, Object> resultMap = getMap();
                JsonElement obj = (JsonElement) resultMap.get("msg");
                Intent result = new Intent();
                if (obj != null && obj.getAsString().compareToIgnoreCase("OK") == 0) {
                    result.putExtra("result", true);
                    result.putExtra("resultArr", ((JsonArray) resultMap.get("result")).toString());
                } else {
                    result.putExtra("result", false);
                }
                callback.onResult(result);
            }
        });
        uploader.execute();
    }

    public static void checkNewNotices(Context context, ResultCallback callback) {
        // Adds the three unchecked counts. For example 0, 2 and 0 sum to 2, so the callback gets
        // true. A failed request or a zero sum gives false.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("url", "getNoticeNewType");
        HttpReconnector uploader = new HttpReconnector(context, requestMap, new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Map<String, Object> resultMap = getMap();
                JsonElement obj = (JsonElement) resultMap.get("msg");
                if (obj != null && obj.getAsString().compareToIgnoreCase("OK") == 0) {
                    JsonObject resultObj = (JsonObject) resultMap.get("result");
                    int unchecked = resultObj.get("bdUnchkCnt").getAsInt() + resultObj.get("ntUnchkCnt").getAsInt()
                            + resultObj.get("muUnchkCnt").getAsInt();
                    if (unchecked > 0) {
                        callback.onResult(new Intent().putExtra("result", true));
                    } else {
                        callback.onResult(new Intent().putExtra("result", false));
                    }
                } else {
                    callback.onResult(new Intent().putExtra("result", false));
                }
            }
        });
        uploader.execute();
    }

    public static void recordRecentItem(Context context, PdfPageItem item) {
        // Items that are flagged, starred or already marked deleted are skipped, and so are items
        // whose folder chain check fails. Otherwise the item is linked into the default folder
        // unless an entry with exactly the same name, case-sensitive, is already there. Setting
        // the deleted mark afterwards makes any later call with this item return at the isDeleted
        // check. The upload to my documents then starts with a callback that ignores its result.
        if (item.isFlagged()) {
            return;
        }
        if (item.isStarred()) {
            return;
        }
        if (item.isDeleted()) {
            return;
        }
        ValnotroDatabase db = ValnotroDatabase.getInstance(context, null);
        if (!db.isFolderChainFlagged(item.getPath(), item.isStarred())) {
            return;
        }
        String folderId = db.getDefaultFolderId();
        if (folderId != null) {
            ArrayList<PdfPageItem> recentItems = new ArrayList<>();
            db.loadPageItems(folderId, false, true, recentItems, null);
            String name = item.getName();
            boolean exists = false;
            for (PdfPageItem recentItem : recentItems) {
                if (name.compareTo(recentItem.getName()) == 0) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                db.insertDocumentLink(folderId, false, item);
                db.resetOfflineData(context);
                item.setDeleted(true);
                SyncUtil.uploadToMyDocuments(context, null, new ResultCallback() {
                    @Override
                    public void onResult(Intent intent) {
                    }
                });
            }
        }
    }

    /**
     * Convert date format
     *
     * @param fromPattern  from pattern string
     * @param toPattern    to pattern string
     * @param dateTimeText The date time string
     * @return String
     */
    public static String convertDateFormat(String fromPattern, String toPattern, String dateTimeText) {
        // Null or empty text is returned as is, and text that fails to parse comes back unchanged
        // after logging. Example: from "HHmm" to "HH:mm", "0930" becomes "09:30".
        if (dateTimeText == null || dateTimeText.isEmpty()) return dateTimeText;
        SimpleDateFormat fromDateFormat = new SimpleDateFormat(fromPattern);
        SimpleDateFormat toDateFormat = new SimpleDateFormat(toPattern);
        Date myDate = null;
        try {
            myDate = fromDateFormat.parse(dateTimeText);
            dateTimeText = toDateFormat.format(myDate);
        } catch (ParseException e) {
            ErrorLogger.logException(e);
        }
        return dateTimeText;
    }

    public static boolean ensureDirectory(String dirPath) {
        // Empty paths give false. An existing folder gives true. Otherwise mkdirs creates any
        // missing parents and returns false when it cannot, including when the path is an existing
        // file.
        if(TextUtils.isEmpty(dirPath)) return false;
        File destDir = new File(dirPath);
        if(destDir.isDirectory() == false) {
            return destDir.mkdirs();
        }
        return true;
    }

    public static long getDirectorySize(String dirPath) {
        // Recursive sum of file lengths. A missing path or a plain file gives 0, because listFiles
        // returns null for both.
        File[] files = new File(dirPath).listFiles();
        long size = 0L;
        if (files == null) {
            return 0L;
        }
        for (File file : files) {
            size += file.isDirectory() ? getDirectorySize(file.getAbsolutePath()) : file.length();
        }
        return size;
    }

    public static int deleteDirectory(String dirPath, boolean keepUserDirs) {
        // Returns 1 when the path existed and 0 otherwise. Because && binds tighter than ||,
        // keepUserDirs skips only subfolders named profile or watermark. The recursive calls pass
        // false, so the exemption applies at the top level only. Plain files are always deleted.
        // While kept folders remain, the final dir.delete() fails silently, but the method still
        // returns 1.
        File dir = new File(dirPath);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File child : files) {
                    if (child.isDirectory()) {
                        // The profile and watermark folders are kept at the top level
                        if (!keepUserDirs || child.getName().compareTo("profile") != 0
                                && child.getName().compareTo("watermark") != 0) {
                            deleteDirectory(child.getAbsolutePath(), false);
                        }
                    } else {
                        child.delete();
                    }
                }
            }
            dir.delete();
            return 1;
        }
        return 0;
    }

    /**
     * Return true if the specified file type is cad.
     *
     * @param fileType String
     * @return boolean
     */
    public static boolean isCadFile(String fileType) {
        // Case-insensitive match on dwg or dxf; empty input gives false.
        if (TextUtils.isEmpty(fileType)) return false;
        return (fileType.equalsIgnoreCase("dwg") || fileType.equalsIgnoreCase("dxf")) ? true : false;
    }

    /**
     * Return true if the specified file type is image.
     *
     * @param fileType String
     * @return boolean
     */
    public static boolean isImageFile(String fileType) {
        // Lowercases first, so "JPG" matches. A null type throws. gif is not listed here; it is
        // viewable only through isViewableDocument when HDEC is on.
        switch(fileType.toLowerCase()) {
            case "png":
            case "jpg":
            case "jpeg":
            case "bmp":
                return true;
        }
        return false;
    }

    public static boolean isViewableDocument(String fileType) {
        // A case-insensitive match against the base office, csv, pdf and hwp types, plus pps and
        // ppsx when SKEC is on and xlt, xltx, txt and gif when HDEC is on. A null type throws.
        return (FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC) && (fileType.equalsIgnoreCase("pps")|| fileType.equalsIgnoreCase("ppsx")))||
        (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC) && (fileType.equalsIgnoreCase("xlt") || fileType.equalsIgnoreCase("xltx") || fileType.equalsIgnoreCase("txt") || fileType.equalsIgnoreCase("gif")))||
        fileType.equalsIgnoreCase("doc") || fileType.equalsIgnoreCase("docx") || fileType.equalsIgnoreCase("dot") || fileType.equalsIgnoreCase("dotx") ||
              fileType.equalsIgnoreCase("ppt") || fileType.equalsIgnoreCase("pptx") || fileType.equalsIgnoreCase("pot") || fileType.equalsIgnoreCase("potx") ||
              fileType.equalsIgnoreCase("xls") || fileType.equalsIgnoreCase("xlsx") || fileType.equalsIgnoreCase("csv") || fileType.equalsIgnoreCase("pdf") || fileType.equalsIgnoreCase("hwp");
    }

    public static float distance(PointF p1, PointF p2) {
        // Euclidean distance; the abs calls do not change the squares. (0,0) to (3,4) gives 5.
        return (float) Math.sqrt(Math.pow(Math.abs(p1.x - p2.x), 2) + Math.pow(Math.abs(p1.y - p2.y), 2));
    }

    public static PointF normalize(PointF vector) {
        // A zero vector gives NaN components because of 0/0, which is why direction substitutes a
        // unit vector first.
        float length = (float) Math.sqrt(Math.pow(vector.x, 2) + Math.pow(vector.y, 2));
        return new PointF(vector.x / length, vector.y / length);
    }

    public static PointF addScaled(PointF point, PointF vector, float scale) {
        // Moves point along vector by scale, so (1,1) plus (2,0) scaled by 0.5 gives (2,1).
        return new PointF(point.x + vector.x * scale, point.y + vector.y * scale);
    }

    public static PointF direction(PointF from, PointF to) {
        // Identical points give (1,0) instead of a NaN vector from normalize.
        PointF delta = new PointF(to.x - from.x, to.y - from.y);
        if (delta.length() == 0.0f) {
            delta.x = 1.0f;
            delta.y = 0.0f;
        }
        return normalize(delta);
    }

    // Ray casting: the point is inside when a ray to the right crosses the edges an odd number of times
    public static boolean isPointInPolygon(PointF point, ArrayList<PointF> polygon) {
        // Only edges that straddle the horizontal line through the point are counted. For these
        // the y values differ, so the division is defined. crossX is where the edge meets that
        // line. Example: square (0,0),(2,0),(2,2),(0,2) and point (1,1). The right edge crosses at
        // x=2, which lies to the right; the left edge crosses at 0, which does not. One crossing
        // is odd, so the point is inside. An empty list gives false.
        int crossings = 0;
        for (int i = 0; i < polygon.size(); i++) {
            int next = (i + 1) % polygon.size();
            boolean currentAbove = polygon.get(i).y > point.y;
            boolean nextAbove = polygon.get(next).y > point.y;
            if (currentAbove != nextAbove) {
                float crossX = (polygon.get(next).x - polygon.get(i).x) * (point.y - polygon.get(i).y)
                        / (polygon.get(next).y - polygon.get(i).y) + polygon.get(i).x;
                if (point.x < crossX) {
                    crossings++;
                }
            }
        }
        return crossings % 2 > 0;
    }

    private static void showWriteNoticeDialog(Activity activity, String dcId, ResultCallback callback) {
        // Forces the soft keyboard up before the dialog opens and toggles it again on dismiss. OK
        // validates the text loosely. Invalid text keeps the dialog open behind an alert. Valid
        // text sends createNotice with type D and closes the dialog at once without waiting. The
        // callback then gets true when the handler runs, whatever the server answered.
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_document_notice, null);
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getApplicationContext()
              .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        final EditText editText = (EditText) view.findViewById(R.id.edit_comment);
        editText.requestFocus();
        editText.setSelection(editText.length());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewerHelper.validateNameLooseAndShow(editText.getText().toString(), activity) == false) {
                    Map<String,Object> requestMap = new HashMap<>();
                    requestMap.put("url", "createNotice");
                    requestMap.put("ntCd", "D");
                    requestMap.put("ntDs", editText.getText().toString());
                    requestMap.put("dcId", dcId);
                    HttpReconnector uploader = new HttpReconnector(activity, requestMap, new DataHandler(){
                        public void handleMessage(Message msg){
                            super.handleMessage(msg);
                            callback.onResult(new Intent().putExtra("result", true));
                        }
                    });
                    uploader.execute();
                    dialog.dismiss();
                }
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener( new DialogInterface
              .OnDismissListener() {
           @Override
           public void onDismiss(DialogInterface dialog) {
               inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
           }
       });
    }

    public static void showNoticeDialog(Activity activity, @NonNull PdfPageItem docItem, ResultCallback callback) {
        // refresh fetches the notices for the document, turns each into a NoticeItem with its ntUd
        // time formatted, and marks every fetched id as checked through a fire-and-forget
        // createNoticeCheck. It then shows the list in the adapter. refresh is run once
        // immediately with null, registered as the adapter's refresh listener, and given to the
        // write dialog. A successful write therefore records the recent item and reloads the list.
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_notice, null);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_notice);

        StaggeredGridLayoutManager gaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gaggeredGridLayoutManager);
        recyclerView.setHasFixedSize(true);

        final NoticeAdapter adapter = new NoticeAdapter(activity);
        recyclerView.setAdapter(adapter);

        final ResultCallback refresh = new ResultCallback() {
            public void onResult(Intent intent) {
                // Only a true result from the write dialog records the document; the initial null
                // call does not.
                if (intent != null && intent.getBooleanExtra("result", false)) {
                    ViewerHelper.recordRecentItem(activity, docItem);
                }
                Map<String, Object> requestMap = new HashMap<String, Object>();
                requestMap.put("url", "getNoticeListByDcId");
                requestMap.put("dcId", docItem.getLabel());
                HttpReconnector uploader = new HttpReconnector(activity, requestMap, new DataHandler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        Map<String, Object> resultMap = getMap();
                        JsonElement obj = (JsonElement) resultMap.get("msg");

                        if (obj != null && obj.getAsString().compareToIgnoreCase("OK") == 0) {
                            ArrayList<NoticeItem> notifyItems = new ArrayList<>();
                            ArrayList<String> notifyIds = new ArrayList<>();
                            JsonArray resultObj = (JsonArray)resultMap.get("result");
                            for(int  i = 0; i < resultObj.size(); i++) {
                                JsonObject resultMetaObj = resultObj.get(i).getAsJsonObject();
                                // ntUd is read as epoch milliseconds and shown in the default
                                // minute format.
                                String modDateStr = ViewerHelper.getDefaultDateFormat().format(new Date(resultMetaObj.get("ntUd").getAsLong()));
                                NoticeItem item = new NoticeItem(resultMetaObj.get("ntId").getAsString(), resultMetaObj.get("ntDs").getAsString(), resultMetaObj.get("upUsNm").getAsString(), resultMetaObj.get("usId").getAsString(), modDateStr);
                                notifyItems.add(item);
                                notifyIds.add(item.getLabel());
                            }
                            final Map<String, Object> requestMap = new HashMap<String, Object>();
                            requestMap.put("url", "createNoticeCheck");
                            // All ids go in one request, which is sent even when the list is
                            // empty.
                            requestMap.put("ntId", notifyIds);
                            HttpReconnector uploader = new HttpReconnector(activity, requestMap, new DataHandler(){
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                }
                            });
                            uploader.execute();
                            adapter.setNotices(notifyItems);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                uploader.execute();
            }
        };
        // Starts the first load before the dialog is shown; the list fills in when the response
        // arrives.
        refresh.onResult(null);
        adapter.setRefreshListener(refresh);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        final AlertDialog dialog = builder.show();

        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.btn_write_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writing is offered only for flagged items or items whose folder chain check
                // passes; otherwise the click does nothing.
                if (ValnotroDatabase.getInstance(activity, null).isFolderChainFlagged(docItem.getPath(), docItem.isStarred())
                      || docItem.isFlagged()) {
                    ViewerHelper.showWriteNoticeDialog(activity, docItem.getLabel(), refresh);
                }
            }
        });
        TextView tvSetup = (TextView) view.findViewById(R.id.btn_setup);
        // With HDEC the setup link is hidden, though its text and click handler are still set.
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
            tvSetup.setVisibility(View.GONE);
        }
        SpannableString content = new SpannableString(activity.getResources().getString(R.string.msg_alert_setting));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvSetup.setText(content);
        tvSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes false, so any connection type is enough to open the notice settings.
                if(ViewerHelper.isNetworkAvailable(activity, false)) {
                    Intent intent = new Intent(activity, NoticeSetupActivity.class);
                    intent.putExtra("idDocument", docItem.getLabel());
                    intent.putExtra("pushCd", "NT");
                    activity.startActivity(intent);
                }
                else{
                    ViewerHelper.showNetworkWarning(activity, false, null);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface
              .OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The caller's callback runs once on dismissal, with null.
                if(callback != null){
                    callback.onResult(null);
                }
            }
        });
    }

    public static void showNetworkWarning(Activity activity, boolean showSetting, @Nullable ResultCallback callback) {
        // If any network is connected, the no-wifi message is shown; otherwise the no-network
        // message is shown and the settings button is suppressed. Confirm reports true. The
        // settings button reports false after switching to the settings screen. That switch
        // happens in place when the activity is MainActivity; otherwise MainActivity is started
        // with CLEAR_TOP and a fragment extra of "setting".
        final ActionDialog alertDlg = new ActionDialog();
        String message;
        if (isNetworkAvailable(activity, false)) {
            message = activity.getResources().getString(R.string.msg_no_wifi);
        } else {
            message = activity.getResources().getString(R.string.msg_no_network2);
            showSetting = false;
        }
        alertDlg.show(activity, activity.getResources().getString(R.string.warning), null, message,
                activity.getResources().getString(R.string.confirm),
                showSetting ? activity.getResources().getString(R.string.msg_go_configuration) : null);
        alertDlg.setButtonListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDlg.dismissDialog();
                if (callback != null) {
                    callback.onResult(new Intent().putExtra("result", true));
                }
            }
        });
        if (showSetting) {
            alertDlg.setButtonListener(false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).navigateTo(R.id.nav_setting);
                    } else {
                        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                        intent.putExtra("fragment", "setting");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }
                    alertDlg.dismissDialog();
                    if (callback != null) {
                        callback.onResult(new Intent().putExtra("result", false));
                    }
                }
            });
        }
    }

    public static void toggleDocumentFlag(Context context, PdfPageItem docItem, PageCallback callback) {
        // duIm asks the server for the opposite of the current local state: "*" when
        // isDownloaded() is false and "" when it is true. Only an OK response flips the local flag
        // and passes the item to onPageSelected.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("url", "updateDocument");
        requestMap.put("dcId", docItem.getLabel());
        requestMap.put("duIm", !docItem.isDownloaded() ? "*" : "");
        HttpReconnector uploader = new HttpReconnector(context, requestMap, new DataHandler(){
            public void handleMessage(Message msg){
                Map<String, Object> resultMap = getMap();
                JsonElement obj = (JsonElement) resultMap.get("msg");
                if (obj != null && obj.getAsString().compareToIgnoreCase("OK") == 0) {
                    // Apply the toggled flag to the local item
                    docItem.setDownloaded(!docItem.isDownloaded());
                    callback.onPageSelected(docItem);
                }
                else {
                    // context must be an Activity for the Snackbar.
                    Snackbar.make(snackbarAnchor(context), context.getString(R.string.network_error), Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });
        uploader.execute();
    }

    // The focused view, or the content view when nothing has focus.
    private static View snackbarAnchor(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException.
        View view = ((Activity) context).getCurrentFocus();
        return view != null ? view : ((Activity) context).findViewById(android.R.id.content);
    }

    public static void openFile(Activity activity, View parentView, boolean sharePoint, ArrayList<FileItem> fileItems, int selectedIndex, @NonNull ResultCallback callback) {
        // A bad index or an empty list reports false at once.
        if (fileItems.isEmpty() || selectedIndex < 0 || selectedIndex >= fileItems.size()) {
            callback.onResult(new Intent().putExtra("result", false));
            return;
        }
        FileItem item = fileItems.get(selectedIndex);

        // With SKEC or HDEC, a file type that no built-in viewer handles gets a not-supported
        // dialog, and the callback receives null. Without either flag, unsupported types continue
        // and are opened by an external app.
        if ((FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC) || FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) && (ViewerHelper.createViewerIntent(activity.getApplicationContext(), item.getDisplayName(true))) == null) {
            ActionDialog alertDlg = new ActionDialog();
            alertDlg.show(activity, activity.getResources().getString(R.string.notification), activity.getResources().getString(R.string.msg_not_support_file), activity.getResources().getString(R.string.msg_ck_extension),
                    activity.getResources().getString(R.string.confirm), null);
            callback.onResult(null);
            return;
        }
        if(sharePoint == false) {
            // Outside SharePoint, CAD files are marked cached before the download.
            if (ViewerHelper.isCadFile(item.getDisplayName(true))) {
                item.setCached(true);
            }
        }

        String dirPath = getSharePointDir(activity, sharePoint);
        // Hidden items (images outside SharePoint) live under the CAD directory by title; every
        // other file lives under the share-point directory by file name, as the download stores
        // them. The same rule picks the file again after the download.
        boolean isDownloaded = (item.isHidden()) ? new File(ViewerHelper.getCadDir(activity, item), item.getTitle()).exists() : new File(dirPath, item.getCategory()).exists();

        // Passing true means the wifi setting applies, so with that setting on only a wifi
        // connection allows a download. A file already on disk opens even offline.
        boolean network = ViewerHelper.isNetworkAvailable(activity, true);
        if (isDownloaded || network) {
            // The same executor goes to the progress dialog's cancel button, which shuts it down,
            // and to SyncUtil.downloadDocument. The dismiss listener reads its shutdown state.
            final ExecutorService executor = Executors.newFixedThreadPool(3);
            final ProgressDialog progressDialog = ViewerHelper.createDownloadDialog(activity, 1, executor);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Before dismissal the executor is shut down only by the cancel button of the
                    // progress dialog. A cancelled download therefore reports null, while a normal
                    // dismissal leaves the result to the download callback and shuts the executor down.
                    if (executor.isShutdown()) {
                        callback.onResult(null);
                    } else {
                        executor.shutdown();
                    }
                }
            });
            // Keeps the device awake during the download; the completion callback turns this off
            // again.
            SyncUtil.setKeepAwake(activity.getApplicationContext(), true);
            SyncUtil.downloadDocument(activity, sharePoint, item, executor, new ResultCallback() {
                @Override
                public void onResult(Intent result) {
                    // Fills the single-step dialog before dismissing it, since
                    // createDownloadDialog type 1 sets a maximum of 1.
                    progressDialog.setProgress(1);
                    SyncUtil.dismissDialog(progressDialog);
                    SyncUtil.setKeepAwake(activity.getApplicationContext(), false);
                    File file = null;
                    if (item.isHidden()) {
                        String cadDir = ViewerHelper.getCadDir(activity, item);
                        file = new File(cadDir, item.getTitle());
                    } else {
                        file = new File(dirPath, item.getCategory());
                    }
                    // A missing file after the download reports false, and no viewer is started.
                    if (file.exists() && file.isFile()) {
                        // Built-in viewers receive the whole list with the selected position, the
                        // SharePoint flag and the absolute file path, so they can move between
                        // files.
                        Intent intent = ViewerHelper.createViewerIntent(activity, item.getDisplayName(true));
                        if (intent != null) {
                            intent.putExtra("title", item.getName());
                            intent.putParcelableArrayListExtra("items", fileItems);
                            intent.putExtra("position", selectedIndex);
                            intent.putExtra("sharePoint", sharePoint);
                            intent.putExtra("fileName", file.getAbsolutePath());
                            activity.startActivity(intent);
                            callback.onResult(new Intent().putExtra("result", true));
                            return;
                        }

                        // Files without a built-in viewer are handed to another app through a
                        // FileProvider content URI with temporary read permission. The MIME type
                        // comes from the lowercased extension and is null when unknown.
                        Uri fileUri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file);

                        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(String.valueOf(fileUri));
                        String fileMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());

                        Intent fileIntent = new Intent(Intent.ACTION_VIEW, fileUri);
                        fileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        fileIntent.setDataAndType(fileUri, fileMimeType);

                        try {
                            activity.startActivity(fileIntent);
                            callback.onResult(new Intent().putExtra("result", true));
                        } catch (ActivityNotFoundException e) {
                            // When no app can open the file, a dialog offers a store search;
                            // either button reports true.
                            final ActionDialog noAppDlg = new ActionDialog();
                            noAppDlg.show(activity, activity.getResources().getString(R.string.notification), activity.getResources().getString(R.string.msg_no_app), activity.getResources().getString(R.string.msg_install_app), activity.getResources().getString(R.string.go_store), activity.getResources().getString(R.string.cancel));
                            noAppDlg.setButtonListener(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri
                                          .parse("market://search?q=" + item.getDisplayName(false) + "&c=apps"));
                                    activity.startActivity(storeIntent);
                                    noAppDlg.dismissDialog();
                                    callback.onResult(new Intent().putExtra("result", true));
                                }
                            });

                            noAppDlg.setButtonListener(false, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    noAppDlg.dismissDialog();
                                    callback.onResult(new Intent().putExtra("result", true));
                                }
                            });
                        } catch (Exception e) {
                            // Any other failure while starting the external app reports false and
                            // is logged.
                            callback.onResult(new Intent().putExtra("result", false));
                            ErrorLogger.logException(e);
                        }
                    } else {
                        callback.onResult(new Intent().putExtra("result", false));
                    }
                }
            });
        } else {
            // Offline and not yet downloaded: the keyboard is hidden so the snackbar is visible,
            // and the callback receives null.
            ViewerHelper.hideKeyboard(activity, parentView);
            Snackbar.make(parentView, activity.getResources().getString(R.string.msg_not_download), Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            callback.onResult(null);
        }
    }

    public static ProgressDialog createDownloadDialog(Context context, int type, ExecutorService executor) {
        // type selects both style and maximum. Type 1 gives a spinner with maximum 1. Any other
        // value gives a horizontal bar with that maximum, so type 5 means five steps.
        return ViewerHelper.createProgressDialog(context, type == 1 ? ProgressDialog.STYLE_SPINNER : ProgressDialog.STYLE_HORIZONTAL, context.getResources().getString(R.string.msg_downloading), type, executor);
    }

    public static ProgressDialog createProgressDialog(Context context, int style, String message, int max, final ExecutorService executor) {
        // Back and outside taps cannot close the dialog, so the cancel button is the only way to
        // stop it. That button calls shutdownNow, which interrupts running tasks, before
        // dismissing. openFile's dismiss listener tells a cancelled download from a finished one
        // by this order. getButton is called after show() because the dialog creates its buttons
        // only when shown.
        final ProgressDialog progressDialog = new ProgressDialog(context, R.style.ProgressDialog_Download);
        progressDialog.setProgressStyle(style);
        progressDialog.setMessage(message);
        progressDialog.setMax(max);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false); // cancel button 때문에 적용

        // Cancel button
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel),
              new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                      // stop the running downloads
                      executor.shutdownNow();
                      SyncUtil.dismissDialog(progressDialog);
                  }
              });
        progressDialog.show();
        // stretch the cancel button to the full width
        Button btn = progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (btn != null) {
            btn.setLayoutParams(new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return progressDialog;
    }

    /**
     * Check whether the folder exists on the server.
     */
    public static void checkFolderExists(Context context, String name, @NonNull ResultCallback callback) {
        // The callback reads the extra ResultCkFd, not the result key the other server helpers
        // use. Any non-OK response, including a failed request, gives false.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("url", "getExistsFolder");
        requestMap.put("fdId", name);
        HttpReconnector uploader = new HttpReconnector(context, requestMap, new DataHandler(){
            public void handleMessage(Message msg){
                super.handleMessage(msg);
                Map<String, Object> resultMap = getMap();
                JsonElement obj = (JsonElement) resultMap.get("msg");

                Intent result = new Intent();
                if (obj != null && obj.getAsString().compareToIgnoreCase("OK") == 0) {
                    result.putExtra("ResultCkFd", true);
                } else {
                    result.putExtra("ResultCkFd", false);
                }
                callback.onResult(result);
            }
        });
        uploader.execute();
    }

    public static String createUniqueId(Context context) {
        // The stored user number is padded to four digits in front of a 32-character UUID without
        // hyphens. For example, number 7 gives "0007-" followed by the hex digits. A missing
        // number gives "0000-". If the stored value is not an int, getInt throws, the error is
        // logged and the plain UUID is returned.
        String uniqueId = UUID.randomUUID().toString().replace("-", "");
        try {
            uniqueId = String.format("%04d", Integer.valueOf(context.getSharedPreferences("Login", 0).getInt("usNo", 0)))
                    + "-" + uniqueId;
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return uniqueId;
    }

    public static boolean isRooted(Context context) {
        // Runs up to four checks, each only when the previous ones found nothing: starting su,
        // remounting /system read-write, reading the build type and tags in build.prop, and
        // looking for known su-related files. The result is then combined with the USB debugging
        // setting.
        boolean rooted = false;
        Process process;
        try {
            process = Runtime.getRuntime().exec("su");
            rooted = true;
        } catch (Exception e) {
            process = null;
        }
        if (process != null) {
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            try {
                os.writeBytes("echo\"Do I have root?\">/system/sd/temporary.txt\n");
                os.writeBytes("exit\n");
                os.flush();
                os.close();
                try {
                    process.waitFor();
                    if (process.exitValue() != 255) {
                        rooted = true;
                    }
                } catch (InterruptedException e) {
                    ErrorLogger.logException(e);
                }
            } catch (IOException e) {
                ErrorLogger.logException(e);
            }
        }
        if (!rooted) {
            try {
                // An exit value of 0 from the remount command counts as rooted.
                Process remount = Runtime.getRuntime().exec("mount -o remount, rw /system");
                try {
                    remount.waitFor();
                    if (remount.exitValue() == 0) {
                        rooted = true;
                    }
                } catch (InterruptedException e) {
                    ErrorLogger.logException(e);
                }
            } catch (IOException e) {
                ErrorLogger.logException(e);
            }
        }
        if (!rooted) {
            try {
                // A userdebug build type or test-keys tags count as rooted. Reading stops at the
                // first match.
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/system/build.prop"),
                        StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    if ((line.contains("ro.build.type") && line.contains("userdebug"))
                            || (line.contains("ro.build.tags") && line.contains("test-keys"))) {
                        rooted = true;
                        break;
                    }
                }
                reader.close();
            } catch (IOException e) {
                ErrorLogger.logException(e);
            }
        }
        if (!rooted) {
            // Only paths that exist as regular files count; the first match stops the loop.
            List<String> suPaths = new ArrayList<>();
            suPaths.add("/sbin/su");
            suPaths.add("/system/su");
            suPaths.add("/system/sbin/su");
            suPaths.add("/system/xbin/su");
            suPaths.add("/system/app/SuperUser.apk");
            suPaths.add("/data/data/com.noshufou.android.su");
            suPaths.add("/system/xbin/damonsu");
            suPaths.add("/system/xbin/sepolicy");
            suPaths.add("/system/SuperSUDaemon");
            suPaths.add("/system/chattr");
            suPaths.add("/data/app/com.eu.chainfire.supersu");
            suPaths.add("/system/xbin/busybox");
            suPaths.add("/system/app/su.apk");
            suPaths.add("/system/app/Spapasu.apk");
            for (String suPath : suPaths) {
                File file = new File(suPath);
                if (file.exists() && file.isFile()) {
                    rooted = true;
                    break;
                }
            }
        }
        // USB debugging enabled is treated like a rooted device
        return rooted || Settings.Secure.getInt(context.getContentResolver(), "adb_enabled", 0) == 1;
    }

    public static void sendCaptureLog(Context context, String idDocument, String captureType, File imageFile, final ResultCallback callback) {
        // Uploads the captured image and its metadata to captureLog with field encryption turned
        // on. The metadata includes the user id, device model, OS code "A" and a capture time
        // formatted in the Seoul zone. Any non-OK answer stores the screenshot record in the local
        // database. The optional callback gets true or false.
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("usId", ViewerHelper.getUserId(context, ""));
        requestMap.put("dcId", idDocument);
        requestMap.put("model", ViewerHelper.getDeviceModel());
        requestMap.put("os", ViewerHelper.OS_CODE);
        requestMap.put("tgCd", captureType);
        requestMap.put("captureRd", ViewerHelper.formatCurrentDate(null));

        ArrayList<String> fileNames = new ArrayList<>();
        fileNames.add(imageFile.getAbsolutePath());

        final Context context1 = context;
        final String idDocument1 = idDocument;
        HttpFileTransfer uploader = new HttpFileTransfer(context, "captureLog", new DataHandler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Map<String, Object> resultMap = getMap();
                JsonElement obj = (JsonElement) resultMap.get("msg");
                if (obj != null && obj.getAsString().compareToIgnoreCase("OK") == 0) {
                    if (callback != null) {
                        callback.onResult(new Intent().putExtra("result", true));
                    }
                } else {
                    ValnotroDatabase.getInstance(context1, null).insertScreenshot(idDocument1, captureType, imageFile.getName());
                    if (callback != null) {
                        callback.onResult(new Intent().putExtra("result", false));
                    }
                }
            }
        });
        uploader.setEncryptFields(true);
        uploader.upload(requestMap, fileNames, null);
    }

    /**
     * Capture the screen, copy it to the external storage and open the screenshot editor.
     *
     * @param shareMode ShareMode
     */
    public static void captureScreenshotAndShare(Activity activity, DocumentItem item, ShareMode shareMode) {
        // The decor view's drawing cache is destroyed and rebuilt so the bitmap shows the current
        // screen. The PNG is written to the internal screenshot folder, then copied to the
        // external app folder and announced to the media scanner. The editor activity receives the
        // item, the internal path and the share mode name.
        View v = activity.getWindow().getDecorView();
        v.destroyDrawingCache();
        v.buildDrawingCache();
        Bitmap rootBitmap = v.getDrawingCache();
        try {
            final File imageFile = File.createTempFile("screen", ".png", new File(ViewerHelper.getScreenshotDir(activity.getApplicationContext())));
            FileOutputStream os = new FileOutputStream(imageFile);
            rootBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();
            // Publish a copy into the external storage.
            String dirPath = ViewerHelper.getExternalAppDir(activity.getApplicationContext());
            final File galleryFile = File.createTempFile("screen", ".png", new File(dirPath));
            ViewerHelper.copyUri(activity.getContentResolver(), Uri.fromFile(imageFile), Uri.fromFile(galleryFile));
            activity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(galleryFile)));
            Intent intent = new Intent(activity.getApplicationContext(), EditScreenshotActivity.class);
            intent.putExtra("item", item);
            intent.putExtra("path", imageFile.getPath());
            intent.putExtra("shareMode", shareMode.name());
            activity.startActivity(intent);
        } catch (IOException e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Build a share intent for the file and hand it to the callback.
     */
    public static void shareFile(Activity activity, File shareFile, DocumentItem item, ShareMode shareModeValue, ResultCallback callback) {
        // Any null argument returns silently, and the callback is not called. The send intent
        // carries a FileProvider URI with read permission, the item name as subject, and a MIME
        // type taken from the file's extension.
        if (activity == null || shareFile == null || item == null || shareModeValue == null || callback == null) {
            return;
        }

        Uri uri = FileProvider.getUriForFile(activity.getApplicationContext(),
            FILE_PROVIDER_AUTHORITY, shareFile);
        Intent shareIntentRaw = new Intent();

        String shareType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(String.valueOf(uri)).toLowerCase());

        shareIntentRaw.setAction(Intent.ACTION_SEND);
        shareIntentRaw.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntentRaw.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntentRaw.putExtra(Intent.EXTRA_SUBJECT, item.getName());
        shareIntentRaw.setType(shareType);

        boolean isShareMode = false;
        // Only link items the user may access get a document link
        if (item.getKind() == 5) {
            if (ValnotroDatabase.getInstance(activity.getApplicationContext(), null).isFolderChainFlagged(item.getPath(), item.isStarred()) || item.isFlagged()) {
                isShareMode = true;
            }
        }

        if (isShareMode) {
            String code = getLoginCode(activity.getApplicationContext());
            String dcId = item.getLabel();
            String shMode = ((shareModeValue == ShareMode.ePrivate) ? "2" : "1");
            // Example: dcId D1, login code c1 and ePrivate give the base URL plus
            // "/openDocument?dcId=D1&code=c1&shMode=2"; any other mode gives shMode=1.
            String shareLink = getApiBaseUrl(activity.getApplicationContext()) + "/openDocument?dcId=" + dcId + "&code=" + code + "&shMode=" + shMode;
            shareIntentRaw.putExtra(Intent.EXTRA_TEXT, shareLink);
        }

        // With SKEC or HDEC, resolved share targets are filtered by isAllowedShareApp and shown in
        // a custom picker. If nothing passes, a warning dialog appears and the callback is not
        // called. If nothing resolves at all, nothing is shown and the callback is not called
        // either.
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC) || FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

            List<ResolveInfo> resloveInfos = activity.getPackageManager().queryIntentActivities(shareIntentRaw, 0);
            if (!resloveInfos.isEmpty()) {
                for (ResolveInfo resloveInfo : resloveInfos) {

                    String packageName = resloveInfo.activityInfo.packageName;
                    if (ViewerHelper.isAllowedShareApp(packageName) == false) {
                        continue;
                    }
                    Map<String, Object> item1 = new HashMap<String, Object>();
                    Drawable icon = resloveInfo.loadIcon(activity.getPackageManager());
                    CharSequence name = resloveInfo.loadLabel(activity.getPackageManager());
                    item1.put("name", name);
                    item1.put("icon", icon);
                    item1.put("packageName", packageName);
                    item1.put("activityName", resloveInfo.activityInfo.name);
                    items.add(item1);
                }
                if (items.isEmpty()) {
                    ActionDialog alertDlg = new ActionDialog();
                    alertDlg.show(activity, activity.getResources().getString(R.string.warning), activity.getResources().getString(R.string.not_exist_share_app), null, activity.getResources().getString(R.string.confirm), null);
                } else {
                    SimpleAdapter simpleAdapter = new SimpleAdapter(
                            activity,
                            items,
                            R.layout.list_item_image_text,
                            new String[]{"name", "icon"},
                            new int[]{R.id.text_title, R.id.image_icon});
                    simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                        @Override
                        public boolean setViewValue(View view, Object o, String s) {
                            // Icons are bound here through Glide, and returning true marks them
                            // handled. Returning false leaves the name text to SimpleAdapter's
                            // default binding.
                            if (view.getId() == R.id.image_icon) {
                                Glide.with(activity.getApplicationContext()).load((Drawable) o).into((ImageView) view);
                                return true;
                            }
                            return false;
                        }
                    });
                    final SimpleAdapter adapter = simpleAdapter;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.BlackTitleAlertDialog);
                    builder.setTitle(activity.getResources().getString(R.string.select));
                    builder.setAdapter(
                            simpleAdapter,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dlg, int position) {
                                    Map<String, Object> selected = (Map<String, Object>) adapter.getItem(position);
                                    String packageName = (String) selected.get("packageName");
                                    String activityName = (String) selected.get("activityName");
                                    // Read permission goes only to the chosen package, and the
                                    // intent is made explicit for that activity. The callback gets
                                    // it with pick=false, meaning the intent can be started
                                    // directly.
                                    activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    shareIntentRaw.setComponent(new ComponentName(packageName, activityName));

                                    Intent result = new Intent().putExtra("shareIntent", shareIntentRaw);
                                    result.putExtra("pick", false);
                                    callback.onResult(result);
                                }
                            });
                    builder.show();
                }
            }
        } else {

            // Without either flag, every app that can receive the intent is granted read access up
            // front. The send intent is wrapped in an ACTION_PICK_ACTIVITY chooser, and the
            // callback gets it with pick=true.
            List<ResolveInfo> resInfos = activity.getPackageManager().queryIntentActivities(shareIntentRaw, 0);
            if (!resInfos.isEmpty()) {
                for (ResolveInfo resInfo : resInfos) {
                    activity.grantUriPermission(resInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }

            Intent receiveIntent = new Intent();
            receiveIntent.setAction(Intent.ACTION_PICK_ACTIVITY);
            receiveIntent.putExtra(Intent.EXTRA_TITLE, "\uc120\ud0dd");
            receiveIntent.putExtra(Intent.EXTRA_INTENT, shareIntentRaw);

            Intent result = new Intent().putExtra("shareIntent", receiveIntent);
            result.putExtra("pick", true);
            callback.onResult(result);
        }
    }

    public static void showSyncConfirm(Activity activity, boolean sharePoint) {
        // The message depends on sharePoint. Confirm closes the dialog and starts a full sync
        // whose result is ignored; cancel only closes the dialog.
        String syncInfo = activity.getResources().getString(R.string.msg_sync_now);
        String str = sharePoint ? activity.getResources().getString(R.string.msg_no_history_public) : activity.getResources().getString(R.string.msg_no_history_private);

        final ActionDialog alertDlg = new ActionDialog();
        alertDlg.show(activity, activity.getResources().getString(R.string.warning), str, syncInfo,
                activity.getResources().getString(R.string.confirm), activity.getResources().getString(R.string.cancel));
        alertDlg.setButtonListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDlg.dismissDialog();
                SyncUtil.syncWithDialog(activity, new ResultCallback() {
                    @Override
                    public void onResult(Intent data) {
                    }
                });
            }
        });
        alertDlg.setButtonListener(false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDlg.dismissDialog();
            }
        });

    }

    public static void showServerSyncDialog(Activity activity, ResultCallback callback) {
        // Confirm starts a sync and forwards its result to the optional callback. No listener is
        // set on the cancel button.
        final ActionDialog alertDlg = new ActionDialog();
        alertDlg.show(activity, activity.getResources().getString(R.string.notification), activity.getResources().getString(R.string.msg_server_no_match), activity.getResources().getString(R.string.msg_server_sync), activity.getResources().getString(R.string.confirm), activity.getResources().getString(R.string.cancel));
        alertDlg.setButtonListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDlg.dismissDialog();
                SyncUtil.syncWithDialog(activity, new ResultCallback() {
                    @Override
                    public void onResult(Intent data) {
                        if (callback != null) {
                            callback.onResult(data);
                        }
                    }
                });
            }
        });
    }

    public static void setSavedPrimary(String saved) {
        // Cleared to "" by finishAllActivities.
        savedPrimary = saved;
    }

    public static String getSavedPrimary() {
        return savedPrimary;
    }

    public static void setSavedSecondary(String saved) {
        // Cleared to "" by finishAllActivities.
        savedSecondary = saved;
    }

    public static String getSavedSecondary() {
        return savedSecondary;
    }

    public static boolean validateEmail(String email, StringBuilder sbError, Context context) {
        // Only the first failing check appends its message to sbError; the builder is not cleared
        // first. A null email throws.
        if (email.isEmpty()) {
            sbError.append(context.getResources().getString(R.string.msg_enter_id));
            return false;
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            sbError.append(context.getResources().getString(R.string.msg_ck_email));
            return false;
        }

        return true;
    }

    public static boolean checkPasswordMatch(String password1, String password2, StringBuilder sbError, Context context) {
        // The comparison is exact and case-sensitive; a null first password throws.
        if (!password1.equals(password2)) {
            sbError.append(context.getResources().getString(R.string.msg_pw_no_match));
            return false;
        }
        return true;
    }

    public static String getHistoricalLibraryDir(Context context) {
        // A null context or a folder that cannot be created gives "".
        if (context == null) return "";
        String path = context.getFilesDir().getAbsolutePath() + "/HistoricalLibrary/";
        if (ViewerHelper.ensureDirectory(path)) {
            return path;
        }
        return "";
    }

    @NonNull
    public static String getScreenshotDir(Context context) {
        // Gives "" when the folder cannot be created; captureScreenshotAndShare then passes that
        // to createTempFile.
        String screenshotDir = context.getFilesDir().getAbsolutePath() + "/screenshot/";
        if(ensureDirectory(screenshotDir)){
            return screenshotDir;
        }
        return "";
    }

    public static String getExternalAppDir(Context context) {
        // mkdir creates only the last level, so the storage root must exist. The path is returned
        // even when creation fails.
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String appName = context.getString(R.string.app_name);
        dirPath = dirPath + File.separator + appName;
        File dir = new File(dirPath);
        if(dir.exists() == false) {
            dir.mkdir();
        }
        return dirPath;
    }

    public static Uri createTempMediaUri(Context context, boolean image) {
        // The name is tmp_ plus the current milliseconds with a .jpg or .mp4 suffix, so two calls
        // in the same millisecond return the same URI. The file itself is not created here.
        String dirPath = getExternalAppDir(context);
        String fileName = "tmp_" + String.valueOf(System.currentTimeMillis());
        String filePath = dirPath + File.separator + fileName + (image ? ".jpg" : ".mp4");
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, new File(filePath));
    }

    public static boolean isCaptureEnabled(Context context) {
        // Only SKEC consults the capture setting, which defaults to false; otherwise capture is
        // always allowed.
        if(FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC)) {
            return context.getSharedPreferences("setting", 0).getBoolean("capture", false);
        }
        return true;
    }

    public static String getSharePointDir(Context context, boolean sharePoint) {
        // Returns the internal files folder, or its share_point subfolder, with a trailing slash,
        // or "" when the folder cannot be created. openFile resolves downloaded files against this
        // path.
        String sharePointDir = context.getFilesDir().getAbsolutePath() + "/";
        if(sharePoint) {
            sharePointDir = sharePointDir + "share_point/";
        }
        if(ensureDirectory(sharePointDir)){
            return sharePointDir;
        }
        return "";
    }

    public static String getHttpApiBaseUrl(Context context) {
        // Same flag choice as getApiBaseUrl, but over plain http.
        String baseUrl = FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC) ? MOBILE_API_HTTP : ((FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) ? SITE_API_HTTP : DEFAULT_API_HTTP);
        return buildApiUrlWithCode(context, baseUrl, true);
    }

    public static String getApiBaseUrl(Context context) {
        String baseUrl = FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC) ? MOBILE_API_HTTPS : ((FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) ? SITE_API_HTTPS : DEFAULT_API_HTTPS);
        return buildApiUrlWithCode(context, baseUrl, true);
    }

    public static String buildApiUrl(String loginCode, String testCode, boolean hasCode) {
        // Takes the login and test codes as arguments instead of reading them from the Login
        // preferences.
        String baseUrl = FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC) ? MOBILE_API_HTTPS : ((FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) ? SITE_API_HTTPS : DEFAULT_API_HTTPS);
        return buildApiUrlWithTestCode(baseUrl, loginCode, testCode, hasCode);
    }

    @NonNull
    private static String buildApiUrlWithCode(Context context, String baseUrl, boolean hasCode) {
        // Reads the login code and testCode from the Login preferences; with nothing stored, both
        // are "".
        String loginCode = getLoginCode(context);
        SharedPreferences preferences = context.getSharedPreferences("Login", 0);
        String testCode = preferences.getString("testCode", "");
        return buildApiUrlWithTestCode(baseUrl, loginCode, testCode, hasCode);
    }

    private static boolean isAllowedShareApp(String packageName) {
        // Without SKEC and HDEC every package is allowed. With either flag, only a fixed set of
        // messaging package names passes. One of them, the last case, is refused when HDEC is on.
        if(!FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC) && !FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) return true;
        boolean permission = true;
        switch (packageName) {
            case "com.android.messaging":
            case "com.google.android.apps.messaging":
            case "com.android.mms":
                break;
            case "com.samsung.android.messaging":
            case "com.kakao.talk":
                break;
            case "com.nhn.android.band":
                if(FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
                    permission = false;
                }
                break;

            default:
                permission = false;

        }
        return permission;
    }

    @NonNull
    private static String buildApiUrlWithTestCode(String baseUrl, String userCode, String testCode, boolean hasCode) {
        // The code is trimmed first. When ServerUrls returns a non-empty URL for testCode, it
        // replaces the base, and the code plus "api", or "api" alone, is appended directly, so
        // that URL must end with a separator. Otherwise "/code" goes in front of the first "/api"
        // of the base: "X/api" with code c1 becomes "X/c1/api". With hasCode false the base is
        // returned unchanged.
        userCode = userCode.trim();
        String inserted = ServerUrls.getServerUrl(testCode);
        String ret;
        if(!inserted.isEmpty()) {
            if (hasCode) {
                ret = inserted + userCode + "/api";
            } else {
                ret = inserted + "api";
            }
        }
        else {
            StringBuilder buffer = new StringBuilder(baseUrl);
            if (hasCode) {
                buffer.insert(baseUrl.indexOf("/api"), "/" + userCode);
            }
            ret = buffer.toString();
        }
        return ret;
    }

    public static void sendShareLog(Context context, DocumentItem docItem, String shareId) {
        // Builds an analytics event of type VIE for a SHARE resource. It carries the upload code,
        // the folder chain result, the full folder path joined with ">", and the latest revision
        // id chosen by item type. Other item types carry no revId. The endpoint name is sent as
        // spelled. A non-OK answer stores the same fields in the local share log; a null response
        // map stores nothing.
        ValnotroDatabase docDatabase = ValnotroDatabase.getInstance(context, null);
        DeviceInfo deviceInfo = DeviceInfo.getInstance(context);

        final AnalyticsEvent record = deviceInfo.buildLog(AnalyticsEvent.ActionType.VIE, AnalyticsEvent.ResourceType.SHARE);
        record.setFileType(docDatabase.getUploadCode(docItem.getLabel(), docItem.getTypeCode()));
        record.setPathRoot(docDatabase.isFolderChainFlagged(docItem.getPath(), docItem.isStarred()));
        record.setPathFull(docDatabase.buildFolderPath(docItem.getPath(), ">"));
        if(docItem instanceof PdfPageItem) {
            record.putExtra("revId", docDatabase.getLatestDocumentRevisionId(docItem.getLabel()));
        }
        else if(docItem instanceof FileItem) {
            record.putExtra("revId", docDatabase.getLatestRevisionId(docItem.getLabel()));
        }
        Map<String,Object> requestMap = new HashMap<String, Object>();
        requestMap.put("url", "createSahreLog");
        requestMap.put("dcId", docItem.getLabel());
        requestMap.put("shareRd", shareId);
        requestMap.putAll(record.toMap());
        HttpReconnector uploader = new HttpReconnector(context, requestMap, new DataHandler(){
            public void handleMessage(Message msg){
                super.handleMessage(msg);
                Map<String, Object> resultMap = getMap();
                if(resultMap == null) return;
                JsonElement obj = (JsonElement)resultMap.get("msg");
                if(obj == null || obj.getAsString().compareToIgnoreCase("OK") != 0) {
                    ValnotroDatabase.getInstance(context, null).insertShareLog(docItem.getLabel(), shareId, record.getFileType(), record.getPathRoot(), record.getPathFull(), (String)record.getExtra("revId"));
                }
            }
        });
        uploader.execute();
    }

    public static boolean isNetworkAvailable(Context context, boolean checkWifiOnly) {
        // A null context or no connected network gives false. With checkWifiOnly and the wifi
        // setting on, which is the default, only a wifi connection counts, so mobile data gives
        // false. In every other case any connected network gives true.
        if(context == null) return false;
        ConnectivityManager cm =
              (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED){
            if (checkWifiOnly) {
                SharedPreferences preferences = context.getSharedPreferences("setting", 0);
                boolean onWifi = preferences.getBoolean("wifi", true);
                if (onWifi) {
                    return (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI);
                }
            }
            return true;
        }
        return false;
    }

    public static String getMarkupPhotoDir(Context context){
        // Nested under the image folder as markup/photo/ and created on demand; gives "" on
        // failure.
        String photoDir = ViewerHelper.getImageDir(context) + "markup/photo/";
        if(ViewerHelper.ensureDirectory(photoDir)){
            return photoDir;
        }
        return "";
    }

    public static String getImageDir(Context context) {
        if(context == null) return "";
        String imageDir = context.getFilesDir().getAbsolutePath() + "/image/";
        if(ensureDirectory(imageDir)){
            return imageDir;
        }
        return "";
    }

    public static String getProjectDir(Context context, String userCode){
        // getExternalFilesDir creates the app's external download folder as a side effect, but its
        // result is discarded. The returned path is the internal files folder plus /project/ and
        // the code, and it is not created here.
        String path = "/project/" + userCode;
        String projectDir = Environment.DIRECTORY_DOWNLOADS;
        context.getExternalFilesDir(projectDir);
        projectDir = context.getFilesDir().getAbsoluteFile().getAbsolutePath()+ path ;
        return projectDir;
    }

    public static String getCadDir(Context context, DocumentItem docItem) {
        // When the item has a description, its folder path comes from the item looked up by its
        // label, and a missing entry gives "". Otherwise the item's own path is used. The folder
        // is created under cad/ in the internal files folder, and "" means creation failed.
        String riPath = "";
        if(docItem.getDescription().isEmpty() == false) {
            DocumentItem parent = ValnotroDatabase.getInstance(context, null).getFileItem2(docItem.getLabel());
            if(parent == null) return "";
            riPath = ValnotroDatabase.getInstance(context, null).buildFolderPath(parent.getPath(), null);
        }
        else {
            riPath = ValnotroDatabase.getInstance(context, null).buildFolderPath(docItem.getPath(), null);
        }
        String cadDir = context.getFilesDir().getAbsolutePath() + File.separator + "cad" + File.separator + riPath + File.separator;
        if(ensureDirectory(cadDir)){
            return cadDir;
        }
        return "";
    }

    public static String getOriginalXmlName(String xmlFileName){
        // Cuts at the first ".xml", so "D1.xml" gives "D1_ori.xml". A name without ".xml" makes
        // indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
        String dcId = "";
        String oriPath = "";

        dcId = xmlFileName.substring(0, xmlFileName.indexOf(".xml"));
        oriPath = dcId+"_ori.xml";
        return oriPath;
    }

    public static String getPrivateXmlName(String xmlFileName){
        // Same cut as getOriginalXmlName, so "D1.xml" gives "D1_pri.xml".
        String dcId = "";
        String oriPath = "";

        dcId = xmlFileName.substring(0, xmlFileName.indexOf(".xml"));
        oriPath = dcId+"_pri.xml";
        return oriPath;
    }

    /**
     * Both share paths send ePrivate as shMode 2 and eMemeber as shMode 1.
     */
    public enum ShareMode {
        ePrivate,
        eMemeber
    }

    public enum SortType {
        SORT_NAME,
        SORT_EDIT,
        SORT_STORAGE
    }

    /**
     * Each constant carries an int from 0 to 2. setValue changes that int on the shared constant
     * for the whole process.
     */
    public enum Authority {
        AUTH_EDITOR(0),
        AUTH_MANEGER(1),
        AUTH_SUPER_MANAGER(2);

        private int value;

        Authority(int value) {
            this.value = value;
        }

        /**
         * Maps the stored letters M, S and U; any other letter gives AUTH_EDITOR. A null value
         * throws in the string switch.
         */
        public static Authority convertDBValue(String dbValue) {
            switch (dbValue) {
                case "M":
                    return AUTH_MANEGER;
                case "S":
                    return AUTH_SUPER_MANAGER;
                case "U":
                    return AUTH_EDITOR;
                default:
                    return AUTH_EDITOR;
            }
        }

        /**
         * Accepts the same three display strings that toString returns, so converting a constant
         * to text and back gives the same constant. Unknown text gives AUTH_EDITOR.
         */
        public static Authority fromString(String text) {
            switch (text) {
                case "\uc288\ud37c \uad00\ub9ac\uc790":
                    return AUTH_SUPER_MANAGER;
                case "\ud300\uc6d0":
                    return AUTH_EDITOR;
                case "\uad00\ub9ac\uc790":
                    return AUTH_MANEGER;
                default:
                    return AUTH_EDITOR;
            }
        }

        /**
         * A static overload taking an argument, so it does not replace Object.toString on the
         * constants. A null argument throws.
         */
        public static String toString(Authority authority) {
            switch (authority) {
                case AUTH_SUPER_MANAGER:
                    return "\uc288\ud37c \uad00\ub9ac\uc790";
                case AUTH_MANEGER:
                    return "\uad00\ub9ac\uc790";
                case AUTH_EDITOR:
                    return "\ud300\uc6d0";
                default:
                    return "";
            }
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        /**
         * The reverse of convertDBValue(String) for M, S and U; AUTH_EDITOR and any other value
         * give "U".
         */
        public static String convertDBValue(Authority authority) {
            switch (authority) {
                case AUTH_SUPER_MANAGER:
                    return "S";
                case AUTH_MANEGER:
                    return "M";
                default:
                    return "U";
            }
        }
    }

    /**
     * NOERROR is the only passing result. The validators return the first check that fails, in the
     * order EMPTY, EMOTICON, NOT_ALLOWED_SP_CHAR.
     */
    public enum NameValidationResult {
        NOERROR,
        EMPTY,
        EMOTICON,
        NOT_ALLOWED_SP_CHAR
    }
}
