// Stand-in for Play services' tasks OnCompleteListener (used by the Firebase stand-ins).
// Scope: onComplete(Task), called once the task is complete.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
