/*
 * Activity base that hosts a Navigator over its support FragmentManager and registers itself with
 * AppManager for finishAll. A back press goes first to the top page, then pops the stack, and
 * finishes the activity when neither handles it. Subclasses push their first pages in onInit,
 * which runs after the navigator exists.
 */
package com.android.base.controller;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import app.base.core.manager.AppManager;
import app.base.core.nav.Navigator;
import base.page.BasePage;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 页面容器 Activity：页面（BasePage）由 navigator 放进 viewId() 容器
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Navigator navigator;
    public final CompositeDisposable disposables = new CompositeDisposable();
    private boolean fullScreen;

    /**
     * 须在 super.onCreate 之前调用
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate sets up the content, which is
        // why setFullScreen has to be called first.
        if (fullScreen) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        AppManager.add(this);
        navigator = new Navigator(getSupportFragmentManager());
        onInit();
    }

    public int viewId() {
        return android.R.id.content;
    }

    public void onInit() {
    }

    @Override
    public void onBackPressed() {
        BasePage top = navigator.getTop();
        if (top != null && top.onBackPressed()) {
            return;
        }
        // With only the root page left, pop refuses and the activity finishes, e.g. a stack [A]
        // closes the screen while [A, B] returns to A.
        if (!navigator.pop()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        AppManager.remove(this);
        super.onDestroy();
    }
}
