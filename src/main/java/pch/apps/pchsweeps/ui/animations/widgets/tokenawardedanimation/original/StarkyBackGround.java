/*
 * Star background for the original animation, inflated from its own layout, with an extra burst of
 * star movement at the message reveal. createStarAnimation plays four extra translations together:
 * two from the stars array and two from phaseTwoStars, both inherited from the base class. One
 * duration, one start delay and one decelerating curve apply to all four.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.original;

import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseStarkyBackGround;

public class StarkyBackGround extends BaseStarkyBackGround {

    public StarkyBackGround(Context context) {
        super(context);
    }

    public StarkyBackGround(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarkyBackGround(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StarkyBackGround(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.widget_tokens_awarded_animation_starky_background;
    }

    /**
     * setDuration on the set overrides each child's own duration. For a 5500 ms animation the
     * caller passes 220 ms and 137 ms. Index 4 means each array must hold at least five stars.
     */
    public AnimatorSet createStarAnimation(long duration, long startDelayMs){
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(stars[2].getExtraTranslation(),
            stars[4].getExtraTranslation(),
            phaseTwoStars[3].getExtraTranslation(),
            phaseTwoStars[4].getExtraTranslation());

        animatorSet.setDuration(duration);
        animatorSet.setStartDelay(startDelayMs);
        animatorSet.setInterpolator(new DecelerateInterpolator());

        return animatorSet;
    }

}
