/*
 * Receives push data messages, URL-decodes the body, and picks an id and unread count according to
 * the "type" field. It then posts a notification on the main thread that opens LoginActivity with
 * type, id and code extras. Each new registration token is stored in the "notification"
 * preferences under "FCM_token". At display time, showNotification reads the "setting" preferences
 * for vibration and ringtone. The type also fixes the notification ID, so a newer message of the
 * same type replaces the earlier one.
 */
package kr.co.valnotro.FCM;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import kr.co.valnotro.LoginActivity;
import kr.co.valnotro.R;
import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.config.FeatureFlags;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getName();

    /**
     * apply() writes asynchronously, and each call overwrites the previous token.
     */
    private void saveFcmToken(String token) {
        SharedPreferences sharedPreferences = getSharedPreferences("notification", MODE_PRIVATE);
        sharedPreferences.edit()
                .putString("FCM_token", token)
                .apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // These defaults remain for a type other than NT, MU or BD, so id stays null and count
        // stays 0.
        String type = null;
        String id = null;
        String code = null;
        int count = 0;
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            String msg = null;
            try {
                // The body arrives URL-encoded, so for example "Hello%20new+file" decodes to
                // "Hello new file".
                msg = URLDecoder.decode(remoteMessage.getData().get("message_body"), "UTF-8");
                type = remoteMessage.getData().get("type");
                code = remoteMessage.getData().get("siteCode");
                // NT and MU both take their id from dcId but read different unread-count keys,
                // while BD uses bdId and bdUnchkCnt.
                if (type.compareTo("NT") == 0) {
                    id = remoteMessage.getData().get("dcId");
                    count = Integer.parseInt(remoteMessage.getData().get("ntUnchkCnt"));
                } else if (type.compareTo("MU") == 0) {
                    id = remoteMessage.getData().get("dcId");
                    count = Integer.parseInt(remoteMessage.getData().get("muUnchkCnt"));
                } else if (type.compareTo("BD") == 0) {
                    id = remoteMessage.getData().get("bdId");
                    count = Integer.parseInt(remoteMessage.getData().get("bdUnchkCnt"));
                }
            } catch (UnsupportedEncodingException e) {
                // Clearing msg here makes the check below skip the notification when decoding
                // fails.
                msg = null;
                ErrorLogger.logException(e);
            }

            if  (msg != null) {
                showNotification(type, code, id, msg, count);
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // token is changed.
        Log.d("NEW_TOKEN", s);

        saveFcmToken(s);
    }

    /**
     * All parameters are final so the anonymous Runnable can capture them. The Runnable is then
     * run later on the main looper.
     */
    void showNotification(final String type, final String code, final String id, final String msg, final int count)
    {
        Handler m_handler = new Handler(Looper.getMainLooper());

        m_handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MyFirebaseMessagingService.this, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK starts LoginActivity in a fresh task and
                // discards the activities already in that task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", type);
                intent.putExtra("id", id);
                intent.putExtra("code", code);

                String title = "";
                // Unknown types keep ID 0, so the IDs are NT=1, MU=2, BD=3 and anything else 0.
                int iNotificationID = 0;
                if (type.compareTo("NT") == 0){
                    title = "도면 의견";
                    iNotificationID = 1;
                }else if (type.compareTo("MU") == 0){
                    title = "공유 마크업";
                    iNotificationID = 2;
                }else if (type.compareTo("BD") == 0){
                    title = "게시판";
                    iNotificationID = 3;
                }else{
                    title = "도면 업로드";
                }

                int iColor = Color.parseColor("#e72117");

                // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one
                // PendingIntent. Its extras are replaced with those of the latest message.
                PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this,
                        0 /* Request code */, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder = null;

                // On API 26 and above a channel is required. Re-creating an existing channel id
                // keeps the importance and sound the user already has for it.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = null;
                    // HDEC is checked first, so it wins when both flags are enabled.
                    if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
                        notificationChannel = new NotificationChannel("aviewer (for HDEC)", "AViewer (for Partner)", NotificationManager.IMPORTANCE_HIGH);
                    } else if (FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC)) {
                        notificationChannel = new NotificationChannel("valnotro", "ValnoTro", NotificationManager.IMPORTANCE_HIGH);
                    } else {
                        notificationChannel = new NotificationChannel("aviewer", "AViewer", NotificationManager.IMPORTANCE_HIGH);
                    }

                    notificationManager.createNotificationChannel(notificationChannel);

                    notificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, notificationChannel.getId());
                    notificationBuilder.setChannelId(notificationChannel.getId());
                }else{
                    // Before API 26 there are no channels, so the builder is created without a
                    // channel id.
                    notificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this);
                }

                // setNumber(count) passes the server's unread count, for example 3, to launchers
                // that show a badge number.
                notificationBuilder.setSmallIcon(R.drawable.ic_push)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                        .setColor(iColor)
                        .setContentTitle(title)
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setLights(iColor, 500, 2000)
                        .setNumber(count)
                        .setContentIntent(pendingIntent);

                SharedPreferences pref = getSharedPreferences("setting", MODE_PRIVATE);

                // Vibration is on when the preference was never saved. The pattern means no delay,
                // then one second of vibration.
                if(pref.getBoolean("vibrate", true)) {
                    notificationBuilder.setVibrate(new long[] {0, 1000});
                }

                // A missing key gives the default notification sound, and an empty string leaves
                // no sound set. Any other value is parsed as a ringtone URI. On API 26 and above
                // the channel's own settings govern sound and vibration instead.
                String stringUri = pref.getString("ringtone", null);
                if(stringUri == null) {
                    notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                } else if(stringUri.isEmpty() == false) {
                    notificationBuilder.setSound(Uri.parse(stringUri));
                }

                PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                // ACQUIRE_CAUSES_WAKEUP turns the screen on. The 5000 ms timeout releases the lock
                // by itself, so no release call follows.
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
                wakeLock.acquire(5000);

                // Reusing the per-type ID replaces any earlier notification of the same type that
                // is still showing.
                notificationManager.notify(iNotificationID , notificationBuilder.build());
            }
        });
    }
}
