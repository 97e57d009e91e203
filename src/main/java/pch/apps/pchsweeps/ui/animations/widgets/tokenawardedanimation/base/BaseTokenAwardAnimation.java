/*
 * Base view for a token-award animation, built from parts that subclasses supply through abstract
 * getters. The constructor inflates the subclass layout, binds views, sets the amount and hides
 * the coins. It then waits for the first layout pass to record the center and every part's start
 * position. startAnimation derives all timings from getAnimationTime, records each animator in two
 * shared synchronized lists, posts a sound and starts everything. cancelAllAnimations, which
 * release calls, drains those lists, cancels view animations on every part, releases the sound
 * player and clears pending handler posts; pause and resume only toggle the flag that gates
 * playSound.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.original.TokenAwardCoin;
import pch.apps.pchsweeps.utils.SoundPlayer;

public abstract class BaseTokenAwardAnimation extends RelativeLayout {
    @BindView(R.id.token_award_container) public RelativeLayout mainContainer;

    /**
     * Holds half the container's width and height and is set only by the layout listener, so it is
     * null until the first layout pass; startAnimation passes it to the coin animation.
     */
    protected Point center;
    /**
     * Created in startAnimation and kept so cancelAllAnimations can remove the sound post if it
     * has not run yet.
     */
    protected Handler handler;
    protected boolean paused;
    protected AnimationListener listener;
    protected SoundPlayer soundPlayer;

    /**
     * Every animator startAnimation builds is added here so cancelAllAnimations can cancel it;
     * both lists are set to null after cancellation.
     */
    protected List<ObjectAnimator> objectAnimators = Collections.synchronizedList(new ArrayList<>());
    protected List<AnimatorSet> animatorSets = Collections.synchronizedList(new ArrayList<>());


    public abstract long getAnimationTime();

    protected abstract int getLayoutID();

    protected abstract BaseWhiteBoxContent getWhiteBoxContent();

    protected abstract BaseWhiteBox getWhiteBox();

    protected abstract BaseGlowingBackGround getNormalLightRays();

    protected abstract BaseGlowingBackGround getGlowingLightRays();

    protected abstract BaseStarkyBackGround getBaseStarkyBackGround();

    protected abstract BaseTokenAwardCoin[] getBaseCoins();


    public abstract void play();

    /**
     * init runs inside the superclass constructor, so the abstract getters and getLayoutID are
     * called before any subclass constructor body or field initializer has run.
     */
    protected BaseTokenAwardAnimation(Context context, String title, String amount, SoundPlayer soundPlayer) {
        super(context, null, 0);
        init(title, amount, soundPlayer);
    }

    public void init(String title, String amount, SoundPlayer soundPlayer) {
        // The layout must be inflated into this view before ButterKnife.bind, which finds views in
        // the inflated tree. mainContainer must be bound before registerLayoutListener reads it.
        LayoutInflater.from(getContext()).inflate(getLayoutID(), this);
        ButterKnife.bind(this);
        paused = false;
        this.soundPlayer = soundPlayer;
        // setAmount parses the amount with Integer.parseInt, so non-numeric text throws here and
        // aborts construction.
        getWhiteBoxContent().setAmount(amount, title);
        registerLayoutListener();
        hideCoins();
    }


    /**
     * Coins start fully transparent; each coin's animator later fades it from alpha 0 to 1.
     */
    protected void hideCoins() {
        for (BaseTokenAwardCoin coin : getBaseCoins()) {
            coin.setAlpha(0);
        }

        getBaseStarkyBackGround().hidePhaseTwoStars();
    }

    /**
     * Integer division truncates: a 1081 by 1921 container gives a center of (540, 960), in the
     * container's own coordinates.
     */
    protected void setCenter(int width, int height) {
        int x = width / 2;
        int y = height / 2;

        center = new Point(x, y);
    }

    /**
     * Records each coin's laid-out x and y, truncated to int, then has the message views and the
     * white box store theirs. createCoinAnimation reads the coin positions back through
     * getOriginalPosition.
     */
    protected void storePositions() {
        for (BaseTokenAwardCoin coin : getBaseCoins()) {
            coin.setOriginalPosition(new Point((int) coin.getX(),
                    (int) coin.getY()));
        }

        getWhiteBoxContent().resetMessages();
        getWhiteBox().storePosition();
    }

    /**
     * The three initial-scale animators run in parallel. The set's duration and decelerating
     * interpolator are applied to each child, so the white box's keyframed scale is stretched over
     * animationTime.
     */
    protected AnimatorSet createScaleSet(long animationTime) {
        AnimatorSet tempSet = new AnimatorSet();
        tempSet.playTogether(getNormalLightRays().getBackGroundInitialScale(),
                getGlowingLightRays().getBackGroundInitialScale(),
                getWhiteBox().getInitialLayoutScale());
        tempSet.setInterpolator(new DecelerateInterpolator());
        tempSet.setDuration(animationTime);

        return tempSet;
    }

    protected void registerLayoutListener() {
        mainContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs after the first layout, when the width, height and child positions are
                // real. The listener removes itself so that later relayouts do not overwrite the
                // stored positions.
                setCenter(mainContainer.getWidth(), mainContainer.getHeight());
                storePositions();
                mainContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Every phase derives from T = getAnimationTime() using long division. For T = 4500 the star
     * translations get 500, the scale set and the pulse run 900, and the coins wait 585 and run
     * 315. The token labels get 900 after a 128 ms delay (900 / 7 truncated), and the messages run
     * 900 with no delay.
     */
    protected void startAnimation() {

        AnimatorSet itemsFlyInSet = getBaseStarkyBackGround().createStarTranslations(getAnimationTime() / 9, 0);
        animatorSets.add(itemsFlyInSet);
        AnimatorSet scaleSet = createScaleSet(getAnimationTime() / 5);
        animatorSets.add(scaleSet);
        // For T = 4500 the arguments come to 450, 8 and 990; the int casts drop fractional
        // milliseconds.
        ObjectAnimator glowingLightRaysAnimator = getGlowingLightRays().createAlphaPulse(
                (int) (getAnimationTime() * 0.80 / 8), 8, (int) (getAnimationTime() * 0.22));
        objectAnimators.add(glowingLightRaysAnimator);
        // Every coin is aimed at center, which the layout listener must already have set.
        AnimatorSet coinsSet = TokenAwardCoin.createCoinsAnimation(getAnimationTime() / 5, center, getBaseCoins());
        animatorSets.add(coinsSet);
        ObjectAnimator pulseSet = getWhiteBoxContent().createPulseAnimator(getAnimationTime() / 5, 0);
        objectAnimators.add(pulseSet);
        AnimatorSet tokensSet = getWhiteBoxContent().createTokensAnimation(getAnimationTime() / 5, getAnimationTime() / 5 / 7);
        animatorSets.add(tokensSet);
        AnimatorSet msgSet = getWhiteBoxContent().createMessageAnimation(getAnimationTime() / 5, 0);
        animatorSets.add(msgSet);
        // A zero-delay post plays the sound on a later pass of this thread's message loop rather
        // than inline.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playSound(2131230741);
            }
        }, 0);


        // Everything is built before anything starts, so the parts start back to back and only
        // their own start delays stagger them.
        scaleSet.start();
        itemsFlyInSet.start();
        startStarkyBackground(getAnimationTime() / 9);
        glowingLightRaysAnimator.start();
        coinsSet.start();
        pulseSet.start();
        tokensSet.start();
        msgSet.start();
    }

    /**
     * With animTime = 500 (T / 9 for T = 4500), each star fade-out gets 500 and a second value of
     * 125 (animTime / 4), except index 1, which gets 166 (animTime / 3). Each one is added to
     * objectAnimators.
     */
    protected void startStarkyBackground(long animTime) {

        ObjectAnimator flare1 = getBaseStarkyBackGround().createPhaseTwoStarFadeOut(animTime, animTime / 4, 0);
        objectAnimators.add(flare1);
        ObjectAnimator flare2 = getBaseStarkyBackGround().createPhaseTwoStarFadeOut(animTime, animTime / 3, 1);
        objectAnimators.add(flare2);
        ObjectAnimator lens1 = getBaseStarkyBackGround().createPhaseTwoStarFadeOut(animTime, animTime / 4, 2);
        objectAnimators.add(lens1);
        ObjectAnimator lens2 = getBaseStarkyBackGround().createPhaseTwoStarFadeOut(animTime, animTime / 4, 3);
        objectAnimators.add(lens2);
        ObjectAnimator lens3 = getBaseStarkyBackGround().createPhaseTwoStarFadeOut(animTime, animTime / 4, 4);
        objectAnimators.add(lens3);
        ObjectAnimator lens4 = getBaseStarkyBackGround().createPhaseTwoStarFadeOut(animTime, animTime / 4, 5);
        objectAnimators.add(lens4);

        flare1.start();
        flare2.start();
        lens1.start();
        lens2.start();
        lens3.start();
    }

    /**
     * Tears down both the property animators from startAnimation and any view animation left on
     * each part.
     */
    protected void cancelAllAnimations() {


        if (objectAnimators != null) {

            // Iterating a Collections.synchronizedList needs a manual lock on the list. Listeners
            // are removed before cancel so that cancelling delivers no cancel or end callbacks.
            synchronized (objectAnimators) {
                for (ObjectAnimator animator : objectAnimators) {
                    animator.removeAllListeners();
                    animator.cancel();
                }
                objectAnimators.clear();
            }

            // Setting the lists to null makes a repeat call skip both loops.
            objectAnimators = null;
        }


        if (animatorSets != null) {
            synchronized (animatorSets) {
                for (AnimatorSet set : animatorSets) {
                    set.removeAllListeners();
                    set.cancel();
                }
                animatorSets.clear();
            }

            animatorSets = null;
        }


        // getAnimation only covers view animations; the property animators were already cancelled
        // above.
        if (getWhiteBoxContent().getAnimation() != null) {
            getWhiteBoxContent().getAnimation().cancel();
        }
        getWhiteBoxContent().clearAnimation();


        if (mainContainer.getAnimation() != null) {
            mainContainer.getAnimation().cancel();
        }
        mainContainer.clearAnimation();

        if (getNormalLightRays().getAnimation() != null) {
            getNormalLightRays().getAnimation().cancel();
        }
        getNormalLightRays().clearAnimation();

        if (getGlowingLightRays().getAnimation() != null) {
            getGlowingLightRays().getAnimation().cancel();
        }
        getGlowingLightRays().clearAnimation();

        if (getWhiteBox().getAnimation() != null) {
            getWhiteBox().getAnimation().cancel();
        }
        getWhiteBox().clearAnimation();

        if (getBaseStarkyBackGround().getAnimation() != null) {
            getBaseStarkyBackGround().getAnimation().cancel();
        }
        getBaseStarkyBackGround().clearAnimation();

        if (getAnimation() != null) {
            getAnimation().cancel();
        }
        clearAnimation();


        for (BaseTokenAwardCoin coin : getBaseCoins()) {
            if (coin.getAnimation() != null) {
                coin.getAnimation().cancel();
            }
            coin.clearAnimation();
        }

        // The sound player is released whether or not a sound was played.
        soundPlayer.release();

        if (handler != null) {
            // A null token removes every pending callback and message on this handler, including
            // the sound post.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener after teardown, so the view no longer references it.
     */
    protected void release() {
        cancelAllAnimations();
        listener = null;
    }

    /**
     * While paused, sound requests are dropped, not queued.
     */
    protected void playSound(int soundResource) {
        if (!paused) {
            soundPlayer.playSound(soundResource);
        }
    }

    /**
     * Releasing the player here means a playback in progress stops at once; resume only clears the
     * flag.
     */
    public void pause() {
        paused = true;
        soundPlayer.release();
    }

    public void resume() {
        paused = false;
    }

    public interface AnimationListener {
        void onAnimationEnd();
    }

    /**
     * Two-step construction: initialize stores the arguments, and build refuses to create anything
     * until initialize has been called. Subclasses read the stored fields in createAnimation.
     */
    public static abstract class TokenAwardedAnimationBuilder {
        protected Context context;
        protected String titleText;
        protected String amountText;
        protected SoundPlayer soundPlayer;
        protected boolean initialized = false;

        public TokenAwardedAnimationBuilder initialize(Context context, String title, String amount, SoundPlayer soundPlayer) {

            this.context = context;
            this.titleText = title;
            this.amountText = amount;
            this.soundPlayer = soundPlayer;
            initialized = true;

            return this;
        }

        /**
         * The exception type is private to the builder, so callers outside it can catch it only as
         * RuntimeException.
         */
        public BaseTokenAwardAnimation build() throws TokenAnimationNotInitializedException {
            if (!initialized) {
                throw new TokenAnimationNotInitializedException("Please make sure to call init method before building the instance!");
            }

            return createAnimation();
        }

        protected abstract BaseTokenAwardAnimation createAnimation();

        private class TokenAnimationNotInitializedException extends RuntimeException {

            public TokenAnimationNotInitializedException(String detailMessage) {
                super(detailMessage);
            }
        }
    }
}
