/*
 * Checks that the user opens a configured app and keeps it in the foreground for a configured
 * number of seconds, then calls that config's award callback. The config comes from the static
 * taskConfig, which must be set before the service starts, because onCreate stops at once without
 * it. startOpenCheck polls the foreground package for about 65 seconds and hands over to
 * startAwardCheck on the first acceptable reading. startAwardCheck counts the configured seconds,
 * rechecks through isTargetOnTop every tenth second and once at the end. Errors, the open-check
 * timeout, a failed recheck and the final award check all call stopSelf, and onDestroy then
 * disposes both timers and clears taskConfig.
 */
package com.talvobex.video.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import base.util.Logger;
import base.util.ToastUtil;
import lib.base.common.tools.AwardCallback;
import app.base.core.helper.StringUtils;
import app.foreground.AppInfoSource;
import app.foreground.ForegroundAppGetter;
import app.foreground.ForegroundAppProviderFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class AppActivateService extends Service {
    /**
     * Handle of the open-check timer, captured in onSubscribe so onNext can cancel it after
     * handing over and onDestroy can cancel it early.
     */
    public Disposable openCheckSubscription;
    /**
     * Handle of the award timer; onDestroy disposes it, so a stopSelf from a failed recheck also
     * prevents the final award check.
     */
    public Disposable awardSubscription;
    //任务配置
    public static AppInfoSource taskConfig;
    //进程检测工具
    public ForegroundAppGetter packageProvider;
    //开启服务，同时开启定时，检测栈顶应用进程名
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("##== checking service onCreate");
        // taskConfig is static and onDestroy clears it, so any start without a freshly set config,
        // including a sticky restart, ends here.
        if(null == taskConfig){
            stopSelf();
            Logger.log("##==  检测对象为空，关闭检测");
            return;
        }
        // The provider must exist before startOpenCheck runs, since every tick reads the
        // foreground package through it.
        packageProvider = ForegroundAppProviderFactory.createProvider();
        Logger.log("##==  package: "+taskConfig.getPackageName()+" interval: "+taskConfig.getDuration()+" channel: "+ taskConfig.getChannel()," ============================");
        startOpenCheck();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);//删除status bar上对应的图标 和 Notification相关的内容
        // Clearing the shared config means later isTargetOnTop calls return false until another
        // caller sets it again.
        taskConfig = null;

        if(null != openCheckSubscription && !openCheckSubscription.isDisposed()){
            openCheckSubscription.dispose();
            openCheckSubscription = null;
        }
        if(null != awardSubscription  && !awardSubscription.isDisposed()){
            awardSubscription.dispose();
            awardSubscription = null;
        }
        Logger.log("##== checking service is stopping");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("##== checking service onStartCommand");
        // Sticky start lets the system recreate the service, but onCreate then stops it unless
        // taskConfig has been set again.
        return START_STICKY;
    }

    public static AppInfoSource getTaskConfig(){
        return taskConfig;
    }
    /**
     * 读取栈顶应用
     */
    public final String readTopPackage(){
        // Starts empty so an exception from the provider yields an empty name instead of
        // propagating; callers then take the "no foreground app known" path.
        String topPackageName = "";
        try{
            topPackageName = packageProvider.getForegroundPackage();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return topPackageName;
    }

    /**
     * 检测栈顶应用
     */
    public final boolean isTargetOnTop(){
        // This guard also keeps the award callback from running if the config was cleared before
        // the final check.
        if(null == taskConfig)return false;
        String topPackageName = readTopPackage();
        if(StringUtils.isNotEmpty(topPackageName)){
            //栈顶包名不等于需要匹配包名，并且栈顶不是安装应用说明应用被挂后台了，那么取消任务
            if(!StringUtils.equalsPackage(topPackageName,taskConfig.getPackageName()) && !topPackageName.contains("packageinstaller")){
                // With the sentinel target "get_no_package_name" any other foreground app counts
                // as still on task, except this app itself, which means the user came back before
                // the time ran out.
                if(StringUtils.equalsPackage("get_no_package_name",taskConfig.getPackageName())){
                    if(StringUtils.equalsPackage(topPackageName,"com.talvobex.video")){
                        Logger.log("##==  无包名，栈顶应用回到演示应用，时间不够不给加奖励",topPackageName);
                        return false;
                    }
                    Logger.log("##==  无包名，继续等待，目前栈顶包名：",topPackageName);
                    return true;
                }else {
                    // A real target that is not on top means the user left; the toast is skipped
                    // when the user returned to this app.
                    Logger.log("##== 栈顶包名不匹配,用户离开需要匹配应用，包名：",taskConfig.getPackageName(),"",topPackageName);
                    if(!StringUtils.equalsPackage(topPackageName,"com.talvobex.video"))
                        ToastUtil.show("任务过程中勿随意离开，请重新开始该任务");
                }

                return false;
            }
            Logger.log("",topPackageName);
            // Reached when the top package matches the target or contains "packageinstaller", so
            // an install screen counts as still on task.
            return true;
        }
        Logger.log("##== 获取不到栈顶应用，等待加奖励");
        // An unreadable foreground app does not fail the task, so the timer keeps running.
        return true;
    }
        /**
         * 任务开始前打开对应应用操作，检测65秒
         */
    public final void startOpenCheck(){
        // Emits ticks 0 to 20, the first after 5 s and then every 3 s, so the last falls at 5 + 20
        // × 3 = 65 s; with no observeOn, onNext runs on RxJava's computation thread.
        Observable.intervalRange(0,21,5,3,TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        openCheckSubscription = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        String topPackageName = readTopPackage();
                        if(StringUtils.isNotEmpty(topPackageName )){
                            if(StringUtils.equalsPackage(topPackageName,taskConfig.getPackageName())){
                                Logger.log("",topPackageName);
                                startAwardCheck();

                                // Cancelling here keeps later ticks from starting a second award
                                // timer.
                                openCheckSubscription.dispose();
                            }else if(StringUtils.equalsPackage(topPackageName,"com.talvobex.video")){
                                startAwardCheck();

                                openCheckSubscription.dispose();
                                Logger.log("##== 栈顶应用是演示应用开启加奖励任务",topPackageName);
                            }else if(StringUtils.equalsPackage("get_no_package_name",taskConfig.getPackageName())){
                                startAwardCheck();

                                openCheckSubscription.dispose();
                                Logger.log("##== 无包名，已安装点击打开，加奖励任务开启：",topPackageName);

                            }else{
                                Logger.log("##== 获取到栈顶包名不匹配，继续等待 需要匹配包名：",taskConfig.getPackageName(),"",topPackageName);
                            }
                        }else{
                            // When no foreground package can be read, the award timer starts
                            // anyway.
                            Logger.log("##== 获取不到栈顶应用，加奖励任务开启");
                            startAwardCheck();

                            openCheckSubscription.dispose();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("##== something wrong happened checkOpen");
                        stopSelf();
                    }

                    @Override
                    public void onComplete() {
                        // Runs when the tick range finishes, and stops the service.
                        Logger.log("##== 65秒没有匹配到需要检测得包名打开 取消任务 需要匹配包名：",taskConfig.getPackageName(),"",readTopPackage());
                        openCheckSubscription.dispose();
                        stopSelf();
                    }
                });
    }
    //按配置时长计时，每10秒检查一次栈顶应用，计时结束时发放奖励
    public final void startAwardCheck(){
        // Emits ticks 0 to duration − 1, the first at once and one per second, observed on the
        // main thread so the toast and the callback run there; for example a duration of 30 gives
        // ticks 0 to 29, rechecks at 10 and 20, and a final check in onComplete, while a duration
        // of 0 completes with only the final check.
        Observable.intervalRange(0,taskConfig.getDuration(),0,1,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        awardSubscription = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Tick 0 is skipped because the open check has just accepted the
                        // foreground app.
                        if(aLong % 10 == 0 && aLong != 0 ){
                            boolean isMatch = isTargetOnTop();
                            if(!isMatch){
                                // stopSelf leads to onDestroy disposing this timer, so onComplete
                                // and the award never run.
                                stopSelf();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("##== something wrong happened checkToAddAward");
                        stopSelf();
                    }

                    @Override
                    public void onComplete() {
                        // The final check catches a user who left after the last tenth-second
                        // recheck.
                        boolean isMatch = isTargetOnTop();
                        if(isMatch){
                            AwardCallback callback = getTaskConfig().getAwardCallback();
                            if(null != callback){
                                callback.onAwardGranted();
                                Logger.log("##== 匹配成功，调用加奖励接口回调 ");
                            }else{
                                Logger.log("##== 匹配成功，没有实现加奖励回调接口！！！");
                            }
                        }else{
                            Logger.log("");
                        }

                        // The service stops whether or not the award was granted.
                        stopSelf();
                    }
                });
    }
}
