// Stand-in for Firebase Analytics (the analytics service can't be reached here).
// Scope: getInstance(Context), the only member the app calls (MainActivity); it logs no events.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /**
     * Ignores the context and sets up no collection, unlike Firebase.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
