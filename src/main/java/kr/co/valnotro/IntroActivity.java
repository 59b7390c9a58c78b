/*
 * Splash screen that handles version info and then opens LoginActivity, passing on notification
 * extras when they are present. Online, VersionChecker.fetchAndCheck runs first and its callback
 * chains into saveVersionInfo. Offline, only saveVersionInfo runs, and login opens 2 seconds after
 * its callback. moveToLogin is the single way out and finishes the splash.
 */
package kr.co.valnotro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import kr.co.valnotro.Util.ResultCallback;

public class IntroActivity extends AppCompatActivity {
    private void moveToLogin() {
        Intent loginIntent = new Intent(IntroActivity.this, LoginActivity.class);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // All three keys must be present; otherwise login opens with no extras.
            if (bundle != null && bundle.containsKey("type") && bundle.containsKey("message_body") && bundle.containsKey("siteCode")) {
                String type = bundle.getString("type");
                String id = "";
                // NT and MU both read dcId, BD reads bdId, and any other type sends an empty id
                // along with its type and code.
                if (type.compareTo("NT") == 0) {
                    id = bundle.getString("dcId");
                } else if (type.compareTo("MU") == 0) {
                    id = bundle.getString("dcId");
                } else if (type.compareTo("BD") == 0) {
                    id = bundle.getString("bdId");
                }

                loginIntent.putExtra("type", type);
                loginIntent.putExtra("id", id);
                loginIntent.putExtra("code", bundle.getString("siteCode"));
            }
        }
        startActivity(loginIntent);
        // Finishing here takes the splash off the back stack, so Back from login does not return
        // to it.
        finish();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);

        boolean networkAvailable = ViewerHelper.isNetworkAvailable(getApplicationContext(), false);
        if(networkAvailable) {
            VersionChecker.fetchAndCheck(this, new ResultCallback(){
                @Override
                public void onResult(Intent data) {
                    VersionChecker.saveVersionInfo(getApplicationContext(), new ResultCallback(){
                        @Override
                        public void onResult(Intent data) {
                            moveToLogin();
                        }
                    });
                }
            });
        } else {
            VersionChecker.saveVersionInfo(getApplicationContext(), new ResultCallback() {
                @Override
                public void onResult(Intent data) {
                    // The 2000 ms delay is used only on the offline path; online, login opens as
                    // soon as both version callbacks finish.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            moveToLogin();
                        }
                    }, 2000);
                }
            });
        }
	}
}
