/*
 * Sends the code typed into the text field to the login_addauth endpoint when OK is clicked, and
 * hands the reply to an AuthResponseHandler built around this listener. That handler reads the
 * activity, field, login info, executor and keyboard manager straight from these package-private
 * fields.
 */
package kr.co.valnotro;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.data.LoginInfo;

class AuthCodeSubmitListener implements View.OnClickListener
{
    final AuthenticationActivity activity;
    final EditText text;
    final LoginInfo info;
    final LoginExecutor executor;
    final InputMethodManager manager;

    AuthCodeSubmitListener(AuthenticationActivity activity,
                                  EditText text,
                                  LoginInfo info,
                                  LoginExecutor executor,
                                  InputMethodManager manager)
    {
        this.activity = activity;
        this.text = text;
        this.info = info;
        this.executor = executor;
        this.manager = manager;
    }

    @Override
    public void onClick(View v)
    {
        final String authCode = text.getText().toString();
        // The field is cleared before the empty check, so every click empties it; an empty entry
        // sends nothing.
        text.setText("");

        if(TextUtils.isEmpty(authCode)) return;

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("url", ViewerHelper.buildApiUrl(info.getUserId(), info.getPassword(), false) + "/login_addauth");
        params.put("usId", info.getCompanyCode());
        params.put("authCode", authCode);

        HttpReconnector reconnector = new HttpReconnector(activity.getApplicationContext(), params, new AuthResponseHandler(this));
        reconnector.setAuthRequired(false);
        reconnector.setUseRelativeUrl(true);
        // getUserId goes to setUrl and getPassword goes to setSiteCode, the same pair that was
        // passed to buildApiUrl above.
        reconnector.setUrl(info.getUserId());
        reconnector.setSiteCode(info.getPassword());
        reconnector.execute();
    }
}
