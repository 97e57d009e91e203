/*
 * The panel shown inside the token-award animation. It gives its base class a layout and the
 * greeting, message, amount and label views, and it builds one animator set for each phase. The
 * intro fades the greeting and message while moving the amount and label digits up. The amount
 * phase flings those digits away. The outro bounces in the phase-three views, which show the
 * winner's name and the doubled amount written by setAmount. The intro, fade and bounce builders
 * read view positions and sizes when they are called, so the panel must already be laid out.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.shipblast;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingBreakeableAnimatedTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseRepositionableTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseWhiteBoxContent;

public class ShipBlastWhiteBoxContent extends BaseWhiteBoxContent {

    /**
     * All bound fields are public so the binder can assign them by id. They are null until bound
     * and again after unbind.
     */
    @BindView(2131820800)
    public View mPhase3Container;

    @BindView(2131820801)
    public View mWayToGo;

    @BindView(2131820802)
    public BaseRepositionableTextView mUserName;

    @BindView(2131820805)
    public View mTokensMessage;

    @BindView(2131820803)
    public View mDoubleAwardMessage;

    @BindView(2131820806)
    public BaseGlowingTextView mTokensAmountAfter;

    @BindView(2131820807)
    public View mTokensWordLabel;

    @BindView(2131820804)
    public View mImg2X;

    @BindView(2131820808)
    public View mPhase1and2Container;

    @BindView(2131820809)
    public BaseRepositionableTextView vGreeting;

    @BindView(2131820812)
    public BaseRepositionableTextView vMessage;

    @BindView(2131820810)
    public ShipGlowingBreakeableAnimatedTextView cvTokensAmount;

    @BindView(2131820811)
    public ShipGlowingBreakeableAnimatedTextView cvTokensLabel;

    public ShipBlastWhiteBoxContent(Context context) {
        super(context);
    }

    public ShipBlastWhiteBoxContent(Context context,
                                    AttributeSet attrs) {
        super(context, attrs);
    }

    public ShipBlastWhiteBoxContent(Context context,
                                    AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutID() {
        // Layout resource that this panel hands to its base class.
        return 2130968697;
    }

    @Override
    public BaseRepositionableTextView getGreeingMsg() {
        return vGreeting;
    }

    @Override
    public BaseRepositionableTextView getAwardedMsg() {
        return vMessage;
    }

    @Override
    public BaseGlowingBreakeableAnimatedTextView getAmountNumbers() {
        return cvTokensAmount;
    }

    @Override
    public BaseGlowingBreakeableAnimatedTextView getTokensLabel() {
        return cvTokensLabel;
    }

    /**
     * Keeps whatever amount the base class returns and puts twice that value into the phase-three
     * amount view. For example, a returned 150 shows formatAmount(300). It also writes the winner
     * name into the phase-three name view.
     */
    @Override
    public int setAmount(String amount, String winnerName) {
        int realAmt = super.setAmount(amount, winnerName);
        mUserName.setText(winnerName);
        mTokensAmountAfter.setText(formatAmount(realAmt * 2));
        return realAmt;
    }

    /**
     * shiftY is measured against the amount row's current Y, so the digits of both rows move up
     * until the amount row's top sits at digitOffset. For example, with the row at y 400 and an
     * offset of 20, every digit moves by -380. The greeting and message fade in half the time: a
     * duration of 1000 gives 500 ms fades next to 1000 ms shifts. All of these share the same
     * start delay.
     */
    public AnimatorSet createIntroAnimator(long duration, long delay) {
        float digitOffset = getResources().getDimension(2131427607);

        float shiftY = -cvTokensAmount.getY() + digitOffset;

        AnimatorSet animatorSet = new AnimatorSet();

        // Each single-argument playTogether call adds one more unordered child. All four start
        // together, and each one waits only for its own start delay.
        animatorSet.playTogether(createFadeOutAnimator(vGreeting, duration / 2, delay));
        animatorSet.playTogether(createFadeOutAnimator(vMessage, duration / 2, delay));
        animatorSet.playTogether(cvTokensAmount.createDigitsShiftAnimator(shiftY, duration, delay));
        animatorSet.playTogether(cvTokensLabel.createDigitsShiftAnimator(shiftY, duration, delay));

        return animatorSet;
    }

    public AnimatorSet createAmountAnimator(long duration, long delay) {
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(cvTokensAmount.createDigitsAnimator(duration, delay));
        animatorSet.playTogether(cvTokensLabel.createDigitsAnimator(duration, delay));

        return animatorSet;
    }

    /**
     * Elements enter in four waves spaced duration/5 apart, and each runs duration/2. With a
     * duration of 1000 and a delay of 0, the waves start at 0, 200, 400 and 600 ms, so the image
     * at the end finishes at 1100 ms.
     */
    public AnimatorSet createOutroAnimator(long duration, long delay, final WhiteBoxContentListener listener) {
        long elementDuration = duration / 2;
        long outroTimes = duration / 5;

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator wayToGoAnimator = createBounceInAnimator(mWayToGo, elementDuration, delay);
        // onOutroStart is tied to the first wave's way-to-go view, so it fires when the outro
        // visibly begins. The listener may be null.
        wayToGoAnimator.addListener(new SimpleAnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onOutroStart();
                }
            }
        });

        animatorSet.playTogether(wayToGoAnimator);
        animatorSet.playTogether(createBounceInAnimator(mUserName, elementDuration, delay));
        animatorSet.playTogether(createBounceInAnimator(mTokensMessage, elementDuration, delay + outroTimes));
        animatorSet.playTogether(createBounceInAnimator(mDoubleAwardMessage, elementDuration, delay + outroTimes));
        animatorSet.playTogether(createBounceInAnimator(mTokensAmountAfter, elementDuration, delay + 2 * outroTimes));
        animatorSet.playTogether(createBounceInAnimator(mTokensWordLabel, elementDuration, delay + 2 * outroTimes));
        animatorSet.playTogether(createBounceInAnimator(mImg2X, elementDuration, delay + 3 * outroTimes));

        return animatorSet;
    }

    /**
     * Fades the view out while stretching it vertically by half. Its translationY is animated from
     * its current value to this panel's height, read at build time.
     */
    private ObjectAnimator createFadeOutAnimator(View target, long duration, long delay) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(ALPHA, 1, 0);
        PropertyValuesHolder scale = PropertyValuesHolder.ofFloat(SCALE_Y, 1, 1.5f);
        PropertyValuesHolder translate = PropertyValuesHolder.ofFloat(TRANSLATION_Y, getHeight());

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                target,
                alpha,
                scale,
                translate
        );

        animator.setDuration(duration);
        animator.setStartDelay(delay);

        return animator;
    }

    /**
     * The Y keyframes are fixed from the view's position at build time. A view at y 500 starts at
     * 800, overshoots to 430 at 80% of the time and settles at 500. The start listener makes the
     * phase-three container visible if it is not already, then the view itself, so both can stay
     * hidden until their wave begins.
     */
    private ObjectAnimator createBounceInAnimator(final View target, long duration, long delay) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(ALPHA, 0, 1);

        PropertyValuesHolder scaleYDecBounce = PropertyValuesHolder.ofKeyframe(Y,
                Keyframe.ofFloat(0f, target.getY() + 300),
                Keyframe.ofFloat(.8f, target.getY() - 70),
                Keyframe.ofFloat(1f, target.getY())
        );

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                target,
                alpha,
                scaleYDecBounce,
                scaleYDecBounce
        );

        objectAnimator.addListener(new SimpleAnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (mPhase3Container.getVisibility() != VISIBLE) {
                    mPhase3Container.setVisibility(VISIBLE);
                }

                target.setVisibility(VISIBLE);
            }
        });

        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(delay);

        return objectAnimator;
    }

    public interface WhiteBoxContentListener {
        void onOutroStart();
    }
}
