/*
 * Single callback that receives an Intent as a result.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.listener;

import android.content.Intent;

public interface IntentResultCallback {
    void onResult(Intent data);
}
