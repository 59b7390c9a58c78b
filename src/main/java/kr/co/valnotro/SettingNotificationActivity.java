/*
 * Lets the user change notification preferences of two kinds. Vibration and ringtone live only in
 * the local "setting" preferences, while the master switch and four category switches mirror flags
 * held by the server. On creation the local values are shown at once, and loadPushSettings fetches
 * the server flags, ticks the switches and enables the category switches only when notifications
 * are on. Each server switch click sends just its own flag through updatePushSettings. A failure
 * flips the switch back, and a success reloads every flag so the screen shows what the server
 * stored.
 */
package kr.co.valnotro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.Util.ResultCallback;

public class SettingNotificationActivity extends AppCompatActivity {
    private Switch switchNotification, switchVibrate, switchBoard, switchDrawingComment, switchShareMarkup, switchNewDrawing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_notification);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textTitle = findViewById(R.id.text_title);
        textTitle.setText(getResources().getString(R.string.notification_settings));

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.btn_drawing_back);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#76C9CE")));
        }

        switchNotification = findViewById(R.id.switch_Notification);
        switchNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch has already toggled when the click arrives, so isChecked() is the
                // requested state. Only this flag is sent, and the other four arguments stay null
                // so they are left out of the request.
                updatePushSettings(switchNotification.isChecked(), null, null, null, null, new ResultCallback() {
                    @Override
                    public void onResult(Intent result) {
                        // On failure the switch is flipped back. That setChecked fires the
                        // checked-change listener below, which puts the sub-settings back in step.
                        if(!result.getBooleanExtra("result", false)) {
                            switchNotification.setChecked(!switchNotification.isChecked());
                        }
                    }
                });
                // Sub-settings follow the new state at once, before the server answers.
                setSubSettingsEnabled(switchNotification.isChecked());
            }
        });
        // Also catches programmatic changes, such as the revert above and the values set by
        // loadPushSettings, so the sub-settings track the master switch.
        switchNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setSubSettingsEnabled(isChecked);
            }
        });

        switchVibrate = findViewById(R.id.switch_Vibrate);
        switchVibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Vibration is a device-only preference with no server call. commit() writes it
                // synchronously before the sample vibration.
                SharedPreferences setting = getSharedPreferences("setting", 0);
                SharedPreferences.Editor editor = setting.edit();
                editor.putBoolean("vibrate",switchVibrate.isChecked());
                editor.commit();
                // Only turning vibration on gives a one-second sample vibration.
                if(switchVibrate.isChecked()) {
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(1000L);
                }
            }
        });

        findViewById(R.id.sound_setting).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);

                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                // Silent is offered in the picker. Choosing it yields a null picked URI, which
                // onActivityResult stores as an empty string.
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
                SharedPreferences setting = getSharedPreferences("setting", 0);
                // With the "" default, both a missing key and an explicit silent choice pass no
                // existing URI, so the picker opens with nothing preselected.
                String ringtone = setting.getString("ringtone", "");
                if (ringtone != null && !ringtone.isEmpty()) {
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(ringtone));
                }

                // Request code 0 is what onActivityResult checks to recognise the picker's answer.
                startActivityForResult(intent, 0);
            }
        });

        switchBoard = findViewById(R.id.switch_Notification_board);
        switchDrawingComment = findViewById(R.id.switch_Notification_drawing_comment);
        switchShareMarkup = findViewById(R.id.switch_Notification_share_markup);
        switchNewDrawing = findViewById(R.id.switch_Notification_new_drawing);

        switchBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePushSettings(null, switchBoard.isChecked(), null, null, null, new ResultCallback() {
                    @Override
                    public void onResult(Intent result) {
                        if(!result.getBooleanExtra("result", false)) {
                            switchBoard.setChecked(!switchBoard.isChecked());
                        }
                    }
                });
            }
        });

        switchDrawingComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The argument order is (none, board, mention, notice, unlock). The
                // drawing-comment switch goes in the notice slot, which becomes pushNt, and the
                // share-markup switch below goes in the mention slot, which becomes pushMu. This
                // matches how loadPushSettings reads them back.
                updatePushSettings(null, null, null, switchDrawingComment.isChecked(), null, new ResultCallback() {
                    @Override
                    public void onResult(Intent result) {
                        if(!result.getBooleanExtra("result", false)) {
                            switchDrawingComment.setChecked(!switchDrawingComment.isChecked());
                        }
                    }
                });
            }
        });

        switchShareMarkup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePushSettings(null, null, switchShareMarkup.isChecked(), null, null, new ResultCallback() {
                    @Override
                    public void onResult(Intent result) {
                        if(!result.getBooleanExtra("result", false)) {
                            switchShareMarkup.setChecked(!switchShareMarkup.isChecked());
                        }
                    }
                });
            }
        });

        switchNewDrawing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePushSettings(null, null, null, null, switchNewDrawing.isChecked(), new ResultCallback() {
                    @Override
                    public void onResult(Intent result) {
                        if(!result.getBooleanExtra("result", false)) {
                            switchNewDrawing.setChecked(!switchNewDrawing.isChecked());
                        }
                    }
                });
            }
        });

        SharedPreferences setting = getSharedPreferences("setting", 0);
        switchVibrate.setChecked(setting.getBoolean("vibrate", true));
        updateRingtoneTitle();

        // The server-backed switches are set only when this asynchronous request succeeds. Until
        // then they keep the state the layout gave them.
        loadPushSettings();
    }

    /**
     * The stored ringtone has three states. With no key at all, the title of the system default
     * notification sound is shown. An empty string means silent was picked. Any other value is
     * parsed as a ringtone URI, and its title is shown.
     */
    private void updateRingtoneTitle() {
        TextView textRingtone = findViewById(R.id.text_ringtone);
        SharedPreferences setting = getSharedPreferences("setting", 0);
        String ringtone = setting.getString("ringtone", null);
        if(ringtone == null) {
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            textRingtone.setText(r.getTitle(getApplicationContext()));
        } else if (!ringtone.isEmpty()) {
            Uri uri = Uri.parse(ringtone);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), uri);
            textRingtone.setText(r.getTitle(getApplicationContext()));
        } else {
            textRingtone.setText(getResources().getString(R.string.silent));
        }
    }

    /**
     * Enables or disables the vibrate switch, the ringtone label and the four category switches
     * together. The master switch itself is left as it is.
     */
    private void setSubSettingsEnabled(boolean enabled) {
        findViewById(R.id.switch_Vibrate).setEnabled(enabled);
        findViewById(R.id.text_ringtone).setEnabled(enabled);

        switchBoard.setEnabled(enabled);
        switchDrawingComment.setEnabled(enabled);
        switchShareMarkup.setEnabled(enabled);
        switchNewDrawing.setEnabled(enabled);
    }

    /**
     * Asks the server for this device's push flags. The device is identified by the "adid" value
     * from the "Login" preferences, or "" if that value is absent.
     */
    private void loadPushSettings() {
        Map<String, Object> input = new HashMap<>();

        input.put("url", "getPushToken");
        SharedPreferences login = getSharedPreferences("Login", 0);
        input.put("uuid", login.getString("adid", ""));

        HttpReconnector reConnector = new HttpReconnector(getApplicationContext(), input, new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Map map = getMap();

                JsonElement msg1 = (JsonElement) map.get("msg");

                // A reply whose msg is missing or not "OK" (case ignored) leaves every switch as
                // it was.
                if(null == msg1 || msg1.getAsString().compareToIgnoreCase("OK") != 0) {
                    return;
                }
                JsonObject result = (JsonObject)map.get("result");
                // The master flag is inverted: pushNone equal to "*" means notifications are off,
                // so the switch is checked for any other value. Each category flag is on only when
                // it equals "*". For example, pushNone "" with pushBd "*" ticks both the master
                // switch and the board switch.
                switchNotification.setChecked(result.get("pushNone").getAsString().compareTo("*") != 0);
                switchBoard.setChecked(result.get("pushBd").getAsString().compareTo("*") == 0);
                switchDrawingComment.setChecked(result.get("pushNt").getAsString().compareTo("*") == 0);
                switchShareMarkup.setChecked(result.get("pushMu").getAsString().compareTo("*") == 0);
                switchNewDrawing.setChecked(result.get("pushUl").getAsString().compareTo("*") == 0);

                switchNotification.setEnabled(true);

                // This runs explicitly because setChecked with an unchanged value fires no
                // listener. The sub-settings still end up matching the server's master flag.
                setSubSettingsEnabled(switchNotification.isChecked());
            }
        });
        reConnector.execute();
    }

    /**
     * Each Boolean is tri-state: null leaves that flag out of the request, and true or false
     * encodes it. The callback gets an Intent whose boolean "result" extra says whether the change
     * was stored.
     */
    private void updatePushSettings(Boolean pushNone, Boolean pushBoard, Boolean pushMention, Boolean pushNotice, Boolean pushUnlock, ResultCallback callback) {
        // Without a network no request is made. The callback is told of the failure so the caller
        // reverts its switch.
        if(false == ViewerHelper.isNetworkAvailable(getApplicationContext(), false)) {
            Snackbar.make(switchNotification, getResources().getString(R.string.msg_ck_network), Snackbar.LENGTH_LONG).show();
            callback.onResult(new Intent().putExtra("result", false));
            return;
        }

        Map<String, Object> input = new HashMap<>();

        input.put("url", "updatePushToken");
        SharedPreferences login = getSharedPreferences("Login", 0);
        input.put("uuid", login.getString("adid", ""));
        SharedPreferences setting = getSharedPreferences("notification", 0);
        // The push token saved as "FCM_token" in the "notification" preferences goes with every
        // update, or "" when none is stored.
        input.put("token", setting.getString("FCM_token", ""));
        if (pushNone != null) {
            // The master flag uses the inverse encoding: enabling notifications sends "" and
            // disabling sends "*". The category flags below send "*" for on and "" for off.
            input.put("pushNone", (pushNone ? "" : "*"));
        }
        if (pushBoard != null) {
            input.put("pushBd", (pushBoard ? "*" : ""));
        }
        if (pushMention != null) {
            input.put("pushMu", (pushMention ? "*" : ""));
        }
        if (pushNotice != null) {
            input.put("pushNt", (pushNotice ? "*" : ""));
        }
        if (pushUnlock != null) {
            input.put("pushUl", (pushUnlock ? "*" : ""));
        }

        HttpReconnector reConnector = new HttpReconnector(getApplicationContext(), input, new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Map map = getMap();

                JsonElement msg1 = (JsonElement) map.get("msg");

                if(null == msg1 || msg1.getAsString().compareToIgnoreCase("OK") != 0) {
                    Snackbar.make(switchNotification, getResources().getString(R.string.change_failed), Snackbar.LENGTH_LONG).show();
                    callback.onResult(new Intent().putExtra("result", false));
                    return;
                }
                // The caller learns of success first. Then all flags are fetched again so the
                // switches reflect what the server holds.
                callback.onResult(new Intent().putExtra("result", true));
                loadPushSettings();
            }
        });
        reConnector.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SharedPreferences setting = getSharedPreferences("setting", 0);
        // Only the picker's request is handled, and only when it returned data. Otherwise the
        // stored ringtone is unchanged.
        if (requestCode == 0 && data != null) {
            SharedPreferences.Editor editor = setting.edit();
            Uri uri = (Uri)data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // A null picked URI means silent was chosen. It is saved as "", which
            // updateRingtoneTitle shows as the silent label.
            if (uri == null) {
                editor.putString("ringtone", "");
            } else {
                editor.putString("ringtone", uri.toString());
            }
            editor.commit();
            updateRingtoneTitle();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
