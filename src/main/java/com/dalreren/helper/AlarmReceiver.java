/*
 * Turns a fired alarm into a status-bar reminder. The alarm's id, or AppConfig.dailyAlarmId when
 * the intent carries none, keys both the notification and its tap intent, so a repeat alarm
 * replaces the earlier reminder instead of stacking a second one. A tap launches SplashActivity in
 * a fresh task.
 */
package com.dalreren.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dalreren.sunnat.AppConfig;
import com.dalreren.sunnat.SplashActivity;

/**
 * Receives AppConfig's alarm and posts the reminder notification. A tap on it opens the splash
 * with FROM_NOTIF set.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "daily_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        int alarmId = intent.getIntExtra("alarm_id", AppConfig.dailyAlarmId);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. Creating an existing channel again on each alarm keeps
        // the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, AppConfig.appName,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent open = new Intent(context, SplashActivity.class);
        open.putExtra("FROM_NOTIF", true);
        // CLEAR_TASK together with NEW_TASK drops any running screens, so the splash starts as the
        // root of the task.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, alarmId, open, PendingIntent.FLAG_UPDATE_CURRENT);

        manager.notify(alarmId, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(AppConfig.appName)
                .setContentText(AppConfig.aboutTitle)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
