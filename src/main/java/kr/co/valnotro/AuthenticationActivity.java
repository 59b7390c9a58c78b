/*
 * Screen where the user types the authentication code. onCreate reads the executor, login info and
 * auth method from the starting intent, wires resend to requestAuthCode and OK to an
 * AuthCodeSubmitListener, opens the keyboard and starts a five-minute countdown. The countdown
 * blocks resend until it reaches zero, and a successful resend starts it again. Submission and its
 * reply belong to AuthCodeSubmitListener and AuthResponseHandler.
 */
package kr.co.valnotro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.data.LoginInfo;

public class AuthenticationActivity extends AppCompatActivity
{
    /**
     * Intent extra key for the auth method string that requestAuthCode sends as method.
     */
    public static final String EXTRA_AUTH_METHOD = "AUTH_METHOD";

    private TextView resendButton;
    /**
     * Remaining time kept in a Date; startCountdown replaces it, and the ticking runnable reads
     * this field on every tick.
     */
    private Date expiryTime;

    private void onResendClicked(LoginInfo info, String authMethod, View v)
    {
        requestAuthCode(info, authMethod);
    }

    /**
     * Asks send_authCode to send a new code by the given method. Only an OK msg shows the
     * confirmation dialog and restarts the countdown; anything else, including no msg, shows a
     * toast and leaves the timer as it is.
     */
    private void requestAuthCode(final LoginInfo info, String authMethod)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("url", ViewerHelper.buildApiUrl(info.getUserId(), info.getPassword(), false) + "/send_authCode");
        params.put("usId", info.getCompanyCode());
        params.put("method", authMethod);

        HttpReconnector reconnector = new HttpReconnector(getApplicationContext(), params, new DataHandler() {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                Map<String, Object> data = getMap();
                JsonElement json = (JsonElement)data.get("msg");

                if(json!=null && json.getAsString().compareToIgnoreCase("OK")==0)
                {
                    ActionDialog dialog = new ActionDialog();
                    dialog.show(AuthenticationActivity.this, getString(R.string.resend_number), getString(R.string.msg_send_verification_number), null, getString(R.string.confirm), null);
                    startCountdown();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "실패", Toast.LENGTH_SHORT).show();
                }
            }
        });
        reconnector.setAuthRequired(false);
        reconnector.setUseRelativeUrl(true);
        reconnector.setUrl(info.getUserId());
        reconnector.setSiteCode(info.getPassword());
        reconnector.execute();
    }

    private void startCountdown()
    {
        // 300,000 ms is 5 * 60 * 1000. The Date serves as a duration, and the format shows only
        // its minute and second fields.
        expiryTime = new Date(5*60*1000);

        final TextView remainingTimeText = (TextView) findViewById(R.id.text_remaining_time);
        final DateFormat format = ViewerHelper.createDateFormat(String.format("'%s : 'mm '%s' ss '%s'",
                                                    getString(R.string.remaining_time),
                                                    getString(R.string.minute),
                                                    getString(R.string.second)));

        remainingTimeText.setText(format.format(expiryTime));

        // Resend stays disabled and gray for the whole countdown, so a new countdown only begins
        // after the previous runnable has stopped reposting.
        resendButton.setEnabled(false);
        resendButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.dark_gray));

        final Handler handler = new Handler();

        // Each run takes 1000 ms off and redraws, then reposts itself one second later until the
        // value reaches 0 or less. Starting from 300,000 ms, the last tick comes after 300 runs,
        // when resend turns enabled and red.
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                expiryTime.setTime(expiryTime.getTime()-1000);
                remainingTimeText.setText(format.format(expiryTime));

                if(expiryTime.getTime()<=0)
                {
                    handler.removeMessages(0);
                    resendButton.setEnabled(true);
                    resendButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
                }
                else
                    handler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView mTitle = ((TextView)findViewById(R.id.text_title));
        mTitle.setText(getString(R.string.input_authentication));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The action bar gets a fixed background color and a custom back arrow, while the
            // title text goes into text_title rather than the bar.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#364F6B")));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_drawing_back);
        }

        Intent intent = getIntent();
        LoginExecutor executor = (LoginExecutor) intent.getParcelableExtra("LOGIN_SETTING");
        LoginInfo info = (LoginInfo) intent.getParcelableExtra("LOGIN_INFO");
        String authMethod = intent.getStringExtra(EXTRA_AUTH_METHOD);

        resendButton = (TextView) findViewById(R.id.resend_authentication);
        resendButton.setOnClickListener(v -> onResendClicked(info, authMethod, v));

        EditText text = findViewById(R.id.editAuthentication);

        text.requestFocus();
        InputMethodManager mgr = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The edit field takes focus first, and the keyboard is forced open so the code can be
        // typed at once.
        mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

        findViewById(R.id.btn_ok).setOnClickListener(new AuthCodeSubmitListener(this,
                                                                                text,
                                                                                info,
                                                                                executor,
                                                                                mgr));
        // The first countdown starts as soon as the screen opens, without any resend.
        startCountdown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The home arrow finishes this screen, and the item is still passed to the
                // superclass afterwards.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
