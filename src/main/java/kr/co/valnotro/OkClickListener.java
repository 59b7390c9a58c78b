/*
 * Handles the OK tap on the password screen: it hides the keyboard, reads the current, new and
 * confirm fields, and checks them against the activity's isPwChangeRequest flag. If they pass, it
 * builds an updateUser request and sends it through HttpReconnector. The reply goes to an
 * UpdateResultHandler that holds this listener, which is how the handler reaches the activity and
 * the LoginExecutor. The activity must have set isPwChangeRequest and loginInfo in onCreate before
 * any tap.
 */
package kr.co.valnotro;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.Util.ActionDialog;

/**
 * The fields are package-visible so that UpdateResultHandler can read activity and executor after
 * the network reply arrives.
 */
class OkClickListener implements View.OnClickListener {
    final PasswordChangeActivity activity;
    final InputMethodManager inputMethodManager;
    final EditText currentPasswordField;
    final EditText newPasswordField;
    final EditText confirmPasswordField;
    final TextView warningText;
    final LoginExecutor executor;

    OkClickListener(PasswordChangeActivity activity, InputMethodManager inputMethodManager, EditText currentPasswordField, EditText newPasswordField, EditText confirmPasswordField, TextView warningText, LoginExecutor executor) {
        this.activity = activity;
        this.inputMethodManager = inputMethodManager;
        this.currentPasswordField = currentPasswordField;
        this.newPasswordField = newPasswordField;
        this.confirmPasswordField = confirmPasswordField;
        this.warningText = warningText;
        this.executor = executor;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed first so that any dialog or warning shown below is not hidden
        // behind it.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        String strCurrentPW = currentPasswordField.getText().toString();
        String strPW = newPasswordField.getText().toString();
        String strConfirmPW =  confirmPasswordField.getText().toString();

        // In change-request mode, a mismatch between new and confirm stops here with a dialog. The
        // match is exact, so "Abc1" and "abc1" count as different.
        if (activity.isPwChangeRequest && !activity.isSamePassword(strPW, strConfirmPW)) {
            ActionDialog actionDialog = new ActionDialog();
            actionDialog.show(activity, activity.getResources().getString(R.string.msg_save_result), activity.getResources().getString(R.string.msg_pw_no_match),
                    null, activity.getResources().getString(R.string.confirm), null);
            return;
        }

        // The new password must also differ from the current one, which is checked on the device
        // before any request is sent.
        if (activity.isPwChangeRequest && activity.isSamePassword(strCurrentPW, strPW)) {
            ActionDialog actionDialog = new ActionDialog();
            actionDialog.show(activity, activity.getResources().getString(R.string.msg_save_result), activity.getResources().getString(R.string.msg_same_pw),
                    activity.getResources().getString(R.string.msg_other_pw), activity.getResources().getString(R.string.confirm), null);
            return;
        }

        // In change-request mode a mismatch has already returned above, so the inline warning is
        // only reached when isPwChangeRequest is false.
        if (!activity.isSamePassword(strPW, strConfirmPW)) {
            warningText.setText(activity.getResources().getString(R.string.msg_not_match_pw));
            warningText.setVisibility(View.VISIBLE);
        }
        else{
            warningText.setVisibility(View.INVISIBLE);
            Map<String, Object> reqParams = new HashMap<String, Object>();
            reqParams.put("url", "updateUser");

            // The new password is always sent, and the "usSt" value is passed as the literal
            // shown.
            reqParams.put("usPwNew", strPW);
            reqParams.put("usSt", "1");
            // The current password is only sent in change-request mode, where its field is shown
            // and filled in.
            if (activity.isPwChangeRequest) {
                reqParams.put("usPw", strCurrentPW);
            }

            // The request is built with the application context, so the callback depends on the
            // listener, not the context, to reach the activity.
            HttpReconnector reconnector = new HttpReconnector(activity.getApplicationContext(), reqParams, new UpdateResultHandler(this));
            reconnector.setUrl(activity.loginInfo.getUserId());
            reconnector.setSiteCode(activity.loginInfo.getPassword());
            reconnector.execute();
        }
    }
}
