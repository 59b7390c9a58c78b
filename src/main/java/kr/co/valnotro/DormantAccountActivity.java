/*
 * Notice screen for a dormant account that passes the caller's login data on to
 * authentication-method selection. It reads the "LOGIN_INFO" and "LOGIN_SETTING" parcelables and
 * the SMS and EMAIL flags from its intent. The release button passes all four, unchanged, to
 * SelectAuthenticationMethodActivity and then closes this screen.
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

public class DormantAccountActivity extends AppCompatActivity {

    /**
     * Extra keys shared with the next screen, so both screens read the flags under the same names.
     */
    public static final String SMS_EXTRA = "SMS";
    public static final String EMAIL_EXTRA = "EMAIL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dormant_account_release);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.text_title);
        title.setText("휴면 계정 안내");
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#364F6B")));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_drawing_back);
        }

        Intent intent = getIntent();
        final LoginInfo loginInfo = intent.getParcelableExtra("LOGIN_INFO");
        final LoginExecutor loginExecutor = intent.getParcelableExtra("LOGIN_SETTING");
        // Missing flags default to false, and false is what gets forwarded.
        final boolean smsEnabled = intent.getBooleanExtra(SMS_EXTRA, false);
        final boolean emailEnabled = intent.getBooleanExtra(EMAIL_EXTRA, false);

        View btnDormantAccountRelease = findViewById(R.id.btn_dormant_account_release);
        btnDormantAccountRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SelectAuthenticationMethodActivity.class);
                intent.putExtra(SMS_EXTRA, smsEnabled);
                intent.putExtra(EMAIL_EXTRA, emailEnabled);
                intent.putExtra("LOGIN_SETTING", loginExecutor);
                intent.putExtra("LOGIN_INFO", loginInfo);
                startActivity(intent);
                // Because this screen finishes, going back from the selection screen does not
                // return to this notice.
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow closes the notice without moving on to selection.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
