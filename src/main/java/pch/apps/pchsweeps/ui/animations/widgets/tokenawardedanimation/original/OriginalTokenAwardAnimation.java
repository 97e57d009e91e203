/*
 * Plays the original token-award sequence: a dark backdrop fade, then a 2X circle dropping onto a
 * white card, then staged reveals of card text, coins, stars and a starburst, and finally a fade
 * of the whole view. play starts the backdrop and drop animators. The drop's update listener
 * compares the circle's Y with each card field's original position and starts each reveal once,
 * guarded by flags kept on whiteBoxContent. When the drop ends, a second wave moves and
 * desaturates the circle toward whiteBoxTarget, which the global-layout listener computes. Each
 * animator created here is recorded in the inherited objectAnimators or animatorSets lists.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.original;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

import butterknife.BindView;
import butterknife.BindViews;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingBackGround;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseStarkyBackGround;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseTokenAwardAnimation;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseTokenAwardCoin;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseWhiteBox;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseWhiteBoxContent;
import pch.apps.pchsweeps.utils.SoundPlayer;
import pch.apps.pchsweeps.widgets.StarBurstRemixView;

import timber.log.Timber;

public class OriginalTokenAwardAnimation extends BaseTokenAwardAnimation {

    @BindView(R.id.white_box)
    WhiteBox whiteBox;
    @BindView(R.id.white_box_content)
    WhiteBoxContent whiteBoxContent;
    @BindView(R.id.dark_back_ground)

    BaseGlowingBackGround darkBackGround;
    @BindView(R.id.light_rays_back_ground)
    BaseGlowingBackGround lightRaysBackGround;
    @BindView(R.id.light_rays_back_ground_zero_alpha)
    BaseGlowingBackGround lightRaysBackGroundZero;
    @BindView(R.id.circle2X)
    TwoX circle2X;
    @BindView(R.id.starky_back_ground)
    StarkyBackGround starkyBackGround;
    @BindView(R.id.flashy_starburst)
    StarBurstRemixView flashyStarBurstView;

    /**
     * The ids are listed with coin9 ahead of coin8, so coinList[8] is coin9.
     */
    @BindViews({R.id.coin0, R.id.coin1, R.id.coin2, R.id.coin3, R.id.coin4, R.id.coin5, R.id.coin6, R.id.coin7, R.id.coin9, R.id.coin8})
    TokenAwardCoin[] coinList;

    /**
     * Holds the delayed initial-drop sound posted by play. cancelAllAnimations clears it and sets
     * it to null.
     */
    private Handler delayHandler;
    private Handler finishHandler;

    protected OriginalTokenAwardAnimation(Context context, String titleText, String amountText, SoundPlayer soundPlayer) {
        super(context, titleText, amountText, soundPlayer);
    }

    /**
     * Besides the base hiding, makes the 2X circle fully transparent and hides the card content.
     * showContent brings the content back when the drop ends.
     */
    @Override
    protected void hideCoins() {
        super.hideCoins();
        circle2X.setAlpha(0.0f);
        whiteBoxContent.hideContent();
    }

    /**
     * Along with the base positions, saves the circle's starting position and its width and
     * height.
     */
    @Override
    protected void storePositions() {
        super.storePositions();
        circle2X.savePosition();
        circle2X.saveWidthAndHeight();
    }

    /**
     * Builds the whole-view fade that ends the sequence. With the 5500 ms animation time it lasts
     * 550 ms and starts after 4950 ms, so it finishes at 5500 ms. AccelerateInterpolator(4f) keeps
     * the view close to opaque until late in the fade.
     */
    private void getFinalFadeOut(){
        ObjectAnimator endFadeOut = ObjectAnimator.ofFloat(this,View.ALPHA, 1.0f , 0.0f);
        endFadeOut.setInterpolator(new AccelerateInterpolator(4f));
        long endFadeOutDuration = getAnimationTime() / 10;
        endFadeOut.setDuration(endFadeOutDuration);
        endFadeOut.setStartDelay(getAnimationTime() - endFadeOutDuration);
        // This listener's end callback is what notifies listener and calls release.
        endFadeOut.addListener(getEndFadeOutAnimationListener());
        objectAnimators.add(endFadeOut);
        endFadeOut.start();
    }

    /**
     * Recomputes whiteBoxTarget on every global layout pass, so the circle's destination follows
     * the card's current placement.
     */
    @Override
    protected void registerLayoutListener() {
        super.registerLayoutListener();
        whiteBoxContent.setOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                PointF circleOffset = circle2X.getTranslationOffset();
                // The white box's top-left is shifted back by the circle's translation offset
                // before the content is asked for the token position. getTwoXListener then
                // measures from the circle's left and top to this point.
                whiteBoxTarget = whiteBoxContent.getTokenPosition(whiteBox.getLeft() - circleOffset.x, whiteBox.getTop() - circleOffset.y);
            }
        });
    }

    /**
     * Read on every frame by getTwoXListener. It stays null until the first layout pass sets it.
     */
    private PointF whiteBoxTarget;

    @Override
    public void play() {


        // With 5500 ms in total, the backdrop keyframes span 3300 ms (0.6 of the total, truncated
        // to int).
        ObjectAnimator backGroundAnimator = darkBackGround.createAlphaKeyframes((int) (getAnimationTime() * 0.6));
        objectAnimators.add(backGroundAnimator);

        // The timings passed are 687 ms (5500/8, integer division) and 1375 ms (5500/4). The
        // update listener triggers the card reveals as the circle moves, and the finish listener
        // starts the second wave.
        AnimatorSet dropOffSet = circle2X.createRewardAnimation(getAnimationTime() / 8, getAnimationTime() / 4, getDropOffListener(), getDropOffOnFinishListener());
        animatorSets.add(dropOffSet);

        // The final fade's start delay counts from this call, so the view finishes fading 5500 ms
        // after play begins.
        startAnimation();
        getFinalFadeOut();

        backGroundAnimator.start();
        dropOffSet.start();

        // The drop sound is posted 1375 ms after play, the same 5500/4 value given to
        // createRewardAnimation. cancelAllAnimations removes it if it has not run yet.
        delayHandler = new Handler();
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playSound(R.raw.initial_drop);
            }
        }, getAnimationTime() / 4);
    }

    /**
     * Removes its own animator's listeners before notifying listener, so a later end event on the
     * same animator can't notify a second time. release then also restores the circle's colour
     * through the override below.
     */
    public Animator.AnimatorListener getEndFadeOutAnimationListener(){
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                Timber.d("Animation finished!");

                animation.removeAllListeners();

                if(listener != null){
                    listener.onAnimationEnd();
                }

                release();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
    }

    /**
     * A saturation of 1.0 gives the identity matrix. This undoes the greyscale that
     * getTwoXListener leaves behind, since it ends at saturation 0.
     */
    private void resetCircleSaturation(){
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1.0f);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        circle2X.getDrawable().setColorFilter(filter);
    }

    /**
     * After the base cancel, stops any view-attached animations on the backdrop, circle and
     * starburst, and drops pending handler messages. The handlers are set to null so a repeated
     * call skips them.
     */
    @Override
    public void cancelAllAnimations() {
        super.cancelAllAnimations();

        if (darkBackGround.getAnimation() != null) {
            darkBackGround.getAnimation().cancel();
        }

        darkBackGround.clearAnimation();

        if (circle2X.getAnimation() != null) {
            circle2X.getAnimation().cancel();
        }

        circle2X.clearAnimation();

        if (flashyStarBurstView.getAnimation() != null) {
            flashyStarBurstView.getAnimation().cancel();
        }

        flashyStarBurstView.clearAnimation();

        if(delayHandler != null){
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }

        if(finishHandler != null){
            finishHandler.removeCallbacksAndMessages(null);
            finishHandler = null;
        }
    }

    /**
     * dropOffset is computed once, when play creates this listener, from the circle's height at
     * that moment. For a 100 px circle it is 60, so the greeting reveal fires on the first frame
     * where circle Y + 60 reaches the greeting's original Y. Each block sets its whiteBoxContent
     * flag before starting, so later frames skip it.
     */
    public ValueAnimator.AnimatorUpdateListener getDropOffListener() {
        return new ValueAnimator.AnimatorUpdateListener() {

            //Set to 60% of the height of the image
            int dropOffset = (int) (circle2X.getObjectHeight() * 0.6);

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                //No point in doing anything if we haven't moved
                if (circle2X.getY() != circle2X.getOriginalPosition().y) {
                    //Check to see when the circle will overlap One of the fields on the information card
                    if (circle2X.getY() + dropOffset >= whiteBoxContent.vGreeting.getOriginalPosition().y
                            && !whiteBoxContent.getGreatJobMsgAnimatedFlag()) {
                        whiteBoxContent.setGreatJobMsgAnimatedFlag(true);
                        ObjectAnimator greetingAnimator = whiteBoxContent.createGreetingAnimator(getAnimationTime() / 35);
                        objectAnimators.add(greetingAnimator);
                        greetingAnimator.start();
                    }

                    //Lets make these animations happen
                    if (circle2X.getY() + dropOffset >= whiteBoxContent.cvTokensAmount.getOriginalPosition().y
                            && !whiteBoxContent.getNumbersAnimatedFlag()) {
                        whiteBoxContent.setNumbersAnimatedFlag(true);
                        // The amount and label reveals each last 687 ms (5500/8) and both receive
                        // the inherited center.
                        AnimatorSet amountSet = whiteBoxContent.createAmountAnimator(getAnimationTime() / 8, center);
                        animatorSets.add(amountSet);
                        amountSet.start();
                    }

                    if (circle2X.getY() + dropOffset >= whiteBoxContent.cvTokensLabel.getOriginalPosition().y
                            && !whiteBoxContent.getTokenWordAnimatedFlag()) {
                        whiteBoxContent.setTokenWordAnimatedFlag(true);
                        AnimatorSet labelSet = whiteBoxContent.createLabelAnimator(getAnimationTime() / 8, center);
                        animatorSets.add(labelSet);
                        // The starburst is set up with the same 687 ms as the label and started
                        // together with it.
                        flashyStarBurstView.setUpAnimation((int) getAnimationTime() / 8);
                        AnimatorSet starBurstAnimator = flashyStarBurstView.getBurstAnimation();
                        animatorSets.add(starBurstAnimator);
                        labelSet.start();
                        starBurstAnimator.start();
                    }

                    // Uses 1.6 × dropOffset, which is 96 px instead of 60 for a 100 px circle, so
                    // this last reveal fires while the circle is farther above the message than
                    // for the other fields. It also starts the card bounce, the coin burst and the
                    // star animation, all given 220 ms (5500/25) and 137 ms (5500/40).
                    if (circle2X.getY() + dropOffset * 1.6 >= whiteBoxContent.vMessage.getOriginalPosition().y
                            && !whiteBoxContent.getAwardedMsgAnimatedFlag()) {
                        whiteBoxContent.setAwardedMsgAnimatedFlag(true);
                        AnimatorSet messageSet = whiteBoxContent.createAwardedMsgAnimator(getAnimationTime() / 35);
                        animatorSets.add(messageSet);
                        AnimatorSet bounceAnimation = whiteBox.createBounceAnimation(getAnimationTime() / 25, getAnimationTime() / 40);
                        animatorSets.add(bounceAnimation);
                        AnimatorSet coinAnimations = TokenAwardCoin.createCoinsAnimation(getAnimationTime() / 25, getAnimationTime() / 40, center, coinList);
                        animatorSets.add(coinAnimations);
                        AnimatorSet backgroundSet = starkyBackGround.createStarAnimation(getAnimationTime() / 25, getAnimationTime() / 40);
                        animatorSets.add(backgroundSet);
                        messageSet.start();
                        bounceAnimation.start();
                        coinAnimations.start();
                        backgroundSet.start();
                    }
                }
            }
        };
    }

    /**
     * When the drop ends, shows the card content and starts the second wave: the circle's
     * scale-and-move plus the card's staggered pieces. milestoneViewBounds captures the card's
     * width and height at that moment.
     */
    public Animator.AnimatorListener getDropOffOnFinishListener() {
        return new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                final Point milestoneViewBounds = new Point(whiteBox.getWidth(), whiteBox.getHeight());

                //Show the content
                whiteBoxContent.showContent();

                //Lets handle the circle animation here
                ObjectAnimator twoXAnimator = circle2X.createScaleAnimator(getAnimationTime() / 7, getTwoXListener());
                objectAnimators.add(twoXAnimator);

                //Lets Animate the things after the circle seems to melt, thats Way To Go, Double Award, and the Token Data by itself
                AnimatorSet wayToGoSet = whiteBoxContent.createWayToGoSet(getAnimationTime() / 15, 0, milestoneViewBounds);
                animatorSets.add(wayToGoSet);

                AnimatorSet doubleRewardSet = whiteBoxContent.createDoubleAwardSet(getAnimationTime() / 15, getAnimationTime() / 15, milestoneViewBounds);
                animatorSets.add(doubleRewardSet);

                ObjectAnimator lowerCoinAnimator = whiteBoxContent.createLowerCoinAnimator(getAnimationTime() / 15, (getAnimationTime() / 15 * 2), milestoneViewBounds);
                // The way-to-go sound is played from this animator's start callback.
                lowerCoinAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        playSound(R.raw.way_to_go);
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

                objectAnimators.add(lowerCoinAnimator);

                AnimatorSet tokensSet = whiteBoxContent.createTokensSet(getAnimationTime() / 15, (getAnimationTime() / 15 * 3), milestoneViewBounds);
                animatorSets.add(tokensSet);

                ObjectAnimator upCoinAnimator = whiteBoxContent.createUpperCoinAnimator(getAnimationTime() /15, (int)(getAnimationTime() / 15 * 2.3), milestoneViewBounds);
                objectAnimators.add(upCoinAnimator);

                //Lets Animate!
                twoXAnimator.start();
                wayToGoSet.start();
                doubleRewardSet.start();

                lowerCoinAnimator.start();
                tokensSet.start();
                upCoinAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
    }


    /**
     * On each frame, moves the circle by fraction × the distance from its layout left and top to
     * whiteBoxTarget, and sets saturation to 1 − fraction. At fraction 0.25 the circle has covered
     * a quarter of the way at saturation 0.75. At the end it sits on the target in greyscale until
     * release resets it. The matrix is reused across frames, but a new filter is built each time.
     */
    public ValueAnimator.AnimatorUpdateListener getTwoXListener() {
        return new ValueAnimator.AnimatorUpdateListener() {

            final ColorMatrix matrix = new ColorMatrix();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float percentDone = animation.getAnimatedFraction();
                float percentLeft = 1 - animation.getAnimatedFraction();

                //Lets Handle the movement
                circle2X.setTranslationX(percentDone * (whiteBoxTarget.x - circle2X.getLeft()));
                circle2X.setTranslationY(percentDone * (whiteBoxTarget.y - circle2X.getTop()));

                matrix.setSaturation(percentLeft);

                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                circle2X.getDrawable().setColorFilter(filter);
            }
        };
    }

    /**
     * Restores full colour on the circle after the base release.
     */
    @Override
    protected void release() {
        super.release();
        resetCircleSaturation();
    }

    @Override
    protected BaseStarkyBackGround getBaseStarkyBackGround() {
        return starkyBackGround;
    }

    /**
     * The base's "normal" rays map to the zero-alpha view, and its "glowing" rays map to the
     * regular light-rays view.
     */
    @Override
    protected BaseGlowingBackGround getNormalLightRays() {
        return lightRaysBackGroundZero;
    }

    @Override
    protected BaseGlowingBackGround getGlowingLightRays() {
        return lightRaysBackGround;
    }

    @Override
    protected BaseWhiteBox getWhiteBox() {
        return whiteBox;
    }

    @Override
    protected BaseTokenAwardCoin[] getBaseCoins() {
        return coinList;
    }

    @Override
    protected BaseWhiteBoxContent getWhiteBoxContent() {
        return whiteBoxContent;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.sweeps_token_awarded_animation;
    }

    /**
     * Total length in milliseconds. Every duration and delay in this class is derived from it.
     */
    @Override
    public long getAnimationTime() {
        return 5500;
    }

    /**
     * Builder hook that makes the base builder produce this variant from the context, texts and
     * sound player it has collected.
     */
    public static class OriginalTokenAwardAnimationBuilder extends TokenAwardedAnimationBuilder {

        @Override
        protected BaseTokenAwardAnimation createAnimation() {
            return new OriginalTokenAwardAnimation(context, titleText, amountText, soundPlayer);
        }
    }

}
