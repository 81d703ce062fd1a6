/*
 * Holds app-wide static state and helpers: the loaded sunnah list and current index that the
 * reader screen pages through, style choices indexed into the color and size tables, store and
 * share texts, and the daily reminder alarm. Scheduling and cancelling build the same broadcast
 * intent to AlarmReceiver with the same request code, so a cancel matches the alarm a schedule
 * set. rescheduleDailyAlarm always cancels first and schedules again only when the stored daily
 * flag is on. The other helpers open store pages or links, check for an installed package and show
 * centered toasts.
 */
package com.dalreren.sunnat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import common.data.model.SunnahItem;
import common.data.prefs.PreferenceStore;

import com.dalreren.helper.AlarmReceiver;

import java.util.ArrayList;
import java.util.Calendar;

public class AppConfig  {
    public static boolean reminderEnabled;
    public static boolean notifyEnabled;
    public static boolean vibrateEnabled;

    /**
     * Request code for the daily reminder; scheduleAlarm and cancelAlarm must get the same value
     * for the cancel to find the pending broadcast.
     */
    public static int dailyAlarmId = 1010;

    /**
     * Filled by the reader screen from ContentStore and indexed by currentIndex; both are static,
     * so the position is shared by any screen in the process.
     */
    public static ArrayList<SunnahItem> sunnahs = new ArrayList<>();
    public static int currentIndex;

    public static int engColorIndex = 0;
    public static int arabicColorIndex;
    /**
     * When true, the reader screen re-applies its styling spans after paging and on resume;
     * otherwise paged content shows as plain text.
     */
    public static boolean needsRefresh = false;
    public static boolean arabicColorFlag;
    public static boolean engColorFlag;
    public static boolean arabicSizeFlag;
    public static boolean englishSizeFlag;
    /**
     * Relative size multipliers indexed by the stored arabic-font-size and english-font-size
     * values, so a stored index must stay in 0 to 5.
     */
    public static float[] fontSizeScales = {1.5f, 1.6f, 1.7f, 1.8f, 1.9f, 2.0f};
    /**
     * Colors indexed by the stored color index preferences; valid indices are 0 to 4.
     */
    public static int[] colorPalette = {Color.BLUE, Color.BLACK, Color.GREEN, Color.GRAY, Color.RED};
    public static String lastFontStyle;
    public static boolean isLoaded;
    public static int contentVersion;

    public static String appTitle = "Daily Sunnahs";
    public static String shareMessage = "Daily Sunnahs\nDownload Free Now\nhttps://play.google.com/store/apps/details?id=com.dalreren.sunnat.dailylife";
    public static String marketUrl = "market://details?id=com.dalreren.sunnat.dailylife";
    public static String webUrl = "http://play.google.com/store/apps/details?id=com.dalreren.sunnat.dailylife";
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Studio";
    public static String privacyPolicyUrl = "https://privacy-policy.example/";
    public static String lastMessage = "";
    public static String aboutTitle = "Read About Daily Sunnahs";
    public static String appName = "Daily Sunnahs";

    /**
     * Returns the next moment at the given 12-hour time: HOUR takes 0 to 11 and AM_PM picks the
     * half of the day. If that moment today has passed, 24 hours of milliseconds are added. For
     * example, (4, 30, PM) called at 17:00 gives 16:30 tomorrow, while at 15:00 it gives 16:30
     * today.
     */
    public static Calendar getScheduledTime(int hour, int minute, int amPmIdx) {
        Calendar rightNow = Calendar.getInstance();

        rightNow.set(Calendar.HOUR, hour);
        rightNow.set(Calendar.MINUTE, minute);
        rightNow.set(Calendar.SECOND, 0);
        rightNow.set(Calendar.MILLISECOND, 0);
        rightNow.set(Calendar.AM_PM, amPmIdx);

        if (System.currentTimeMillis() > rightNow.getTimeInMillis()) {
            rightNow.setTimeInMillis(rightNow.getTimeInMillis() + 1000 * 60 * 60 * 24);
        }

        return rightNow;
    }

    /**
     * Reads is_daily (default true) and cancels the existing daily alarm before scheduling, so
     * repeated calls do not stack two repeating alarms; with the flag off, the cancel alone turns
     * the reminder off.
     */
    public static void rescheduleDailyAlarm(Context ctx) {
        final boolean dailyNotify = PreferenceStore.getInstance(ctx).getBoolean("is_daily", true);

        cancelAlarm(ctx, AppConfig.dailyAlarmId);

        if (dailyNotify) {
            // 4:30 PM, that is 16:30 local time.
            Calendar dailyCal = getScheduledTime(4, 30, Calendar.PM);
            AppConfig.scheduleAlarm(ctx, dailyAlarmId, dailyCal);
        }
    }

    /**
     * Rebuilds the PendingIntent with the same component, action and request code that
     * scheduleAlarm uses; extras play no part in intent matching, so the match rests on these.
     * Cancelling the PendingIntent as well drops it from the system, not only from AlarmManager.
     */
    public static void cancelAlarm(Context ctx, int ID) {
        Intent intent = new Intent(ctx, AlarmReceiver.class);
        intent.putExtra("alarm_id", ID);
        intent.setAction("action_age_calculator_alarm");
        PendingIntent sender = PendingIntent.getBroadcast(ctx, ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
        sender.cancel();
    }

    public static void scheduleAlarm(Context ctx, int requestCode, Calendar cal) {
        Intent intent = new Intent(ctx, AlarmReceiver.class);
        intent.putExtra("alarm_id", requestCode);
        intent.setAction("action_age_calculator_alarm");
        // FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and refreshes its extras
        // rather than creating a second one.
        PendingIntent sender = PendingIntent.getBroadcast(ctx, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // Repeats every day from the first trigger. RTC_WAKEUP wakes the device.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
    }

    /**
     * NameNotFoundException means not installed; GET_ACTIVITIES only affects what the returned
     * info holds, and that info is discarded.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed;

        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }

    /**
     * Tries the market: URI first; when no app handles it, startActivity throws
     * ActivityNotFoundException and the web listing is opened instead.
     */
    public static void openStoreListing(Context context, String packageName) {
        String storeUri = "market://details?id=" + packageName;
        String storeUriWeb = "http://play.google.com/store/apps/details?id=" + packageName;

        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUri)));

        } catch (ActivityNotFoundException anfe) {

            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUriWeb)));
        }
    }

    public static void openLink(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * A short toast centered on screen rather than at the default bottom position.
     */
    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
