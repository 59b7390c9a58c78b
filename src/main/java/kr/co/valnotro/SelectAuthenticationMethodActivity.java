/*
 * Lets the user choose SMS or email to receive an authentication code during login. onCreate
 * enables each button from boolean extras of the launching intent and shows a hint for any
 * disabled one. A tap shows the block_activity view and the progress bar, then sends a
 * send_authCode request. On an OK reply the login executor, login info and chosen method go to
 * AuthenticationActivity and this screen finishes; otherwise both views are hidden and a short
 * failure toast is shown.
 */
package kr.co.valnotro;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.data.LoginInfo;

public class SelectAuthenticationMethodActivity extends AppCompatActivity {
    /**
     * Public names for the two methods; the strings actually sent in the request are "sms" and
     * "mail", chosen in startSmsAuth and startEmailAuth.
     */
    static public final String SMS_TYPE = "SMS";
    static public final String EMAIL_TYPE = "EMAIL";
    /**
     * Spinner shown while a code request is in flight; the reply handler checks it for null.
     */
    ProgressBar loadingBar;

    private void startSmsAuth(LoginExecutor loginExecutor, LoginInfo loginInfo, View v) {
        findViewById(R.id.block_activity).setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        requestAuthCode(loginExecutor, loginInfo, "sms");
    }

    private void startEmailAuth(LoginExecutor loginExecutor, LoginInfo loginInfo, View v) {
        findViewById(R.id.block_activity).setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        requestAuthCode(loginExecutor, loginInfo, "mail");
    }

    /**
     * Asks the server to send an authentication code by the given method and,
     * on success, moves on to the code entry screen.
     */
    private void requestAuthCode(LoginExecutor loginExecutor, LoginInfo loginInfo, String method) {
        // The URL is the API base built from the login info plus the send_authCode path. usId
        // carries the company code, and method carries the chosen channel.
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("url", ViewerHelper.buildApiUrl(loginInfo.getUserId(), loginInfo.getPassword(), false) + "/send_authCode");
        requestData.put("usId", loginInfo.getCompanyCode());
        requestData.put("method", method);

        // Looked up again here so the reply handler can hide the overlay without needing the
        // clicked view.
        View v = findViewById(R.id.block_activity);

        HttpReconnector reconnector = new HttpReconnector(getApplicationContext(), requestData, new DataHandler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                JsonElement message = (JsonElement) getMap().get("msg");
                // Only a msg equal to OK, ignoring case, counts as sent; a missing msg takes the
                // failure path.
                if (message != null && message.getAsString().compareToIgnoreCase("OK") == 0) {
                    Intent intent = new Intent(getApplicationContext(), AuthenticationActivity.class);
                    intent.putExtra("LOGIN_SETTING", loginExecutor);
                    intent.putExtra("LOGIN_INFO", loginInfo);
                    intent.putExtra("AUTH_METHOD", method);
                    startActivity(intent);

                    if (loadingBar != null) {
                        loadingBar.setVisibility(View.GONE);
                    }
                    if (v != null) {
                        v.setVisibility(View.GONE);
                    }
                    // Finishing after starting the next screen removes this one from the back
                    // stack, so going back from code entry skips the method choice.
                    finish();
                } else {
                    if (loadingBar != null) {
                        loadingBar.setVisibility(View.GONE);
                    }
                    if (v != null) {
                        v.setVisibility(View.GONE);
                    }
                    Toast.makeText(getApplicationContext(), "실패", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The request is sent without authentication and with a relative URL. Its url and site
        // code come from the same two login info getters used to build the API URL above.
        reconnector.setAuthRequired(false);
        reconnector.setUseRelativeUrl(true);
        reconnector.setUrl(loginInfo.getUserId());
        reconnector.setSiteCode(loginInfo.getPassword());
        reconnector.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_authentication_method);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView _txtTitle = findViewById(R.id.text_title);
        _txtTitle.setText(getString(R.string.authentication_method));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#364F6B")));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_drawing_back);
        }

        loadingBar = findViewById(R.id.login_loading);

        final Intent intent = getIntent();
        final LoginInfo loginInfo = intent.getParcelableExtra("LOGIN_INFO");
        final LoginExecutor loginExecutor = intent.getParcelableExtra("LOGIN_SETTING");

        final View smsBtn = findViewById(R.id.btn_sms);
        // Both extras default to false, so a launch without them leaves both buttons disabled and
        // both hints visible.
        smsBtn.setEnabled(intent.getBooleanExtra("SMS", false));
        if (!smsBtn.isEnabled()) {
            findViewById(R.id.text_no_registered_sms).setVisibility(TextView.VISIBLE);
        }

        final View emailBtn = findViewById(R.id.btn_email);
        emailBtn.setEnabled(intent.getBooleanExtra("EMAIL", false));
        if (!emailBtn.isEnabled()) {
            findViewById(R.id.text_no_registered_email).setVisibility(TextView.VISIBLE);
        }

        smsBtn.setOnClickListener(v -> startSmsAuth(loginExecutor, loginInfo, v));

        emailBtn.setOnClickListener(v -> startEmailAuth(loginExecutor, loginInfo, v));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Up navigation simply closes the screen; the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
