/*
 * Service that arms a repeating alarm to broadcast to NotificationReceiver about once a day.
 */
package com.lorronia.permissiongroupmanager.notification.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.lorronia.permissiongroupmanager.notification.receiver.NotificationReceiver;

/**
 * Schedules NotificationReceiver once a day. Starting it again replaces the alarm, because the
 * same PendingIntent is used, so the schedule never doubles.
 */
public class NotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, NotificationReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Elapsed-realtime wake-up alarms ignore wall-clock changes and wake the device. The first
        // alarm fires one day after this start, and inexact repeating lets the system batch it.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);
        // START_STICKY asks the system to recreate the service after it is killed, which arms the
        // alarm again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }
}
