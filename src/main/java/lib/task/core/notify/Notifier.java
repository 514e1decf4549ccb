/*
 * Each call builds a new PendingIntent and passes the notification to NotificationHelper on a
 * fixed channel id. The caller's id serves as both notification id and request code.
 */
package lib.task.core.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.share.NotificationHelper;

import com.talvobex.video.R;

/**
 * Shows the app's own notifications (titled with the app name, a tap opens the app) through NotificationHelper.
 */
public class Notifier {

    /**
     * The single instance is created when Holder is first loaded.
     */
    public static class Holder {
        public static final Notifier INSTANCE = new Notifier();

        public static Notifier getInstance() {
            return INSTANCE;
        }
    }

    public void show(Context context, int id, String text, boolean ongoing) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Using id as the request code keeps a separate PendingIntent per notification id;
        // FLAG_UPDATE_CURRENT refreshes it when the same id is shown again.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationHelper.create(context, "resident_notification_id", id)
                .setContent(context.getString(R.string.app_name), text, pendingIntent)
                .show(ongoing);
    }
}
