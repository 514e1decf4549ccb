/*
 * Shared base for the app-level tests. One ApiServer starts before a class's first test, and its
 * base URL goes into the system property that ApiConfig reads, so the app's requests reach it.
 * Each test starts MainActivity through controller, and destroyActivity takes it down afterwards.
 * Requests run on real threads while the UI runs on the paused main looper, so waitFor alternates
 * idling the looper with polling a condition.
 */
package com.talvobex.video;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talvobex.video.controller.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.base.core.net.ApiConfig;
import stubs.server.ApiServer;

/**
 * Starts the API stand-in on this machine and points the app at it (ApiConfig's setting), then
 * drives MainActivity as the app runs it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiServer server;
    /**
     * Stays null in tests that never call startMain, which is why destroyActivity checks it.
     */
    protected ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start();
        // The property has to be set before any activity is built, and @BeforeClass runs before
        // every test in the class.
        System.setProperty(ApiConfig.BASE_URL_KEY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void destroyActivity() {
        if (controller != null) {
            // Walks the remaining lifecycle in order, so each test ends with its activity
            // destroyed.
            controller.pause().stop().destroy();
        }
    }

    protected MainActivity startMain() {
        // setup runs create, start, resume and makes the activity visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Starts MainActivity, logs in through the login page and waits for the home page. */
    protected MainActivity loginToHome() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.btn_login).performClick();
        // A non-empty coal text shows that the home page has received the account from the server.
        waitFor(() -> activity.findViewById(R.id.coal_text) != null
                && !((TextView) activity.findViewById(R.id.coal_text)).getText().toString().isEmpty());
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (requests run on real threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 seconds. The condition is checked after each idle, so one that
        // already holds returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The short sleep gives request threads time to work between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text also passes
        // unless ShadowToast was reset.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The view of the page on top (hidden pages keep their views, with the same ids). */
    protected View top() {
        // Throws NullPointerException if startMain has not run.
        return controller.get().navigator.getTop().getView();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
