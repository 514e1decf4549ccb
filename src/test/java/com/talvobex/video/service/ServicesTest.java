/*
 * Tests two services without MainActivity. NotificationService posts the offline reward
 * notification. AppActivateService gives one award only if the target package stays in the
 * foreground for the whole task, and otherwise shows a toast and stops. The RxJava computation
 * scheduler is swapped for a TestScheduler so time moves only through advance, and onTop fills
 * ActivityManager's process list.
 */
package com.talvobex.video.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.foreground.AppInfoSource;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import lib.base.common.tools.AwardCallback;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Nothing scheduled on this clock runs until advanceTimeBy moves it.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * JUnit makes a new instance for each test, so the count starts at 0 in every test.
     */
    private int awards;

    @After
    public void reset() {
        // Puts back the default computation scheduler so later tests get real timers.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void offlineRewardNotification() {
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 30001; if it is absent, the extras read throws
        // NullPointerException.
        Notification n = shadowOf(nm).getNotification(30001);
        // The text is a fixed prefix followed by exactly 30 letters or digits.
        assertTrue(n.extras.getString(Notification.EXTRA_TEXT).matches("正在产生离线奖励，[0-9a-zA-Z]{30}"));
    }

    /** The first package is in the foreground; the process list names it last. */
    private void onTop(String... packages) {
        // Process i gets pid i + 1 and is stored in reverse. For example, onTop("a", "b", "c")
        // gives the list c, b, a, with only a marked IMPORTANCE_FOREGROUND.
        RunningAppProcessInfo[] processes = new RunningAppProcessInfo[packages.length];
        for (int i = 0; i < packages.length; i++) {
            RunningAppProcessInfo process = new RunningAppProcessInfo(packages[i], i + 1, new String[]{packages[i]});
            process.importance = i == 0 ? RunningAppProcessInfo.IMPORTANCE_FOREGROUND : RunningAppProcessInfo.IMPORTANCE_CACHED;
            processes[packages.length - 1 - i] = process;
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(processes));
    }

    private AppActivateService start(String target) {
        // The handler is installed before the service is created so that its timers use the test
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // taskConfig is static and read by the service. A null config makes the service stop
        // itself at once. With a duration of 20, the award arrives after advancing 35 seconds but
        // not after 5.
        AppActivateService.taskConfig = target == null ? null : new AppInfoSource() {
            public int getDuration() { return 20; }
            public String getPackageName() { return target; }
            public int getChannel() { return 0; }
            public AwardCallback getAwardCallback() { return () -> awards++; }
        };
        return Robolectric.buildService(AppActivateService.class).create().get();
    }

    private void advance(int seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        // Idling runs main-looper work the scheduler posted, such as toasts and stopping the
        // service.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void awardOnlyWhileTheTargetStaysOnTop() {
        assertTrue(shadowOf(start(null)).isStoppedBySelf());

        // The target leads the list, and the app's own package comes last.
        onTop("com.example.game", "com.example.other", "com.talvobex.video");
        AppActivateService service = start("com.example.game");
        advance(5);
        assertFalse(shadowOf(service).isStoppedBySelf());
        advance(30);
        assertEquals(1, awards);
        assertTrue(shadowOf(service).isStoppedBySelf());

        awards = 0;
        service = start("com.example.game");
        advance(5);
        // Another package takes the foreground partway through the duration, which must cancel the
        // award.
        onTop("com.example.other", "com.example.game", "com.talvobex.video");
        advance(30);
        assertEquals("任务过程中勿随意离开，请重新开始该任务", ShadowToast.getTextOfLatestToast());
        assertEquals(0, awards);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
