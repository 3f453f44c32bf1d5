/*
 * Posts and cancels system notifications. A lazily made singleton posts a progress notice for the
 * activity that ActivityManager reports as current, and a static method posts a chat notice that
 * opens IMChatActivity when tapped. On Android O and later each kind first creates its channel,
 * "progress" or "message", and builds with Notification.Builder; older versions use
 * NotificationCompat. Both kinds post under notification id 1.
 */
package com.dorvevia.pigdating.core.manager.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.imchat.IMChatActivity;
import com.dorvevia.pigdating.core.manager.activity.ActivityManager;

/**
* @title: 通知类
*/
public class NoticeManager{

    /**
     * Static activity counter. isBackground treats a count of zero or below as the app being in
     * the background.
     */
    public static int indexActivityNum = 0;

    private static boolean isBackground(){
        return indexActivityNum <= 0;
    }

    private static NoticeManager sNoticeManager;

    /**
     * Created on first call and reused for the rest of the process.
     */
    public static NoticeManager getInstance() {
        if (sNoticeManager == null) {
            sNoticeManager = new NoticeManager();
        }
        return sNoticeManager;
    }

    /**
     * Holds the last built progress notice; each call to showNotification replaces it.
     */
    Notification notification = null;

    /**
     * max and processValue set a determinate bar. For example, max 100 with processValue 40 shows
     * the bar 40% full.
     */
    public void showNotice(String title, String content, int max, int processValue) {
        final Activity activity = ActivityManager.getInstance().currentActivity();
        showNotification(activity,title,content,max,processValue);
    }

    /**
     * Cancels id 1, which both notice kinds share, so this also removes a chat notice that is
     * showing.
     */
    public void dissNotice(){
        NotificationManager manager = (NotificationManager) ActivityManager.getInstance().currentActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(1);
    }

    private void showNotification(Activity activity, String title, String content, int max, int processValue) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel of its own: a channel keeps the importance it was first made with, and the
            // chat notices' "message" channel is made with the highest.
            final String id = "progress";
            NotificationChannel channel = new NotificationChannel(id, "进度提醒", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }

        // Fetched again because the earlier manager only lives inside the version-check block.
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(activity)
                    .setChannelId("progress")
                    .setContentTitle(title)
                    .setContentText(content)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setProgress(max, processValue, false)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build();
        } else {
            // Channels do not exist below O, and NotificationCompat ignores setChannelId there, so
            // the HIGH priority decides how the notice is shown.
            notification = new NotificationCompat.Builder(activity)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setProgress(max, processValue, false)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setChannelId("message")
                    .build();
        }
        // Fields set after build override the builder's values: defaults become DEFAULT_ALL
        // (sound, vibration, lights) and priority becomes HIGH. On O and later the channel's
        // importance governs instead of this priority.
        notification.defaults = Notification.DEFAULT_ALL;
        notification.priority = Notification.PRIORITY_HIGH;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // Posting under an id already shown replaces that notice, so repeated calls update one
        // progress notice in place.
        manager.notify(1, notification);
    }

    /**
     * Static, unlike showNotice, so the caller passes the activity. It supplies the notification
     * service and the context for the chat intent.
     */
    public static void showChatNotification(Activity activity, String title, String content, String userId, String nickname, String headPortrait) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String id = "message";
            NotificationChannel channel = new NotificationChannel(id, "消息提醒", NotificationManager.IMPORTANCE_MAX);
            NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // The extras carry the chat partner's id, nickname and avatar to IMChatActivity.
        Intent intent=new Intent(activity,IMChatActivity.class);
        intent.putExtra("CHAT_USER_ID",userId);
        intent.putExtra("NICKNAME",nickname);
        intent.putExtra("HEAD_PORTRAIT",headPortrait);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so every chat notification opens the latest user passed in. From Android 12 on
        // a PendingIntent must say whether it is mutable.
        PendingIntent pi=PendingIntent.getActivity(activity,0,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // A local variable, since this static method cannot use the instance field.
        Notification notification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(activity)
                    .setChannelId("message")
                    .setContentTitle(title)
                    .setContentText(content)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pi)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(activity)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pi)
                    .setChannelId("message")
                    .build();
        }

        notification.defaults = Notification.DEFAULT_ALL;
        notification.priority = Notification.PRIORITY_HIGH;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // Shares id 1 with the progress notice, so a chat notice replaces a progress notice that
        // is showing, and the reverse.
        manager.notify(1, notification);
    }
}
