/*
 * Switches a View's visibility, either at once or with an alpha fade. Both helpers return true
 * only when the visibility actually changed. They return false for a null view or a view already
 * in the requested state, so callers can skip follow-up work.
 */
package com.huawei.hms.ads.vast;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

public class ViewAnimationUtil {
    public static final int DEFAULT_DURATION = 300;

    /**
     * False maps to GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
     */
    public static boolean setVisible(View view, boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (view == null || view.getVisibility() == visibility) {
            return false;
        }
        view.setVisibility(visibility);
        return true;
    }

    public static boolean fadeVisibility(View view, int visibility) {
        return fadeVisibility(view, visibility, DEFAULT_DURATION, 0);
    }

    /**
     * The visibility is set before the fade starts, so a view being hidden becomes GONE or
     * INVISIBLE at once and the 1-to-0 fade may not be seen. Showing fades from 0 to 1 over the
     * duration, 300 ms by default. Any running animation is cancelled first so two fades do not
     * fight.
     */
    public static boolean fadeVisibility(View view, int visibility, int duration, int startOffset) {
        if (view == null || view.getVisibility() == visibility) {
            return false;
        }
        view.setVisibility(visibility);
        boolean show = visibility == View.VISIBLE;
        float fromAlpha = show ? 0.0f : 1.0f;
        float toAlpha = show ? 1.0f : 0.0f;
        Animation animation = view.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        // The offset is applied only when positive. A value of 0 or a negative value starts the
        // fade immediately.
        if (startOffset > 0) {
            alphaAnimation.setStartOffset(startOffset);
        }
        view.startAnimation(alphaAnimation);
        return true;
    }
}
