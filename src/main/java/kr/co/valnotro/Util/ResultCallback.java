/*
 * A single callback that delivers its result packaged in an Intent.
 */
package kr.co.valnotro.Util;

import android.content.Intent;

public interface ResultCallback
{
    void onResult(Intent data);
}
