/*
 * Single host activity that drives page navigation through EventBus. The static open and
 * openScheme post Route events; onEventArrive hands schemes that UrlRouter accepts to the router
 * and otherwise pushes the page onto the navigator. Plain string events open home or login, or
 * finish the activity. onInit starts push with QWReceiver's class name, ensures registration
 * through RouteEvents, picks the first page from the stored auth token and fetches notifications
 * to cache. A back press on an empty navigator needs a second press within one second to exit.
 */
package com.talvobex.video.controller;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import base.page.BasePage;
import base.util.ToastUtil;
import base.net.error.ApiException;
import app.base.core.helper.StringUtils;
import app.net.api.NotificationService;
import app.net.common.RequestObserver;
import app.glide.UrlRouter;
import app.glide.RouteEvents;
import app.coal.home.CoalMachineFragment;
import app.video.main.pages.LoginPage;

import com.android.base.application.BaseApp;
import com.android.base.controller.BaseActivity;
import com.talvobex.pushsdk.core.PushManager;
import com.talvobex.video.R;
import com.talvobex.video.application.App;
import com.talvobex.video.push.QWReceiver;
import com.talvobex.video.remote.model.VmNotifications;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, because a theme only affects views inflated after it is set.
        setTheme(R.style.AppTheme);
        setFullScreen(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * run only calls Thread.run, which does nothing without a Runnable, so the started thread ends
     * at once.
     */
    public class PlaceholderThread extends Thread {

        @Override
        public void run() {

            super.run();
        }

    }


    public static final long DOUBLE_BACK_PERIOD = 1000L;

    /**
     * Static, so it is shared by every instance; its initial value of 0 makes the first press
     * always show the prompt, since current minus 0 exceeds 1000.
     */
    public static long lastBackPressTime;

    public static void open(BasePage page) {
        EventBus.getDefault().post(new RouteEvents.Route(page));
    }

    public static void openScheme(String scheme) {
        // A scheme route carries no page, only the scheme as its tag.
        EventBus.getDefault().post(new RouteEvents.Route(null, scheme));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        App.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventArrive(RouteEvents.Route event) {
        BasePage page = event.getTarget();
        String scheme = event.getTag();
        try {
            // Routing and pushing run on the main thread; any exception is printed so that a bad
            // route does not crash the activity.
            if (UrlRouter.isNeUrl(scheme)) {
                UrlRouter.route(navigator.getTop(), scheme, true);
            } else {
                navigator.push(page, viewId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain events posted by UrlRouter (openHome, openLogin) and SettingsFragment (finishActivity).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouteEvent(String event) {
        if ("openHome".equals(event)) {
            navigator.push(CoalMachineFragment.newInstance(), viewId());
        } else if ("openLogin".equals(event)) {
            navigator.push(LoginPage.newInstance(), viewId());
        } else if ("finishActivity".equals(event)) {
            finish();
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // Gives PushManager this app's package and QWReceiver's fully qualified class name.
        PushManager.initPush(BaseApp.instance(), getPackageName(), QWReceiver.class.getName());
        RouteEvents.ensureRegistered(this);
        Log.e("MainActivity", "====" + App.user().toString());
        if (App.user() != null) {
            routeToHome();
        }
        new PlaceholderThread().start();
        loadNotifications();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // Only a non-null navigator with no top page goes to the double-press exit; every other
        // case is left to the base class.
        if (navigator != null && navigator.getTop() == null) {
            tryFinish();
        } else {
            super.onBackPressed();
        }
    }

    public final void loadNotifications() {

        // The observer gets the activity's disposables. On success the notifications are cached
        // via remember(); on failure the base handling runs first and then the error message is
        // toasted.
        NotificationService.getInstance().getNotifications().subscribe(new RequestObserver<VmNotifications>(disposables) {

            @Override
            public void onData(VmNotifications data) {

                data.remember();
            }

            @Override
            public void handleFailure(ApiException apiError) {

                super.handleFailure(apiError);
                ToastUtil.show(apiError.getErrorMessage());
            }

        });
    }

    /**
     * A non-empty auth token opens CoalMachineFragment, otherwise LoginPage. Failures are only printed.
     */
    public final void routeToHome() {

        try {
            Log.e("MainActivity", "====" + (App.user().getAuthToken() != null));
            // isNotEmpty rejects both null and "", while the log line above only tests for null.
            if (StringUtils.isNotEmpty(App.user().getAuthToken())) {
                navigator.push(CoalMachineFragment.newInstance(), viewId());
            } else {
                navigator.push(LoginPage.newInstance(), viewId());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Example: with the last press at 4500 and a press at 5000, the gap of 500 is within 1000, so
     * the activity finishes. With the last press at 5000 and a press at 7000, the gap of 2000
     * shows the toast instead.
     */
    public void tryFinish() {
        long current = System.currentTimeMillis();
        if (current - lastBackPressTime <= DOUBLE_BACK_PERIOD) {
            finish();
        } else {
            ToastUtil.showShort("再按一次返回退出应用");
        }
        // Updated on both branches, so a press after the toast that comes within one second exits.
        lastBackPressTime = current;
    }

}
