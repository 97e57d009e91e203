/*
 * An abstract star-field layout: each constructor inflates the subclass's layout into this view
 * and binds two star arrays from it. createStarTranslations plays the translation of every
 * first-phase star together. The six second-phase stars are faded one at a time by index and can
 * all be hidden at once.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import pch.apps.pchsweeps.R;

public abstract class BaseStarkyBackGround extends RelativeLayout {

    @BindViews({R.id.r00_0, R.id.r01_0, R.id.r02_0, R.id.r03_0,
            R.id.r04_0, R.id.r05_0, R.id.r06_0, R.id.r07_0,
            R.id.r08_0})
    public BaseWhiteStar[] stars;

    @BindViews({R.id.r10_0, R.id.r11_0, R.id.r12_0, R.id.r13_0,
            R.id.r14_0, R.id.r09_0})
    public BaseWhiteStar[] phaseTwoStars;


    public BaseStarkyBackGround(Context context) {
        super(context);
        inflateAndBind();
    }

    public BaseStarkyBackGround(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateAndBind();
    }

    public BaseStarkyBackGround(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateAndBind();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseStarkyBackGround(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateAndBind();
    }

    public void inflateAndBind() {
        // getLayoutID runs during construction, before subclass fields are initialised, so it must
        // not depend on them. Inflating with this view as root attaches the stars before binding
        // looks them up.
        LayoutInflater.from(getContext()).inflate(getLayoutID(), this);
        ButterKnife.bind(this);
    }



    public AnimatorSet createStarTranslations(long animationTime, long delay) {

        AnimatorSet growers = new AnimatorSet();
        List<Animator> translators = new ArrayList<>();
        for (BaseWhiteStar star : stars) {
            translators.add(star.getStarTranslation());
        }

        // The set's duration overrides each star animator's own duration. The decelerate
        // interpolator applies to every child, and the delay applies to the whole set.
        growers.playTogether(translators);
        growers.setDuration(animationTime);
        growers.setStartDelay(delay);
        growers.setInterpolator(new DecelerateInterpolator());

        return growers;
    }




    public ObjectAnimator createPhaseTwoStarFadeOut(long animationTime, long delay, int starPosition) {
        // starPosition must be 0 to 5. Index 5 is the view listed last on the field, r09_0.
        ObjectAnimator starFade = phaseTwoStars[starPosition].getStarTranslationAndFadeOut();
        starFade.setDuration(animationTime);
        starFade.setStartDelay(delay);
        starFade.setInterpolator(new DecelerateInterpolator());

        return starFade;
    }

    public void hidePhaseTwoStars() {
        for (BaseWhiteStar s : phaseTwoStars) {
            // Alpha 0 only makes the stars invisible; they keep their place in the layout.
            s.setAlpha(0f);
        }
    }

    protected abstract int getLayoutID();
}
