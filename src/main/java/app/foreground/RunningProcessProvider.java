/*
 * Reports the foreground package by scanning ActivityManager's running app processes for one at
 * foreground importance. It also exposes the raw process list, which ForegroundAppProviderFactory
 * reuses to count processes. An empty string, not null, means nothing matched.
 */
package app.foreground;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import app.base.core.helper.CollectionUtils;

import com.android.base.application.BaseApp;

import java.util.List;

public class RunningProcessProvider extends AbstractAppProvider<RunningAppProcessInfo> {

    @Override
    public String getForegroundPackage() {
        // Uses the first package of the first process whose importance is foreground, or none.
        List<RunningAppProcessInfo> processes = getRunningProcesses();
        if (CollectionUtils.isEmpty(processes)) {
            return "";
        }
        for (RunningAppProcessInfo process : processes) {
            if (process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // pkgList holds every package loaded into the process; only its first entry is
                // reported.
                return process.pkgList[0];
            }
        }
        return "";
    }

    public List<ActivityManager.RunningAppProcessInfo> getRunningProcesses() {
        // Callers pass the result to CollectionUtils.isEmpty before they iterate it.
        return ((ActivityManager) BaseApp.instance().getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
    }
}
