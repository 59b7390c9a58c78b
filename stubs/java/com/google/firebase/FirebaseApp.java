// Stand-in for Firebase's FirebaseApp (the Firebase services can't be reached here).
// Scope: only what the other Firebase stand-ins in stubs/java need - the application Context,
// taken from the running process, since the app never calls initializeApp.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Needs no initializeApp, unlike Firebase, which throws without a default app; the context is
     * read by reflection.
     */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            try {
                Context app = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app == null) throw new IllegalStateException("no application in this process");
                instance = new FirebaseApp(app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
