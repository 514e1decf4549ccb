/*
 * Keeps a static list of live activities: BaseActivity adds each one in onCreate and removes it in
 * onDestroy, so finishAll can close every screen at once.
 */
package app.base.core.manager;

import android.app.Activity;

import java.util.ArrayList;

/**
 * BaseActivity 登记的 Activity
 */
public class AppManager {

    private static final ArrayList<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Iterates over a copy so the loop is unaffected if remove() changes the list while it
        // runs.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clears the list right away, so activities that are still finishing stop being tracked
        // before their onDestroy runs.
        activities.clear();
    }
}
