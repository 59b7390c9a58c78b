/*
 * Shows the privacy policy layout under a toolbar with a fixed title and an up arrow that closes
 * the screen. It holds no state and makes no requests.
 */
package kr.co.valnotro;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class PersonalInformationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_information);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);

        TextView title = (TextView)findViewById(R.id.text_title);
        title.setText("개인정보처리방침");

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The toolbar color and back icon here differ from those used on the password screens.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#76C9CE")));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_configuration_back);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // After finish(), the call falls through to super, whose result is returned.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
