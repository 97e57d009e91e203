/*
 * Adds a bounce to the BaseWhiteBox view. createBounceAnimation moves the view down by 7.2% of its
 * height and then back to zero translation, each step taking half the duration. The two steps play
 * in sequence after a start delay with deceleration, and the set is returned unstarted.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.original;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseWhiteBox;

public class WhiteBox extends BaseWhiteBox
{

  public WhiteBox(Context context)
  {
    super(context);
  }

  public WhiteBox(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public WhiteBox(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(21)
  public WhiteBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);

  }

  public AnimatorSet createBounceAnimation(long duration, long timeDelay)
  {
    // The height is read when this method is called, so before layout it is 0 and the box does not
    // move. With height 500 the drop is 36 px, and with duration 400 each step lasts 200 ms.
    final ObjectAnimator boxAnimatorStep1 = ObjectAnimator.ofFloat(
        this, View.TRANSLATION_Y, 0, (int) (getHeight() * .072));
    boxAnimatorStep1.setDuration((int) (duration * .5));
    final ObjectAnimator boxAnimatorStep2 = ObjectAnimator.ofFloat(
        this, View.TRANSLATION_Y, 0);
    boxAnimatorStep2.setDuration((int) (duration * .5));
    final AnimatorSet boxAnimatorSet = new AnimatorSet();
    boxAnimatorSet.playSequentially(boxAnimatorStep1, boxAnimatorStep2);
    boxAnimatorSet.setStartDelay(timeDelay);
    boxAnimatorSet.setInterpolator(new DecelerateInterpolator());
    return boxAnimatorSet;
  }
}
