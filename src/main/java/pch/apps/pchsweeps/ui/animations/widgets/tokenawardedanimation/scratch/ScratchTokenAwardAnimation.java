/*
 * Plays a timed token-award sequence for the scratch variant. play starts a dark-background fade,
 * a slide-in of the scratch coin and a fade-out of the whole view, and every later stage starts
 * from the onAnimationEnd of the stage before it. The chain runs slide-in, then erasing the amount
 * while it counts, then a rotation to the box corner with a label bounce, then label fade-ins and
 * a coin bounce, then a move-and-scale of the coin, and finally radiation, starburst and pulses.
 * All durations are fractions of getAnimationTime, and each animator is kept in the inherited
 * objectAnimators or animatorSets lists or in runningAnimators.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.scratch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import butterknife.BindView;
import butterknife.BindViews;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingBackGround;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseStarkyBackGround;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseTokenAwardAnimation;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseTokenAwardCoin;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseWhiteBox;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseWhiteBoxContent;
import pch.apps.pchsweeps.utils.SoundPlayer;
import pch.apps.pchsweeps.widgets.StarBurstRemixView;

public class ScratchTokenAwardAnimation extends BaseTokenAwardAnimation  {

    @BindView(R.id.white_box_layout) WhiteBox whiteBox;
    @BindView(R.id.white_box_content) WhiteBoxContent whiteBoxContent;
    @BindView(R.id.light_rays_layout_one) BaseGlowingBackGround lightRaysBackGround;
    @BindView(R.id.light_rays_layout_zero) BaseGlowingBackGround lightRaysBackGroundZero;
    @BindView(R.id.black_background) BaseGlowingBackGround darkBackGround;
    @BindView(R.id.starky_background) StarkyBackGround starkyBackGround;

    /**
     * Returned by getBaseCoins. The element order is the order of these ids, with nine_coin placed
     * before eight_coin.
     */
    @BindViews({R.id.exclamation_coin, R.id.one_coin, R.id.two_coin, R.id.three_coin, R.id.four_coin,
                R.id.five_coin, R.id.six_coin, R.id.seven_coin, R.id.nine_coin, R.id.eight_coin})
    ScratchTokenAwardCoin[] coinList;

    /**
     * Kept apart from coinList: it is hidden separately in hideCoins and is the one coin that
     * every stage of the chain moves, scales or dims.
     */
    @BindView(R.id.scratch_token_one) ScratchTokenAwardCoin scratchCoin;
    @BindView(R.id.radiation_view) RadiationView radiationBurst;
    @BindView(R.id.starbursts) StarBurstRemixView starBurstView;

    private Handler animationHandler;
    private Handler delayHandler;
    /**
     * Created only when the slide-in ends, to delay the earn_coin sound. cancelAllAnimations drops
     * its pending post so the sound cannot play after a cancel.
     */
    private Handler labelDelayHandler;
    /**
     * Holds the amount and erase-path animators. It is a synchronized list, so iterating it needs
     * a synchronized block, as cancelAllAnimations does. After a cancel it is set to null, so
     * nothing may add to it afterwards.
     */
    protected List<ValueAnimator> runningAnimators = Collections.synchronizedList(new ArrayList<ValueAnimator>());

    protected ScratchTokenAwardAnimation(Context context, String titleText, String amountText, SoundPlayer player) {
        super(context, titleText, amountText, player);
    }

    @Override
    protected void hideCoins() {
        super.hideCoins();
        whiteBoxContent.hideTexts();
        scratchCoin.setAlpha(0f);
    }

    @Override
    protected void storePositions() {
        super.storePositions();
    }

    @Override
    public void play() {
        // The dark background's keyframes span 60% of the total: 8000 * 0.60 = 4800 ms.
        ObjectAnimator animator = darkBackGround.createAlphaKeyframes((int)(getAnimationTime() * 0.60f));
        objectAnimators.add(animator);

        // The amount numbers' coordinates are relative to the white box. They are offset by the
        // box position so that the coin slides to where the amount actually appears, over 8000 *
        // 0.041 = 328 ms.
        Point targetPosition =
                new Point((int)whiteBoxContent.getAmountNumbers().getX(), (int)whiteBoxContent.getAmountNumbers().getY());
        targetPosition = offsetByWhiteBoxPosition(targetPosition);
        AnimatorSet slideInAnimation =
                scratchCoin.createSlideAnimation((int)(getAnimationTime() * 0.041f), 1600, targetPosition, getScratchFadeInListener());
        animatorSets.add(slideInAnimation);

        // The base startAnimation is invoked before any animator here is started.
        startAnimation();
        animator.start();
        slideInAnimation.start();
        // The fade-out is scheduled at once and runs on its own clock, independent of the listener
        // chain, so it ends at the full animation time even if the chain is still running.
        getFinalFadeOut();
    }

    /**
     * The start delay is the total time minus the 800 ms duration: 8000 - 800 = 7200 ms. The fade
     * therefore ends at exactly 8000 ms. An AccelerateInterpolator with factor 4 keeps the view
     * nearly opaque for most of those 800 ms and then drops it quickly.
     */
    private void getFinalFadeOut() {
        ObjectAnimator token_fade_out = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f);
        token_fade_out.setInterpolator(new AccelerateInterpolator(4f));
        token_fade_out.setDuration(800);
        token_fade_out.setStartDelay(getAnimationTime() - 800);
        token_fade_out.addListener(getEndFadeOutAnimationListener());
        objectAnimators.add(token_fade_out);
        token_fade_out.start();
    }

    @Override
    protected void registerLayoutListener() {
        super.registerLayoutListener();
    }

    /**
     * Runs when the coin's slide-in ends. It starts the outro of the box content (0.081 * 8000 =
     * 648 ms), the amount count and the erase sweep, and it schedules the earn_coin sound 0.0252 *
     * 8000 = 201.6, truncated to 201 ms, later.
     */
    private Animator.AnimatorListener getScratchFadeInListener() {
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AnimatorSet earnedPetsAnimation = whiteBoxContent.createOutroAnimator((int)(getAnimationTime() * 0.081f), 0);
                animatorSets.add(earnedPetsAnimation);

                labelDelayHandler = new Handler();
                labelDelayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playSound(R.raw.earn_coin);
                    }
                },(long)(getAnimationTime() * 0.0252f));

                // The duration grows with the number of digits. For 3 digits it is 8000 * (0.0341
                // * 3) = 818.4, truncated to 818 ms.
                ValueAnimator amountPainAnimator =
                        whiteBoxContent.createAmountAnimator(
                                (int) (getAnimationTime() * (0.0341f * whiteBoxContent.getAmountNumbers().getDigitSize())), 0);
                runningAnimators.add(amountPainAnimator);

                // Sweeps the coin over the amount's box using its position, size and digit count,
                // with a duration of 0.0325 per digit (3 digits gives 780 ms). Its end listener
                // starts the next stage.
                ValueAnimator erasePathAnimator = scratchCoin.createPathAnimator(
                        new Point(
                                (int) whiteBoxContent.getAmountNumbers().getX(),
                                (int) whiteBoxContent.getAmountNumbers().getY()),
                        whiteBoxContent.getAmountNumbers().getWidth(),
                        whiteBoxContent.getAmountNumbers().getHeight(),
                        whiteBoxContent.getAmountNumbers().getDigitSize(),
                        (int) (getAnimationTime() * (0.0325f * whiteBoxContent.getAmountNumbers().getDigitSize())),
                        getEraseMovementListener());

                runningAnimators.add(erasePathAnimator);
                erasePathAnimator.start();
                amountPainAnimator.start();
                earnedPetsAnimation.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        return animatorListener;
    }

    /**
     * Runs when the erase sweep ends. The labels are repositioned from the box height before the
     * earned stage is shown. Then three animations start together: the coin rotates toward the
     * box's right corner (0.0496 * 8000 gives 396 ms), the label bounces (780 and 227 ms), and the
     * final token animation (292 and 624 ms) runs, whose end starts the corner stage.
     */
    private Animator.AnimatorListener getEraseMovementListener() {
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                soundPlayer.release();

                Point cornerCoordinates = whiteBox.getRightCorner();
                whiteBoxContent.setPhase2LabelsPositions(whiteBox.getHeight());
                whiteBoxContent.showEarnedStage();
                //animation 1
                AnimatorSet rotationAnimation = scratchCoin.createRotateAnimation((int) (getAnimationTime() * 0.0496f), 0, cornerCoordinates);
                animatorSets.add(rotationAnimation);

                //animation 2
                AnimatorSet bounceLabelAnimation = whiteBoxContent.createLabelBounce((int) (getAnimationTime() * 0.0975f), (int) (getAnimationTime() * 0.0284f));
                animatorSets.add(bounceLabelAnimation);

                //animation 3
                AnimatorSet finalTokenAnimation = whiteBoxContent.createFinalTokenAnimator(
                        (int) (getAnimationTime() * 0.0366f),
                        (int) (getAnimationTime() * 0.078f),
                        getFinishScratchCornerMovement());
                animatorSets.add(finalTokenAnimation);

                rotationAnimation.start();
                finalTokenAnimation.start();
                bounceLabelAnimation.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        return animatorListener;
    }

    /**
     * Ends the coin's bounce by scaling it up, using 0.0125 * 8000 = 100 ms.
     */
    private Animator.AnimatorListener getFinishScratchMovementListener() {
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator animator = scratchCoin.createScaleUpAnimator(
                        (long) (getAnimationTime() * 0.0125f),
                        0
                );

                objectAnimators.add(animator);
                animator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        return animatorListener;
    }

    /**
     * Runs when the earned-tokens label finishes fading in. It plays the pet_earned sound and
     * moves and scales the coin. The move uses the positions of the two earned messages, the
     * tokens message's height and the white box position, and its end starts the final burst
     * stage.
     */
    private Animator.AnimatorListener getFinishTokenAwardLabelFadeIn() {
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                playSound(R.raw.pet_earned);
                Point endCoin = new Point((int)whiteBoxContent.youEarnedMessage.getX(), (int)whiteBoxContent.youEarnedMessage.getY() );
                Point boxCoord = new Point((int)whiteBoxContent.youEarnedTokensMessage.getX(), (int)whiteBoxContent.youEarnedTokensMessage.getY());
                int endHeight = whiteBoxContent.youEarnedTokensMessage.getHeight();

                ObjectAnimator animator = scratchCoin.createMoveScaleAnimator(
                        (long) (getAnimationTime() * 0.0125f),
                        0,
                        endCoin, boxCoord,
                        whiteBox.getPosition(),
                        endHeight,
                        getAfterScaleDownAndPlacementOfScratchCoin());

                objectAnimators.add(animator);
                animator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        return animatorListener;
    }

    /**
     * Runs when the final token animation ends. The bounce starts from a point computed from the
     * box's center and position. The update listener switches the coin's highlight and dim as the
     * bounce progresses, and scaling up follows when the bounce ends. Only tokensIn carries the
     * listener that continues the chain.
     */
    private Animator.AnimatorListener getFinishScratchCornerMovement() {
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                Point from = whiteBoxContent.computeLabelPoint(whiteBox.getCenter(), whiteBox.getPosition());

                // Both the way-to-go and user-name animators take 8000 * 0.03 = 240 and 8000 *
                // 0.02 = 160 ms.
                AnimatorSet wayToGoIn = whiteBoxContent.createWayToGoAnimator((int)(getAnimationTime() * 0.03f), (int)(getAnimationTime()  * 0.02f));
                animatorSets.add(wayToGoIn);

                AnimatorSet userNameIn = whiteBoxContent.createUserNameAnimator((int)(getAnimationTime() * 0.03f), (int)(getAnimationTime()  * 0.02f));
                animatorSets.add(userNameIn);

                // The earned message and the tokens message share timings of 201 and 260 ms, so
                // they appear together.
                AnimatorSet earnedIn = whiteBoxContent.createEarnedMessageAnimator((int)(getAnimationTime() * 0.0252f), (int)(getAnimationTime() * 0.0325f));
                animatorSets.add(earnedIn);

                AnimatorSet tokensIn = whiteBoxContent.createEarnedTokensAnimator(
                        (int)(getAnimationTime() * 0.0252f), (int)(getAnimationTime() * 0.0325f), getFinishTokenAwardLabelFadeIn());
                animatorSets.add(tokensIn);

                // The bounce lasts 8000 * 0.05 = 400 ms.
                ObjectAnimator animator = scratchCoin.createBounceAnimator(
                        (int)(getAnimationTime() * 0.05f),
                        0,
                        from, getMoveScratchCoinToCenterUpdateListener(),
                        getFinishScratchMovementListener());

                objectAnimators.add(animator);

                animator.start();
                wayToGoIn.start();
                userNameIn.start();
                earnedIn.start();
                tokensIn.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        return animatorListener;
    }

    /**
     * The last stage. The coin's position and size are read at this moment, after the
     * move-and-scale, so the radiation is centred on where the coin ended up. The starburst is set
     * up for 912 ms and delayed by 29 ms. The box and each label pulse for 201 ms, with per-label
     * delays of 100, 201 or 232 ms so they ripple rather than pulse at once.
     */
    private Animator.AnimatorListener getAfterScaleDownAndPlacementOfScratchCoin() {
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Point position = new Point((int)scratchCoin.getX(), (int)scratchCoin.getY());
                Point size = new Point(scratchCoin.getWidth(), scratchCoin.getHeight());
                AnimatorSet radiationAnimatorSet = radiationBurst.
                        playRadiation((long)(getAnimationTime() * 0.0375f), 0, position, size);

                animatorSets.add(radiationAnimatorSet);

                starBurstView.setUpAnimation((long)(getAnimationTime() * 0.114f));
                AnimatorSet burstAnimatorSet = starBurstView.getBurstAnimation();
                burstAnimatorSet.setStartDelay((long)(getAnimationTime() * 0.0037f));
                animatorSets.add(burstAnimatorSet);

                ObjectAnimator whiteBoxAnimator = whiteBox.createPulseAnimator((long)(getAnimationTime() * 0.0252f), 0);
                objectAnimators.add(whiteBoxAnimator);

                ObjectAnimator animator = scratchCoin.createScaleDownAnimator(
                (long)(getAnimationTime() * 0.0125f),
                        0);

                objectAnimators.add(animator);

                ObjectAnimator  earnedMessagePulseIn = whiteBoxContent.
                        createEarnedMessagePulse((long)(getAnimationTime() * 0.0252f), 0);
                objectAnimators.add(earnedMessagePulseIn);

                ObjectAnimator earnedTokensPulseIn =  whiteBoxContent.
                        createEarnedTokensPulse((long)(getAnimationTime() * 0.0252f), 0);
                objectAnimators.add(earnedTokensPulseIn);

                ObjectAnimator energyPulseIn =
                        whiteBoxContent.createFinalTokenPulse((long)(getAnimationTime() * 0.0252f), (long)(getAnimationTime() * 0.0125f));
                objectAnimators.add(energyPulseIn);

                ObjectAnimator areYouReadyPulseIn =
                        whiteBoxContent.createLabelPulse((long) (getAnimationTime() * 0.0252f), (long) (getAnimationTime() * 0.0252f));

                objectAnimators.add(areYouReadyPulseIn);

                ObjectAnimator clearTheWayPulseIn =
                        whiteBoxContent.createWayToGoPulse((long)(getAnimationTime() * 0.0252f), (long)(getAnimationTime() * 0.0252f));

                objectAnimators.add(clearTheWayPulseIn);

                ObjectAnimator userNamePulseIn =
                        whiteBoxContent.createUserNamePulse((long) (getAnimationTime() * 0.0252f), (long) (getAnimationTime() * 0.0290f));

                objectAnimators.add(userNamePulseIn);

                whiteBoxAnimator.start();
                radiationAnimatorSet.start();
                burstAnimatorSet.start();
                animator.start();

                energyPulseIn.start();
                areYouReadyPulseIn.start();
                earnedMessagePulseIn.start();
                earnedTokensPulseIn.start();
                clearTheWayPulseIn.start();
                userNamePulseIn.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        return animatorListener;
    }

    /**
     * Checked on every frame. Past half of the animation, showHighlight is called on each frame.
     * Past 0.99, showDim is also called, after showHighlight in the same frame, so the coin ends
     * dimmed.
     */
    public ValueAnimator.AnimatorUpdateListener getMoveScratchCoinToCenterUpdateListener() {
        ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getAnimatedFraction() > 0.5) {
                    scratchCoin.showHighlight();
                }

                if (animation.getAnimatedFraction() > 0.99) {
                    scratchCoin.showDim();
                }
            }
        };

        return animatorUpdateListener;
    }

    /**
     * Runs when the final fade-out ends. Listeners are stripped from that animator, the optional
     * listener is notified once, and release is called last.
     */
    public Animator.AnimatorListener getEndFadeOutAnimationListener() {
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                if (listener != null) {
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

        return animatorListener;
    }

    /**
     * The inherited cancel runs first, then the animators, view animations and handlers owned here
     * are stopped. The null checks let a second call pass without effect.
     */
    @Override
    public void cancelAllAnimations() {
        super.cancelAllAnimations();
        if (runningAnimators != null) {
            synchronized (runningAnimators) {
                for (ValueAnimator animator : runningAnimators) {
                    // Listeners are removed before cancel because Animator.cancel also triggers
                    // onAnimationEnd. A live erase listener would otherwise start the next stage
                    // during teardown.
                    animator.removeAllListeners();
                    animator.cancel();
                }
                runningAnimators.clear();
            }
            runningAnimators = null;
        }

        // These are the views' legacy View animations, separate from the Animator objects above,
        // so they are cancelled and cleared on their own.
        if (darkBackGround.getAnimation() != null) {
            darkBackGround.getAnimation().cancel();
        }
        darkBackGround.clearAnimation();

        if (scratchCoin.getAnimation() != null) {
            scratchCoin.getAnimation().cancel();
        }
        scratchCoin.clearAnimation();

        if (radiationBurst.getAnimation() != null) {
            radiationBurst.getAnimation().cancel();
        }
        radiationBurst.clearAnimation();

        if (starBurstView.getAnimation() != null) {
            starBurstView.getAnimation().cancel();
        }
        starBurstView.clearAnimation();

        // removeCallbacksAndMessages with null drops every pending post on that handler, such as
        // the delayed earn_coin sound.
        if (animationHandler != null) {
            animationHandler.removeCallbacksAndMessages(null);
            animationHandler = null;
        }

        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }

        if (labelDelayHandler != null) {
            labelDelayHandler.removeCallbacksAndMessages(null);
            labelDelayHandler = null;
        }
    }

    @Override
    protected void release() {
        super.release();
    }

    @Override
    protected BaseStarkyBackGround getBaseStarkyBackGround() {
        // Each getter hands a bound view to the base class. The normal light rays are the
        // layout_zero view and the glowing ones are the layout_one view.
        return starkyBackGround;
    }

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
        return R.layout.animation__scratch__token_awarded;
    }

    /**
     * Every duration and delay in this class is a fraction of this 8000 ms value. For example,
     * 0.0252 of it gives 201 ms, so changing it rescales the whole sequence.
     */
    @Override
    public long getAnimationTime() {
        return 8000;
    }

    /**
     * Shifts a point measured inside the white box into the coordinates the box itself uses. For
     * example, a box at (100, 200) and a point at (40, 30) give (140, 230).
     */
    private Point offsetByWhiteBoxPosition(Point targetPosition) {
        Point boxPosition = whiteBox.getPosition();
        int x = boxPosition.x + targetPosition.x;
        int y = boxPosition.y + targetPosition.y;
        return new Point(x, y);
    }

    /**
     * Produces this scratch variant from the builder's inherited context, texts and sound player.
     */
    public static class ScratchTokenAwardAnimationBuilder extends TokenAwardedAnimationBuilder {
        @Override
        protected BaseTokenAwardAnimation createAnimation() {
            return new ScratchTokenAwardAnimation(context, titleText, amountText, soundPlayer);
        }
    }
}
