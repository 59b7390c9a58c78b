/*
 * Lets a user ask the server for a password by e-mail. The code field, an optional name and the
 * e-mail ID are put into a request map that HttpReconnector sends under the "password" url. The
 * reply's "msg" value picks one of three result dialogs. onCreate must run first, because it binds
 * codeInput, nameInput and idInput, which findPasswordListener and updateEmailWarning both read.
 * Focus-loss listeners only toggle inline warnings; the real checks happen when the button is
 * pressed. Codes that ViewerHelper marks as member or partner codes are turned away before any
 * request is built.
 */
package kr.co.valnotro;

import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.config.FeatureFlags;

public class FindPasswordActivity extends AppCompatActivity {
    EditText codeInput;
    EditText nameInput;
    EditText idInput;
    TextView messageView;
    TextView titleView;

    /**
     * Steps run in this order: code check, e-mail check, request build, progress dialog, network
     * call. Every early return comes before the progress dialog is shown, so no undismissed dialog
     * is left behind on those paths.
     */
    View.OnClickListener findPasswordListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Member and partner codes end here with an info dialog telling the user to sign in
            // with their AD account; nothing is sent to the server.
            if(ViewerHelper.isMemberCode(codeInput.getText().toString()) || ViewerHelper.isPartnerCode(codeInput.getText().toString())) {
                new ActionDialog().show(FindPasswordActivity.this, "알림", "ACME 현장은 PROViewer에서 비밀번호 찾기가 불가능 합니다.",
                        "AD 계정을 확인하여 다시 로그인 해 주시기 바랍니다.", "확인", null);
                return;
            }

            StringBuilder messageHolder = new StringBuilder("");

            String name = nameInput.getText().toString();
            // The ID is checked and sent with stripAnchor applied. The raw field text is still
            // read later for getAnchorSuffix, so both forms of the same input are used.
            String id = ViewerHelper.stripAnchor(idInput.getText().toString());
            // When validation fails, validateEmail fills messageHolder with the text that the
            // toast shows.
            if(ViewerHelper.validateEmail(id, messageHolder, getApplicationContext()) == false) {
                // 입력값이 EMail 같지 않으니 여기서 끝낸다
                Toast.makeText(getApplicationContext(), messageHolder, Toast.LENGTH_LONG).show();
                return;
            }

            Map<String, Object> requestMap = new HashMap<String, Object>();
            requestMap.put("url", "password");
            requestMap.put("usId", id);
            // usNm is added only when a name was typed, so an empty name field sends usId alone.
            if(name.isEmpty()==false) requestMap.put("usNm", name);

            // The dialog can't be cancelled, so the button can't be pressed again while the
            // request runs; the reply handler dismisses it first thing.
            final ProgressDialog progressDialog = new ProgressDialog(FindPasswordActivity.this);
            progressDialog.setMessage("임시 비밀번호를 요청 중입니다.");
            progressDialog.setCancelable(false);
            progressDialog.show();

            HttpReconnector http = new HttpReconnector(getApplicationContext(), requestMap, new DataHandler() {
                @Override
                public void handleMessage(Message msg) {
                    // A missing msg field gives null here, and null falls through to the failure
                    // dialog.
                    JsonElement strMsg = (JsonElement) getMap().get("msg");
                    progressDialog.dismiss();
                    // The match ignores case, so "ok" also counts as success. "FIRST" gets its own
                    // message that sends the user to the site administrator. Any other value, or
                    // none, is shown as an invalid name and ID.
                    if(strMsg!=null && strMsg.getAsString().compareToIgnoreCase("OK")==0) {
                        showMessageDialog("비밀번호 찾기", "입력하신 E-mail(ID)로 비밀번호를 전송하였습니다", null);

                    } else if(strMsg!=null && strMsg.getAsString().compareToIgnoreCase("FIRST")==0){

                        showMessageDialog(null, "최초 사용자 등록시\n임시 비밀번호를 안내드렸습니다.", "현장 관리자에게 문의해주세요.");

                    } else {
                        showMessageDialog("비밀번호 찾기 실패", "이름과 ID가 유효하지 않습니다", null);
                    }
                }
            });
            // The code field's text goes to setUrl and the ID's anchor suffix goes to setSiteCode,
            // both before execute, so the request is built with them.
            http.setUrl(codeInput.getText().toString());
            http.setSiteCode(ViewerHelper.getAnchorSuffix(idInput.getText().toString()));
            http.execute();
        }
    };

    private void updateEmailWarning(boolean empty) {
        if(empty) {
            findViewById(R.id.text_warning_email).setVisibility(View.VISIBLE);
            return;
        }

        String email = ViewerHelper.stripAnchor(idInput.getText().toString());
        if(Patterns.EMAIL_ADDRESS.matcher(email).matches()==false) {
            findViewById(R.id.text_warning_email).setVisibility(View.VISIBLE);
            return;
        }

        findViewById(R.id.text_warning_email).setVisibility(View.GONE);
    }

    /**
     * Every result dialog shares the confirm string as its button label and passes null for the
     * last argument.
     */
    private void showMessageDialog(String title, String message, String subMessage) {
        new ActionDialog().show(FindPasswordActivity.this,
                title, message, subMessage, getResources().getString(R.string.confirm), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        overridePendingTransition(R.anim.anim_start_enter, R.anim.anim_start_exit);

        messageView = (TextView)findViewById(R.id.msg_find_pw);
        titleView = (TextView)findViewById(R.id.find_password_title);
        // With the HDEC feature flag on, an extra message appears and the title turns green;
        // otherwise the layout defaults stay.
        if(FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
            messageView.setVisibility(View.VISIBLE);
            titleView.setTextColor(getResources().getColor(R.color.textColorGreen));
        }

        codeInput = (EditText)findViewById(R.id.editTextCode);
        // The code field is pre-filled with the stored login code, so the request url is set
        // without typing.
        codeInput.setText(ViewerHelper.getLoginCode(getApplicationContext()));
        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The warning changes only when focus leaves the field, not while the user types.
                if(hasFocus==false) {
                    if(codeInput.getText().toString().isEmpty()) {
                        findViewById(R.id.text_warning_empty_code).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.text_warning_empty_code).setVisibility(View.GONE);
                    }
                }
            }
        });

        // The name and ID fields get the same tint, applied with SRC_ATOP on their backgrounds.
        int editColor = getResources().getColor(R.color.textColorThird);
        nameInput = (EditText)findViewById(R.id.editTextName);
        nameInput.getBackground().setColorFilter(editColor, PorterDuff.Mode.SRC_ATOP);
        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus==false) {
                    if(nameInput.getText().toString().isEmpty()) {
                        findViewById(R.id.text_warning_empty_name).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.text_warning_empty_name).setVisibility(View.GONE);
                    }
                }
            }
        });

        idInput = (EditText)findViewById(R.id.editTextID);
        idInput.getBackground().setColorFilter(editColor, PorterDuff.Mode.SRC_ATOP);
        idInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus==false) {
                    updateEmailWarning(codeInput.getText().toString().isEmpty());
                }
            }
        });
        // The same warning update runs when the keyboard's Done action is pressed, and on focus
        // loss.
        idInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    updateEmailWarning(codeInput.getText().toString().isEmpty());
                }
                // Returning false lets the default handling of the editor action run as well.
                return false;
            }
        });

        Button passwordButton = (Button)findViewById(R.id.buttonPassword);
        passwordButton.setOnClickListener(findPasswordListener);

        TextView loginTextView = (TextView)findViewById(R.id.textLogin);
        // The "로그인" (login) link is underlined over its whole length by spanning from 0 to
        // content.length().
        SpannableString content = new SpannableString("로그인");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        loginTextView.setText(content);
        loginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this activity takes the user back to the screen that opened it.
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The closing animations are applied on every pause, pairing with the opening ones set in
        // onCreate.
        overridePendingTransition(R.anim.anim_end_enter, R.anim.anim_end_exit);
    }
}
