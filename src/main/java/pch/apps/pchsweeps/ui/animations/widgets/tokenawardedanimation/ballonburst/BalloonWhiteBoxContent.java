/*
 * Fills a white box for the balloon-burst token award and builds the animators for each phase of
 * it. The greeting and award message pop or slide away, the token amount and label break into
 * pieces through their breakable text views, and a third phase scales in a 2X image, the doubled
 * amount, the word label and the messages. Each create, animate and burst method only builds and
 * returns an animator; the caller starts them and chooses their order. setAmount fills the user
 * name and shows twice the amount the base class parses. All child fields are written by the
 * generated binder and must be bound before any method here reads them.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.ballonburst;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingBreakeableAnimatedTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseRepositionableTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseWhiteBoxContent;

public class BalloonWhiteBoxContent extends BaseWhiteBoxContent {

    /**
     * Fields without public are package-private so the generated binder in this package can assign
     * them.
     */
    @BindView(R.id.double_award_message)
    BaseRepositionableTextView double_award_message;
    @BindView(R.id.cvTokensAmount)
    public BaseGlowingBreakeableAnimatedTextView cvTokensAmount;
    @BindView(R.id.cvTokensLabel)
    public BaseGlowingBreakeableAnimatedTextView cvTokensLabel;
    @BindView(R.id.mImage2X)
    ImageView mImage2X;
    @BindView(R.id.mPhase3Container)
    View mPhase3Container;
    @BindView(R.id.mPhase1nad2Container)
    View mPhase1nad2Container;
    @BindView(R.id.vWayToGo)
    BaseRepositionableTextView vWayToGo;
    @BindView(R.id.user_name)
    BaseRepositionableTextView user_name;
    @BindView(R.id.tokens_message)
    BaseRepositionableTextView tokens_message;
    @BindView(R.id.vGreeting)
    public BaseRepositionableTextView vGreeting;
    @BindView(R.id.vMessage)
    public BaseRepositionableTextView vMessage;
    @BindView(R.id.finalTokenAmount)
    BaseGlowingTextView finalTokenAmount;
    @BindView(R.id.tokensWordLabel)
    BaseGlowingTextView tokensWordLabel;

    /**
     * Each shorter constructor delegates with null attributes or a zero default style to reach the
     * base constructor.
     */
    public BalloonWhiteBoxContent(Context context) {
        this(context, null);
    }

    public BalloonWhiteBoxContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BalloonWhiteBoxContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor only exists from API 21, hence the target annotation.
     */
    @TargetApi(21)
    public BalloonWhiteBoxContent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutID() {
        // This layout has to hold every id bound by the fields above, or binding fails at the
        // first missing one.
        return R.layout.white_balloon_box_content;
    }

    /**
     * Clears the view animations of the six phase-three children, cancels this view's own
     * Animation if one is set, then lets the base class finish clearing.
     */
    @Override
    public void clearAnimation() {
        vWayToGo.clearAnimation();
        user_name.clearAnimation();
        double_award_message.clearAnimation();
        tokens_message.clearAnimation();
        finalTokenAmount.clearAnimation();
        tokensWordLabel.clearAnimation();
        if (getAnimation() != null)
            getAnimation().cancel();
        super.clearAnimation();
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
     * Scale Y shrinks from 1 to 0.01 while alpha holds at 1 from fraction 0.1 to 0.95 and drops to
     * 0 only in the last 5%, so the greeting fades out once it is almost flat.
     */
    public ObjectAnimator createGreetingPop(long duration) {
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 0.01f);
        Keyframe kf1 = Keyframe.ofFloat(0.1f, 1f);
        Keyframe kf2 = Keyframe.ofFloat(0.95f, 1f);
        Keyframe kf3 = Keyframe.ofFloat(1f, 0f);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofKeyframe(ALPHA, kf1, kf2, kf3);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(vGreeting, scaleYHolder, alphaHolder).setDuration(duration);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        return objectAnimator;
    }

    public ObjectAnimator createGreetingSlideUp(long duration) {
        // With a single value the animator runs from the current translationY to -500 px, so it
        // moves the greeting up from wherever it already is.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(vGreeting, View.TRANSLATION_Y, -500f)
                .setDuration(duration);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        return objectAnimator;
    }

    public AnimatorSet createMessagePop(long duration) {
        // Slides down by 70% of the message's height as read now; a view not yet laid out has
        // height 0 and does not move. Example: height 100 gives a 70 px slide.
        ObjectAnimator slideDown = ObjectAnimator.ofFloat(vMessage, View.TRANSLATION_Y, 0, (int) (vMessage.getHeight() * 0.7));
        // The slide takes 20% and the pop 80% of the duration, so 1000 ms splits into 200 ms then
        // 800 ms.
        slideDown.setDuration((int) (duration * 0.2));

        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 0.01f);
        Keyframe kf1 = Keyframe.ofFloat(0.1f, 1f);
        Keyframe kf2 = Keyframe.ofFloat(0.95f, 1f);
        Keyframe kf3 = Keyframe.ofFloat(1f, 0f);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofKeyframe(ALPHA, kf1, kf2, kf3);
        ObjectAnimator scalseZoAnim = ObjectAnimator.ofPropertyValuesHolder(vMessage, scaleYHolder, alphaHolder);
        scalseZoAnim.setDuration((int) (duration * 0.8));

        AnimatorSet animatorSet = new AnimatorSet();
        // The pop starts only after the slide ends, so the whole set lasts the full duration.
        animatorSet.play(scalseZoAnim).after(slideDown);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        return animatorSet;
    }

    /**
     * Runs from the current translationY to 500 px, moving the message down.
     */
    public ObjectAnimator createMessageSlideDown(long duration) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(vMessage, View.TRANSLATION_Y, 500f)
                .setDuration(duration);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        return objectAnimator;
    }

    /**
     * The set's setDuration overrides the durations of both children, so the two labels scale in
     * over the same time.
     */
    public AnimatorSet animateTokenLabels(long duration, long delay) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                animateViewIn(tokensWordLabel, duration, delay),
                animateViewIn(finalTokenAmount, duration, delay)
        );
        animatorSet.setDuration(duration);
        animatorSet.setStartDelay(delay);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        return animatorSet;
    }

    /**
     * The children get no start delay of their own, so only the set's delay holds them back.
     */
    public AnimatorSet animateWayToGoAndName(long duration, long delay) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                animateViewIn(vWayToGo, duration, 0),
                animateViewIn(user_name, duration, 0)
        );
        animatorSet.setDuration(duration);
        animatorSet.setStartDelay(delay);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        return animatorSet;
    }

    /**
     * Like the name pair, the delay lives only on the set while both messages share its duration.
     */
    public AnimatorSet animateAwardMessages(long duration, long delay) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                animateViewIn(double_award_message, duration, 0),
                animateViewIn(tokens_message, duration, 0)
        );
        animatorSet.setDuration(duration);
        animatorSet.setStartDelay(delay);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        return animatorSet;
    }

    @Override
    public int setAmount(String btnAward, String userName) {
        // The base class returns the parsed amount; it is doubled for the final figure. Example:
        // 500 shows as formatAmount(1000).
        int amountIntValue = super.setAmount(btnAward, userName);
        user_name.setText(userName);
        finalTokenAmount.setText(formatAmount(amountIntValue * 2));
        return amountIntValue;
    }

    public AnimatorSet burstTokensAmount(long duration, Point burstFromPoint) {
        // The cast needs the inflated view to be this package's GlowingBreakeableAnimatedTextView;
        // a plain base-class instance throws ClassCastException.
        return ((GlowingBreakeableAnimatedTextView) cvTokensAmount).animateBreakAll(duration, burstFromPoint);
    }

    public AnimatorSet burstTokensLabel(long duration, Point burstFromPoint) {
        return ((GlowingBreakeableAnimatedTextView) cvTokensLabel).animateBreakAll(duration, burstFromPoint);
    }

    public AnimatorSet animateDoubleAward(long duration, long delay) {
        // The container becomes visible when this method is called, not when the returned set
        // starts.
        mPhase3Container.setVisibility(VISIBLE);
        // Example: duration 1000 gives 600 ms for each piece and a 400 ms delay. The award
        // messages wait 200 ms, the labels start at once, and the 2X image and the name pair wait
        // 400 ms, all after the outer delay.
        long awardMsgDuration = (long) (duration * .6f);
        long awardMsgDelay = (long) (duration * .4f);
        // The image is set to the rotator's start angle ahead of time, so it already has that tilt
        // before the rotator runs.
        mImage2X.setRotation(-50.0f);
        AnimatorSet doubleNumber = new AnimatorSet();
        ObjectAnimator rotate = ObjectAnimator.ofFloat(mImage2X, View.ROTATION, -50.0f, -25.0f);
        rotate.setDuration(duration);
        rotate.setStartDelay(awardMsgDelay);
        doubleNumber.playTogether(
                animateViewIn(mImage2X, awardMsgDuration, awardMsgDelay),
                rotate
        );

        AnimatorSet labels = animateTokenLabels(awardMsgDuration, 0);
        AnimatorSet awardMsgs = animateAwardMessages(awardMsgDuration, awardMsgDelay / 2);
        AnimatorSet wayToGoAndName = animateWayToGoAndName(awardMsgDuration, awardMsgDelay);

        AnimatorSet animatorSet = new AnimatorSet();
        // The outer setDuration gives every child 60% of the duration, while the staggered start
        // delays of the children stay in effect.
        animatorSet.setDuration(awardMsgDuration);
        animatorSet.setStartDelay(delay);
        animatorSet.playTogether(
                awardMsgs,
                labels,
                doubleNumber,
                wayToGoAndName
        );
        return animatorSet;
    }

    /**
     * Alpha goes from 0 to 1 while scale passes evenly through 0, 1, 1.2 and back to 1, so the
     * view overshoots by 20% before it settles.
     */
    private ObjectAnimator animateViewIn(final View view, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f, 1.2f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f, 1.2f, 1f));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view becomes visible when the animation starts, so callers can keep it
                // hidden until its phase.
                view.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }
}
