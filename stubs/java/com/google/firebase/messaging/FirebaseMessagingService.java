// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (push can't be reached here).
// Scope: a plain Service; a start Intent with extras is delivered as a RemoteMessage to
// onMessageReceived (that is how a test delivers a push). onMessageReceived and onNewToken do
// nothing by default.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * Never called here, whereas Firebase calls it when a new token is made.
     */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
