/*
 * Application subclass that gives BaseApp fixed configuration: app id, Bugly id, WeChat id, the
 * production environment and a non-debug flag. It also holds process-wide session state in two
 * static fields, the current User and the first-install flag. initialize() fills both: it loads
 * the User from Pref, tags crash reports with the user id and reads isFirstInstall, which defaults
 * to true. user(), userId() and logout() work on that User. clearSession() nulls it and clears the
 * cache, while finish() closes activities, releases location and resets firstInstall.
 */
package com.talvobex.video.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import app.base.core.config.AppInfo;
import app.base.core.util.LocationUtil;
import base.util.Logger;
import app.base.core.util.CacheManager;
import app.base.core.net.ApiConfig;
import app.base.core.manager.AppManager;
import app.base.core.helper.StringUtils;

import com.android.base.application.BaseApp;
import com.android.base.helper.Pref;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.lechuan.midunovel.view.FoxSDK;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class App extends BaseApp {

    /**
     * Null until initialize() runs and again after clearSession(); user(), userId() and logout()
     * need it non-null.
     */
    public static User currentUser;

    public static boolean firstInstall;

    /**
     * Resetting firstInstall makes isFirstInstall() return false for the rest of this process.
     */
    public static void finish() {
        AppManager.finishAll();
        LocationUtil.getInstance().release();
        firstInstall = false;
    }

    /**
     * If the label is a literal string rather than a resource, labelRes is 0 and getString throws;
     * that exception is caught and the method returns null.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRid = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRid);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isFirstInstall() {
        // The first true read writes false to Pref, so the next launch's initialize reads false.
        // Example: on a fresh install the key is missing, so firstInstall is true; this call
        // stores false and still returns true, and after a restart it returns false.
        if (firstInstall) Pref.edit().putBoolean("isFirstInstall", false).apply();
        return firstInstall;
    }

    public static void logout() {
        // Wipes and persists an empty profile but keeps the same object referenced, unlike
        // clearSession, which drops it.
        user().clear();
    }

    public static Resources resources() {
        return instance().getResources();
    }

    public static User user() {
        return currentUser;
    }

    public static String userId() {
        return user().getUserId();
    }

    @Override
    public String appId() {
        return String.valueOf(AppInfo.getInstance().getAppId());
    }

    @Override
    public String buglyAppId() {
        return AppInfo.getInstance().getBuglyAppId();
    }

    @Override
    public void configEnvironment() {
        ApiConfig.setEnvironment("production");
    }


    @Override
    public void clearSession() {
        currentUser = null;
        CacheManager.getInstance().clear();
    }

    @Override
    public String getWechatId() {
        return AppInfo.getInstance().getWechatId();
    }

    @Override
    public String getApplicationId() {
        return "com.talvobex.video";
    }

    @Override
    public boolean isDebug() {
         return false;
    }

    /**
     * 应用实例初始化入口
     */
    @Override
    public void initialize() {
        disableHiddenApiWarning();
        // Undeliverable RxJava errors are only logged here instead of reaching the thread's
        // uncaught-exception handler; a null error is logged as "subscriber error".
        RxJavaPlugins.setErrorHandler(error -> Logger.log("RxJava-ErrorHandler", error != null ? error.getMessage() : "subscriber error"));

        // The LOW category shrinks Glide's memory caches below their default size.
        Glide.get(this).setMemoryCategory(MemoryCategory.LOW);
        // User.load never returns null, so getUserId() is safe on the next line.
        currentUser = User.load();
        if (StringUtils.isNotEmpty(currentUser.getUserId())) {
            CrashReport.setUserId(currentUser.getUserId());
        }
        // The true default means a missing key counts as first install.
        firstInstall = Pref.getBoolean("isFirstInstall", true);
        FoxSDK.init(this);
    }

    /**
     * Uses reflection to mark ActivityThread's hidden-API warning as already shown, so the
     * platform warning dialog is not displayed. Any reflective failure, such as a missing class or
     * field, is only printed.
     */
    public final void disableHiddenApiWarning() {
        try {
            // Only marks this reflective constructor object accessible; the result is not kept.
            Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(String.class).setAccessible(true);
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethodThread = cls.getDeclaredMethod("currentActivityThread");
            declaredMethodThread.setAccessible(true);

            // currentActivityThread is static, so invoke takes a null receiver.
            Object activityThread = declaredMethodThread.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
