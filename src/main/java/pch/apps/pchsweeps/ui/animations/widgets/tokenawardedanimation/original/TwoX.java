/*
 * An ImageView that snapshots its position and size, then builds animators from those snapshots.
 * createRewardAnimation shows the view, raises it from above its parent's top while tilting it,
 * then drops it back to zero translation. createScaleAnimator shrinks it. init runs from every
 * constructor, before layout, when getX, getY, getWidth and getHeight are still zero. savePosition
 * and saveWidthAndHeight are public so they can be called again once real values exist.
 * computeTravelDistance and getTranslationOffset use whatever snapshot was saved last.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.original;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.Repositionable;

import timber.log.Timber;

public class TwoX extends ImageView implements Repositionable
{
  /**
   * Size snapshot from the last saveWidthAndHeight call; getTranslationOffset and
   * getOriginalWidthAndHeight read it instead of the live size.
   */
  private Point originalWidthAndHeight;

  public TwoX(Context context)
  {
    super(context);
    init();
  }

  public TwoX(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }

  public TwoX(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init();
  }

  @TargetApi(21) public TwoX(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  /**
   * Position snapshot, truncated to int, from the last savePosition call; computeTravelDistance
   * starts from it and getOriginalPosition returns it.
   */
  private Point position;

  private void init()
  {
    savePosition();
    saveWidthAndHeight();
  }

  public void savePosition()
  {
    position = new Point((int) getX(), (int) getY());
  }

  /**
   * Three animators run in sequence. A 1 ms fade to full alpha comes first, then rising for 70% of
   * duration, then fall for 30% of duration. With duration 1000, that is 1 + 700 + 300 = 1001 ms
   * after startDelay. The update listener sees only the rising step, while risingAnimatorListener
   * is on the whole set, so its start and end callbacks cover all three steps.
   */
  public AnimatorSet createRewardAnimation(
      long duration,
      long startDelay,
      ValueAnimator.AnimatorUpdateListener animatorUpdateListener,
      Animator.AnimatorListener risingAnimatorListener)
  {
    final int endPointY = computeTravelDistance();

    final PropertyValuesHolder holder = PropertyValuesHolder.ofFloat(View.ALPHA, 1);
    final ObjectAnimator showAnimator;
    final int showDuration = 1;
    showAnimator = ObjectAnimator.ofPropertyValuesHolder(this, holder);
    showAnimator.setDuration(showDuration);

    // The keyframe fractions are points in the rising animator's progress: 0 degrees at 0.1, -1 at
    // 0.45 and -3 at 0.7.
    final Keyframe originKeyFrame = Keyframe.ofFloat(0.1f, 0);
    final Keyframe midKeyFrame = Keyframe.ofFloat(0.45f, -1f);
    final Keyframe endFrame = Keyframe.ofFloat(0.7f, -3);

    PropertyValuesHolder wobblePropertyHolder = PropertyValuesHolder
        .ofKeyframe(View.ROTATION, originKeyFrame, midKeyFrame, endFrame);

    final double risingPercentage = 0.7;
    // For example, with height 200 and saved y 500, endPointY is -700, so rising goes from -700 to
    // 60, which is 30% of the height. At -700 the view's top sits at -200, so its bottom is on the
    // parent's top edge. fall then returns it to 0.
    final int middleOfWayToEnd = (int) (getHeight() * 0.3);
    ObjectAnimator rising = ObjectAnimator.ofPropertyValuesHolder(this,
        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, endPointY, middleOfWayToEnd),
        wobblePropertyHolder);

    rising.setDuration((int) (duration * risingPercentage));

    ObjectAnimator fall = ObjectAnimator.ofPropertyValuesHolder(this,
        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0));

    rising.addUpdateListener(animatorUpdateListener);

    fall.setDuration((int) (duration * 0.3));
    AnimatorSet twoXAnimator = new AnimatorSet();
    twoXAnimator.addListener(risingAnimatorListener);
    twoXAnimator.playSequentially(showAnimator, rising, fall);
    // The set's interpolator is applied to every child animator, including the 1 ms show step.
    twoXAnimator.setInterpolator(new DecelerateInterpolator());
    twoXAnimator.setStartDelay(startDelay);

    return twoXAnimator;
  }

  /**
   * Returns 47% of the saved width and 40% of the saved height; a saved size of 100x50 gives (47,
   * 20).
   */
  public PointF getTranslationOffset()
  {
    return new PointF(originalWidthAndHeight.x * .47f,
        originalWidthAndHeight.y * .4f);
  }

  /**
   * Scales both axes from their current values to 0.33 over duration, and passes every frame to
   * the listener; the animator is not started.
   */
  public ObjectAnimator createScaleAnimator(
      long duration,
      ValueAnimator.AnimatorUpdateListener animatorUpdateListener)
  {
    final float scale = .33f;
    final ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
        PropertyValuesHolder.ofFloat(View.SCALE_X, scale),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, scale));

    scaleAnimator.setDuration(duration);
    scaleAnimator.addUpdateListener(animatorUpdateListener);
    scaleAnimator.setInterpolator(new DecelerateInterpolator());
    return scaleAnimator;
  }

  private int computeTravelDistance()
  {
    return -getHeight() - position.y;
  }

  @Override public int getObjectWidth()
  {
    return getWidth();
  }

  @Override public int getObjectHeight()
  {
    return getHeight();
  }

  @Override public Point getOriginalPosition()
  {
    return position;
  }

  public Point getOriginalWidthAndHeight()
  {
    return originalWidthAndHeight;
  }

  public void saveWidthAndHeight()
  {
    originalWidthAndHeight = new Point(getWidth(), getHeight());
    // Logs the captured size at debug level through Timber.
    Timber.d("2x height %s and width %s", originalWidthAndHeight.y, originalWidthAndHeight.x);
  }
}
