/*
 * flush does nothing, unlike the SDK's, which uploads queued events at once; sharedInstance
 * ignores its context.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Sensors analytics SDK: nothing is uploaded, tracked events stay in {@link #events}.
 */
public class SensorsDataAPI {

    public static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public final List<Event> events = new CopyOnWriteArrayList<>();

    public static SensorsDataAPI sharedInstance(Context context) {
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
        events.add(new Event(eventName, properties));
    }

    public void flush() {
    }

    public static class Event {
        public final String name;
        public final JSONObject properties;

        public Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }
}
