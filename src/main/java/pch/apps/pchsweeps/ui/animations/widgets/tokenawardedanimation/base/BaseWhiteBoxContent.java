/*
 * Abstract panel showing the award amount, a tokens label and two messages; subclasses provide the
 * layout id and the four views. Each constructor inflates that layout and binds its views.
 * setAmount parses the number and shows it formatted. Three factory methods return scale animators
 * for the panel, for the tokens and amount pair, and for the two messages. resetMessages records
 * the four views' positions after layout, and clearAnimation stops view animations on all four
 * views and on the panel itself.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import java.text.NumberFormat;
import java.util.Locale;

public abstract class BaseWhiteBoxContent extends FrameLayout {

    /**
     * The shorter constructors delegate to the three-argument one, so every constructor ends in
     * inflateLayout.
     */
    public BaseWhiteBoxContent(Context context) {
        this(context, null, 0);
    }

    public BaseWhiteBoxContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseWhiteBoxContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseWhiteBoxContent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout();
    }


    /**
     * Scale keyframes are 0.1 at 10%, 1 at 45% and a peak of 1.5 at 65%, ending at 1.15 rather
     * than 1. With animationTime 900 the peak falls at 585 ms.
     */
    public ObjectAnimator createPulseAnimator(long animationTime, long startDelay) {

        Keyframe keyframeXA = Keyframe.ofFloat(0.10f, 0.1f);
        Keyframe keyframeXB = Keyframe.ofFloat(0.45f, 1);
        Keyframe keyframeXC = Keyframe.ofFloat(0.65f, 1.5f);
        Keyframe keyframeXD = Keyframe.ofFloat(1.0f, 1.15f);

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, keyframeXA, keyframeXB, keyframeXC, keyframeXD);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, keyframeXA, keyframeXB, keyframeXC, keyframeXD);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this, pvhX, pvhY);
        objectAnimator.setDuration(animationTime);
        objectAnimator.setStartDelay(startDelay);

        return objectAnimator;
    }

    /**
     * The set has no duration of its own, so each label keeps the duration from its
     * createScaleAnimator; only the start delay is shared.
     */
    public AnimatorSet createTokensAnimation(long animationTime, long startDelay) {

        AnimatorSet set = new AnimatorSet();
        set.playTogether(getTokensLabel().createScaleAnimator(animationTime),
                getAmountNumbers().createScaleAnimator(animationTime));
        set.setStartDelay(startDelay);

        return set;
    }

    /**
     * Both messages scale through 0.1, then 1, dip to 0.8 and end at 1.07. The set's duration
     * overrides each animator's, which here is the same value.
     */
    public AnimatorSet createMessageAnimation(long animationTime, long startDelay) {

        Keyframe keyframeXA = Keyframe.ofFloat(0.10f, 0.1f);
        Keyframe keyframeXB = Keyframe.ofFloat(0.45f, 1);
        Keyframe keyframeXC = Keyframe.ofFloat(0.65f, 0.8f);
        Keyframe keyframeXD = Keyframe.ofFloat(1.0f, 1.07f);

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, keyframeXA, keyframeXB, keyframeXC, keyframeXD);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, keyframeXA, keyframeXB, keyframeXC, keyframeXD);

        ObjectAnimator greetingAnimator = ObjectAnimator.ofPropertyValuesHolder(getGreeingMsg(), pvhX, pvhY);
        greetingAnimator.setDuration(animationTime);

        // The second view gets fresh holders so the two animators share no holder state; only the
        // keyframes are reused.
        pvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, keyframeXA, keyframeXB, keyframeXC, keyframeXD);
        pvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, keyframeXA, keyframeXB, keyframeXC, keyframeXD);
        ObjectAnimator youWonAnimator = ObjectAnimator.ofPropertyValuesHolder(getAwardedMsg(), pvhX, pvhY);
        youWonAnimator.setDuration(animationTime);

        AnimatorSet msgAnimationsSet = new AnimatorSet();
        msgAnimationsSet.playTogether(greetingAnimator, youWonAnimator);
        msgAnimationsSet.setDuration(animationTime);
        msgAnimationsSet.setStartDelay(startDelay);

        return msgAnimationsSet;
    }

    protected abstract int getLayoutID();

    /**
     * This runs from the superclass constructor, so a subclass's getLayoutID is called before that
     * subclass's own fields are initialised.
     */
    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(getLayoutID(), this);
        ButterKnife.bind(this);
    }

    public abstract BaseGlowingBreakeableAnimatedTextView getTokensLabel();

    public abstract BaseGlowingBreakeableAnimatedTextView getAmountNumbers();

    public abstract BaseRepositionableTextView getGreeingMsg();

    public abstract BaseRepositionableTextView getAwardedMsg();

    /**
     * Saves the current position of each of the four text views; the host view calls this after
     * the first layout.
     */
    public void resetMessages() {
        getGreeingMsg().saveOriginalPosition();
        getAmountNumbers().saveOriginalPosition();
        getTokensLabel().saveOriginalPosition();
        getAwardedMsg().saveOriginalPosition();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }

    /**
     * Integer.parseInt throws NumberFormatException on null, empty or non-numeric text and on
     * values outside int range. The parsed value is returned to the caller.
     */
    public int setAmount(String winningAmount, String title) {
        int amount = Integer.parseInt(winningAmount);
        getAmountNumbers().setText(formatAmount(amount));

        return amount;
    }

    /**
     * Positive amounts are grouped in US style, so 1234567 becomes 1,234,567; zero and negative
     * amounts show a string resource instead.
     */
    protected String formatAmount(int amount) {
        return amount > 0 ? NumberFormat.getNumberInstance(Locale.US).format(amount) : getResources().getString(2131296512);
    }

    /**
     * The four children are cleared first, then the panel's own view animation is cancelled, and
     * super.clearAnimation detaches it.
     */
    @Override
    public void clearAnimation() {
        getGreeingMsg().clearAnimation();
        getAwardedMsg().clearAnimation();
        getTokensLabel().clearAnimation();
        getAmountNumbers().clearAnimation();

        if (getAnimation() != null) {
            getAnimation().cancel();
        }

        super.clearAnimation();
    }
}
