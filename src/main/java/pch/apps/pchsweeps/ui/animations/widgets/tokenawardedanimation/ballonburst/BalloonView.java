/*
 * Inflates a balloon image, a pop overlay and a radiation view into a frame, and builds the
 * balloon's timed animation. createAnimation returns one AnimatorSet with three phases played in
 * order: pop-in, burst, then a drift with radiation. It reports each phase start and the end of
 * the whole set to a BalloonAnimationListener. The caller must start the returned set itself. The
 * frame is made visible only when pop-in begins.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.ballonburst;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.RadiationView;

public class BalloonView extends FrameLayout {

  /**
   * The balloon image scales through every phase; balloonPop is the overlay that appears at the
   * burst.
   */
  private View balloon, balloonPop;
  private RadiationView radiation;

  public BalloonView(Context context) {
    super(context);
    initViews();
  }

  public BalloonView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public BalloonView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {
    // Children scale up to 8×, so clipping is off to let them draw outside this frame's bounds.
    setClipChildren(false);
    // Inflated directly into this frame, so the child ids can be looked up immediately after.
    LayoutInflater.from(getContext()).inflate(2130968619, this);
    balloon = findViewById(R.id.balloon_image);
    balloonPop = findViewById(R.id.balloon_pop);
    radiation = (RadiationView) findViewById(R.id.radiation);
  }

  /**
   * Phases take .45, .32 and .11 of totalDuration; for 3420 ms that is 1539, 1094 and 376 ms, 88%
   * of the total. The start delay applies once, before pop-in. The listener may be null.
   */
  public AnimatorSet createAnimation(long totalDuration, long startDelay, final BalloonAnimationListener listener) {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setStartDelay(startDelay);

    AnimatorSet popInAnimator = createPopInAnimator((long) (totalDuration * .45F));
    popInAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        // The frame turns visible only here, and the pop overlay stays hidden until the burst
        // phase.
        setVisibility(VISIBLE);
        balloonPop.setVisibility(INVISIBLE);
        if (listener != null) {
          listener.onBalloonVisible();
        }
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
    AnimatorSet burstAnimator = createBurstAnimator((long) (totalDuration * .32F));
    burstAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        // The overlay is shown as the burst starts, and its alpha keyframes keep it transparent
        // until the burst is 40% through.
        balloonPop.setVisibility(VISIBLE);
        if (listener != null) {
          listener.onBalloonPopped();
        }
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

    // The drift and the radiation share this duration and run together as the last phase.
    long duration = (long) (totalDuration * .11F);
    AnimatorSet burstDriftAnimators = new AnimatorSet();
    AnimatorSet driftAnimator = createDriftAnimator(duration);
    driftAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        // The radiation callback fires when the drift starts, which is the same moment the
        // radiation animator starts.
        if(listener != null){listener.onRadiationStarted();}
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
    burstDriftAnimators.playTogether(driftAnimator, radiation.createRadiationAnimator(duration, 0));

    // Sequential play gives the callback order: visible, popped, radiation started, then finished.
    animatorSet.playSequentially(popInAnimator, burstAnimator, burstDriftAnimators);

    animatorSet.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so the finish callback runs in that
        // case too.
        if(listener != null){listener.onBalloonFinished();}
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    return animatorSet;

  }

  private AnimatorSet createPopInAnimator(long duration) {
    AnimatorSet animatorSet = new AnimatorSet();

    animatorSet.setDuration(duration);

    // The balloon grows from 0.5 to 1.6 over the first 85% of pop-in and then holds at 1.6, the
    // scale the burst starts from.
    Keyframe k1 = Keyframe.ofFloat(0f, .5f);
    Keyframe k2 = Keyframe.ofFloat(.85f, 1.6f);
    Keyframe k3 = Keyframe.ofFloat(1f, 1.6f);

    PropertyValuesHolder sX = PropertyValuesHolder.ofKeyframe(SCALE_X, k1, k2, k3);
    PropertyValuesHolder sY = PropertyValuesHolder.ofKeyframe(SCALE_Y, k1, k2, k3);

    ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(balloon, sX, sY);

    animatorSet.play(scale);
    return animatorSet;
  }

  private AnimatorSet createBurstAnimator(long duration) {
    AnimatorSet animatorSet = new AnimatorSet();
    // A duration and interpolator set on the AnimatorSet apply to both child animators.
    animatorSet.setDuration(duration);
    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

    // Width stretches to 2.02 by 32% while height stays at 1.6. Both then jump to 3.28 at 45% and
    // settle at 3 by 50%.
    PropertyValuesHolder sX = PropertyValuesHolder.ofKeyframe(SCALE_X,
        Keyframe.ofFloat(0f, 1.6f),
        Keyframe.ofFloat(.32f, 2.02f),
        Keyframe.ofFloat(.45f, 3.2800002f),
        Keyframe.ofFloat(.5f, 3f),
        Keyframe.ofFloat(1f, 3f));
    PropertyValuesHolder sY = PropertyValuesHolder.ofKeyframe(SCALE_Y,
        Keyframe.ofFloat(0f, 1.6f),
        Keyframe.ofFloat(.32f, 1.6f),
        Keyframe.ofFloat(.45f, 3.2800002f),
        Keyframe.ofFloat(.5f, 3f),
        Keyframe.ofFloat(1f, 3f));

    ObjectAnimator balloonScale = ObjectAnimator.ofPropertyValuesHolder(balloon, sX, sY);

    // The pop overlay stays transparent until 40%, then fades to full by 45%, the moment the
    // balloon peaks.
    PropertyValuesHolder pA = PropertyValuesHolder.ofKeyframe(ALPHA,
        Keyframe.ofFloat(0f, 0f),
        Keyframe.ofFloat(.4f, 0f),
        Keyframe.ofFloat(.41f, .5f),
        Keyframe.ofFloat(.45f, 1f));

    // The overlay follows the same scale values as the balloon, each keyframe .02 later.
    Keyframe pk0 = Keyframe.ofFloat(0f, 1.6f);
    Keyframe pk1 = Keyframe.ofFloat(.34f, 2.02f);
    Keyframe pk2 = Keyframe.ofFloat(.47f, 3.2800002f);
    Keyframe pk3 = Keyframe.ofFloat(.52f, 3f);
    Keyframe pk4 = Keyframe.ofFloat(1f, 3f);

    PropertyValuesHolder psX = PropertyValuesHolder.ofKeyframe(SCALE_X, pk0, pk1, pk2, pk3, pk4);
    PropertyValuesHolder psY = PropertyValuesHolder.ofKeyframe(SCALE_Y, pk0, pk1, pk2, pk3, pk4);
    ObjectAnimator pop = ObjectAnimator.ofPropertyValuesHolder(balloonPop, pA, psX, psY);

    animatorSet.playTogether(balloonScale, pop);
    return animatorSet;
  }

  private AnimatorSet createDriftAnimator(long duration) {
    AnimatorSet animatorSet = new AnimatorSet();

    animatorSet.setDuration(duration);

    // Width reaches 5.5 at the halfway point; height (dk3–dk5) reaches 5.5 only at 80%. Both end
    // at 8×, starting from the burst's final 3×.
    Keyframe dk0 = Keyframe.ofFloat(0f, 3f);
    Keyframe dk1 = Keyframe.ofFloat(.5f, 5.5f);
    Keyframe dk2 = Keyframe.ofFloat(1f, 8f);
    Keyframe dk3 = Keyframe.ofFloat(0f, 3f);
    Keyframe dk4 = Keyframe.ofFloat(.8f, 5.5f);
    Keyframe dk5 = Keyframe.ofFloat(1f, 8f);

    // The balloon fades from .7 to .6 by 80% and vanishes at the end. The overlay, below, is gone
    // earlier, at 90%.
    PropertyValuesHolder balloonA = PropertyValuesHolder.ofKeyframe(ALPHA,
        Keyframe.ofFloat(0f, .7f),
        Keyframe.ofFloat(.8f, .6f),
        Keyframe.ofFloat(1f, 0f));
    PropertyValuesHolder balloonSX = PropertyValuesHolder.ofKeyframe(SCALE_X, dk0, dk1, dk2);
    PropertyValuesHolder balloonSY = PropertyValuesHolder.ofKeyframe(SCALE_Y, dk3, dk4, dk5);

    ObjectAnimator balloonDrift = ObjectAnimator.ofPropertyValuesHolder(balloon, balloonA, balloonSX, balloonSY);

    PropertyValuesHolder popA = PropertyValuesHolder.ofKeyframe(ALPHA,
        Keyframe.ofFloat(0f, .7f),
        Keyframe.ofFloat(.8f, .6f),
        Keyframe.ofFloat(.9f, 0f));
    PropertyValuesHolder popSX = PropertyValuesHolder.ofKeyframe(SCALE_X, dk0, dk1, dk2);
    PropertyValuesHolder popSY = PropertyValuesHolder.ofKeyframe(SCALE_Y, dk3, dk4, dk5);

    ObjectAnimator popDrift = ObjectAnimator.ofPropertyValuesHolder(balloonPop, popA, popSX, popSY);

    animatorSet.playTogether(balloonDrift, popDrift);
    return animatorSet;
  }

  /**
   * Callbacks arrive in declaration order during one run of the set from createAnimation.
   */
  public interface BalloonAnimationListener{
    void onBalloonVisible();
    void onBalloonPopped();
    void onRadiationStarted();
    void onBalloonFinished();
  }
}
