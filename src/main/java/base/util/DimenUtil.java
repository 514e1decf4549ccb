/*
 * dp() forwards to DensityUtils and rounds the same way; the bubble helpers only set alpha, 0.4
 * while waiting and 1 when ready.
 */
package base.util;

import android.view.View;

import app.base.core.util.DensityUtils;

public class DimenUtil {

    public static int dp(int dp) {
        return DensityUtils.dpToPx(dp);
    }

    /**
     * 等待中的泡泡半透明，可领取的不透明
     */
    public static void setWaiting(View bubble) {
        bubble.setAlpha(0.4f);
    }

    public static void setReady(View bubble) {
        bubble.setAlpha(1f);
    }
}
