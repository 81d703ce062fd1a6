/*
 * Drives the daily reminder end to end under Robolectric. Switching it on in settings schedules a
 * repeating wake-up alarm, firing that alarm makes the receiver post one notification whose tap
 * opens the splash, and switching it off cancels the alarm. A second test checks that
 * AppConfig.getScheduledTime moves a time that has already passed to the next day.
 */
package com.dalreren.sunnat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalreren.sunnat.dailylife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;

/** The daily reminder: the settings switch, the alarm and the notification it posts. */
@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {

    @Test
    public void switchSchedulesADailyAlarmWhoseNotificationOpensTheSplash() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // openSettings idles the looper so the switch's listener is attached before the click.
        SettingActivity settings = SettingActivityTest.openSettings(null);

        settings.findViewById(R.id.daily_notification).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarm.getTriggerAtMs());
        // These checks fix the reminder at 16:30 local time, always later than now.
        assertEquals(16, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, trigger.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        // Firing only queues the broadcast; idling the main looper delivers it to the receiver.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("FROM_NOTIF", false));

        // A second click turns the switch off and must leave no alarm scheduled.
        settings.findViewById(R.id.daily_notification).performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void aTimeAlreadyPastTodayIsScheduledTomorrow() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);

        // Midnight today is never later than now, so the expected result is midnight tomorrow:
        // midnight plus INTERVAL_DAY.
        Calendar scheduled = AppConfig.getScheduledTime(0, 0, Calendar.AM);

        assertEquals(midnight.getTimeInMillis() + AlarmManager.INTERVAL_DAY, scheduled.getTimeInMillis());
    }
}
