/*
 * Handles the server reply to an authentication code according to its msg field. OK stores the
 * login record and then either picks a site and runs the account-conflict check, log sync, site
 * move and final login as a chain of callbacks, or opens site selection. EXPIRE_PW shows a dialog
 * or the password change screen, NO shows the failure count, and EXPIRE shows the timeout dialog.
 * Anything else, including a missing msg, shows a short toast.
 */
package kr.co.valnotro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.SyncUtil;
import kr.co.valnotro.data.LoginInfo;

class AuthResponseHandler extends DataHandler
{
    final AuthCodeSubmitListener listener;

    AuthResponseHandler(AuthCodeSubmitListener listener)
    {
        super();
        this.listener = listener;
    }

    /**
     * Returns null for a missing or empty list and the only entry for a one-item list. With
     * several sites, the stored user id (default empty) must first equal the company code exactly,
     * otherwise the result is null. The search then returns the entry whose siteId equals the
     * stored login code ignoring case, so stored code a1 matches siteId A1.
     */
    @Nullable
    private JsonObject findMatchingSite(LoginInfo info, JsonArray jsons)
    {
        JsonObject site = null;
        if(jsons!=null && jsons.size()!=0)
        {
            if (jsons.size() == 1)
            {
                JsonObject json = jsons.get(0).getAsJsonObject();
                site = json;
            }
            else
            {
                String userId = ViewerHelper.getUserId(listener.activity.getApplicationContext(), "");
                // 이 계정으로 로그인한 적이 없는 경우
                if(userId.compareTo(info.getCompanyCode())!=0) return null;

                String code = ViewerHelper.getLoginCode(listener.activity.getApplicationContext());
                for (int i = 0; i < jsons.size(); i++)
                {
                    JsonObject json = jsons.get(i).getAsJsonObject();
                    if (code.compareToIgnoreCase(json.get("siteId").getAsString()) == 0)
                    {
                        site = json;
                        break;
                    }
                }
            }
        }
        return site;
    }

    /**
     * Receives the account-conflict result. Its result extra defaults to true, so an intent
     * without it still goes on to log sync, while false ends the chain here with no message.
     */
    private void onSessionResult(LoginInfo info,
                                 LoginExecutor.SiteInfo site,
                                 LoginExecutor executor,
                                 Intent result)
    {
        boolean b = result.getBooleanExtra("result", true);
        if(b==true)
        {
            SyncUtil.syncWithLogs(listener.activity.getApplicationContext(), i -> loginWithSite(info, site, result, executor, i));
        }
    }

    /**
     * Last step of the chain. data is the conflict-check intent carried forward so its delete
     * extra can still be read. result is the site move outcome, and its result extra defaults to
     * false, so a missing value counts as failure and shows a toast.
     */
    private void onPostLoginResult(Intent data,
                                   LoginInfo info,
                                   LoginExecutor.SiteInfo site,
                                   LoginExecutor executor,
                                   Intent result)
    {
        boolean b = result.getBooleanExtra("result", false);

        if(b==true)
        {
            b = data.getBooleanExtra("delete", false);
            if(b==true)
            {
                LoginExecutor.clearAppData(listener.activity.getApplicationContext());
            }

            // The site id replaces the user id on info before executor.login receives it.
            info.setUserId(site.getSiteId());
            executor.login(listener.activity, info, false, null);
        }
        else
        {
            Toast.makeText(listener.activity.getApplicationContext(), "현장변경 실패", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Runs after log sync and passes data along unchanged so onPostLoginResult can check its
     * delete extra once moveSite reports back.
     */
    private void loginWithSite(LoginInfo info,
                               LoginExecutor.SiteInfo site,
                               Intent data,
                               LoginExecutor executor,
                               Intent result)
    {
        LoginExecutor.moveSite(listener.activity.getApplicationContext(), info, site, i -> onPostLoginResult(data, info, site, executor, i));
    }

    /**
     * Starts the chain with the executor and login info this handler's listener was built with.
     */
    private void loginAfterVerify(LoginExecutor.SiteInfo site)
    {
        LoginExecutor executor = listener.executor;

        executor.checkAccountConflict(listener.activity, listener.info, i -> onSessionResult(listener.info, site, executor, i));
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        Map<String, Object> data = getMap();
        // msg is compared ignoring case, so ok and OK take the same branch; a null msg falls
        // through to the final toast.
        JsonElement json = (JsonElement)data.get("msg");

        if (json != null && json.getAsString().compareToIgnoreCase("OK") == 0)
        {
            // An OK reply must also carry capture, share, a user object with loginDt, loginIp and
            // usSosok, and siteList when login mode is 1.
            listener.executor.setCaptureSetting(((JsonElement)data.get("capture")).getAsString());
            listener.executor.setShareSetting(((JsonElement)data.get("share")).getAsString());
            JsonObject user = (JsonObject)data.get("user");
            JsonArray jsons = (JsonArray)data.get("siteList");

            SharedPreferences pref = listener.activity.getSharedPreferences("Login", Activity.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean("loginSt", false); // 로그인한 기록 초기화
            edit.putBoolean("loginAc", true);   // 이전 로그인 기록 존재
            edit.putLong("loginDt", user.get("loginDt").getAsLong());  // 최종 로그인 일시
            edit.putString("loginIp", user.get("loginIp").getAsString());   // 최종 로그인 IP주소
            // commit writes synchronously, so the values are stored before any screen below is
            // started.
            edit.commit();

            listener.info.setUserName(user.get("usSosok").getAsString());

            listener.manager.hideSoftInputFromWindow(listener.text.getWindowToken(), 0);

            // Login mode 1 matches against the reply's site list. Every other mode uses the user
            // id from info as the site id, with no name or auth.
            if(listener.info.getLoginMode()==1)
            {
                JsonObject site = findMatchingSite(listener.info, jsons);
                if (site != null)
                {
                    LoginExecutor.SiteInfo siteinfo = new LoginExecutor.SiteInfo();
                    siteinfo.setSiteId(site.get("siteId").getAsString());
                    siteinfo.setSiteName(site.get("siteNm").getAsString());
                    siteinfo.setAuth(site.get("auth").getAsString());

                    loginAfterVerify(siteinfo);
                }
                else
                {
                    // No single site matched, so stored app data is cleared. SiteSelectActivity
                    // then receives the raw site list as a JSON string, plus the executor and
                    // info, and this screen closes.
                    LoginExecutor.clearAppData(listener.activity.getApplicationContext());

                    Intent intent = new Intent(listener.activity.getApplicationContext(), SiteSelectActivity.class);
                    intent.putExtra("siteList", jsons.toString());
                    intent.putExtra("LOGIN_SETTING", listener.executor);
                    intent.putExtra("LOGIN_INFO", listener.info);
                    listener.activity.startActivity(intent);
                    listener.activity.finish();
                }
            }
            else
            {
                LoginExecutor.SiteInfo siteInfo = new LoginExecutor.SiteInfo();
                siteInfo.setSiteId(listener.info.getUserId());

                loginAfterVerify(siteInfo);
            }
        }
        else if (json != null && json.getAsString().compareToIgnoreCase("EXPIRE_PW") == 0)
        {
            listener.manager.hideSoftInputFromWindow(listener.text.getWindowToken(), 0);

            JsonObject user = (JsonObject)data.get("user");

            int coCd = user.get("coCd").getAsInt();
            // coCd 1 only shows a dialog and keeps this screen open. Any other value saves the
            // login record as the OK branch does and moves to PasswordChangeRequestActivity.
            if(coCd==1)
            {
                ActionDialog dialog = new ActionDialog();
                dialog.show(listener.activity , listener.activity.getResources().getString(R.string.login_fail), listener.activity.getResources().getString(R.string.fail_login_change_cycle), listener.activity.getResources().getString(R.string.request_pw_company), listener.activity.getResources().getString(R.string.confirm), null);
            }
            else
            {
                SharedPreferences pref = listener.activity.getSharedPreferences("Login", Activity.MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                edit.putBoolean("loginSt", false); // 로그인한 기록 초기화
                edit.putBoolean("loginAc", true);   // 이전 로그인 기록 존재
                edit.putLong("loginDt", user.get("loginDt").getAsLong());  // 최종 로그인 일시
                edit.putString("loginIp", user.get("loginIp").getAsString());   // 최종 로그인 IP주소
                edit.commit();

                Intent intent = new Intent(listener.activity.getApplicationContext(), PasswordChangeRequestActivity.class);
                intent.putExtra("LOGIN_INFO", listener.info);
                intent.putExtra("LOGIN_SETTING", listener.executor);
                listener.activity.startActivity(intent);
                listener.activity.finish();
            }
        }
        else if (json != null && json.getAsString().compareToIgnoreCase("NO") == 0)
        {
            int failCnt = ((JsonElement)data.get("failCnt")).getAsInt();
            // failCnt 5 uses fixed text; any other count fills the format string, so failCnt 2
            // gives the comment with 2 in it.
            String comment2 = failCnt == 5 ? "다시 로그인해주세요." : String.format(listener.activity.getString(R.string.msg_failed_verification_comment2), failCnt);

            ActionDialog dialog = new ActionDialog();
            dialog.show(listener.activity, listener.activity.getString(R.string.msg_failed_verification), listener.activity.getString(R.string.msg_failed_verification_comment1), comment2, listener.activity.getString(R.string.confirm), null);
            // The dialog cannot be cancelled, so its button is the only way out. Its
            // DialogCloseListener closes the activity when failCnt is 5.
            dialog.setCancelable(false);
            dialog.setButtonListener(true, new DialogCloseListener(this, dialog, failCnt));
        }
        else if (json != null && json.getAsString().compareToIgnoreCase("EXPIRE") == 0)         // 인증번호 5분 경과하였습니다.
        {
            ActionDialog dialog = new ActionDialog();
            dialog.show(listener.activity , listener.activity.getString(R.string.msg_failed_verification), listener.activity.getString(R.string.msg_verification_5minute_comment1), listener.activity.getString(R.string.msg_verification_5minute_comment2), listener.activity.getString(R.string.confirm), null);
        }
        else
        {
            Toast.makeText(listener. activity.getApplicationContext(), "실패", Toast.LENGTH_SHORT).show();
        }
    }
}
