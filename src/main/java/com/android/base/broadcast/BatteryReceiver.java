/*
 * Registered once for the sticky battery-changed broadcast, so its static fields are filled right
 * after registration and refreshed on every later change.
 */
package com.android.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Keeps the battery's charging state and level (percent) for the analytics events.
 */
public class BatteryReceiver extends BroadcastReceiver {

    public static boolean isCharging;
    public static int batteryLevel;

    public static void register(Context context) {
        context.registerReceiver(new BatteryReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery also counts as charging, so a plugged-in full battery reports true.
        isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        // Scales the level to a percentage with integer division, e.g. level 150 on a scale of 200
        // gives 75; a missing level gives 0.
        batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }
}
