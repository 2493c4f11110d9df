/*
 * Builds and posts message notifications that open a fixed main activity when tapped. Android 8.0
 * (API 26) and later need a notification channel, so they get one path; earlier versions use
 * NotificationCompat. The notification id and the PendingIntent request code both equal the type
 * argument. A new notification of a type therefore replaces the one shown for that type, and
 * cancel(type) removes it. A preference flag read through IMPrefUtility, true by default, records
 * whether notifications may be shown, so IMPrefUtility must be initialized first.
 */
package com.galvelix.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.galvelix.client.ImManager;

public class NotificationUtil extends ContextWrapper {

    public static final int MESSAGEID = 0;
    /**
     * Shared by createNotificationChannel and getNotification_26. A channel keeps the settings it
     * was created with, so changed settings here need a new id.
     */
    public static final String sID = "channel_1";
    public static final String sName = "即时消息通知";

    private NotificationManager mManager;

    public NotificationUtil(Context context) {
        super(context);
    }

    public static boolean canShowNotification() {
        return IMPrefUtility.getBoolean("canShowNotification", true);
    }

    public static void setCanShowNotification(boolean canShowNotification) {
        IMPrefUtility.put("canShowNotification", canShowNotification);
    }

    public void sendNotification(String title, String content, int type) {

        Intent messageIntent = new Intent();
        messageIntent.setClassName(this, "com.mimedex.bengbuoa.view.main.MainActivity");//跳转activity包名
        // The activity receives position 0 as an extra.
        messageIntent.putExtra("position", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel must exist before posting, because the API 26 builder refers to it by
            // sID.
            createNotificationChannel();
            Notification.Builder builder1 = getNotification_26(title, content);
            // Each notification type uses its own request code with FLAG_ONE_SHOT, so a tap on one
            // notification does not use up the PendingIntent of another.
            builder1.setContentIntent(PendingIntent.getActivity(this, type, messageIntent, PendingIntent.FLAG_ONE_SHOT));
            Notification notification = builder1.build();
            getManager().notify(type, notification);
        } else {
            NotificationCompat.Builder builder = getNotification_25(title, content);
            builder.setContentIntent(PendingIntent.getActivity(this, type, messageIntent, PendingIntent.FLAG_ONE_SHOT));
            Notification notification = builder.build();
            getManager().notify(type, notification);
        }
    }

    private NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return (mManager);
    }

    /**
     * Skips creation when the channel already exists, so it is cheap to call before every
     * notification. It relies on API 26 calls, and sendNotification only reaches it there.
     * VISIBILITY_SECRET keeps the notification off the secure lock screen.
     */
    public void createNotificationChannel() {


        if (getManager().getNotificationChannel(sID) == null) {
            NotificationChannel notificationChannel1 = new NotificationChannel(sID, sName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel1.setShowBadge(true);

            notificationChannel1.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

            notificationChannel1.enableVibration(true);//是否启用震动

            notificationChannel1.enableLights(true);//是否显示指示灯
            getManager().createNotificationChannel(notificationChannel1);

        }
    }

    /**
     * 低于API26时使用通知
     */
    public NotificationCompat.Builder getNotification_25(String title, String content) {
        // Decodes the icon resource into a bitmap for the large icon on every call.
        // ImManager.options must be set before use.
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(ImManager.options.notifyIcon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), ImManager.options.notifyIcon))//通知到来时顶部显示的大图标
                .setDefaults(Notification.DEFAULT_ALL)//设置指示灯闪烁，震动，铃声
                .setAutoCancel(true); //手机端点击通知后，通知自动消失
    }

    /**
     * API>=26时使用新通知
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getNotification_26(String title, String content) {
        // On API 26 and later, the channel's settings take the place of setDefaults for sound,
        // vibration and lights.
        return new Notification.Builder(getApplicationContext(), sID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(ImManager.options.notifyIcon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), ImManager.options.notifyIcon))//通知到来时顶部显示的大图标
                .setDefaults(Notification.DEFAULT_ALL)//设置指示灯闪烁，震动，铃声
                .setAutoCancel(true); //手机端点击通知后，通知自动消失
    }

    /**
     * Removes the notification posted with this type as its id.
     */
    public void cancel(int type) {
        getManager().cancel(type);
    }
}
