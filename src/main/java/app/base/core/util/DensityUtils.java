/*
 * Converts dp and sp to pixels with the system display metrics and rounds to the nearest pixel,
 * e.g. 10dp at density 2.75 gives 27.5, which rounds to 28px.
 */
package app.base.core.util;

import android.content.res.Resources;

public class DensityUtils {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int spToPx(float sp) {
        return Math.round(sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }
}
