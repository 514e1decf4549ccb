/*
 * Reports the foreground package from ActivityManager's running-task list, which
 * ForegroundAppProviderFactory uses below LOLLIPOP; an empty list yields an empty string.
 */
package app.foreground;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;

import app.base.core.helper.CollectionUtils;

import com.android.base.application.BaseApp;

import java.util.List;

public class RunningTaskProvider extends AbstractAppProvider<RunningTaskInfo> {

    @Override
    public String getForegroundPackage() {
        List<RunningTaskInfo> tasks = getRunningTasks();
        if (CollectionUtils.isEmpty(tasks)) {
            return "";
        }
        // returns the package of the top activity in the first task
        return tasks.get(0).topActivity.getPackageName();
    }

    public List<ActivityManager.RunningTaskInfo> getRunningTasks() {
        // The list is capped at 100 tasks, most recent first, but getForegroundPackage reads only
        // the first.
        return ((ActivityManager) BaseApp.instance().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(100);
    }
}
