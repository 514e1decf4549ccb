/*
 * Maps animation time to a rise-then-fall curve for BounceAnimator.
 */
package app.share;

import android.animation.TimeInterpolator;

public class BounceInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float t) {
        // Rise over the first third: t=0 gives 0 and t=1/3 gives 1.
        if (t * 6 >= 0 && t * 6 < (1 - 0.6666666F) * 6) {
            float interval = 6 * 0.33333334F;
            return (float) (0.5D + 0.5D * Math.sin((3.1416F / interval) * (t * 6 - interval / 2.0F - 0)));
        } else if (t * 6 >= (1 - 0.6666666F) * 6 && t * 6 < 6) {
            return (float) Math.pow((0.5D + 0.5D * Math.sin((3.1416F / (0.6666666F * 6)) * (t * 6 - 2.6666667F * 6 / 2.0F - 0))), 2.0D);
        }
        return 0.0F;
    }
}
