/*
 * Each init call overwrites the static field, null included.
 */
package com.lechuan.midunovel.view;

import android.app.Application;

/**
 * Stand-in for the FoxSDK ad SDK: init only notes that it was called.
 */
public class FoxSDK {

    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
