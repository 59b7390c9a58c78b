/*
 * Handles the outcome of the first-login check. On success it removes the reconnect extra when
 * delete is set and opens the agreement screen; otherwise it clears the password field.
 */
package kr.co.valnotro;

import android.content.Intent;

import kr.co.valnotro.Util.ResultCallback;

class LoginResultCallback implements ResultCallback {
    final LoginResponseHandler handler;

    LoginResultCallback(LoginResponseHandler parent) {
        this.handler = parent;
    }

    @Override
    public void onResult(Intent data) {
        boolean result = data.getBooleanExtra("result", false);
        if (result) {
            if (data.getBooleanExtra("delete", false)) {
                handler.activity.getIntent().removeExtra("reconnect");
            }
            handler.activity.goToPersonalInfoAgreement(handler.loginInfo);
        } else {
            handler.activity.passwordInput.setText("");
        }
    }
}
