/*
 * Container that remembers its laid-out position and builds an entrance animator: the box fades in
 * while its scale overshoots and then settles.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class BaseWhiteBox extends RelativeLayout {
    private Point originalPosition;

    public BaseWhiteBox(Context context) {
        super(context);
    }

    public BaseWhiteBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWhiteBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseWhiteBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public Point getOriginalPosition() {
        return originalPosition;
    }

    /**
     * Truncates getX and getY to int; the host view calls this after the first layout.
     */
    public void storePosition() {
        originalPosition = new Point((int) getX(), (int) getY());
    }

    /**
     * Both axes share the same scale keyframes: 0.1 at 10% of the run, an overshoot to 1.3 at 50%,
     * 1.15 at 75% and 1 at the end. Alpha goes from 0 to 1 over the same run. No duration is set
     * here, so the duration and interpolator of createScaleSet's AnimatorSet govern it.
     */
    public ObjectAnimator getInitialLayoutScale() {

        PropertyValuesHolder alphaAnimationHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);
        Keyframe keyframeXA = Keyframe.ofFloat(0.10f, 0.1f);
        Keyframe keyframeXB = Keyframe.ofFloat(0.50f, 1.3f);
        Keyframe keyframeXC = Keyframe.ofFloat(0.75f, 1.15f);
        Keyframe keyframeXD = Keyframe.ofFloat(1.0f, 1f);

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, keyframeXA, keyframeXB, keyframeXC, keyframeXD);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, keyframeXA, keyframeXB, keyframeXC, keyframeXD);

        return ObjectAnimator
                .ofPropertyValuesHolder(this, pvhX, pvhY, alphaAnimationHolder);
    }
}
