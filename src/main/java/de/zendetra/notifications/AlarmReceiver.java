/*
 * Broadcast receiver that schedules a daily alarm and, on each alarm, starts
 * NotificationIntentService under a wake lock that the service must release.
 */
package de.zendetra.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class AlarmReceiver extends WakefulBroadcastReceiver {

    private static final String LOG_TAG = "AlarmReceiver";

    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent startIntent = new Intent(context, NotificationIntentService.class);
            // startWakefulService holds a wake lock until completeWakefulIntent is called with
            // this intent; a failure to start is only logged.
            startWakefulService(context, startIntent);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Failed to start wakeful service!", e);
        }
    }

    public void setAlarm(Context context) {
        alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        // Trigger time is 900,000 ms (15 min) of elapsed time since boot, repeating about every
        // 86,400,000 ms (24 h); ELAPSED_REALTIME does not wake a sleeping device.
        alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, 15 * 60 * 1000, 24 * 3600 * 1000, alarmIntent);
    }

    public void cancelAlarm(Context context) {
        // These fields are set only by setAlarm on this same instance, so cancelAlarm on a fresh
        // receiver does nothing.
        if (alarmMgr != null) {
            alarmMgr.cancel(alarmIntent);
        }
    }
}
