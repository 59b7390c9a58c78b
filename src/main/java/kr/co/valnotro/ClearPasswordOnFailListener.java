/*
 * Clears the login screen's password field when a login result intent reports failure, reading the
 * boolean result extra with false as its default.
 */
package kr.co.valnotro;

import android.content.Intent;

import kr.co.valnotro.Util.ResultCallback;

class ClearPasswordOnFailListener implements ResultCallback {
    final LoginResponseHandler handler;

    ClearPasswordOnFailListener(LoginResponseHandler parent) {
        this.handler = parent;
    }

    @Override
    public void onResult(Intent data) {
        boolean result = data.getBooleanExtra("result", false);
        if (!result) handler.activity.passwordInput.setText("");
    }
}
