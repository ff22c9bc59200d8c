/*
 * Cancels a posted notification when started with one of two action strings, taking the
 * notification id from the "num" extra; both actions do the same cancel and other actions do
 * nothing. onCreate fetches the NotificationManager first, and the framework runs it before any
 * onStartCommand, so mNM is ready there.
 */
package com.pribetra.sunview.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class NotificationService extends Service{
    private static final String TAG = "NotificationService";
    private NotificationManager mNM;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service restarted by the system can get a null intent; that case and an intent
        // with no action are ignored.
        if (intent==null||intent.getAction()==null) {
            return START_STICKY;
        }
        // A missing num extra yields 0, so notification id 0 would be cancelled.
        int num = intent.getIntExtra("num", 0);
        switch (intent.getAction()) {
            case "com.android.demo.notificationdemo.ACTION_SIMPLE":
                Log.e(TAG, "onStartCommand: "+ "com.android.demo.notificationdemo.ACTION_SIMPLE");
                mNM.cancel(num);
                break;
            case "com.android.demo.notificationdemo.ACTION_DELETE":
                Log.e(TAG, "onStartCommand: "+ "com.android.demo.notificationdemo.ACTION_DELETE");
                mNM.cancel(num);
                break;
        }
        return START_STICKY;
    }
}
