/*
 * Receives push SDK callbacks, and every override first delegates to the HPushMessageReceiver
 * superclass. Only pass-through messages get extra handling: the JSON payload is parsed into a
 * PushMsg, an article click is tracked with the message id, and a notification is posted whose tap
 * opens the app's launch activity with the raw payload attached. The whole path sits in one try
 * block, so an exception at any step stops the remaining steps and is printed instead of escaping
 * the callback.
 */
package com.talvobex.video.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.analytics.ClickTracker;
import app.share.NotificationHelper;
import com.support.lib.util.GsonHelper;

import com.android.base.application.BaseApp;
import com.talvobex.pushsdk.core.HPushMessageReceiver;
import com.talvobex.pushsdk.core.PushMessage;

public class QWReceiver extends HPushMessageReceiver {

    @Override
    public void onReceiveClientId(Context context, String clientId, int pushSource) {
        super.onReceiveClientId(context, clientId, pushSource);
    }

    @Override
    public void onReceivepushAction(Context context, String action) {
        super.onReceivepushAction(context, action);
    }

    /**
     * 点击通知时触发
     */
    @Override
    public void onNotificationMessageClicked(Context context, PushMessage message) {
        super.onNotificationMessageClicked(context, message);
    }

    /**
     * 处理收到的透传消息
     */
    @Override
    public void onReceivePassThroughMessage(Context context, PushMessage message) {
        // Superclass handling runs before parsing, so it still happens when the payload is
        // malformed.
        super.onReceivePassThroughMessage(context, message);
        try {
            String payload = message.getData();
            // A malformed payload makes Gson throw; an empty or null one yields null, and the
            // resulting NullPointerException on msg.id is caught below.
            PushMsg msg = GsonHelper.getGson().fromJson(payload, PushMsg.class);
            ClickTracker.trackArticleClick("", "", msg.id, null);
            PackageManager pm = BaseApp.instance().getPackageManager();
            String packageName = BaseApp.instance().getPackageName();
            Intent launchIntentForPackage = pm.getLaunchIntentForPackage(packageName);
            launchIntentForPackage.putExtra("", message.getData());
            // FLAG_UPDATE_CURRENT makes a newer message replace the extras of an existing
            // PendingIntent with request code 0; FLAG_IMMUTABLE stops other apps from altering the
            // intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(BaseApp.instance(), 0,
                    launchIntentForPackage, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // With a null context no notification is shown, but tracking still runs.
            if (null != context) {
                NotificationHelper helper = NotificationHelper.create(context, "", 20001);
                helper.setContent(msg.title, msg.description, pendingIntent);
                helper.show(false);
            }
            ClickTracker.trackArticleClick("", "", msg.id, null);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onReceiveCustom(Context context, Intent message) {
        super.onReceiveCustom(context, message);
    }


    /**
     * 接收通知到达的函数， 此消息会展示到通知栏
     */
    @Override
    public void onNotificationMessageArrived(Context context, PushMessage message) {
        super.onNotificationMessageArrived(context, message);
    }

    @Override
    public void onRegisterSuccess(Context context, String channel, int channelType) {
        super.onRegisterSuccess(context, channel, channelType);
    }

    @Override
    public void onReceiveError(Context context, String err) {
        super.onReceiveError(context, err);
    }
}
