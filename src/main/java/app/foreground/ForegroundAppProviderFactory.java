/*
 * Chooses a ForegroundAppGetter from the platform level and the process list: running tasks below
 * LOLLIPOP, usage stats when at most one process outside this app runs, and running processes
 * otherwise. isOnlyAppRunning reads that list through a new RunningProcessProvider and matches
 * entries against getAppPackageName.
 */
package app.foreground;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.base.core.helper.CollectionUtils;

import com.android.base.application.BaseApp;

import java.util.List;

public class ForegroundAppProviderFactory {
    public static ForegroundAppGetter createProvider() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return new RunningTaskProvider();
        }
        if (isOnlyAppRunning()) {
            return new UsageStatsProvider();
        }
        return new RunningProcessProvider();
    }

    /**
     * 判断单前只有本应用在运行时
     */
    public static boolean isOnlyAppRunning() {
        // Levels up to KITKAT answer false, but createProvider has already returned on every level
        // below LOLLIPOP.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfoList = new RunningProcessProvider().getRunningProcesses();
        if (CollectionUtils.isEmpty(processInfoList)) {
            return false;
        }
        int count = processInfoList.size();

        //如果单前运行的进程中有本应用程序包名的进程，count-1
        for (ActivityManager.RunningAppProcessInfo process : processInfoList) {
            if (process.processName.contains(getAppPackageName(BaseApp.instance()))) {
                count--;
            }
        }
        // Example: three processes, two of whose names contain this app's package (the main one
        // and a ':'-suffixed one), leave count 1, so true; one more foreign process makes it
        // false.
        if (count <= 1) {
            return true;
        }
        return false;
    }


    public static synchronized String getAppPackageName(Context context) {
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // Flag 0 requests no extra PackageInfo details; any failure is printed and null is
            // returned.
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
