package com.galvelix.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;

import com.galvelix.client.immodel.ImClient;
import com.galvelix.data.IMLogX;
import com.galvelix.receiver.HeartbeatReceiver;

/**
 * 前台保活服务：启动心跳，并通过 alarm 定时唤醒 HeartbeatReceiver 维持长连接。
 */
public class LongConnectService extends Service {

    private static final String TAG = "LongConnectService";

    /**
     * The same id is used for both services' startForeground calls, so they share one
     * notification.
     */
    public static final int serviceID = 12;

    private AssistServiceConnection mConnection;

    public static void start(Context context) {
        IMLogX.d(TAG, "start() called with: context = [" + context + "]");
        ContextCompat.startForegroundService(context, new Intent(context, LongConnectService.class));
    }

    /**
     * Helper service bound by LongConnectService. Nothing in this file creates or binds
     * mConnection, so the path below runs only if another caller does.
     */
    public static class AssistService extends Service {

        public class LocalBinder extends Binder {
            public AssistService getService() {
                return AssistService.this;
            }
        }

        @Override
        public IBinder onBind(Intent intent) {
            IMLogX.d(TAG, "AssistService: onBind()");
            return new LocalBinder();
        }

        @Override
        public boolean onUnbind(Intent intent) {
            IMLogX.d(TAG, "onUnbind() called with: intent = [" + intent + "]");
            return super.onUnbind(intent);
        }

        @Override
        public void onCreate() {
            super.onCreate();
            IMLogX.d(TAG, "onCreate() called");
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            IMLogX.d(TAG, "onStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]");
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            IMLogX.d(TAG, "AssistService: onDestroy()");
        }
    }

    private class AssistServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            IMLogX.d(TAG, "MyService: onServiceDisconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            IMLogX.d(TAG, "MyService: onServiceConnected");
            // Get assistService service
            AssistService binder = ((AssistService.LocalBinder) service).getService();
            // Show a notification
            startForeground(serviceID, getNotification());
            binder.startForeground(12, getNotification());
            // make assistService service foreground
            binder.stopForeground(true);
            // The connection is unbound and cleared once, so this callback does not run again for
            // the same binding.
            unbindService(mConnection);
            mConnection = null;

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        IMLogX.d(TAG, "onBind() called with: intent = [" + intent + "]");
        // Returning null means the service cannot be bound; it is used only through start().
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IMLogX.d(TAG, "onCreate() called");
        // Called from onCreate so startForeground runs within the time allowed after
        // startForegroundService.
        startForeground();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IMLogX.d(TAG, "onStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]");

        //启动连接
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImClient.getInstance().startHeartbeat();
            }
        }).start();

        //开启alarm进行业务保活维护socket连接保持长连接start()
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Fires 60 seconds later, e.g. elapsedRealtime 1,000,000 gives 1,060,000.
        // ELAPSED_REALTIME_WAKEUP wakes the device even in sleep.
        long triggerAtTime = SystemClock.elapsedRealtime() + 60 * 1000;
        Intent alarmIntent = new Intent(this, HeartbeatReceiver.class);
        // Same request code and flags every time, so each new setExact replaces the pending alarm
        // instead of adding one. Only a single shot is scheduled here.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
        // setExact is API 19+. Since API 31 exact alarms also need the exact-alarm permission.
        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pendingIntent);
        return super.onStartCommand(intent, flags, startId);
    }

    private Notification getNotification() {
        IMLogX.d(TAG, "getNotification() called");
        Notification notification = null;
        Intent actionIntent = new Intent();
        // The activity is named by string, so it is not checked when building; if the class is
        // absent, tapping the notification fails.
        String className = "com.mimedex.bengbuoa.view.main.MainActivity";
        actionIntent.setClassName(this, className);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, actionIntent, 0);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ONE_ID = "FakeNotification";
            String CHANNEL_ONE_NAME = "后台运行辅助服务";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }
            builder = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }

        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(getApplicationInfo().icon);
        // Title and text are the same fixed string.
        String appName = "移动办公运行中";
        String contentTitle = appName;
        String contentText = appName;

        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);

        notification = builder.build();
        return notification;
    }

    public void startForeground() {
        IMLogX.d(TAG, "startForeground() called");

        startForeground(serviceID, getNotification());
    }
}
