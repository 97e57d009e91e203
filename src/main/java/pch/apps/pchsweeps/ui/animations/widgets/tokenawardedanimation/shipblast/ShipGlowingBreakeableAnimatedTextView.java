/*
 * A glowing row of digit views, taken from the base class's digits list, that can animate each
 * digit separately. One builder moves every digit by the same vertical amount, and digits farther
 * from the centre reach the midway point later. The other builder rotates each digit around its
 * top centre, fades it out, and throws it upward and out to its own side. Both builders read
 * positions and widths when they are called, so the row must be laid out first.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.shipblast;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingBreakeableAnimatedTextView;

public class ShipGlowingBreakeableAnimatedTextView extends BaseGlowingBreakeableAnimatedTextView {

    public ShipGlowingBreakeableAnimatedTextView(Context context) {
        super(context);
    }

    public ShipGlowingBreakeableAnimatedTextView(Context context,
                                                 AttributeSet attrs) {
        super(context, attrs);
    }

    public ShipGlowingBreakeableAnimatedTextView(Context context,
                                                 AttributeSet attrs,
                                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every digit gets the same shift, duration and delay. They differ only in when the middle
     * keyframe is reached.
     */
    public AnimatorSet createDigitsShiftAnimator(float shiftY, long duration, long delay) {
        AnimatorSet animatorSet = new AnimatorSet();

        for (int i = 0; i < getDigitSize(); i++) {
            View digit = digits.get(i);

            ObjectAnimator animator = createDigitKeyframeAnimator(digit, shiftY, duration, delay);

            animatorSet.playTogether(animator);
        }

        return animatorSet;
    }

    public AnimatorSet createDigitsAnimator(long duration, long delay) {
        AnimatorSet animatorSet = new AnimatorSet();

        for (int i = 0; i < getDigitSize(); i++) {
            View digit = digits.get(i);

            ObjectAnimator animator = createDigitSpinAnimator(digit, duration, delay);

            animatorSet.playTogether(animator);
        }

        return animatorSet;
    }

    /**
     * The stagger uses integer division. The offset is truncated and then divided by width/8, so
     * the view must be at least 8 px wide or the divisor becomes zero. With a width of 800 and an
     * offset of 250, the result is 250/100 = 2 and k = 0.2, so the digit reaches 80% of its target
     * Y at fraction 0.4. It holds there until 0.6 and ends at the target.
     */
    private ObjectAnimator createDigitKeyframeAnimator(View digit, float shiftY, long duration, long delay) {
        float y1 = digit.getY();
        float y2 = y1 + shiftY;

        float k;

        // Digits farther from the centre reach the intermediate position later
        k = (int) getAbsOffset(digit) / (getWidth() / 8) * .1f;

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                digit,
                PropertyValuesHolder.ofKeyframe(Y,
                        Keyframe.ofFloat(0f, y1),
                        Keyframe.ofFloat(k + .2f, y2 * .8f),
                        Keyframe.ofFloat(.6f, y2 * .8f),
                        Keyframe.ofFloat(1f, y2)
                )
        );

        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(delay);

        return objectAnimator;
    }

    /**
     * Digits closer to the centre turn further, rise higher and spread wider, because deg and k
     * both fall to zero at the edges. Digits on the left turn by +deg and digits on the right by
     * -deg. Example with width 800 and a digit offset of -200: deg = 90·400/800 = 45 and becomes
     * +45, and k = (400-200)/400 = 0.5. The target Y is -getY() - 150. Since offsetX / offsetY is
     * only the sign (-1), translationX becomes -(100 + 150) = -250.
     */
    private ObjectAnimator createDigitSpinAnimator(View digit, long duration, long delay) {
        int riseMax = 300;
        int floorMax = 100;
        int deg0 = 90;

        float offsetX;
        float offsetY;
        float deg;
        float k;
        float iRise;

        offsetX = getCenterOffset(digit);
        offsetY = getAbsOffset(digit);
        deg = (int) (deg0 * (getWidth() - 2 * offsetY) / (float) getWidth());

        deg = offsetX < 0 ? deg : -deg;
        k = (getWidth() / 2 - offsetY) / (getWidth() / 2);
        iRise = -getY() - k * riseMax;

        // With pivotX at half the measured width and pivotY at 0, the digit swings around its top
        // centre.
        PropertyValuesHolder pivotX = PropertyValuesHolder.ofFloat("pivotX", digit.getMeasuredWidth() / 2);
        PropertyValuesHolder pivotY = PropertyValuesHolder.ofFloat("pivotY", 0);
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat(ROTATION, 0, deg);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(ALPHA, 1, 0);
        PropertyValuesHolder stepYUp = PropertyValuesHolder.ofFloat(Y, iRise);
        PropertyValuesHolder stepXOut = PropertyValuesHolder.ofFloat(TRANSLATION_X,
                offsetX / offsetY * (floorMax + riseMax * k));

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                digit,
                pivotX,
                pivotY,
                rotation,
                alpha,
                stepYUp,
                stepXOut
        );

        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(delay);

        return objectAnimator;
    }

    private float getAbsOffset(View digit) {
        return Math.abs(getCenterOffset(digit));
    }

    // Horizontal distance of the digit's centre from this view's centre
    private float getCenterOffset(View digit) {
        return digit.getX() + digit.getWidth() / 2 - getWidth() / 2;
    }
}
