package base.util;

import android.content.res.Resources;
import android.view.View;

public class DimenUtil {

    public static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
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
