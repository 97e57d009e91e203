/*
 * Builds alpha animators for an ImageView used as a glowing backdrop: a fade-in, a repeating
 * slight dim, and a keyframed brighten. Each method returns a new ObjectAnimator that targets this
 * view but is not started, so the caller schedules and combines them.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BaseGlowingBackGround extends ImageView {


    public BaseGlowingBackGround(Context context) {
        super(context);
    }

    public BaseGlowingBackGround(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseGlowingBackGround(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseGlowingBackGround(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Despite the name, this animates only alpha, from 0 to 1. No duration is set, so the
     * animator's default applies unless the caller sets one.
     */
    public ObjectAnimator getBackGroundInitialScale() {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(ALPHA, 0f, 1f);
        return ObjectAnimator.ofPropertyValuesHolder(this, alpha);
    }

    public ObjectAnimator createAlphaPulse(long glowingTime, int numberOfPulses, long delay) {
        // Each run dims alpha from 1 to 0.8. A repeat count of N gives N+1 runs, so 2 pulses of
        // 500 ms last 1500 ms after the delay.
        ObjectAnimator pulse = ObjectAnimator.ofFloat(this, ALPHA, 1f, 0.8f);
        pulse.setRepeatCount(numberOfPulses);
        pulse.setDuration(glowingTime);
        pulse.setStartDelay(delay);
        return pulse;
    }

    public ObjectAnimator createAlphaKeyframes(long glowDuration) {
        // Alpha is 0.5 at 10% of the duration and barely moves until 45%. It reaches 0.6 at 70%
        // and full opacity at the end, so with 1000 ms it is 0.6 at 700 ms.
        Keyframe kf0 = Keyframe.ofFloat(0.10f, 0.5f);
        Keyframe kf1 = Keyframe.ofFloat(0.45f, 0.51f);
        Keyframe kf2 = Keyframe.ofFloat(.7f, 0.6f);
        Keyframe kf3 = Keyframe.ofFloat(1f, 1f);
        // Pulse Alpha
        PropertyValuesHolder alphaValuesHolder = PropertyValuesHolder.ofKeyframe(ALPHA, kf0, kf1, kf2, kf3);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(this, alphaValuesHolder);
        alphaAnimator.setDuration(glowDuration);
        return alphaAnimator;
    }

}
