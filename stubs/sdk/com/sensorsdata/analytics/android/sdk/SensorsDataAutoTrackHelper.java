/*
 * Unlike the Sensors SDK, which tracks an $AppClick event, no event is built here and
 * SensorsDataAPI's events list is left untouched.
 */
package com.sensorsdata.analytics.android.sdk;

import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Sensors analytics SDK's click tracking: the ids of clicked views stay in {@link #clicks}.
 */
public class SensorsDataAutoTrackHelper {

    public static final List<Integer> clicks = new CopyOnWriteArrayList<>();

    public static void trackViewOnClick(View view) {
        clicks.add(view.getId());
    }
}
