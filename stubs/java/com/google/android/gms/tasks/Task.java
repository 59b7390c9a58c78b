// Stand-in for Play services' tasks Task (used by the Firebase stand-ins).
// Scope: a task that has already succeeded (forResult); addOnCompleteListener(Activity, listener)
// calls the listener on the main thread, after the current work (as the real one does), and
// isSuccessful().
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private Task() {
    }

    /**
     * Drops the result, with no getResult; Play services puts forResult on Tasks instead.
     */
    public static <T> Task<T> forResult(T result) {
        return new Task<>();
    }

    public Task<TResult> addOnCompleteListener(Activity activity, final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public boolean isSuccessful() {
        return true;
    }
}
