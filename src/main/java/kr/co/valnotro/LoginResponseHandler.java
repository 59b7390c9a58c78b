/*
 * Interprets the server's reply to a login request sent by LoginActivity.attemptLogin. It first
 * restores the screen, copies the capture and share settings into the activity's loginExecutor,
 * and sets the login mode, then branches on the msg string. Success and first-login replies pass
 * the LoginInfo on to loginExecutor. Device and session conflicts show dialogs whose confirm
 * listeners call back into the activity to register the device or retry with checks skipped. Other
 * codes show dialogs, toasts or further screens; the activity, LoginInfo and fingerprint flag are
 * shared with those listeners through this handler's fields.
 */
package kr.co.valnotro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.JsonObject;

import java.util.Map;

import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.JsonUtil;
import kr.co.valnotro.config.FeatureFlags;
import kr.co.valnotro.data.LoginInfo;

class LoginResponseHandler extends DataHandler {
    /**
     * Read by the listener classes, which use activity, loginInfo and fingerprintLogin to retry
     * with the same data.
     */
    final LoginActivity activity;
    final boolean fingerprintLogin;
    final LoginInfo loginInfo;

    LoginResponseHandler(LoginActivity activity, LoginInfo info, boolean fingerprintLogin) {
        this.activity = activity;
        this.loginInfo = info;
        this.fingerprintLogin = fingerprintLogin;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs first, so the button and the block view are restored whatever the reply is.
        activity.hideLoadingState();
        Map<String, Object> map = getMap();
        com.google.gson.JsonElement message = (com.google.gson.JsonElement) map.get("msg");

        // Keys that are present are copied as strings before the msg branch, so they apply to
        // every reply that carries them.
        if (map.containsKey("capture")) {
            activity.loginExecutor.setCaptureSetting(((com.google.gson.JsonElement) map.get("capture")).getAsString());
        }

        if (map.containsKey("share")) {
            activity.loginExecutor.setShareSetting(((com.google.gson.JsonElement) map.get("share")).getAsString());
        }

        // Under HDEC, a top-level coCd takes precedence. Otherwise coCd is read from the user
        // object when one is present. With neither, loginInfo keeps the mode it already had.
        if (map.get("coCd") != null && FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC))
            loginInfo.setLoginMode((((com.google.gson.JsonElement) map.get("coCd")).getAsInt()));
        else {
            JsonObject userInfo = ((JsonObject) map.get("user"));
            if (map.get("user") != null) {
                loginInfo.setLoginMode(userInfo.get("coCd").getAsInt());
            }
        }

        // Only OK is compared ignoring case; every other code must match exactly. A null msg falls
        // through to the network warning in the last branch.
        if (message != null && message.getAsString().compareToIgnoreCase("OK") == 0) {
            JsonObject userInfo = ((JsonObject) map.get("user"));
            // On success, usNo becomes the access level and loginExecutor finishes the login.
            // ClearPasswordOnFailListener empties the password field if that step reports failure.
            loginInfo.setAccessLevel(userInfo.get("usNo").getAsInt());
            activity.loginExecutor.login(activity, loginInfo, true, new ClearPasswordOnFailListener(this));
        } else if (message != null && message.getAsString().compareTo("NOREG") == 0) {
            // A regCnt of 0 logs in without registering. A regCnt of 1 offers to register this
            // device through RegistrationRetryListener. Any other count shows a toast.
            Integer count = ((com.google.gson.JsonElement) map.get("regCnt")).getAsInt();
            if (count == 0) {
                activity.loginExecutor.login(activity, loginInfo, true, null);
                return;
            } else if (count == 1) {
                final ActionDialog dialog = new ActionDialog();
                dialog.show(activity, activity.getResources().getString(R.string.notification),
                        activity.getString(R.string.msg_device_add),
                        activity.getString(R.string.msg_device_add_max),
                        activity.getResources().getString(R.string.confirm),
                        activity.getResources().getString(R.string.cancel));
                dialog.setButtonListener(true, new RegistrationRetryListener(this, dialog));
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.msg_noreg_fail), Toast.LENGTH_LONG).show();
            }
        } else if (message != null && message.getAsString().compareTo("NOREG_OTHER") == 0) {
            // With regCnt 1, confirming registers this device through
            // RegistrationRetryDialogListener; any other count shows a toast.
            Integer count = Integer.valueOf(((com.google.gson.JsonElement) map.get("regCnt")).getAsInt());
            if (count == 1) {
                final ActionDialog dialog = new ActionDialog();
                dialog.show(activity, activity.getResources().getString(R.string.notification),
                        activity.getString(R.string.msg_device_add),
                        activity.getResources().getString(R.string.msg_device_add_max2),
                        activity.getString(R.string.confirm),
                        activity.getString(R.string.cancel));
                dialog.setButtonListener(true, new RegistrationRetryDialogListener(this, dialog));
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.msg_noreg_other_fail), Toast.LENGTH_LONG).show();
            }
        } else if (message != null && message.getAsString().compareTo("FULL") == 0) {
            // With regCnt 2, only an information dialog is shown and no retry is offered; other
            // counts show a toast.
            Integer count = Integer.valueOf(((com.google.gson.JsonElement) map.get("regCnt")).getAsInt());
            if (count == 2) {
                final ActionDialog dialog = new ActionDialog();
                dialog.show(activity, activity.getResources().getString(R.string.notification),
                        activity.getResources().getString(R.string.msg_max_registered),
                        activity.getResources().getString(R.string.msg_device_add_max3),
                        activity.getResources().getString(R.string.confirm),
                        null);
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.msg_full_fail), Toast.LENGTH_LONG).show();
            }
        } else if (message != null && message.getAsString().compareTo("OTHER") == 0) {
            // With regCnt 2, the user can confirm and log in anyway through
            // SkipChecksLoginListener, which resends the request with checked=*.
            Integer count = Integer.valueOf(((com.google.gson.JsonElement) map.get("regCnt")).getAsInt());
            if (count == 2) {
                final ActionDialog dialog = new ActionDialog();
                dialog.show(activity, activity.getResources().getString(R.string.notification),
                        activity.getResources().getString(R.string.msg_login_another),
                        activity.getResources().getString(R.string.msg_logout_another),
                        activity.getResources().getString(R.string.confirm),
                        activity.getResources().getString(R.string.cancel));
                dialog.setButtonListener(true, new SkipChecksLoginListener(this, dialog));
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.msg_other_fail), Toast.LENGTH_LONG).show();
            }
        } else if (message != null && message.getAsString().compareTo("FIRST") == 0) {
            // The access level and user name come from the user object. Under HDEC, loginSt,
            // loginAc, loginDt and loginIp are written with commit before checkAndDelete runs. Its
            // LoginResultCallback leads to the agreement screen, and that screen's result finishes
            // the login in LoginActivity.onActivityResult.
            final SharedPreferences loginPref = activity.getSharedPreferences("Login", Context.MODE_PRIVATE);
            JsonObject userInfo = ((JsonObject) map.get("user"));
            loginInfo.setAccessLevel(userInfo.get("usNo").getAsInt());
            loginInfo.setUserName(JsonUtil.getString(userInfo, "usSosok"));

            if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
                SharedPreferences.Editor editor = loginPref.edit();
                editor.putBoolean("loginSt", true);
                editor.putBoolean("loginAc", true);
                editor.putLong("loginDt", userInfo.get("loginDt").getAsLong());
                editor.putString("loginIp", userInfo.get("loginIp").getAsString());
                editor.commit();
            }


            activity.loginExecutor.checkAndDelete(activity, loginInfo, new LoginResultCallback(this));
        } else if (message != null && message.getAsString().compareTo("COMP_STANDBY") == 0) {
            final ActionDialog dialog = new ActionDialog();
            dialog.show(activity, activity.getResources().getString(R.string.login_fail),
                    activity.getResources().getString(R.string.msg_login_fail_accept), null,
                    activity.getResources().getString(R.string.confirm),
                    null);
        } else if (message != null && message.getAsString().compareTo("COMP_REJECT") == 0) {
            final ActionDialog dialog = new ActionDialog();
            dialog.show(activity, activity.getResources().getString(R.string.login_fail),
                    activity.getResources().getString(R.string.msg_login_fail_rejected), null,
                    activity.getResources().getString(R.string.confirm),
                    null);
        } else if (message != null && message.getAsString().compareTo("JT_END") == 0) {
            // The project and partner end or stop states all use showContactError, with a
            // different status text as the title.
            activity.showContactError(activity.getResources().getString(R.string.msg_end_project));
        } else if (message != null && message.getAsString().compareTo("CO_END") == 0) {
            activity.showContactError(activity.getResources().getString(R.string.msg_end_partner));
        } else if (message != null && message.getAsString().compareTo("JT_STOP") == 0) {
            activity.showContactError(activity.getResources().getString(R.string.msg_stop_project));
        } else if (message != null && message.getAsString().compareTo("CO_STOP") == 0) {
            activity.showContactError(activity.getResources().getString(R.string.msg_stop_partner));
        } else if (message != null && message.getAsString().compareTo("NO_PERM") == 0) {
            final ActionDialog dialog = new ActionDialog();
            dialog.show(activity, activity.getResources().getString(R.string.notification),
                    activity.getResources().getString(R.string.msg_device_no_reg),
                    activity.getResources().getString(R.string.msg_ck_manager),
                    activity.getResources().getString(R.string.confirm), null);
        } else if (message != null && message.getAsString().compareTo("undefindSite") == 0) {
            final ActionDialog dialog = new ActionDialog();
            dialog.show(activity, activity.getResources().getString(R.string.notification),
                    activity.getResources().getString(R.string.msg_code_error), "",
                    activity.getResources().getString(R.string.confirm), null);
        } else if (message != null && message.getAsString().compareTo("UnauthorizedAccess") == 0) {
            final ActionDialog dialog = new ActionDialog();
            dialog.show(activity, activity.getResources().getString(R.string.notification),
                    activity.getResources().getString(R.string.msg_no_id), "",
                    activity.getResources().getString(R.string.confirm), null);
        } else if (message != null && message.getAsString().compareTo("REQUIRE_ADDAUTH") == 0) {
            // The typed password and the session token are cleared before loginInfo is passed on
            // to another screen.
            activity.passwordInput.setText("");
            loginInfo.clearSessionToken();

            String lockClass = ((com.google.gson.JsonElement) map.get("lockClass")).getAsString();
            // When lockClass contains D, mode 1 gets a dialog only and mode 2 opens
            // DormantAccountActivity. Every other case, including D with any other mode, opens
            // SelectAuthenticationMethodActivity with the SMS and EMAIL flags.
            if (lockClass.contains("D") && loginInfo.getLoginMode() == 1) {
                final ActionDialog dialog = new ActionDialog();
                dialog.show(activity, "휴면 계정 안내",
                        "서비스 미이용기간 기준에 따라\n휴면 계정으로 전환되었습니다.",
                        "회사 내부 시스템에서\n휴면 계정을 해제해주세요.",
                        activity.getResources().getString(R.string.confirm), null);
            } else if (lockClass.contains("D") && loginInfo.getLoginMode() == 2) {
                Intent intent = new Intent(activity.getApplicationContext(), DormantAccountActivity.class);
                intent.putExtra("SMS", ((com.google.gson.JsonElement) map.get("isSms")).getAsBoolean());
                intent.putExtra("EMAIL", ((com.google.gson.JsonElement) map.get("isEmail")).getAsBoolean());
                intent.putExtra("LOGIN_SETTING", activity.loginExecutor);
                intent.putExtra("LOGIN_INFO", loginInfo);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity.getApplicationContext(), SelectAuthenticationMethodActivity.class);
                intent.putExtra("SMS", ((com.google.gson.JsonElement) map.get("isSms")).getAsBoolean());
                intent.putExtra("EMAIL", ((com.google.gson.JsonElement) map.get("isEmail")).getAsBoolean());
                intent.putExtra("LOGIN_SETTING", activity.loginExecutor);
                intent.putExtra("LOGIN_INFO", loginInfo);
                activity.startActivity(intent);
            }
        } else if (message != null && message.getAsString().compareTo("ACCOUNT_LOCK") == 0) {
            final ActionDialog dialog = new ActionDialog();
            dialog.show(activity, activity.getResources().getString(R.string.login_fail),
                    "비밀번호가 5회 잘못 입력되어\n잠김 상태로 변경되었습니다.",
                    "회사 내부 시스템에서 확인해주세요.",
                    activity.getResources().getString(R.string.confirm), null);
        } else if (message != null && message.getAsString().compareTo("NO_SITE") == 0) {
            final ActionDialog dialog = new ActionDialog();
            dialog.show(activity, activity.getResources().getString(R.string.login_fail),
                    activity.getString(R.string.login_no_site), null,
                    activity.getResources().getString(R.string.confirm), null);
        } else if (message != null && message.getAsString().compareTo("NO") == 0) {
            // A rejected fingerprint login shows a dialog and clears the stored token and
            // fingerprint flags, so the failure-count handling below is skipped.
            if (fingerprintLogin) {
                final ActionDialog dialog = new ActionDialog();
                dialog.show(activity, activity.getString(R.string.login_fail),
                        activity.getString(R.string.err_changed_fingerprint),
                        null,
                        activity.getString(R.string.confirm),
                        null);
                activity.clearFingerprintSettings();
                return;
            }

            String count;
            // A missing loginFailCnt is treated as 0.
            if (map.containsKey("loginFailCnt")) {
                count = ((com.google.gson.JsonElement) map.get("loginFailCnt")).getAsString();
            } else count = "0";

            String failMessage = activity.getResources().getString(R.string.msg_ck_id_pw);
            // From 5 failures upward, outside SKEC, the main text changes: HDEC mode 1 reports a
            // lock, and every other case a temporary-password notice. For example, count 5 under
            // HDEC mode 1 gives the lock text, and buildLoginErrorMessage adds the company-system
            // line unless the id is a member or partner code.
            if (Integer.parseInt(count) >= 5 && !FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC)) {
                if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC) && loginInfo.getLoginMode() == 1)
                    failMessage = "비밀번호가 5회 잘못 입력되어\n잠김 상태로 변경되었습니다.";
                else
                    failMessage = "비밀번호가 5회 잘못 입력되어\n아이디(메일)로 임시 비밀번호를 보내드립니다.\n(최대 5회)";
            }

            final ActionDialog dialog = new ActionDialog();
            dialog.show(activity, activity.getResources().getString(R.string.login_fail),
                    failMessage, activity.buildLoginErrorMessage(count, loginInfo.getUserId(), loginInfo.getLoginMode()),
                    activity.getResources().getString(R.string.confirm), null);
        } else {
            // Any unmatched code, or a missing msg, shows the network warning.
            ViewerHelper.showNetworkWarning(activity, false, null);
        }
    }
}
