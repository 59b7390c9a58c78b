/*
 * Handles the server reply to the updateUser request sent by OkClickListener. It picks a dialog
 * from the "failMsg" code or the "msg" value in the parsed map. When "msg" is "OK", it also sets
 * RESULT_OK with LOGIN_INFO on the password activity and asks the LoginExecutor to log in again.
 * The listener it holds is its only way to reach that activity and executor.
 */
package kr.co.valnotro;

import android.content.Intent;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;

import java.util.Map;

import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.adapter.MyPageAdapter;

class UpdateResultHandler extends DataHandler {
    /**
     * Kept so the reply can reach the activity, its loginInfo and the executor captured when the
     * request was built.
     */
    final OkClickListener listener;

    UpdateResultHandler(OkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Map<String, JsonElement> map = getMap();
        // With no parsed map, no dialog is shown and no result is set.
        if (null == map) {
            return;
        }

        JsonElement resultMsg =map.get("msg");

        // The empty default is what MyPageAdapter.toResultCode receives when the reply has no
        // "failMsg".
        String failCode = ""; //업무 실패시 넘어오는 코드값

        if(map.containsKey("failMsg")){ //업무 실패시 넘어오는 값이 있는지 확인
            JsonElement failMsg = map.get("failMsg");
            failCode = failMsg.getAsString();
        }

        ActionDialog actionDialog = new ActionDialog();
        // Both comment lines of the dialog get the alignment derived from the same fail code.
        actionDialog.setComment1Alignment(MyPageAdapter.toResultCode(failCode));
        actionDialog.setComment2Alignment(MyPageAdapter.toResultCode(failCode));

        // The "not in rule" code shows the password-rule dialog, and the match is exact and
        // case-sensitive.
        if(null!=failCode && failCode.compareTo("not in rule")==0) { //암호 룰 통과 못하는 부분
            actionDialog.show(listener.activity, listener.activity.getResources().getString(R.string.rule_password_title), listener.activity.getResources().getString(R.string.rulePassword),
                    null, listener.activity.getResources().getString(R.string.confirm), null);
        } else if(null!=failCode && failCode.compareTo("SAME_PW")==0){//이전과 동일한 암호
            // The "SAME_PW" code gets the same dialog the listener shows for a locally detected
            // reuse of the current password.
            actionDialog.show(listener.activity, listener.activity.getResources().getString(R.string.msg_save_result), listener.activity.getResources().getString(R.string.msg_same_pw),
                    listener.activity.getResources().getString(R.string.msg_other_pw), listener.activity.getResources().getString(R.string.confirm), null);
        } else {
            // Every other case shows a message that MyPageAdapter derives from "msg", using an
            // empty string when "msg" is missing.
            actionDialog.show(listener.activity, listener.activity.getResources().getString(R.string.msg_save_result), MyPageAdapter.getModifyResultMessage(
                    listener.activity.getApplicationContext(), null != resultMsg ? resultMsg.getAsString() : ""), null, listener.activity.getResources().getString(R.string.confirm), null);
        }

        // The success step runs after the dialog is shown, and it needs a case-insensitive "OK". A
        // reply carrying a failMsg but msg "OK" would show the failure dialog and still run it.
        if (null !=resultMsg && resultMsg.getAsString().compareToIgnoreCase("OK") == 0) {
            // 변경 성공시 성공 결과를 보내고 다시 로그인한다.
            Intent resultIntent = new Intent().putExtra("LOGIN_INFO", listener.activity.loginInfo);
            // The result is stored now and delivered when the activity finishes. A caller that
            // started it for result, such as the agreement screen, then forwards LOGIN_INFO.
            listener.activity.setResult(AppCompatActivity.RESULT_OK, resultIntent);
            listener.executor.login(listener.activity, listener.activity.loginInfo, true, null);
        }
    }
}
