/*
 * Builds ready-to-start animations for views. Press and release are a pair: press shrinks a view
 * to PRESSED_SCALE and holds it there, and release scales back from that same value with an
 * overshoot, then clears itself. The wait pulse is a single grow-and-shrink cycle that callers
 * repeat. The transition is an Animator-based cross-fade that also sets visibility at its start
 * and end.
 */
package pch.apps.pchsweeps.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * The touch feedback of the animated buttons and the tracker's locked-to-complete transition.
 */
public class AnimationFactory {

    /**
     * 0.9 means 90% of the view's size; release starts from the same value, so there is no jump
     * between the two.
     */
    private static final float PRESSED_SCALE = 0.9f;

    /**
     * Shrinks the view a little while it is pressed, and keeps it so.
     */
    public static Animation createPressAnimation() {
        // Pivot 0.5, 0.5 relative to the view scales it about its centre.
        ScaleAnimation press = new ScaleAnimation(1f, PRESSED_SCALE, 1f, PRESSED_SCALE,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        press.setDuration(100);
        // fillAfter keeps the view shrunk after 100 ms, until the release animation replaces this
        // one.
        press.setFillAfter(true);
        return press;
    }

    /**
     * Springs the view back from the pressed size; when done the view is left without an
     * animation, at its own size.
     */
    public static Animation createReleaseAnimation(final View view) {
        ScaleAnimation release = new ScaleAnimation(PRESSED_SCALE, 1f, PRESSED_SCALE, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        release.setDuration(250);
        // A tension of 3 makes the scale pass 1 and settle back within the 250 ms.
        release.setInterpolator(new OvershootInterpolator(3f));
        release.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation is cleared only if it is still the view's current one, so a press
                // started before the release ended is left running.
                if (view.getAnimation() == animation) {
                    view.clearAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return release;
    }

    /**
     * A short pulse that draws the eye to a view waiting to be tapped; the caller repeats it.
     */
    public static Animation createWaitAnimation(Context context) {
        AnimationSet pulse = new AnimationSet(true);
        pulse.setInterpolator(context, android.R.interpolator.accelerate_decelerate);
        // AnimationSet multiplies the child transforms: 1.08 at 300 ms, then 1.08 × (1 / 1.08) = 1
        // at 600 ms, so each pulse ends at normal size.
        ScaleAnimation grow = new ScaleAnimation(1f, 1.08f, 1f, 1.08f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(300);
        ScaleAnimation shrink = new ScaleAnimation(1f, 1f / 1.08f, 1f, 1f / 1.08f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The 300 ms offset starts the shrink exactly as the grow ends; one pulse lasts 600 ms.
        shrink.setStartOffset(300);
        shrink.setDuration(300);
        pulse.addAnimation(grow);
        pulse.addAnimation(shrink);
        return pulse;
    }

    /**
     * Cross-fades from one view to the other: "to" is made visible and fades and scales in while
     * "from" fades out; at the end "from" is gone, as when the switch is made without animation.
     */
    public static AnimatorSet createTransitionAnimation(Context context, final View from, final View to) {
        // Uses the platform's medium animation time, so the duration follows the system's setting.
        long duration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(from, View.ALPHA, 1f, 0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(to, View.ALPHA, 0f, 1f);
        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(to, View.SCALE_X, 0.5f, 1f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(to, View.SCALE_Y, 0.5f, 1f);

        AnimatorSet transition = new AnimatorSet();
        transition.playTogether(fadeOut, fadeIn, scaleInX, scaleInY);
        transition.setDuration(duration);
        transition.setInterpolator(new AccelerateDecelerateInterpolator());
        transition.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Alpha is set to 0 before the view becomes visible, so it does not flash at full
                // opacity for one frame.
                to.setAlpha(0f);
                to.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                from.setVisibility(View.GONE);
                // Alpha is restored to 1 once the view is gone, so a later setVisibility(VISIBLE)
                // shows it fully opaque.
                from.setAlpha(1f);
            }
        });
        return transition;
    }
}
