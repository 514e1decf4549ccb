/*
 * Fragment base for pages managed by a navigator. It inflates layoutId, runs onInit once the view
 * exists, and turns the fragment lifecycle plus navigator visibility into paired onPageResume and
 * onPagePause calls. In onResume only the top page, or a page with no navigator, gets
 * onPageResume, and the pageShown flag stops either call from firing twice in a row. Disposables
 * are cleared together with the view.
 */
package base.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.core.nav.Navigator;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 页面基类：由 Navigator 压入宿主 Activity 的容器中
 */
public abstract class BasePage extends Fragment {

    public final CompositeDisposable disposables = new CompositeDisposable();
    public Navigator navigator;
    public int containerId;
    /**
     * True between an onPageResume and its matching onPagePause.
     */
    private boolean pageShown;

    public abstract int layoutId();

    public void onInit() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view already exists here, so findView works inside onInit.
        onInit();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Valid only while the view exists; the cast is unchecked, so a wrong type fails where the
        // caller assigns the result.
        return (T) getView().findViewById(id);
    }

    /**
     * 返回键：true 表示已处理
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onPageResume() {
    }

    public void onPagePause() {
    }

    public final void dispatchPageResume() {
        if (!pageShown && isResumed()) {
            pageShown = true;
            onPageResume();
        }
    }

    public final void dispatchPagePause() {
        if (pageShown) {
            pageShown = false;
            onPagePause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // e.g. with pages A and B pushed, a host resume reaches both fragments, but only B is on
        // top, so only B gets onPageResume.
        if (navigator == null || navigator.getTop() == this) {
            dispatchPageResume();
        }
    }

    @Override
    public void onPause() {
        dispatchPagePause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    public void startPage(BasePage page) {
        // Requires a navigator; the new page goes into this page's own container.
        navigator.push(page, containerId);
    }

    public void close() {
        if (navigator != null) {
            navigator.remove(this);
        }
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public Context getHostContext() {
        return getContext();
    }

    public FragmentManager getHostFragmentManager() {
        return getChildFragmentManager();
    }
}
