/*
 * Shows the installed version name and offers an update when VersionChecker has saved a higher
 * version name. onCreate sets up the toolbar and version text, then a worker thread compares the
 * saved name with the installed one through compareVersions. If the saved name is higher, it posts
 * to a main-thread Handler that labels the update button and makes it open the install URL or the
 * Play Store. The home button closes the screen.
 */
package kr.co.valnotro;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.config.FeatureFlags;

public class VersionInformationActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_information);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.text_title);
        title.setText(getResources().getString(R.string.version_info));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#76C9CE")));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_configuration_back);
        }
        try
        {
            final String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            TextView version = (TextView) findViewById(R.id.text_version);
            version.setText(getResources().getString(R.string.current_version) + " " + versionName);
            // Created in onCreate, so handleMessage runs on the main thread where the button can
            // be changed; msg.what is not checked, so any message enables the update.
            final Handler handler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);
                    Button update = (Button) findViewById(R.id.image_update);
                    update.setText(getResources().getString(R.string.update));
                    update.setClickable(true);
                    update.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            try
                            {
                                // Chooses the same destination as the VersionChecker dialog: the
                                // install URL for SKEC, the Play Store page for other clients.
                                if (FeatureFlags.isClient(FeatureFlags.Feature.SKEC))
                                {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(VersionChecker.INSTALL_URL)));
                                }
                                else
                                {
                                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                                }
                            }
                            catch (RuntimeException e)
                            {
                                // ActivityNotFoundException is a RuntimeException, so a URI that
                                // no app can open is logged rather than crashing the screen.
                                ErrorLogger.logException(e);
                            }
                        }
                    });
                }
            };
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Reads the name stored by the last VersionChecker check; an installed version
                    // equal to or above it leaves the button untouched.
                    String checkVersionName = VersionChecker.getSavedVersion(VersionInformationActivity.this);
                    // This compares the dot-separated parts numerically, so "1.10.0" sorts above
                    // "1.9.0". When nothing is saved, the default "1.0.0" is compared.
                    if (checkVersionName != null && compareVersions(checkVersionName, versionName) > 0)
                    {
                        Message msg = handler.obtainMessage();
                        msg.what = 1;   //update version
                        handler.sendMessage(msg);
                    }
                }
            }).start();
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // A failed package lookup skips both the version text and the background check.
            ErrorLogger.logException(e);
        }
    }

    /**
     * Returns a positive value when a is higher, negative when lower and 0 when equal; only the
     * sign matters, since the value is a length difference or a String.compareTo result.
     */
    private static int compareVersions(String a, String b)
    {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++)
        {
            // Leading digits of each part, without leading zeros.
            String p = (i < x.length ? x[i] : "0").replaceFirst("^0*(\\d*).*$", "$1");
            // The regex drops leading zeros and everything from the first non-digit on, so "007"
            // becomes "7", "2-beta" becomes "2", and "0" or a non-numeric part becomes empty,
            // equal to a missing part.
            String q = (i < y.length ? y[i] : "0").replaceFirst("^0*(\\d*).*$", "$1");
            // With leading zeros removed, a longer digit string is the larger number and equal
            // lengths compare correctly as text, so parts of any length work without parsing; "10"
            // against "9" gives 1.
            int c = p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
            if (c != 0)
            {
                return c;
            }
        }
        // Missing trailing parts count as zero, so "1.0" equals "1".
        return 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home finishes the activity, and super is still called for every item.
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
