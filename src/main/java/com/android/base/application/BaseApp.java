/*
 * Application base that publishes itself as the static instance before anything else, so helpers
 * that call BaseApp.instance() work during setup. onCreate then runs configEnvironment, registers
 * the battery receiver and calls initialize, in that order.
 */
package com.android.base.application;

import android.app.Application;

import com.android.base.broadcast.BatteryReceiver;

/**
 * 应用基类：先配置环境，再初始化
 */
public abstract class BaseApp extends Application {

    private static BaseApp instance;

    public static BaseApp instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        configEnvironment();
        BatteryReceiver.register(this);
        initialize();
    }

    public abstract String appId();

    public abstract String buglyAppId();

    public abstract void configEnvironment();

    public abstract void clearSession();

    public abstract String getWechatId();

    public abstract String getApplicationId();

    public abstract boolean isDebug();

    public abstract void initialize();
}
