/*
 * Sends push-related broadcasts: either a client id under a fixed action, or a PushMessage built
 * from raw fields under an action the caller supplies. On Android O and later, both senders make
 * the broadcast explicit by setting a component. The component's package and class name come first
 * from PushManager.getPackageInfo(), and otherwise from PushManager's shared preferences.
 * getPushMessage only packs the four fields into a PushMessage.
 */
package com.talvobex.pushsdk.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.talvobex.pushsdk.core.PushManager;
import com.talvobex.pushsdk.core.PushMessage;

public class PushUtil {
    
    public static void sendCidBrocast(Context context,String cid,int pushSource){
        Intent intent = new Intent();
        intent.setAction("com.hpush.RECEIVE_CLIENTID");
        // Since Android O, implicit broadcasts mostly do not reach manifest-declared receivers, so
        // a target component is set here; older versions rely on the action alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String packageName = PushManager.getPackageInfo().get("package");
            String className = PushManager.getPackageInfo().get("classname");
            // Each name falls back on its own, so the package may come from memory while the class
            // name comes from preferences.
            if (TextUtils.isEmpty(packageName)) {
                packageName = PushManager.getPackageSharePreference(context).getString("package", "");
            }
            if (TextUtils.isEmpty(className)) {
                className = PushManager.getPackageSharePreference(context).getString("classname", "");
            }
            intent.setComponent(new ComponentName(packageName,className));
        }
        // Receivers must read the extras under these exact keys: "clientId" and "pushSource".
        intent.putExtra("clientId",cid);
        intent.putExtra("pushSource", pushSource);
        context.sendBroadcast(intent);

    }

    public static void sendPushBrocast(Context context, String messageId, int messageType, int  messageSource, String data, String action) {
        Intent intent = new Intent();
        //提供的自定义action通道
        intent.setAction(action);
        // Same component lookup as in sendCidBrocast, so both senders target the same receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String packageName = PushManager.getPackageInfo().get("package");
            String className = PushManager.getPackageInfo().get("classname");
            if (TextUtils.isEmpty(packageName)) {
                packageName = PushManager.getPackageSharePreference(context).getString("package", "");
            }
            if (TextUtils.isEmpty(className)) {
                className = PushManager.getPackageSharePreference(context).getString("classname", "");
            }
            intent.setComponent(new ComponentName(packageName,className));
        }

        PushMessage pushMessage = PushUtil.getPushMessage(messageId , messageType , messageSource , data);
        // This putExtra overload only accepts a Parcelable or Serializable, so PushMessage must
        // stay one of them.
        intent.putExtra("message", pushMessage);
        context.sendBroadcast(intent);
    }

    /**
     * The argument named pushSource feeds setSource; sendPushBrocast passes its messageSource
     * here.
     */
    public static PushMessage getPushMessage(String messageId, int messageType, int pushSource,String data){
        PushMessage pushMessage = new PushMessage();
        pushMessage.setSource(pushSource);
        pushMessage.setMessageId(messageId);
        pushMessage.setMessageType(messageType);
        pushMessage.setData(data);
        return pushMessage;
    }
}
