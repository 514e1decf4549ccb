/*
 * initPush writes both stores in one call. Only initPush fills the map, so after a process restart
 * the map stays empty until initPush runs again, while the preferences still hold the last values.
 */
package com.talvobex.pushsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the app's package and push receiver class, in memory and in preferences, for PushUtil's broadcasts.
 */
public class PushManager {

    /**
     * Public and mutable; getPackageInfo hands out this same map, not a copy.
     */
    public static Map<String, String> packageInfo = new HashMap<>();

    public static void initPush(Context context, String packageName, String className) {
        packageInfo.put("package", packageName);
        packageInfo.put("classname", className);
        getPackageSharePreference(context).edit()
                .putString("package", packageName)
                .putString("classname", className)
                .apply();
    }

    public static Map<String, String> getPackageInfo() {
        return packageInfo;
    }

    public static SharedPreferences getPackageSharePreference(Context context) {
        return context.getSharedPreferences("hpush_package", Context.MODE_PRIVATE);
    }
}
