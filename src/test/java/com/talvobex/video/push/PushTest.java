/*
 * Checks the push wiring from broadcast to receiver. PushManager's package info must name the app
 * package and QWReceiver, and a client-id broadcast must reach a QWReceiver subclass. A message
 * with invalid JSON posts nothing. A valid message posts a notification with its title and
 * description whose content intent opens MainActivity, and records an AppClick event carrying the
 * article id.
 */
package com.talvobex.video.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.talvobex.pushsdk.core.PushManager;
import com.talvobex.pushsdk.core.util.PushUtil;
import com.talvobex.video.AppTestBase;
import com.talvobex.video.controller.MainActivity;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.lib.util.ThreadUtils;

public class PushTest extends AppTestBase {

    @Test
    public void clientIdAndMessagesReachTheReceiver() throws Exception {
        Context app = startMain().getApplicationContext();
        assertEquals("com.talvobex.video", PushManager.getPackageInfo().get("package"));
        assertEquals(QWReceiver.class.getName(), PushManager.getPackageInfo().get("classname"));

        // One-element array, because the anonymous receiver can only capture effectively final
        // locals.
        String[] got = new String[1];
        app.registerReceiver(new QWReceiver() {
            @Override
            public void onReceiveClientId(Context context, String clientId, int pushSource) {
                got[0] = clientId + "/" + pushSource;
            }
        }, new IntentFilter("com.hpush.RECEIVE_CLIENTID"));
        // The receiver is registered for that action, and idle delivers the broadcast on the main
        // looper.
        PushUtil.sendCidBrocast(app, "cid-1", 3);
        idle();
        assertEquals("cid-1/3", got[0]);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<SensorsDataAPI.Event> events = SensorsDataAPI.INSTANCE.events;
        // Cleared first, so index 0 can only come from the messages sent below.
        events.clear();
        // "{bad" is not valid JSON, so it must post no notification and must not throw.
        PushUtil.sendPushBrocast(app, "m0", 1, 3, "{bad", "com.hpush.RECEIVE_MESSAGE");
        idle();
        assertEquals(0, shadowOf(nm).size());

        PushUtil.sendPushBrocast(app, "m1", 1, 3,
                "{\"id\":7,\"title\":\"新消息\",\"description\":\"煤矿已产出\"}", "com.hpush.RECEIVE_MESSAGE");
        idle();
        // Index 0 is safe because the bad message posted nothing.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("新消息", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("煤矿已产出", n.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The event is read only after a countDown task queued through the same
        // ThreadUtils.runAsync has run. The await result is ignored, so a timeout shows up as a
        // failing events assertion.
        CountDownLatch tracked = new CountDownLatch(1);
        ThreadUtils.runAsync(tracked::countDown);
        tracked.await(5, TimeUnit.SECONDS);
        assertEquals("AppClick", events.get(0).name);
        // 7 comes from the message's id field and is compared as an Integer.
        assertEquals(7, events.get(0).properties.get("article_id"));
    }
}
