/*
 * Tells the user that a password change is required and offers one button to continue. That button
 * opens PasswordChangeActivity in change-request mode with the same LOGIN_INFO and LOGIN_SETTING
 * extras, then closes this screen. The back key calls ViewerHelper.refreshLoginPrefs before
 * finishing, but the toolbar up arrow finishes without that call.
 */
package kr.co.valnotro;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import kr.co.valnotro.data.LoginInfo;

public class PasswordChangeRequestActivity extends AppCompatActivity {

    private LoginInfo loginInfo;

    private boolean isSamePassword(String pw, String confirmPw) {
        return (pw.compareTo(confirmPw) == 0);
    }

    @Override
    public void onBackPressed() {
        // The refresh runs before finish() and only on the back key. The up arrow below does not
        // call it.
        ViewerHelper.refreshLoginPrefs(this);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_password_change_request);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);

        TextView title = (TextView)findViewById(R.id.text_title);
        title.setText(getResources().getString(R.string.pw_change_request));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#364F6B")));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_drawing_back);
        }

        Intent intent = getIntent();
        loginInfo = intent.getParcelableExtra("LOGIN_INFO");
        final LoginExecutor loginExecutor = intent.getParcelableExtra("LOGIN_SETTING");

        findViewById(R.id.btn_pw_change_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PasswordChangeActivity.class);
                intent.putExtra("LOGIN_INFO", loginInfo);
                intent.putExtra("LOGIN_SETTING", loginExecutor);
                // The value true makes the next screen show and require the current password and
                // report errors in dialogs.
                intent.putExtra("pwChangeRequest", true);
                startActivity(intent);
                // This screen finishes right away, so going back from the change screen does not
                // return to it.
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // This path skips the ViewerHelper refresh that onBackPressed performs.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
