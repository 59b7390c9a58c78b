/*
 * Checks the signed-in user's password with the server before turning on fingerprint login. The
 * confirm button first requires non-empty input and a network connection. It then posts the stored
 * user ID and the typed password under "fingerCertificationUser". On "OK" the handler saves the
 * returned usCrt in the "Login" preferences; once the success dialog is confirmed, it sets the
 * fingerprint flags in "setting" and closes. failCount belongs to the activity and counts failed
 * replies across presses; from the fifth failure the screen closes after its dialog.
 */
package kr.co.valnotro;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.HttpReconnector;

public class FingerPrintSettingActivity extends AppCompatActivity {

    private EditText passwordInput;
    private TextView passwordWarning;

    /**
     * Nothing in this class resets the count, so it keeps growing over button presses for as long
     * as this activity instance lives; 5 is the cutoff.
     */
    private int failCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_setting);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        ((TextView)findViewById(R.id.text_title)).setText(R.string.certification_pw);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#76C9CE")));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_drawing_back);
        }

        passwordInput = (EditText)findViewById(R.id.fingerprint_pw);
        passwordWarning = (TextView) findViewById(R.id.password_warning);

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field shows the inline warning and sends nothing; a later press with
                // text hides the warning again.
                if (passwordInput.getText().toString().length() < 1) {
                    passwordWarning.setVisibility(View.VISIBLE);
                    return;
                }
                passwordWarning.setVisibility(View.INVISIBLE);


                // With no network, a warning is shown and no request is made, so failCount stays
                // unchanged.
                if(ViewerHelper.isNetworkAvailable(getApplicationContext(), false)==false) {
                    ViewerHelper.showNetworkWarning(FingerPrintSettingActivity.this, true, null);
                    return;
                }

                // 이 페이지에서 사용하는 다이얼로그는 모두 재활용한다
                final ActionDialog dialog = new ActionDialog();

                Map<String, Object> requestMap = new HashMap<String, Object>();
                requestMap.put("url", "fingerCertificationUser");
                // The user ID comes from ViewerHelper.getUserId with "" passed as the second
                // argument.
                requestMap.put("usId", ViewerHelper.getUserId(FingerPrintSettingActivity.this, ""));
                requestMap.put("usPw", passwordInput.getText());
                // The request also carries an os value of "A".
                requestMap.put("os", "A");

                HttpReconnector http = new HttpReconnector(getApplicationContext(), requestMap, new DataHandler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        Map dataMap = getMap();
                        // A null reply map ends handling with no dialog and no change to
                        // failCount.
                        if(dataMap == null) return;

                        JsonElement strMsg = (JsonElement) dataMap.get("msg");
                        JsonElement usCrt = (JsonElement) dataMap.get("usCrt");
                        // If the reply has no usCrt, null is what gets stored under "usCrt" below.
                        String certificationStr = usCrt != null ? usCrt.getAsString() : null;

                        if (strMsg != null && strMsg.getAsString().compareToIgnoreCase("OK") == 0) {
                            SharedPreferences pref = getSharedPreferences("Login", MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();

                            // commit writes synchronously, so the value is saved before the
                            // success dialog appears.
                            editor.putString("usCrt", certificationStr);
                            editor.commit();

                            // The title and sub-message are single spaces, so only the success
                            // text and the confirm button carry content.
                            dialog.show(FingerPrintSettingActivity.this, " ",
                                    getResources().getString(R.string.msg_success_fingerprint),
                                    " ", getResources().getString(R.string.confirm), null);
                            dialog.setCancelable(false);
                            // The fingerprint flags are written only from this button, after the
                            // user confirms, and the activity finishes right after.
                            dialog.setButtonListener(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    dialog.dismissDialog();

                                    SharedPreferences pref2 = getApplicationContext().getSharedPreferences("setting", MODE_PRIVATE);
                                    SharedPreferences.Editor editor2 = pref2.edit();
                                    editor2.putBoolean("fingerprint", true);
                                    editor2.putBoolean("fingerprint_enable", true);
                                    editor2.commit();

                                    finish();
                                }
                            });
                        } else {
                            // The count goes up before the message is built. So the first failure
                            // reads as msg_pw_check1 + " 1" + msg_pw_check2, and at 5
                            // msg_failed_pw_five replaces it.
                            failCount++;
                            String strMessage = "";
                            if (failCount < 5) {
                                strMessage = getResources().getString(R.string.msg_pw_check1) + " "+failCount+
                                        getResources().getString(R.string.msg_pw_check2);
                            } else {
                                strMessage = getResources().getString(R.string.msg_failed_pw_five);
                            }

                            dialog.show (FingerPrintSettingActivity.this, getResources().getString(R.string.msg_failed_verification),
                                    getResources().getString(R.string.msg_check_pw),
                                    strMessage,
                                    getResources().getString(R.string.confirm), null);
                            dialog.setCancelable(false);
                            dialog.setButtonListener(true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismissDialog();
                                    // This uses the same threshold as the message: below 5 the
                                    // field is cleared for another try, and at 5 or more the
                                    // activity closes.
                                    if (failCount < 5) {
                                        passwordInput.setText("");
                                    } else {
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                });

                http.execute();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen, and the call still falls through to the
        // superclass.
        if(id == android.R.id.home) {
            finish( );
        }
        return super.onOptionsItemSelected(item);
    }
}
