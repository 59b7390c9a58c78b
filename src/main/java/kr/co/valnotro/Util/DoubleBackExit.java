/*
 * Exits the app when back is pressed a second time within two seconds; a first press only records
 * its time and shows a toast.
 */
package kr.co.valnotro.Util;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.NonNull;

import kr.co.valnotro.R;

public class DoubleBackExit
{
    private Activity activity;
    private long lastBackTime = 0;

    public DoubleBackExit(@NonNull Activity activity)
    {
        this.activity = activity;
    }

    public void handleBackPress()
    {
        if(activity == null)
            return;
        long time = System.currentTimeMillis();
        long intervalTime = time - lastBackTime;
        // The lower bound rejects a negative interval, such as after the wall clock moves
        // backwards, so that press counts as a first press again.
        if (0<=intervalTime && 2000>=intervalTime)
            activity.finishAffinity();
        else
        {
            lastBackTime = time;
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.exit_app),	Toast.LENGTH_SHORT).show();
        }
    }
}
