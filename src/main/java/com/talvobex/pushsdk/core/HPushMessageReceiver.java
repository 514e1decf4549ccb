/*
 * The callbacks do nothing by default, so a subclass overrides only the ones it needs. onReceive
 * reaches just two of them; the other callbacks are never invoked from this class.
 */
package com.talvobex.pushsdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns PushUtil's broadcasts into callbacks: the client id, and any message as a pass-through message.
 */
public abstract class HPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing from the constant lets an intent without an action fall through instead of
        // throwing; a missing pushSource extra arrives as 0.
        if ("com.hpush.RECEIVE_CLIENTID".equals(intent.getAction())) {
            onReceiveClientId(context, intent.getStringExtra("clientId"), intent.getIntExtra("pushSource", 0));
        } else if (intent.hasExtra("message")) {
            // The extra must be a PushMessage; any other serialized type makes this cast throw
            // ClassCastException.
            onReceivePassThroughMessage(context, (PushMessage) intent.getSerializableExtra("message"));
        }
    }

    public void onReceiveClientId(Context context, String clientId, int pushSource) {
    }

    public void onReceivepushAction(Context context, String action) {
    }

    public void onNotificationMessageClicked(Context context, PushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, PushMessage message) {
    }

    public void onReceiveCustom(Context context, Intent message) {
    }

    public void onNotificationMessageArrived(Context context, PushMessage message) {
    }

    public void onRegisterSuccess(Context context, String channel, int channelType) {
    }

    public void onReceiveError(Context context, String err) {
    }
}
