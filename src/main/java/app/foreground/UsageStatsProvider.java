/*
 * Reports as foreground the package with the latest last-used time in recent usage statistics. The
 * constructor gets UsageStatsManager once and stops construction when the service is absent.
 * getForegroundPackage queries through that manager, sorts with LastUsedComparator so the newest
 * entry comes first, and returns its package or an empty string.
 */
package app.foreground;

import android.annotation.TargetApi;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import app.base.core.helper.CollectionUtils;

import com.android.base.application.BaseApp;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UsageStatsProvider extends AbstractAppProvider<UsageStats> {

    /**
     * Set in the constructor, which fails rather than leave it null.
     */
    public UsageStatsManager usageStatsManager;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public UsageStatsProvider() {
        this.usageStatsManager = (UsageStatsManager) BaseApp.instance().getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            // NoClassDefFoundError is an Error, so a caller that catches only Exception does not
            // intercept it.
            throw new NoClassDefFoundError();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public String getForegroundPackage() {
        List<UsageStats> usageList = queryRecentUsageStats();
        if (CollectionUtils.isEmpty(usageList)) {
            return "";
        }
        // Sorts the returned list in place, newest first, so index 0 is the most recently used
        // package.
        Collections.sort(usageList, LastUsedComparator.INSTANCE);
        return usageList.get(0).getPackageName();
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public List<UsageStats> queryRecentUsageStats() {
        // Daily buckets are requested, so entries are per-day aggregates that overlap the window;
        // the sort below is what picks the newest.
        long timeNow = System.currentTimeMillis();
        // 最近10分钟
        return usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, timeNow - 600000L, timeNow);
    }


    /**
     * 按最近使用时间倒序排列
     */
    public static class LastUsedComparator implements Comparator<UsageStats> {

        public static LastUsedComparator INSTANCE = new LastUsedComparator();

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public int compare(UsageStats o1, UsageStats o2) {
            // The long difference is reduced to a sign instead of being cast to int, which could
            // overflow; last-used times 5000 and 9000 give diff 4000 and result 1, so the 9000
            // entry sorts first.
            long diff = o2.getLastTimeUsed() - o1.getLastTimeUsed();
            if (diff == 0) {
                return 0;
            } else if (diff > 0) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
