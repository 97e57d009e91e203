/*
 * Balloon-burst token-award animation, in which a balloon inflates, bursts and drifts apart. Its
 * own play() starts only the base animation and the balloon's sequence. Everything after that is
 * driven by the four BalloonView callbacks this class implements. Each phase timing is a fraction
 * of getAnimationTime() (6000 ms). Every AnimatorSet it starts is added to the shared animatorSets
 * list. When the balloon finishes, a delayed main-thread task notifies the listener and calls
 * release().
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.ballonburst;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.DecelerateInterpolator;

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

/**
 * Token award animation in which a balloon inflates and bursts.
 */

public class BalloonBurstTokenAwardAnimation extends BaseTokenAwardAnimation implements BalloonView.BalloonAnimationListener {

  @BindView(R.id.starky_back_ground)
  StarkyBackGround starkyBackGround;
  @BindView(R.id.dark_back_ground)
  BaseGlowingBackGround darkBackGround;
  @BindView(R.id.light_rays_back_ground)
  BaseGlowingBackGround lightRaysBackGround;
  @BindView(R.id.light_rays_back_ground_zero)
  BaseGlowingBackGround lightRaysBackGroundZero;
  @BindView(R.id.balloon)
  BalloonView balloon;
  @BindView(R.id.white_box)
  BaseWhiteBox whiteBox;
  @BindView(R.id.white_box_content)
  BalloonWhiteBoxContent whiteBoxContent;
  @BindView(R.id.flashy_star_burst_view)
  StarBurstRemixView flashyStarBurstView;
  @BindView(R.id.burst_view)
  BurstView burst;

  /**
   * Must list the same ids, in the same order, as the coin array the view binder builds.
   */
  @BindViews({R.id.token_coin_0, R.id.token_coin_1, R.id.token_coin_left_corner1, R.id.token_coin_left_corner2, R.id.token_coin_left_corner3, R.id.token_coin_left_corner4, R.id.token_coin_right_corner1, R.id.token_coin_right_corner2, R.id.token_coin_right_corner3, R.id.token_coin_right_corner4})
  BaseTokenAwardCoin[] coinList;

  /**
   * Constructed through BalloonBurstTokenAwardAnimationBuilder, which supplies the builder's
   * context, texts and sound player.
   */
  protected BalloonBurstTokenAwardAnimation(Context context, String title, String awardAmount, SoundPlayer soundPlayer) {
    super(context, title, awardAmount, soundPlayer);
  }

  @Override
  protected int getLayoutID() {
    return 2130968620;
  }

  @Override
  public long getAnimationTime() {
    // Total timeline in milliseconds; every delay and duration below is scaled from it.
    return 6000;
  }

  @Override
  protected BaseStarkyBackGround getBaseStarkyBackGround() {
    return starkyBackGround;
  }

  @Override
  protected BaseGlowingBackGround getNormalLightRays() {
    // Both the normal and the glowing light-ray getters return the same view,
    // lightRaysBackGroundZero.
    return lightRaysBackGroundZero;
  }

  @Override
  protected BaseGlowingBackGround getGlowingLightRays() {
    return lightRaysBackGroundZero;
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
  public void play() {
    startAnimation();
    // The balloon sequence gets 3420 ms and starts after 1320 ms; BalloonView splits the 3420 into
    // pop-in, burst and drift phases.
    long balloonTime = (long) (getAnimationTime() * .57F);// 3420
    long startDelay = (long) (getAnimationTime() * .22F);// 1320
    // Passing this makes the balloon report each phase start and the sequence end back to this
    // class.
    AnimatorSet animatorSet = balloon.createAnimation(balloonTime, startDelay, this);
    animatorSets.add(animatorSet);
    animatorSet.start();
  }

  @Override
  public void onBalloonVisible() {
    playSound(2131230734);
  }

  @Override
  public void onBalloonPopped() {

    //Add White Box Contents animation.
    long byTokensPop = (long) (getAnimationTime() * .07F);

    AnimatorSet byTokensLabel = whiteBoxContent.burstTokensLabel(byTokensPop, center);
    AnimatorSet byTokensAmount = whiteBoxContent.burstTokensAmount(byTokensPop, center);

    long delay = (long) (getAnimationTime() * .04F); //240
    long offSet = (long) (getAnimationTime() * .06F); //360

    AnimatorSet greetingPopAnimator = new AnimatorSet();
    greetingPopAnimator.playTogether(whiteBoxContent.createGreetingPop(delay), whiteBoxContent.createGreetingSlideUp(delay));
    // Greeting and title both wait 360 ms and then pop and slide over 240 ms, so they land after
    // the token amount begins.
    greetingPopAnimator.setStartDelay(offSet);

    AnimatorSet titlePopAnimator = new AnimatorSet();
    titlePopAnimator.playTogether(whiteBoxContent.createMessagePop(delay), whiteBoxContent.createMessageSlideDown(delay));
    titlePopAnimator.setStartDelay(offSet);

    AnimatorSet whiteBoxContentAnimation = new AnimatorSet();
    whiteBoxContentAnimation.playTogether(byTokensLabel, byTokensAmount, greetingPopAnimator, titlePopAnimator);

    animatorSets.add(whiteBoxContentAnimation);
    whiteBoxContentAnimation.start();
    playSound(2131230735);
  }

  @Override
  public void onRadiationStarted() {
    // Bringing the balloon forward and then the star burst keeps the star burst on top, with the
    // balloon just under it.
    balloon.bringToFront();
    flashyStarBurstView.bringToFront();
    long startTime = (long) (getAnimationTime() * .18F);//1080
    long startDelay = (long) (getAnimationTime() * .013F); //78
    flashyStarBurstView.setUpAnimation(startTime);
    AnimatorSet flashyBurstAnimation = flashyStarBurstView.getBurstAnimation();
    flashyBurstAnimation.setStartDelay(startDelay);
    // Decelerating makes the star burst expand fast and ease out.
    flashyBurstAnimation.setInterpolator(new DecelerateInterpolator());

    // basePop is 420 ms and glowOffset is 180 ms for the double-award glow, which runs alongside
    // the star burst.
    long basePop = (long) (getAnimationTime() * .07F);
    long glowOffset = (long) (getAnimationTime() * .03F);
    AnimatorSet glowerDoubleAward = whiteBoxContent.animateDoubleAward(basePop, glowOffset);

    AnimatorSet radiationAnimation = new AnimatorSet();
    radiationAnimation.playTogether(flashyBurstAnimation, glowerDoubleAward);
    animatorSets.add(radiationAnimation);

    radiationAnimation.start();
    playSound(2131230737);
  }

  @Override
  public void onBalloonFinished()
  {
    // 1320 ms is reused twice: one fifth of it (264 ms) is passed to the burst view, and all of it
    // is the wait before ending.
    long startDelay = (long) (getAnimationTime() * .22F);// 1320
    burst.createBurstAnimation(startDelay/5, 0).start();
    // After that wait on the main thread, the listener is told the animation ended and then
    // release() runs. In the dialog, the listener dismisses it.
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run()
      {
        Timber.d("Animation finished!", new Object[0]);
        if (BalloonBurstTokenAwardAnimation.this.listener != null) {
          BalloonBurstTokenAwardAnimation.this.listener.onAnimationEnd();
        }
        BalloonBurstTokenAwardAnimation.this.release();
      }
    }, startDelay);
  }

  /**
   * Reads the fields the base builder stored during initialize.
   */
  public static class BalloonBurstTokenAwardAnimationBuilder extends TokenAwardedAnimationBuilder {

    @Override
    protected BaseTokenAwardAnimation createAnimation() {
      return new BalloonBurstTokenAwardAnimation(context, titleText, amountText, soundPlayer);
    }
  }

}
