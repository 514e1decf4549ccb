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
    public void onReceiveClientId(Context paramContext, String paramString, int paramInt) {
        super.onReceiveClientId(paramContext, paramString, paramInt);
    }

    @Override
    public void onReceivepushAction(Context paramContext, String paramString) {
        super.onReceivepushAction(paramContext, paramString);
    }

    /**
     * 点击通知时触发
     */
    @Override
    public void onNotificationMessageClicked(Context paramContext, PushMessage paramMessage) {
        super.onNotificationMessageClicked(paramContext, paramMessage);
    }

    /**
     * 处理收到的透传消息
     */
    @Override
    public void onReceivePassThroughMessage(Context paramContext, PushMessage paramMessage) {
        super.onReceivePassThroughMessage(paramContext, paramMessage);
        try {
            String payload = paramMessage.getData();
            PushMsg type = GsonHelper.getGson().fromJson(payload, PushMsg.class);
            ClickTracker.trackArticleClick("", "", type.id, null);
            PackageManager pm = BaseApp.instance().getPackageManager();
            String packageName = BaseApp.instance().getPackageName();
            Intent launchIntentForPackage = pm.getLaunchIntentForPackage(packageName);
            launchIntentForPackage.putExtra("", paramMessage.getData());
            PendingIntent activity = PendingIntent.getActivity(BaseApp.instance(), 0,
                    launchIntentForPackage, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (null != paramContext) {
                NotificationHelper helper = NotificationHelper.create(paramContext, "", 20001);
                helper.setContent(type.title, type.description, activity);
                helper.show(false);
            }
            ClickTracker.trackArticleClick("", "", type.id, null);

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
