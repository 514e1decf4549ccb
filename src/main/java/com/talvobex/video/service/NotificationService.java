/*
 * Sticky service that, on every start, records a tracking event and posts a notification with id
 * 30001 whose text ends in a code from ShareUtil.generateCode(30).
 */
package com.talvobex.video.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import lib.task.core.util.ShareUtil;
import lib.task.core.notify.Notifier;

import app.analytics.ClickTracker;

public class NotificationService extends Service {

    public Notifier notifier;

    /**
     * Binding always throws, so the service can only be started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ClickTracker.trackElementClick("","");
        notifier = Notifier.Holder.getInstance();
        notifier.show(this,30001,"正在产生离线奖励，"+ ShareUtil.generateCode(30) + "",false);

        return START_STICKY;
    }
}
