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
        // Uses the first process's first package as the foreground app. The result depends on the
        // order in which ActivityManager lists processes.
        List<RunningAppProcessInfo> processes = getRunningProcesses();
        if (CollectionUtils.isEmpty(processes)) {
            return "";
        }
        return processes.get(0).pkgList[0];
    }

    public List<ActivityManager.RunningAppProcessInfo> getRunningProcesses() {
        return ((ActivityManager) BaseApp.instance().getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
    }
}
