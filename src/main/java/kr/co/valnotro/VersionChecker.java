/*
 * Decides whether the installed build must or may be updated, using version codes fetched from
 * Firebase Remote Config, and keeps version data in the "version" shared preferences file.
 * fetchAndCheck is the entry point: it resets and configures the shared remoteConfig, fetches and
 * activates it, and on success runs checkVersion. checkVersion reads the codes on a worker thread,
 * compares them with the installed versionCode and posts a message to a Handler, which either
 * reports an error or shows an update dialog pointing at the install URL or the Play Store. The
 * static code fields carry the last parsed thresholds between calls, while saveVersionInfo and
 * getSavedVersion read and write the same preferences file apart from the check.
 */
package kr.co.valnotro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.config.FeatureFlags;

public class VersionChecker
{
    // Firebase Remote Config Keys
    private static final String FORCED_VERSION_CODE_KEY = "forcedVersionCode";
    private static final String LATEST_VERSION_CODE_KEY = "latestVersionCode";
    private static final String LATEST_VERSION_NAME_KEY = "latestVersionName";
    /**
     * Stays null until initRemoteConfig assigns it, so checkVersion depends on fetchAndCheck
     * having run first.
     */
    @SuppressLint("StaticFieldLeak")
    private static FirebaseRemoteConfig remoteConfig;
    /**
     * Opened instead of the Play Store when the client is SKEC, both in the update dialog here and
     * in VersionInformationActivity.
     */
    static final String INSTALL_URL = "https://apps.example/app/appInstall.miaps?q=APP_INSTALL_ID&filegubun=appFile&platformCd=2000012";
    /**
     * Handler message codes; the forced and optional codes both show the dialog and differ only in
     * whether a cancel label is passed.
     */
    private static final int WHAT_FORCED_UPDATE = 0;
    private static final int WHAT_OPTIONAL_UPDATE = 1;
    private static final int WHAT_ERROR = 2;
    /**
     * These start at 1 and keep their previous values whenever either remote string is empty, so
     * with the start values any installed versionCode of 1 or more counts as current.
     */
    private static int forcedVersionCode = 1;
    private static int latestVersionCode = 1;
    static boolean checkEnabled = true;

    /**
     * Reports through callback: result false on a parse error, null when already current, and
     * result true when the user cancels the dialog; confirming opens the install page and finishes
     * the activity without calling back.
     */
    private static void checkVersion(final Activity activity, final ResultCallback callback)
    {
        // The no-argument Handler binds to the calling thread's Looper; fetchAndCheck calls this
        // from its task listener, so the dialog code below runs on the main thread.
        final Handler handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                if (msg.what == WHAT_ERROR)
                {
                    if (callback != null)
                    {
                        callback.onResult((new Intent()).putExtra("result", false));
                    }
                }
                else
                {
                    // SKEC uses string resources and the install URL; every other client gets
                    // fixed Korean text and the Play Store page.
                    if (FeatureFlags.isClient(FeatureFlags.Feature.SKEC))
                    {
                        final ActionDialog dialog = new ActionDialog();
                        // For WHAT_FORCED_UPDATE the cancel label is null; the optional code gets
                        // the localized cancel text.
                        dialog.show(activity,
                                    activity.getResources().getString(R.string.update),
                                    activity.getResources().getString(R.string.msg_version_check),
                                    activity.getResources().getString(R.string.msg_data_charge),
                                    "확인",
                                    msg.what != WHAT_FORCED_UPDATE ? activity.getResources().getString(R.string.cancel) : null);
                        dialog.setCancelable(false);
                        dialog.setButtonListener(true, new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                try
                                {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(VersionChecker.INSTALL_URL)));
                                    // finish runs on both the success and the exception path, so
                                    // the activity closes even when the install page cannot be
                                    // opened.
                                    activity.finish();
                                }
                                catch (Exception e)
                                {
                                    ErrorLogger.logException(e);
                                    activity.finish();
                                }
                                dialog.dismissDialog();
                            }
                        });
                        dialog.setButtonListener(false, new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismissDialog();
                                if (callback != null)
                                {
                                    // Cancelling reports result true, the same value fetchAndCheck
                                    // later passes on to its own caller.
                                    callback.onResult((new Intent()).putExtra("result", true));
                                }
                            }
                        });
                    }
                    else
                    {
                        final ActionDialog dialog = new ActionDialog();
                        dialog.show(activity,
                                    "업데이트",
                                    "최신버전으로 업데이트 하기 위해\nGoogle Play로 이동합니다.",
                                    "Wi-Fi 환경이 아닌경우, 요금제에 따라 데이터요금이 부과될 수 있습니다.",
                                    "확인",
                                    msg.what != WHAT_FORCED_UPDATE ? activity.getResources().getString(R.string.cancel) : null);
                        dialog.setCancelable(false);
                        dialog.setButtonListener(true, new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                try
                                {
                                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName())));
                                    activity.finish();
                                }
                                catch (Exception e)
                                {
                                    ErrorLogger.logException(e);
                                    // The toast is shown just before the activity finishes, so it
                                    // stays visible after the screen closes.
                                    Toast.makeText(activity, "구글 플레이에 연결 되지 않습니다.", Toast.LENGTH_LONG).show();
                                    activity.finish();
                                }

                                dialog.dismissDialog();
                            }
                        });

                        dialog.setButtonListener(false, new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismissDialog();
                                if (callback != null)
                                {
                                    callback.onResult((new Intent()).putExtra("result", true));
                                }
                            }
                        });
                    }
                }
            }
        };

        // Remote values and the package lookup are read here, off the calling thread; results
        // reach the UI only through the handler or the direct callback below.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                int versionCode = 0;
                try
                {
                    String forcedCodeString = remoteConfig.getString(FORCED_VERSION_CODE_KEY);
                    String latestCodeString = remoteConfig.getString(LATEST_VERSION_CODE_KEY);
                    // Both codes must be non-empty before either is parsed; otherwise the earlier
                    // thresholds are compared and now_version is left unchanged.
                    if (!TextUtils.isEmpty(forcedCodeString) && !TextUtils.isEmpty(latestCodeString))
                    {
                        forcedVersionCode = Integer.parseInt(forcedCodeString);
                        latestVersionCode = Integer.parseInt(latestCodeString);
                        // Stores the remote latest version name for getSavedVersion; commit writes
                        // synchronously on this worker thread.
                        SharedPreferences.Editor editor = activity.getSharedPreferences("version", 0).edit();
                        editor.putString("now_version", remoteConfig.getString(LATEST_VERSION_NAME_KEY));
                        editor.commit();
                    }
                    // If this lookup throws, versionCode stays 0 and is compared as such, which
                    // with a forcedVersionCode of 1 or more shows the forced-update dialog.
                    versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    ErrorLogger.logException(e);
                }
                catch (NumberFormatException e)
                {
                    // A non-numeric code stops before any comparison; if only the latest code
                    // fails to parse, forcedVersionCode has already been overwritten.
                    Message msg = handler.obtainMessage();
                    msg.what = WHAT_ERROR;
                    handler.sendMessage(msg);
                    return;
                }

                // Example with forced 40 and latest 48: installed 39 gets the forced dialog, 45
                // the optional one, and 48 or higher goes straight to callback.onResult(null).
                if (versionCode < forcedVersionCode)
                {
                    Message msg = handler.obtainMessage();
                    msg.what = WHAT_FORCED_UPDATE;
                    handler.sendMessage(msg);
                }
                else if (versionCode >= latestVersionCode)
                {
                    if (callback != null)
                    {
                        // Called on this worker thread rather than through the handler, so the
                        // callback must not touch views directly.
                        callback.onResult(null);
                    }
                }
                else
                {
                    Message msg = handler.obtainMessage();
                    msg.what = WHAT_OPTIONAL_UPDATE;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }


    /**
     * Returns the latest version name stored by checkVersion, or "1.0.0" if no check has stored
     * one yet.
     */
    public static String getSavedVersion(Activity activity)
    {
        return activity.getSharedPreferences("version", 0).getString("now_version", "1.0.0");
    }

    /**
     * reset discards earlier fetched, activated and default values, so settings and defaults are
     * set again; a minimum fetch interval of 0 lets every fetch reach the server, and the XML
     * defaults apply until fetched values are activated.
     */
    private static void initRemoteConfig()
    {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.reset();
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(true).setMinimumFetchIntervalInSeconds(0L).build();
        remoteConfig.setConfigSettings(remoteConfigSettings);
        remoteConfig.setDefaults(R.xml.remote_config_default);
    }

    /**
     * Save version information
     */
    static void saveVersionInfo(Context context, ResultCallback callback)
    {
        // Writes the keys "version" and "version_code" in the same preferences file that holds
        // now_version.
        SharedPreferences sp = context.getSharedPreferences("version", Activity.MODE_PRIVATE);
        String beforeVersion = sp.getString("version", "");
        int beforeVersionCode = sp.getInt("version_code", -1);
        try
        {
            SharedPreferences.Editor editor = sp.edit();

            // The package info is looked up once per field; a NameNotFoundException from the first
            // lookup skips both puts and the commit.
            editor.putString("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            editor.putInt("version_code", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            editor.commit();
        }
        catch (PackageManager.NameNotFoundException e)
        {
            ErrorLogger.logException(e);
        }
        finally
        {
            // Running in finally means callback receives null whether the save succeeded or the
            // lookup failed.
            if (callback != null)
            {
                callback.onResult(null);
            }
        }
    }

    /**
     * Clears checkEnabled before fetching, reports result false when the fetch fails, and reports
     * result true once checkVersion calls back for any reason, even its parse-error false; if the
     * user confirms an update, no result is sent.
     */
    static void fetchAndCheck(final Activity activity, final ResultCallback callback)
    {
        initRemoteConfig();
        checkEnabled = false;
        // The listener is registered with the activity, so it runs on the main thread, where
        // checkVersion then creates its Handler.
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity, task -> {
            if (task.isSuccessful())
            {
                checkVersion(activity, new ResultCallback()
                {
                    @Override
                    public void onResult(Intent intent)
                    {
                        if (callback != null)
                        {
                            callback.onResult(new Intent().putExtra("result", true));
                        }
                    }
                });
            }
            else  //error
            {
                if (callback != null)
                {
                    callback.onResult(new Intent().putExtra("result", false));
                }
            }
        });
    }
}
