/*
 * Keeps a stack of BasePage fragments in one FragmentManager. push adds a page to a container and
 * hides the previous top; remove takes a page out and shows the new top when the removed page was
 * on top. Every change commits at once with state loss allowed, so the list and the fragments stay
 * in step. Each page gets a back-reference and its container id so it can push further pages or
 * close itself.
 */
package app.base.core.nav;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import base.page.BasePage;

import java.util.ArrayList;

/**
 * 页面栈：新页面盖在当前页面上，关闭时露出下面的页面
 */
public class Navigator {

    private final FragmentManager fragmentManager;
    /**
     * Bottom-to-top order; the last element is the visible page.
     */
    private final ArrayList<BasePage> pages = new ArrayList<>();

    public Navigator(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void push(BasePage page, int containerId) {
        BasePage top = getTop();
        page.navigator = this;
        page.containerId = containerId;
        pages.add(page);
        FragmentTransaction transaction = fragmentManager.beginTransaction().add(containerId, page);
        if (top != null) {
            // Pauses the covered page before hiding it, because hiding triggers no fragment
            // lifecycle call and its onPagePause would otherwise never fire.
            top.dispatchPagePause();
            transaction.hide(top);
        }
        transaction.commitNowAllowingStateLoss();
    }

    public BasePage getTop() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    /**
     * 关闭栈顶页面；只剩一个页面时不关闭，返回 false
     */
    public boolean pop() {
        // Keeps the root page: with one page on the stack pop returns false, and BaseActivity then
        // finishes instead.
        if (pages.size() <= 1) {
            return false;
        }
        remove(getTop());
        return true;
    }

    public void remove(BasePage page) {
        boolean wasTop = page == getTop();
        // A page that is not on the stack is ignored, so a second close() does nothing.
        if (!pages.remove(page)) {
            return;
        }
        page.dispatchPagePause();
        FragmentTransaction transaction = fragmentManager.beginTransaction().remove(page);
        BasePage top = getTop();
        if (wasTop && top != null) {
            transaction.show(top);
        }
        transaction.commitNowAllowingStateLoss();
        // 露出的页面重新走一次 onResume（其中分发 onPageResume），与返回栈一致
        if (wasTop && top != null && top.isResumed()) {
            // Guarded by isResumed so that a page in a paused host is not resumed early; it gets
            // onResume from the host later.
            top.onResume();
        }
    }
}
