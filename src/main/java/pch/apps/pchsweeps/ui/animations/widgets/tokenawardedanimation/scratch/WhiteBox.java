/*
 * Exposes the box's parent-relative geometry as integer Points and builds a slight
 * shrink-and-return pulse animator.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.scratch;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseWhiteBox;

public class WhiteBox extends BaseWhiteBox {

    public WhiteBox(Context context) {
        super(context);
    }

    public WhiteBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhiteBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public WhiteBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public Point getRightCorner() {
        // Gives the bottom-right corner: getX and getY, which include translation, plus the
        // laid-out size, with the sum truncated to int.
        return new Point((int) (getX() + getWidth()), (int) (getY() + getHeight()));
    }

    public Point getPosition() {
        return new Point((int) getX(), (int) getY());
    }

    public Point getCenter() {
        // getWidth() / 2 is integer division before being added to the float X: width 101 at X
        // 10.5 gives 10.5 + 50 = 60.5, truncated to 60.
        return new Point((int) (getX() + getWidth() / 2), (int) (getY() + getHeight() / 2));
    }

    /**
     * Applies the given duration and startDelay to the returned animator.
     */
    public ObjectAnimator createPulseAnimator(long duration, long startDelay) {

        // shrink slightly, then return to normal size

        Keyframe fs0 = Keyframe.ofFloat(0.1f, 1f);
        // The keyframes put scale 1 at 10%, 0.95 at half and 1 again at the end, so a 600 ms
        // duration reaches the smallest size at 300 ms; both axes share the keyframes, so the box
        // shrinks evenly.
        Keyframe fs1 = Keyframe.ofFloat(0.5f, 0.95f);
        Keyframe fs5 = Keyframe.ofFloat(1f, 1f);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X, fs0, fs1, fs5);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, fs0, fs1, fs5);

        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this, scaleXHolder, scaleYHolder);
        scaleAnimator.setDuration(duration);
        scaleAnimator.setStartDelay(startDelay);
        return scaleAnimator;
    }
}
