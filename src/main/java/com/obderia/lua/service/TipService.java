/*
 * Posts one notification with the game's tip, then stops itself.
 */
package com.obderia.lua.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obderia.log.LoggerManager;
import com.tencent.tmgp.TTransfer_tencent.R;

/**
 * Every post uses NOTIFICATION_ID, so a repeated start replaces the tip rather than adding a
 * second one.
 */
public class TipService extends Service {
    private static final String CHANNEL_ID = "tip";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Android keeps an existing channel with this id instead of adding another, so creating it
        // on each start adds nothing; channels need API 26.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.tip),
                NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(getString(R.string.tip))
                .build();
        manager.notify(NOTIFICATION_ID, notification);
        LoggerManager.log("TipService", "tip posted");
        // stopSelf with startId stops the service only if no later start has arrived, and
        // START_NOT_STICKY keeps Android from recreating it after its process is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
