/*
 * Holds and animates the views of a boxed award message: a greeting, a message, user and token
 * texts, two coin stacks and two scatterable text views. inflateLayout looks up the unannotated
 * lower coin stack and ties an optional global-layout listener to tokens_message's attach state,
 * so setOnGlobalLayoutListener has to be called before that view is attached. Each create…Animator
 * or create…Set method only builds and returns an animator with its duration and delay; starting
 * and ordering them is left to the caller, which can record progress in the four flags.
 * hideContent, showContent and resetMessages prepare the views before those animators run.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.original;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.animations.utils.AnimateUtils;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingBreakeableAnimatedTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseRepositionableTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseWhiteBoxContent;

/**
 * This is a group contains all animated views inside white center rectangle box.
 */
public class WhiteBoxContent extends BaseWhiteBoxContent {
    /**
     * Each number here must match the one WhiteBoxContent$$ViewBinder passes to findRequiredView
     * for the same field; change both together or binding will fail.
     */
    @BindView(2131820809)
    public BaseRepositionableTextView vGreeting;
    @BindView(2131820812)
    public BaseRepositionableTextView vMessage;
    @BindView(2131820801)
    public BaseRepositionableTextView vWayToGo;
    @BindView(2131820802)
    public BaseRepositionableTextView user_name;
    @BindView(2131820803)
    public BaseRepositionableTextView double_award_message;
    @BindView(2131820805)
    public BaseRepositionableTextView tokens_message;
    @BindView(2131820810)
    public BaseGlowingBreakeableAnimatedTextView cvTokensAmount;
    @BindView(2131820811)
    public BaseGlowingBreakeableAnimatedTextView cvTokensLabel;
    @BindView(2131821114)
    public CoinGroup upperCoinGroup;
    /**
     * This field is not bound by annotation. It is null until inflateLayout runs
     * initLowerCoinGroup, and the coin animator, resetMessages, hideContent, showContent and
     * clearAnimation all dereference it.
     */
    public CoinGroup lowerCoinGroup;
    @BindView(2131820806)
    public BaseGlowingTextView finalTokenAmount;
    @BindView(2131820807)
    public BaseGlowingTextView tokensWordLabel;

    /**
     * Added to tokens_message's ViewTreeObserver when that view attaches and removed when it
     * detaches. If this is set only after attachment, it is never registered.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    //flags to check if animations have completed for awarded tokens
    private boolean numbersAnimatedFlag = false,
            tokenWordAnimatedFlag = false,
            awardedMsgAnimatedFlag = false,
            greatJobMsgAnimatedFlag = false;

    /**
     * The one- and two-argument constructors fill in a null AttributeSet and a zero default style
     * and chain to the three-argument form.
     */
    public WhiteBoxContent(Context context) {
        this(context, null);
    }

    public WhiteBoxContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteBoxContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This form passes a style resource as well, and it exists only on API 21 and above.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WhiteBoxContent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        globalLayoutListener = listener;
    }

    /**
     * Because this uses findViewById, it only succeeds once the layout has been inflated into this
     * group. The coin image is scaled to the coin diameter dimension before it is set, so every
     * coin uses the same pixel size.
     */
    private void initLowerCoinGroup() {
        lowerCoinGroup = (CoinGroup) findViewById(R.id.tokens_animation_lower_coin_stack);
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.mipmap.image_coin_star);
        lowerCoinGroup.setImageBitmap(AnimateUtils.scaleBitmap(b, getContext().getResources().getDimensionPixelSize(R.dimen.token_awarded_animation_coin_diameter)));

    }

    /**
     * Creates animator that collapses and fades out the greeting message.
     *
     * @param duration Animation playing duration
     * @return animator for hiding the greeting message.
     */
    public ObjectAnimator createGreetingAnimator(long duration) {


        // Scaling Y to 0.01 rather than 0 flattens the greeting to a line without giving it a zero
        // scale.
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.01f);

        // Alpha holds at 1 from fraction 0.1 through 0.95 and only drops to 0 in the last 5% of
        // the run, so the text stays opaque while it collapses. For a 1000 ms duration, it fades
        // out over roughly the final 50 ms, measured on the decelerated progress.
        Keyframe kf0Alpha = Keyframe.ofFloat((float) 0.1, 1.0f);
        Keyframe kf1Alpha = Keyframe.ofFloat((float) 0.95, 1.0f);
        Keyframe kf2Alpha = Keyframe.ofFloat((float) 1.00, 0.0f);

        PropertyValuesHolder textLabelAlpha
                = PropertyValuesHolder.ofKeyframe(View.ALPHA, kf0Alpha, kf1Alpha, kf2Alpha);

        ObjectAnimator animator =
                ObjectAnimator.ofPropertyValuesHolder(vGreeting, pvhScaleY, textLabelAlpha);

        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }

    /**
     * This builds a two-step sequence on vMessage. First it drops by 70% of its current height
     * over 20% of the duration; then it collapses and fades like the greeting over the remaining
     * 80%. For example, with duration 1000 and a height of 40 px, it moves 28 px in 200 ms and
     * then collapses in 800 ms.
     */
    public AnimatorSet createAwardedMsgAnimator(long duration) {


        // The height is read when the animator is built, so building it before layout gives a
        // height of 0 and no drop.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(vMessage, View.TRANSLATION_Y, 0, (int) (vMessage.getHeight() * 0.7));

        animator1.setDuration((int) (duration * 0.2));

        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.01f);

        Keyframe kf0Alpha = Keyframe.ofFloat((float) 0.1, 1.0f);
        Keyframe kf1Alpha = Keyframe.ofFloat((float) 0.95, 1.0f);
        Keyframe kf2Alpha = Keyframe.ofFloat((float) 1.00, 0.0f);

        PropertyValuesHolder textLabelAlpha
                = PropertyValuesHolder.ofKeyframe(View.ALPHA, kf0Alpha, kf1Alpha, kf2Alpha);

        ObjectAnimator animator2 =
                ObjectAnimator.ofPropertyValuesHolder(vMessage, pvhScaleY, textLabelAlpha);
        animator2.setDuration((int) (duration * 0.8));

        AnimatorSet animatorSet = new AnimatorSet();
        // play(animator2).after(animator1) runs the collapse only after the drop ends, so the two
        // durations add up to the full duration.
        animatorSet.play(animator2).after(animator1);

        animatorSet.setInterpolator(new DecelerateInterpolator());
        return animatorSet;
    }

    /**
     * vWayToGo and user_name slide down together from 30% of size.y above their rest position
     * while they fade in. For size.y = 1000, they start at translationY -300 and end at 0.
     */
    public AnimatorSet createWayToGoSet(long duration, long delay, Point size) {
        PropertyValuesHolder pvhMoveY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                -(int) (size.y * 0.3), 0f);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f);
        ObjectAnimator defaultMessageAnimator =
                ObjectAnimator.ofPropertyValuesHolder(vWayToGo, pvhMoveY, pvhAlpha);

        PropertyValuesHolder pvhMoveY2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                -(int) (size.y * 0.3), 0f);
        PropertyValuesHolder pvhAlpha2 = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f);
        ObjectAnimator customMessageAnimator =
                ObjectAnimator.ofPropertyValuesHolder(user_name, pvhMoveY2, pvhAlpha2);
        AnimatorSet totalSet = new AnimatorSet();
        totalSet.playTogether(defaultMessageAnimator, customMessageAnimator);
        // The set's duration overrides the children's own durations, so both views finish
        // together; the start delay holds the whole pair back.
        totalSet.setDuration(duration);
        totalSet.setStartDelay(delay);
        totalSet.setInterpolator(new DecelerateInterpolator());
        return totalSet;
    }

    /**
     * This mirrors createWayToGoSet for double_award_message and tokens_message: a 30%-of-size.y
     * slide down from above with a fade-in, using the same duration, delay and decelerate curve.
     */
    public AnimatorSet createDoubleAwardSet(long duration, long delay, Point size) {
        PropertyValuesHolder pvhMoveY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                -(int) (size.y * 0.3), 0f);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f);
        ObjectAnimator defaultMessageAnimator =
                ObjectAnimator.ofPropertyValuesHolder(double_award_message, pvhMoveY, pvhAlpha);

        PropertyValuesHolder pvhMoveY2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                -(int) (size.y * 0.3), 0f);
        PropertyValuesHolder pvhAlpha2 = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f);
        ObjectAnimator customMessageAnimator =
                ObjectAnimator.ofPropertyValuesHolder(tokens_message, pvhMoveY2, pvhAlpha2);
        AnimatorSet totalSet = new AnimatorSet();
        totalSet.playTogether(defaultMessageAnimator, customMessageAnimator);
        totalSet.setDuration(duration);
        totalSet.setStartDelay(delay);
        totalSet.setInterpolator(new DecelerateInterpolator());
        return totalSet;
    }

    /**
     * The lower coin stack rises from 9% of size.y below its place while it fades in, and the
     * bounce interpolator makes it settle with bounces. For size.y = 1000, it starts at
     * translationY 90. It needs lowerCoinGroup, so it must only be called after inflateLayout.
     */
    public ObjectAnimator createLowerCoinAnimator(long duration, long delay, Point size) {
        //coins animation
        PropertyValuesHolder pvhMoveYCoins = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                (int) (size.y * 0.09), 0f);
        PropertyValuesHolder pvhAlphaCoins = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f);
        ObjectAnimator coinsAnimator =
                ObjectAnimator.ofPropertyValuesHolder(lowerCoinGroup, pvhMoveYCoins, pvhAlphaCoins);
        coinsAnimator.setDuration(duration);
        coinsAnimator.setStartDelay(delay);
        coinsAnimator.setInterpolator(new BounceInterpolator());
        return coinsAnimator;
    }

    /**
     * This is the same rise-and-bounce animation as the lower stack, applied to the annotated
     * upperCoinGroup, with the same 9% offset.
     */
    public ObjectAnimator createUpperCoinAnimator(long duration, long delay, Point size) {
        //coins animation
        PropertyValuesHolder pvhMoveYCoins = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                (int) (size.y * 0.09), 0f);
        PropertyValuesHolder pvhAlphaCoins = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f);
        ObjectAnimator coinsAnimator =
                ObjectAnimator.ofPropertyValuesHolder(upperCoinGroup, pvhMoveYCoins, pvhAlphaCoins);
        coinsAnimator.setDuration(duration);
        coinsAnimator.setStartDelay(delay);
        coinsAnimator.setInterpolator(new BounceInterpolator());
        return coinsAnimator;
    }

    /**
     * finalTokenAmount and tokensWordLabel rise together from 9% of size.y below while fading in,
     * with a bounce. The set's duration and delay apply to both texts, so they land at the same
     * moment.
     */
    public AnimatorSet createTokensSet(long duration, long delay, Point size) {
        PropertyValuesHolder pvhMoveY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                (int) (size.y * 0.09), 0f);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f);
        ObjectAnimator defaultMessageAnimator =
                ObjectAnimator.ofPropertyValuesHolder(finalTokenAmount, pvhMoveY, pvhAlpha);

        PropertyValuesHolder pvhMoveY2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                (int) (size.y * 0.09), 0f);
        PropertyValuesHolder pvhAlpha2 = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f);
        ObjectAnimator customMessageAnimator =
                ObjectAnimator.ofPropertyValuesHolder(tokensWordLabel, pvhMoveY2, pvhAlpha2);
        AnimatorSet totalSet = new AnimatorSet();
        totalSet.playTogether(defaultMessageAnimator, customMessageAnimator);
        totalSet.setDuration(duration);
        totalSet.setStartDelay(delay);
        totalSet.setInterpolator(new BounceInterpolator());
        return totalSet;
    }


    @Override
    protected void inflateLayout() {
        // The super call comes first so that the lower coin stack exists for the lookup and
        // tokens_message is available for the listener below.
        super.inflateLayout();
        initLowerCoinGroup();
        // Registration is tied to attachment because a view's ViewTreeObserver can change when it
        // is attached to a window. Registering on attach and removing on detach keeps the add and
        // remove on the same observer.
        tokens_message.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // Add listener
                if (globalLayoutListener != null) {
                    tokens_message.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Remove listener
                if (globalLayoutListener != null) {
                    tokens_message.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                }
                // This listener removes itself on the first detach, so attaching the view again
                // will not register globalLayoutListener a second time.
                tokens_message.removeOnAttachStateChangeListener(this);
            }

        });
    }

    @Override
    public void resetMessages() {
        // After the base reset, the current positions of both coin stacks and both final token
        // texts are stored. This needs lowerCoinGroup, so it must follow inflateLayout.
        super.resetMessages();
        upperCoinGroup.savePosition();
        lowerCoinGroup.savePosition();
        finalTokenAmount.saveOriginalPosition();
        tokensWordLabel.saveOriginalPosition();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * This converts tokens_message's top-left corner from this group's coordinates to the parent's
     * by adding this group's own left and top, and then adds the offset. For example, a left of
     * 20, a group left of 50 and dX 5 give x = 75. Only one level of parent is added.
     */
    public PointF getTokenPosition(float dX, float dY) {
        return new PointF(tokens_message.getLeft() + getLeft() + dX,
                tokens_message.getTop() + getTop() + dY);
    }

    /**
     * Only alpha is zeroed here and visibility is left unchanged, so the eight views keep their
     * space in the layout. The greeting, message and scatter views are not touched.
     */
    public void hideContent() {
        vWayToGo.setAlpha(0.f);
        user_name.setAlpha(0.f);
        double_award_message.setAlpha(0.f);
        tokens_message.setAlpha(0.f);
        upperCoinGroup.setAlpha(0.f);
        lowerCoinGroup.setAlpha(0.f);
        finalTokenAmount.setAlpha(0.f);
        tokensWordLabel.setAlpha(0.f);
    }

    /**
     * This sets visibility but not alpha. After hideContent, the eight views become visible yet
     * stay transparent until their fade-in animators run, while the four first-stage views are
     * made invisible.
     */
    public void showContent() {
        vWayToGo.setVisibility(VISIBLE);
        user_name.setVisibility(VISIBLE);
        double_award_message.setVisibility(VISIBLE);
        tokens_message.setVisibility(VISIBLE);
        upperCoinGroup.setVisibility(VISIBLE);
        lowerCoinGroup.setVisibility(VISIBLE);
        finalTokenAmount.setVisibility(VISIBLE);
        tokensWordLabel.setVisibility(VISIBLE);
        vGreeting.setVisibility(INVISIBLE);
        vMessage.setVisibility(INVISIBLE);
        cvTokensAmount.setVisibility(INVISIBLE);
        cvTokensLabel.setVisibility(INVISIBLE);
    }

    /**
     * The base class returns the parsed amount, and this method shows twice that value in
     * finalTokenAmount. For example, an amount parsed as 150 displays as formatAmount(300), while
     * 150 is what gets returned.
     */
    @Override
    public int setAmount(String v, String userName) {
        int val = super.setAmount(v, userName);

        user_name.setText(userName);
        finalTokenAmount.setText(formatAmount(val * 2));

        return val;
    }

    public AnimatorSet createAmountAnimator(long duration, Point size) {
        // The cast assumes the bound view is a GlowingBreakeableAnimatedTextView. Any other
        // subclass of the base type would throw a ClassCastException here.
        return ((GlowingBreakeableAnimatedTextView) cvTokensAmount).createScatterAnimator(duration, size);
    }

    public AnimatorSet createLabelAnimator(long duration, Point size) {
        return ((GlowingBreakeableAnimatedTextView) cvTokensLabel).createScatterAnimator(duration, size);
    }

    /**
     * These four flags are plain accessors. Nothing else in this class reads or changes them;
     * callers set and check them to track which stages of the award animation have finished.
     */
    public boolean getNumbersAnimatedFlag() {
        return numbersAnimatedFlag;
    }

    public void setNumbersAnimatedFlag(boolean numbersAnimatedFlag) {
        this.numbersAnimatedFlag = numbersAnimatedFlag;
    }

    public boolean getTokenWordAnimatedFlag() {
        return tokenWordAnimatedFlag;
    }

    public void setTokenWordAnimatedFlag(boolean tokenWordAnimatedFlag) {
        this.tokenWordAnimatedFlag = tokenWordAnimatedFlag;
    }

    public boolean getAwardedMsgAnimatedFlag() {
        return awardedMsgAnimatedFlag;
    }

    public void setAwardedMsgAnimatedFlag(boolean awardedMsgAnimatedFlag) {
        this.awardedMsgAnimatedFlag = awardedMsgAnimatedFlag;
    }

    public boolean getGreatJobMsgAnimatedFlag() {
        return greatJobMsgAnimatedFlag;
    }

    public void setGreatJobMsgAnimatedFlag(boolean greatJobMsgAnimatedFlag) {
        this.greatJobMsgAnimatedFlag = greatJobMsgAnimatedFlag;
    }

    /**
     * View.clearAnimation only stops Animations started through startAnimation. The property
     * animators built by the create methods above keep running unless they are cancelled
     * themselves.
     */
    @Override
    public void clearAnimation() {
        vWayToGo.clearAnimation();
        user_name.clearAnimation();
        double_award_message.clearAnimation();
        tokens_message.clearAnimation();
        upperCoinGroup.clearAnimation();
        lowerCoinGroup.clearAnimation();
        finalTokenAmount.clearAnimation();
        tokensWordLabel.clearAnimation();

        // Any Animation running on this group itself is cancelled before super.clearAnimation
        // removes it.
        if (getAnimation() != null) {
            getAnimation().cancel();
        }

        super.clearAnimation();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.view_group_poll_won_animation_white_box_content_original;
    }

    /**
     * These four overrides give the base class the views of this layout for its greeting, awarded
     * message, amount and label roles.
     */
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

}
