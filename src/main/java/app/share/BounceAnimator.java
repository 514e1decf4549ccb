/*
 * Starts an endless vertical bob: translationY runs from -12 to 12 pixels in each 2200 ms cycle,
 * shaped by BounceInterpolator. The running Animator is returned so the caller can cancel it, and
 * a null view gives null.
 */
package app.share;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class BounceAnimator {
    public static Animator startBounce(View view) {
        if (view == null) {
            return null;
        }
        ObjectAnimator bounceAnim = ObjectAnimator.ofFloat(view, "translationY", -12f, 12f);
        bounceAnim.setInterpolator(new BounceInterpolator());
        bounceAnim.setRepeatCount(ValueAnimator.INFINITE);
        bounceAnim.setDuration(2200);
        bounceAnim.start();
        return bounceAnim;
    }
}
