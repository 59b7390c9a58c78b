/*
 * Carries the parameters that opened the login screen, such as a document to open, a notification
 * and capture/share settings, through login, and finishes the login flow. login() may first run
 * checkAccountConflict, which compares the stored account with the new LoginInfo. On a conflict it
 * wipes local data after the server push token is removed, then completeLogin persists credentials
 * and settings and starts MainActivity with the carried parameters. moveSite and fetchSiteList are
 * static server calls that rebuild the API url from stored or given credentials. Every
 * asynchronous step reports through a ResultCallback with an Intent whose boolean "result" extra
 * holds success.
 */
package kr.co.valnotro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.DeviceInfo;
import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.data.LoginInfo;
import kr.co.valnotro.config.FeatureFlags;

/**
 * Parcelable so the pending open and notification parameters survive being passed between
 * activities. Only the instance fields travel; the SiteInfo holder and static helpers need no
 * instance state.
 */
public class LoginExecutor implements Parcelable {

    /**
     * Extra key that completeLogin sets to true on the MainActivity launch intent.
     */
    static final String loginShowSyncKey = "LOGIN_SHOW_SYNC";
    static final String loginSettingKey = "LOGIN_SETTING";

    /**
     * The open* fields are copied to MainActivity only when both openDocument and openCode are
     * non-null.
     */
    private String openCode;
    private String openDocument;
    private String openMode;
    private String documentId;
    private String documentTitle;
    private String typeNotification;
    private String idNotification;
    private String notificationOpenCode;
    /**
     * Raw flag strings; saveSettings maps exactly "Y" to true and any other non-null value to
     * false.
     */
    private String shareSetting;
    private String captureSetting;
    /**
     * Forwarded to MainActivity as the "camera" extra on every fresh launch.
     */
    private boolean camera;

    //region setter
    void setCamera(boolean camera) {
        this.camera = camera;
    }

    void setCaptureSetting(String captureSetting) {
        this.captureSetting = captureSetting;
    }

    void setNotificationOpenCode(String notificationOpenCode) {
        this.notificationOpenCode = notificationOpenCode;
    }

    void setIdNotification(String idNotification) {
        this.idNotification = idNotification;
    }

    void setOpenCode(String openCode) {
        this.openCode = openCode;
    }

    void setOpenDocument(String openDocument) {
        this.openDocument = openDocument;
    }

    void setOpenMode(String openMode) {
        this.openMode = openMode;
    }

    void setShareSetting(String shareSetting) {
        this.shareSetting = shareSetting;
    }

    void setDocumentTitle(String documentTitle) {
        this.documentTitle = documentTitle;
    }

    void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    void setTypeNotification(String typeNotification) {
        this.typeNotification = typeNotification;
    }
    //endregion

    void checkAndDelete(Activity activity, LoginInfo loginInfo, ResultCallback resultCallback) {
        // The application context is kept for the async callbacks, while the activity is still
        // needed to host the error dialog.
        Context appContext = activity.getApplicationContext();
        checkAccountConflict(activity, loginInfo, intent -> {
            // "delete" is true only when the previous account must be wiped, either after the user
            // confirmed or because the access level changed.
            if (intent.getBooleanExtra("delete", false)) {
                deletePushToken(appContext, intent2 -> {
                    // Local data is cleared only after the server confirms token removal. On
                    // failure the user sees a network error dialog and resultCallback is not
                    // invoked, so the login does not proceed.
                    if (intent2.getBooleanExtra("result", false)) {
                        clearAppData(appContext);
                        if (resultCallback != null)
                            resultCallback.onResult(intent);
                    } else {
                        // The dialog has only a confirm button (cancel text null), so it is purely
                        // informational.
                        ActionDialog showNetworkErrorDialog = new ActionDialog();
                        showNetworkErrorDialog.show(activity, appContext.getString(R.string.notification),
                                appContext.getString(R.string.network_error2), "",
                                appContext.getString(R.string.confirm), null);
                    }
                });
            } else if (resultCallback != null)
                resultCallback.onResult(intent);
        });
    }

    // Reports "delete" when the stored login belongs to another account, asking the user first
    void checkAccountConflict(Activity activity, LoginInfo loginInfo, ResultCallback resultCallback) {
        Context appContext = activity.getApplicationContext();
        // An empty string here means nothing stored yet. In that case the identity comparison is
        // skipped entirely.
        String preCoCd = ViewerHelper.getUserId(appContext, "");
        String preCode = ViewerHelper.getLoginCode(appContext);
        // usNo holds the access level saved by completeLogin, and 0 is treated as "none recorded".
        int preLevel = activity.getSharedPreferences("Login", 0).getInt("usNo",0);

        // The company code is compared case-sensitively and the user id case-insensitively. For
        // example, stored "abc" against incoming "ABC" does not count as a different user, but
        // stored company "A" against "a" does.
        if (!preCoCd.isEmpty() &&
                (preCoCd.compareTo(loginInfo.getCompanyCode()) != 0 ||
                        loginInfo.getUserId().compareToIgnoreCase(preCode) != 0)) {
            ActionDialog dialog = new ActionDialog();
            dialog.show(activity, appContext.getString(R.string.warning),
                    "", appContext.getString(R.string.msg_login_delete),
                    appContext.getString(R.string.confirm), appContext.getString(R.string.cancel));
            dialog.setButtonListener(true, v -> {
                if (resultCallback != null)
                    resultCallback.onResult(new Intent().putExtra("result", true)
                            .putExtra("delete", true));
                dialog.dismissDialog();
            });
            dialog.setButtonListener(false, v -> {
                if (resultCallback != null)
                    resultCallback.onResult(new Intent().putExtra("result", false));
                dialog.dismissDialog();
            });
            return;
        } else if (preLevel != 0 && loginInfo.getAccessLevel() != preLevel) {
            // An access-level change forces deletion without asking. For example, a stored usNo 3
            // against an incoming level 5 reports result and delete as true at once.
            if (resultCallback != null)
                resultCallback.onResult(new Intent().putExtra("result", true)
                                                    .putExtra("delete", true));
            return;
        }
        // Same account or first login: proceed without deleting anything.
        if (resultCallback != null)
            resultCallback.onResult(new Intent().putExtra("result", true));
    }

    /**
     * Sets ViewerHelper.secondaryFlag when the id contains "skech" in any case. For example,
     * "MySKECHuser" gives true and "guest" gives false. An empty or null id leaves the flag
     * unchanged.
     */
    void applySkechFlag(String userId) {
        if (TextUtils.isEmpty(userId))
            return;
        ViewerHelper.secondaryFlag = userId.toLowerCase().contains("skech");
    }

    /**
     * Asks the server to switch the session to siteInfo's site. When loginInfo is null, the stored
     * login code and the "testCode" preference are used as credentials. Only siteId from SiteInfo
     * is sent.
     */
    static void moveSite(Context context, @Nullable LoginInfo loginInfo, SiteInfo siteInfo, ResultCallback resultCallback) {
        HashMap<String, Object> itemMap = new HashMap<>();
        String userId;
        String password;
        if (null == loginInfo) {
            userId = ViewerHelper.getLoginCode(context);
            password = context.getSharedPreferences("Login", 0).getString("testCode", "");
        } else {
            userId = loginInfo.getUserId();
            password = loginInfo.getPassword();
        }
        // The credentials become part of the base url, and the endpoint name is appended as a path
        // segment.
        String url = ViewerHelper.buildApiUrl(userId, password, false);
        itemMap.put("url", url + "/moveSite");
        itemMap.put("siteId", siteInfo.getSiteId());

        // The handler treats a missing "msg" as failure, and any casing of "OK" as success.
        HttpReconnector httpReconnector = new HttpReconnector(context, itemMap, new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Map<String, Object> responseMap = getMap();
                JsonElement f = (JsonElement) responseMap.get("msg");
                if (f != null && f.getAsString().compareToIgnoreCase("OK") == 0)
                    resultCallback.onResult(new Intent().putExtra("result", true));
                else
                    resultCallback.onResult(new Intent().putExtra("result", false));
            }
        });
        // Relative url and no auth are set before execute(), because the url already carries the
        // credentials.
        httpReconnector.setUseRelativeUrl(true);
        httpReconnector.setAuthRequired(false);
        httpReconnector.execute();
    }

    /**
     * Unregisters this device's push token on the server. The callback gets result true only on an
     * "OK" reply.
     */
    private void deletePushToken(Context appContext, ResultCallback resultCallback) {
        // With the HDEC feature enabled, no request is sent and success is reported immediately,
        // so the data wipe still proceeds.
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
            resultCallback.onResult(new Intent().putExtra("result", true));
            return;
        }
        HashMap<String, Object> deletePushMap = new HashMap<>();
        deletePushMap.put("url", "deletePushToken");
        // The device id stored under "adid" is the token key, and an empty string is sent if it
        // was never saved.
        deletePushMap.put("uuid",
                appContext.getSharedPreferences("Login",0).getString("adid", ""));
        deletePushMap.put("usId", ViewerHelper.getUserId(appContext, ""));
        HttpReconnector deletePushReconnector = new HttpReconnector(appContext, deletePushMap,
                new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Map<String, Object> responseMap = getMap();
                JsonElement f = (JsonElement) responseMap.get("msg");
                if (f != null && f.getAsString().compareToIgnoreCase("OK") == 0)
                    resultCallback.onResult(new Intent().putExtra("result", true));
                else
                    resultCallback.onResult(new Intent().putExtra("result", false));
            }
        });
        deletePushReconnector.execute();
    }

    /**
     * Wipes the setting, show_message and notification preferences, the local database and the
     * cache and files directories. The Login preferences are left for completeLogin to overwrite.
     */
    static void clearAppData(Context applicationContext) {
        applicationContext.getSharedPreferences("setting", 0).
                edit().clear().apply();
        applicationContext.getSharedPreferences("show_message", 0).
                edit().clear().apply();
        applicationContext.getSharedPreferences("notification", 0).
                edit().clear().apply();

        // The singleton database is closed before its file is deleted, so no open handle keeps
        // writing to the removed file.
        ValnotroDatabase.getInstance(applicationContext, null).close();
        applicationContext.deleteDatabase("AViewer.db");
        ViewerHelper.deleteDirectory(applicationContext.getCacheDir().getAbsolutePath(),
                false);
        ViewerHelper.deleteDirectory(applicationContext.getFilesDir().getAbsolutePath(),
                false);
    }

    /**
     * Resets only the three update-date keys, so the next sync starts from scratch, then drops the
     * same database and directories as clearAppData.
     */
    static void clearUpdateDates(Context applicationContext) {
        SharedPreferences pref = applicationContext.
                getSharedPreferences("setting", 0);
        SharedPreferences.Editor edit = pref.edit();

        edit.remove("update_date_pri");
        edit.remove("update_date_etc");
        edit.remove("update_date");
        edit.apply();

        ValnotroDatabase.getInstance(applicationContext, null).close();
        applicationContext.deleteDatabase("AViewer.db");
        ViewerHelper.deleteDirectory(applicationContext.getCacheDir().getAbsolutePath(),
                false);
        ViewerHelper.deleteDirectory(applicationContext.getFilesDir().getAbsolutePath(),
                false);
    }

    /**
     * Persists the credentials, applies settings and device info, then either returns to an
     * existing screen or launches MainActivity as a new task.
     */
    private void completeLogin(Activity activity, LoginInfo loginInfo) {
        Context applicationContext = activity.getApplicationContext();
        SharedPreferences pref = applicationContext.
                getSharedPreferences("Login", 0);
        SharedPreferences.Editor edit = pref.edit();
        // In the "Login" file, "code" holds the user id and "id" holds the company code. These are
        // the values checkAccountConflict reads back on the next login.
        edit.putString("code", loginInfo.getUserId());
        edit.putString("id", loginInfo.getCompanyCode());
        edit.putInt("usNo", loginInfo.getAccessLevel());
        edit.putString("testCode", loginInfo.getPassword());
        edit.putBoolean("finishLogin", true);
        edit.putString("sosok", loginInfo.getUserName());
        // "coCd" is true only for login mode 2. The raw mode is also stored as company_category by
        // saveSettings.
        edit.putBoolean("coCd", loginInfo.getLoginMode() == 2);
        // commit() writes synchronously, so the values are on disk before MainActivity or any
        // later read uses them.
        edit.commit();

        // Runs after the Login preferences are saved and before DeviceInfo loads, so later steps
        // see the new account.
        saveSettings(applicationContext, loginInfo);

        DeviceInfo.getInstance(applicationContext).load(applicationContext);
        applySkechFlag(loginInfo.getUserId());

        // When other activities are still on the stack, login only closes itself and returns to
        // them without starting MainActivity.
        if (!ViewerHelper.isActivityStackEmpty()) {
            activity.finish();
            return;
        }
        // A "reconnect" launch only refreshes credentials and closes, and no new main screen is
        // started.
        if (!activity.getIntent().getBooleanExtra("reconnect", false)) {
            Intent intent = new Intent(applicationContext, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(loginShowSyncKey, true);
            intent.putExtra("camera", getCamera());

            // A document request wins over a notification. The notification branch needs all three
            // notification fields non-null.
            if (null != getOpenDocument() && null != getOpenCode()) {
                intent.putExtra("openDocument", getOpenDocument());
                intent.putExtra("openCode", getOpenCode());
                intent.putExtra("openMode", getOpenMode());
            }
            else if (null != getTypeNotification() && null != getIdNotification() &&
                    null != getNotificationOpenCode()) {
                intent.putExtra("typeNotification", getTypeNotification());
                intent.putExtra("idNotification", getIdNotification());
                intent.putExtra("openCode", getNotificationOpenCode());
            }
            if (!TextUtils.isEmpty(getTypeNotification())) {
                intent.putExtra("openCode", getNotificationOpenCode());
                intent.putExtra("typeNotification", getTypeNotification());
            }
            // The application context is used with FLAG_ACTIVITY_NEW_TASK, and the clear flags
            // replace the whole task with MainActivity.
            applicationContext.startActivity(intent);

            ViewerHelper.logEvent("로그인", "메인 액티비티 실행");
        }

        activity.finish();
    }

    /**
     * Requests the user's site list with stored credentials. On success the "siteList" extra holds
     * the JSON array serialized as a string.
     */
    static void fetchSiteList(Context context, ResultCallback resultCallback) {
        HashMap<String, Object> requestMap = new HashMap<>();
        String userId = ViewerHelper.getLoginCode(context);
        SharedPreferences pref = context.getSharedPreferences("Login", 0);
        String password = pref.getString("testCode", "");
        String url = ViewerHelper.buildApiUrl(userId, password, false);
        requestMap.put("url", url + "/getMySiteList");
        HttpReconnector httpReconnector = new HttpReconnector(context, requestMap, new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Map<String, Object> responseMap = getMap();
                JsonElement date = (JsonElement) responseMap.get("msg");
                // The siteList cast runs only after an "OK" message, so it is read only from
                // successful replies.
                if (null != date && date.getAsString().compareToIgnoreCase("OK") == 0)
                    resultCallback.onResult(new Intent().putExtra("result", true)
                            .putExtra("siteList", ((JsonArray)responseMap.get("siteList")).toString()));
                else
                    resultCallback.onResult(new Intent().putExtra("result", false));
            }
        });
        httpReconnector.setUseRelativeUrl(true);
        httpReconnector.setAuthRequired(false);
        httpReconnector.execute();
    }

    /**
     * A null captureSetting or shareSetting leaves the existing preference untouched. For example,
     * "Y" stores true and "N" stores false.
     */
    private void saveSettings(Context context, LoginInfo loginInfo) {
        SharedPreferences settingPref = context.getSharedPreferences("setting", 0);
        SharedPreferences.Editor settingEdit = settingPref.edit();
        if (null != captureSetting)
            settingEdit.putBoolean("capture", captureSetting.compareTo("Y") == 0);
        if (null != shareSetting)
            settingEdit.putBoolean("share", shareSetting.compareTo("Y") == 0);
        // Always written, even when neither flag string was supplied.
        settingEdit.putInt("company_category", loginInfo.getLoginMode());
        settingEdit.apply();
    }

    /**
     * On success, completeLogin runs before the callback, so the caller sees the saved login. The
     * callback receives the intent in every case, including a cancelled conflict dialog.
     */
    private void handleLoginResult(Activity activity, LoginInfo loginInfo,
                                        ResultCallback resultCallback, Intent intent) {
        if (intent.getBooleanExtra("result", false))
            completeLogin(activity, loginInfo);
        if (null != resultCallback)
            resultCallback.onResult(intent);
        if (intent.getBooleanExtra("result", false))
            activity.finish();
    }

    /**
     * Same delete-then-continue sequence as checkAndDelete, but it acts on an already obtained
     * result intent and a given context.
     */
    private void handleDeleteResult(Context context,
                                    ResultCallback resultCallback, Activity activity, Intent intent) {
        if (intent.getBooleanExtra("delete", false)) {
            deletePushToken(context, intent2 -> {
                if (intent2.getBooleanExtra("result", false)) {
                    clearAppData(context);
                    if (null != resultCallback)
                        resultCallback.onResult(intent);
                } else {
                    ActionDialog showNetworkErrorDialog = new ActionDialog();
                    showNetworkErrorDialog.show(activity, context.getString(R.string.notification),
                            context.getString(R.string.network_error2), "",
                            context.getString(R.string.confirm), null);
                }
            });
        } else if (null != resultCallback)
            resultCallback.onResult(intent);
    }

    /**
     * With checkDelete, the login waits for the conflict check and any wipe. Without it,
     * credentials are saved at once and success is reported synchronously.
     */
    public void login(Activity activity, LoginInfo loginInfo, boolean checkDelete,
                                  ResultCallback resultCallback) {
        // When the user cancels the conflict dialog, result is false, so completeLogin is skipped
        // and nothing is wiped.
        if (checkDelete) {
            checkAndDelete(activity, loginInfo, intent ->
                    handleLoginResult(activity, loginInfo, resultCallback, intent));
        } else {
            // The callback runs after completeLogin has already finished the activity.
            completeLogin(activity, loginInfo);
            if (null != resultCallback)
                resultCallback.onResult(new Intent().putExtra("result", true));
        }
    }

    //region CREATOR
    public static final Creator<LoginExecutor> CREATOR =
            new Creator<LoginExecutor>() {
        @Override
        public LoginExecutor createFromParcel(Parcel source) {
            // Rebuilds the instance through the private Parcel constructor.
            return new LoginExecutor(source);
        }

        @Override
        public LoginExecutor[] newArray(int size) {
            return new LoginExecutor[size];
        }
    };
    //endregion

    LoginExecutor() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The camera byte sits
     * between documentTitle and typeNotification, and any reordering on one side only would shift
     * every later value.
     */
    private LoginExecutor(Parcel in) {
        openDocument = in.readString();
        openCode = in.readString();
        openMode = in.readString();
        documentId = in.readString();
        documentTitle = in.readString();
        camera = in.readByte() != 0;
        typeNotification = in.readString();
        idNotification = in.readString();
        notificationOpenCode = in.readString();
        captureSetting = in.readString();
        shareSetting = in.readString();
    }

    //region getter
    String getNotificationOpenCode() {
        return notificationOpenCode;
    }

    String getIdNotification() {
        return idNotification;
    }

    String getOpenCode() {
        return openCode;
    }

    String getOpenDocument() {
        return openDocument;
    }

    String getOpenMode() {
        return openMode;
    }

    String getDocumentTitle() {
        return documentTitle;
    }

    String getDocumentId() {
        return documentId;
    }

    String getTypeNotification() {
        return typeNotification;
    }

    boolean getCamera() {
        return camera;
    }
    //endregion

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The byte 1 or 0 for camera mirrors readByte() != 0 in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openDocument);
        dest.writeString(openCode);
        dest.writeString(openMode);
        dest.writeString(documentId);
        dest.writeString(documentTitle);
        dest.writeByte((byte) (camera ? 1 : 0));
        dest.writeString(typeNotification);
        dest.writeString(idNotification);
        dest.writeString(notificationOpenCode);
        dest.writeString(captureSetting);
        dest.writeString(shareSetting);
    }

    /**
     * Site entry passed to moveSite. The fields are package-visible, so callers may set them
     * directly or through the setters.
     */
    static class SiteInfo {
        String auth;
        String siteId;
        String siteName;

        String getAuth() {
            return auth;
        }

        String getSiteId() {
            return siteId;
        }

        String getSiteName() {
            return siteName;
        }

        void setAuth(String auth) {
            this.auth = auth;
        }

        void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        void setSiteName(String siteName) {
            this.siteName = siteName;
        }
    }
}
