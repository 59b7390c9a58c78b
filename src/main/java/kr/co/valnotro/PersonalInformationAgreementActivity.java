/*
 * Asks for consent to personal-data terms before the first password is set. FeatureFlags HDEC
 * chooses the layout and title, whether both checkboxes must be ticked, and what refusing does.
 * Accepting starts PasswordChangeActivity for request 110 without pwChangeRequest, so that screen
 * runs in first-time mode. When it returns RESULT_OK, this screen passes the returned LOGIN_INFO
 * up and finishes. Without HDEC, refusing opens a confirm dialog that sends updateUser with status
 * "8" and closes the screen only on an "OK" reply.
 */
package kr.co.valnotro;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.config.FeatureFlags;
import kr.co.valnotro.data.LoginInfo;

public class PersonalInformationAgreementActivity extends AppCompatActivity {

    /**
     * Read from the intent in onCreate. The withdraw request and dialog text both depend on it
     * being non-null.
     */
    private LoginInfo loginInfo;
    CheckBox policyCheckBox;
    CheckBox agreeCheckBox;
    String title;

    private void showWithdrawDialog() {
        // The dialog names the user id from loginInfo, so the warning says which account is
        // affected.
        String strComment = "개인정보 처리방침에 동의하지 않으시면, [" + loginInfo.getUserId() + "]의 회원가입이 취소됩니다. 그래도 계속하시겠습니까?";
        ActionDialog actionDialog = new ActionDialog();
        actionDialog.show(this, "경고", strComment, null, "확인", "취소");
        actionDialog.setButtonListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> reqParams = new HashMap<String, Object>();
                reqParams.put("url", "updateUser");
                // Only the status is sent. No password fields go with this request.
                reqParams.put("usSt",  "8");

                HttpReconnector reconnector = new HttpReconnector(getApplicationContext(), reqParams, new DataHandler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);

                        Map<String, JsonElement> map = getMap();
                        // A null map ends the callback, and the screen stays open with no message.
                        if (null == map) {
                            return;
                        }

                        JsonElement resultMsg =map.get("msg");
                        // Only a case-insensitive "OK" closes the screen. Any other reply leaves
                        // it open silently.
                        if (null!=resultMsg && resultMsg.getAsString().compareToIgnoreCase("OK") == 0) {
                            finish();
                        }
                    }
                });

                // The same setUrl/setSiteCode pairing that OkClickListener uses is applied here,
                // from this screen's loginInfo.
                reconnector.setUrl(loginInfo.getUserId());
                reconnector.setSiteCode(loginInfo.getPassword());
                reconnector.execute();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code 110 matches the startActivityForResult call in the OK handler. Any other
        // result, such as a cancelled child, leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == 110) {
            // 로그인 성공으로 리턴되면 서브 액티비티도 종료한다.
            LoginInfo loginInfo = data.getParcelableExtra("LOGIN_INFO");
            // The local loginInfo shadows the field, so the value forwarded is the one the
            // password screen returned.
            Intent resultIntent = new Intent().putExtra("LOGIN_INFO", loginInfo);
            setResult(AppCompatActivity.RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key does the same thing as the cancel button: it confirms withdrawal without
        // HDEC and just finishes with HDEC.
        if (!FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
            showWithdrawDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag picks the layout and the title. The title field is then used for the toolbar
        // text.
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
            setContentView(R.layout.activity_agree_personal_information_hdec);
            title = "개인정보 수집·이용 및 처리위탁동의";
        } else {
            setContentView(R.layout.activity_agree_personal_information);
            title = "개인정보 처리방침 동의";
        }

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);

        TextView textTitle = (TextView)findViewById(R.id.text_title);
        textTitle.setText(title);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // No up arrow is shown, so leaving the screen goes only through OK, cancel or the back
            // key.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#364F6B")));
        }

        loginInfo = getIntent().getParcelableExtra("LOGIN_INFO");
        final LoginExecutor loginExecutor = getIntent().getParcelableExtra("LOGIN_SETTING");
        policyCheckBox = findViewById(R.id.info_policy);
        agreeCheckBox = findViewById(R.id.info_agree);

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both boxes are required only when HDEC is on. Without it, OK goes straight to
                // the password screen whatever the boxes hold.
                if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC) && (!policyCheckBox.isChecked() || !agreeCheckBox.isChecked())) {
                    ActionDialog actionDialog = new ActionDialog();
                    actionDialog.show(PersonalInformationAgreementActivity.this, "경고", "필수 항목에 대한 동의를 해주셔야 다음 단계로 이동할 수 있습니다.", null, "확인", null);
                } else {
                    // 비밀번호 변경 화면으로 이동시킨다.
                    Intent intent = new Intent(getApplicationContext(), PasswordChangeActivity.class);
                    intent.putExtra("LOGIN_SETTING", loginExecutor);
                    intent.putExtra("LOGIN_INFO", loginInfo);
                    // The result is expected back in onActivityResult under code 110.
                    startActivityForResult(intent, 110);
                }
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
                    // Without HDEC, cancel does not close the screen at once. It goes through the
                    // withdrawal dialog.
                    showWithdrawDialog();
                } else {
                    finish();
                }
            }
        });
    }
}
