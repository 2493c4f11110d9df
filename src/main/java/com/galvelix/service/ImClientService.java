package com.galvelix.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

import com.galvelix.client.immodel.ImClient;
import com.galvelix.data.IMLogX;
import com.galvelix.model.UserVo;

/**
 * Foreground service whose behaviour is chosen by the EXTRA_FROM int; only STOP is acted on in
 * onStartCommand.
 */
public class ImClientService extends Service {

    private static final String TAG = "ImClientService";

    /**
     * onStartCommand的3个状态
     */
    public static final int START = 1;
    public static final int SEND = 2;
    public static final int STOP = 3;
    public static final String EXTRA_FROM = "EXTRA_FROM";
    public static final String EXTRA_TEXT = "EXTRA_TEXT";
    public static final String EXTRA_USER = "EXTRA_USER";

    /**
     * Every entry point uses startForegroundService. On API 26+ this obliges the service to call
     * startForeground soon, which onCreate does.
     */
    public static void send(Context context, String text) {
        Intent intent = new Intent(context, ImClientService.class);
        intent.putExtra(EXTRA_FROM, SEND);
        intent.putExtra(EXTRA_TEXT, text);
        ContextCompat.startForegroundService(context, intent);
    }

    public static void start(Context context, UserVo userVo) {
        Intent intent = new Intent(context, ImClientService.class);
        intent.putExtra(EXTRA_FROM, START);
        intent.putExtra(EXTRA_USER, userVo);
        //开启前台服务
        ContextCompat.startForegroundService(context, intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, ImClientService.class);
        intent.putExtra(EXTRA_FROM, STOP);
        //开启前台服务
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Sends no EXTRA_FROM, so onStartCommand sees -1 and only ensures the service is running.
     */
    public static void init(Context context) {
        Intent intent = new Intent(context, ImClientService.class);
        //开启前台服务
        ContextCompat.startForegroundService(context, intent);
    }


    public class LocalBinder extends Binder {

        public String stringToSend = "I'm the test String";

        public ImClientService getService() {
            IMLogX.d("getService ---> " + ImClientService.this);
            return ImClientService.this;
        }
    }

    /**
     * Same binder instance for every client; it hands out this service directly, so it works only
     * for in-process binding.
     */
    private final IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {

        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IMLogX.d("onCreate() called");
        // startForeground must follow startForegroundService on API 26+, or the system stops the
        // app. Older versions skip it.
        if (SDK26(getApplicationContext())) {
            startForeground(1, getNotification());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IMLogX.d("onStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]");
        // -1 marks a missing intent, which happens on a sticky restart, or a missing EXTRA_FROM;
        // both fall through with no action.
        int str = -1;
        if (null != intent) {
            str = intent.getIntExtra(EXTRA_FROM, -1);
        }
        switch (str) {
            case STOP:
                stopSelf();
                break;
        }
        // The default return value keeps the service sticky, so the system may restart it with a
        // null intent.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IMLogX.d("onDestroy() called");
        if (SDK26(getApplicationContext())) {
            // Removes the notification together with the foreground state.
            stopForeground(true);
        }

        try{
            // Restarts the service right after it is destroyed, so STOP is followed by a new start
            // with the current user. Any exception from the client lookup is only printed.
            start(ImClientService.this, ImClient.getInstance().getUserVo());
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public static boolean SDK26(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    private Notification getNotification() {
        Intent notificationIntent = new Intent(getApplicationContext(), ImClientService.class);
        // Request code 0 and flags 0, so repeated calls return the same PendingIntent. Since API
        // 31, creation fails unless FLAG_IMMUTABLE or FLAG_MUTABLE is set.
        PendingIntent pendingIntent =
                PendingIntent.getService(getApplicationContext(), 0, notificationIntent, 0);

        Notification.Builder builder = null;
        Notification notification;
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ONE_ID = "FakeNotification";
            String CHANNEL_ONE_NAME = "FakeNotificationName";
            // Creating a channel that already exists is allowed; its importance is not raised
            // afterwards.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }

            builder = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }

        // The application icon serves as the small icon of this notification.
        builder
                .setSmallIcon(getApplicationInfo().icon)
                .setContentIntent(pendingIntent);
        notification = builder.build();
        return notification;
    }


}
