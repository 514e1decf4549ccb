/*
 * Wraps one notification slot. create stores the manager, id and channel id; setContent builds a
 * NotificationCompat.Builder, creating the channel first from O on; show posts the built
 * notification under the stored id. Calls must come in that order, and show does nothing until a
 * builder exists. Posting again with the same id replaces the earlier notification instead of
 * adding a new one.
 */
package app.share;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.talvobex.video.R;

public class NotificationHelper {

    public String channelId;

    /**
     * Each post from this helper uses this id, both in show and in notify.
     */
    public int notificationId;

    public Context context;

    public Notification notification;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder builder;


    public static NotificationHelper create(Context context, String channelId, int id) {
        NotificationHelper helper = new NotificationHelper();
        helper.notificationManager
                = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        helper.notificationId = id;
        helper.context = context;
        helper.channelId = channelId;
        return helper;
    }

    public NotificationHelper setContent(String title, String text, PendingIntent pendingIntent) {
        // Channels exist only from O on, and a notification there needs a channel id to appear;
        // older levels use the Builder constructor that takes no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a NotificationChannel
            createChannel(channelId);
            // Only this branch sets a large icon, decoded from the same drawable as the small
            // icon.
            builder = new NotificationCompat.Builder(context, channelId)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getApplicationContext().getResources(),
                            R.drawable.icon_notification))
                    .setSmallIcon(R.drawable.icon_notification)
                    .setContentIntent(pendingIntent);

        } else {
            builder = new NotificationCompat.Builder(context)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.icon_notification)
                    .setContentIntent(pendingIntent);
        }
        return this;
    }

    public void show(boolean isProgressNotification) {
        // Returns quietly when setContent was never called.
        if (builder == null || notificationManager == null) {
            return;
        }
        // Progress notifications get the ongoing, no-clear and foreground-service flags so the
        // user cannot swipe them away; the result is kept in the notification field.
        if (isProgressNotification) {
            notification = builder.build();
            if (notification == null) {
                return;
            }
            notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR
                    | Notification.FLAG_FOREGROUND_SERVICE;
            notificationManager.notify(notificationId, notification);
        } else {
            // This path builds a fresh notification on each call and leaves the field untouched.
            Notification notification = builder.build();
            // 发出通知
            notify(notification);
        }
    }


    /**
     * Uses O-only classes; setContent calls it only after checking SDK_INT, and the annotation
     * silences the lint API check.
     */
    @SuppressLint("NewApi")
    public void createChannel(String channelId) {
        String channelName = "消息通知";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

        // Only the 'resident_notification_id' channel loses lights, vibration and sound; other ids
        // keep the IMPORTANCE_DEFAULT behaviour.
        if (channelId.equals("resident_notification_id")) {
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
        }
        channel.setDescription(channelId);
        // Re-creating an existing channel id only refreshes its name and description, so repeated
        // setContent calls keep user-changed settings.
        notificationManager.createNotificationChannel(channel);

    }

    /**
     * Posts any given notification under this helper's id and does nothing when no manager was
     * obtained.
     */
    public final void notify(Notification notification) {
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        }
    }
}
