/*
 * Shows the screen for entering a new password. The boolean extra "pwChangeRequest" decides
 * whether the current-password field is shown and checked. The screen reads LOGIN_INFO and
 * LOGIN_SETTING from the launching intent, and a focus listener on the confirm field shows a
 * mismatch warning as the user types. Saving is left to OkClickListener, which reads
 * isPwChangeRequest and loginInfo from this activity. UpdateResultHandler later sets this
 * activity's result.
 */
package kr.co.valnotro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import kr.co.valnotro.data.LoginInfo;

public class PasswordChangeActivity extends AppCompatActivity {

    /**
     * Package-private because OkClickListener and UpdateResultHandler read it directly, so it must
     * be set in onCreate before the OK button can be tapped.
     */
    LoginInfo loginInfo;
    boolean isPwChangeRequest;

    /**
     * compareTo returns 0 only for an identical character sequence. This is the same test equals
     * would make, so case and trailing spaces count.
     */
    final boolean isSamePassword(String pw, String confirmPw) {
        return (pw.compareTo(confirmPw) == 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_password);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);

        TextView title = (TextView)findViewById(R.id.text_title);
        title.setText(getResources().getString(R.string.msg_pw_change));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#364F6B")));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_drawing_back);
        }

        final Intent intent = getIntent();
        // The extra defaults to false when absent, as when the agreement screen launches this one.
        // In that case only the new and confirm fields are used.
        isPwChangeRequest = intent.getBooleanExtra("pwChangeRequest", false);

        loginInfo = getIntent().getParcelableExtra("LOGIN_INFO");

        final LoginExecutor loginExecutor = intent.getParcelableExtra("LOGIN_SETTING");

        final TextView warningText = (TextView)findViewById(R.id.text_warning);
        final EditText newPasswordField = (EditText)findViewById(R.id.editTextPW);
        final EditText confirmPasswordField = (EditText)findViewById(R.id.editTextConfirmPW);
        final EditText currentPasswordField = (EditText)findViewById(R.id.currentText);

        if (isPwChangeRequest) {
            currentPasswordField.setVisibility(View.VISIBLE);
            // In change-request mode focus starts on the current password. Otherwise it starts on
            // the new password.
            currentPasswordField.requestFocus();
        } else {
            newPasswordField.requestFocus();
        }
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is forced open so that the focused field can be typed into at once.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

        // 변경 암호 재 확인
        confirmPasswordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check runs only when the confirm field loses focus, not on every keystroke.
                // The OK handler checks again in any case.
                if (!hasFocus) {
                    String strPW = newPasswordField.getText().toString();
                    String strConfirmPW = confirmPasswordField.getText().toString();

                    if (!isSamePassword(strPW, strConfirmPW)) {
                        warningText.setText(getResources().getString(R.string.msg_not_match_pw));
                        warningText.setVisibility(View.VISIBLE);
                    }
                    else {
                        warningText.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        // All views and the executor are handed to the listener, which keeps them for the request
        // and its callback.
        findViewById(R.id.btn_ok).setOnClickListener(new OkClickListener(this, inputMethodManager, currentPasswordField, newPasswordField, confirmPasswordField, warningText, loginExecutor));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // There is no break, so after finish() control still reaches super, and its return
                // value is passed back.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
