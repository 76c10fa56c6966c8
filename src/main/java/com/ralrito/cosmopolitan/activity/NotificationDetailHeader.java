/*
 * Shows two switches, one for notifications and one for notification sound, backed by the private
 * "NotificationPersonalization" preferences file. When no value is stored, both flags read as
 * true. Each toggle writes its flag straight back, so the file always matches the switches and
 * this screen has no save step. The two Boolean fields hold only the values read in onCreate,
 * because the listeners write to the preferences and not to the fields. The screen is reported to
 * Firebase and to GlobalVar.analyticTracker in onCreate and again on every resume.
 */
package com.ralrito.cosmopolitan.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrito.cosmopolitan.R;

import utils.GlobalVar;

public class NotificationDetailHeader extends AppCompatActivity {
    private FirebaseAnalytics mFirebaseAnalytics;
    private Boolean isNotificationEnabled;
    private Boolean isNotificationSoundEnabled;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail_header);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(NotificationDetailHeader.this, "Notification_Settings", null /* class override */);
        GlobalVar.analyticTracker.trackScreen("Notification_Settings");

        SwitchCompat mNotificationSwitch = findViewById(R.id.switch_compat_notify);
        SwitchCompat mSoundSwitch = findViewById(R.id.switch_compat_sound);
        ImageView back = findViewById(R.id.img_back);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // The file name and keys must match whatever else reads these flags.
        prefs = getSharedPreferences("NotificationPersonalization", Context.MODE_PRIVATE);
        isNotificationEnabled = prefs.getBoolean("isNotificationEnabled", true);
        isNotificationSoundEnabled = prefs.getBoolean("isNotificationSoundEnabled", true);
        // The switches are set here, before their listeners are attached below. Because of that
        // order, restoring the stored state does not fire onCheckedChanged and does not write the
        // same values back.
        if (isNotificationSoundEnabled) {
            mSoundSwitch.setChecked(true);
        } else {
            mSoundSwitch.setChecked(false);
        }
        if (isNotificationEnabled) {
            mNotificationSwitch.setChecked(true);
        } else {
            mNotificationSwitch.setChecked(false);
        }
        mNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so a reader in the same process sees the new value immediately.
                    prefs.edit().putBoolean("isNotificationEnabled", true).apply();

                } else {
                    prefs.edit().putBoolean("isNotificationEnabled", false).apply();
                }
            }
        });
        mSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    prefs.edit().putBoolean("isNotificationSoundEnabled", true).apply();
                } else {

                    prefs.edit().putBoolean("isNotificationSoundEnabled", false).apply();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Routes the on-screen arrow through onBackPressed, so it behaves exactly like the
                // system back key.
                onBackPressed();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so coming back from another app
        // counts as a fresh view.
        GlobalVar.analyticTracker.trackScreen("Notification_Settings");
        mFirebaseAnalytics.setCurrentScreen(NotificationDetailHeader.this, "Notification_Settings", null /* class override */);
    }
}
