/*
 * Builds one decelerating animation that moves a group of coin views at the same time, each by an
 * offset taken from its own size and its place relative to a shared end point. The static
 * createCoinsAnimation asks every coin for an animator through createCoinAnimation, which gets its
 * target from computeOffset. It then plays them all together under one duration, start delay and
 * interpolator. The fields read here (offset, count, delay, originalPosition, coinAngle,
 * initScale, finalScale) come from BaseTokenAwardCoin, and the getters hand them and the view's
 * current size back out.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.original;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseTokenAwardCoin;

public class TokenAwardCoin extends BaseTokenAwardCoin
{

  public TokenAwardCoin(Context context)
  {
    super(context);
  }

  public TokenAwardCoin(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public TokenAwardCoin(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(21)
  public TokenAwardCoin(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Setting the duration on the set overrides each coin's own duration, so all coins move over the
   * same span. An empty coins array gives a set with no children, and the set is returned without
   * being started.
   */
  public static AnimatorSet createCoinsAnimation(
      long duration, long startDelay, Point endPoint, TokenAwardCoin[] coins)
  {
    final AnimatorSet coinAndSpotlightAnimatorSet = new AnimatorSet();
    final List<Animator> coinAnimatorList = new ArrayList<>();
    for (TokenAwardCoin coin : coins)
    {
      final ObjectAnimator coinAnimator = coin.createCoinAnimation(endPoint);
      coinAnimatorList.add(coinAnimator);
    }
    coinAndSpotlightAnimatorSet.playTogether(coinAnimatorList);
    coinAndSpotlightAnimatorSet.setDuration(duration);
    coinAndSpotlightAnimatorSet.setStartDelay(startDelay);
    coinAndSpotlightAnimatorSet.setInterpolator(new DecelerateInterpolator());
    return coinAndSpotlightAnimatorSet;
  }

  /**
   * Each holder gets only an end value, so the coin animates from its current translation to the
   * computed offset.
   */
  private ObjectAnimator createCoinAnimation(Point endPoint)
  {
    Point translationOffset = computeOffset(endPoint);
    final PropertyValuesHolder xPropertyValuesHolder =
        PropertyValuesHolder.ofFloat(View.TRANSLATION_X, translationOffset.x);
    final PropertyValuesHolder yPropertyValuesHolder =
        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, translationOffset.y);
    ObjectAnimator coinAnimator;
    // When delay is zero, no rotation holder is built and the coin's rotation is left as it is;
    // otherwise delay is used as the end rotation value.
    if (delay != 0)
    {
      final PropertyValuesHolder rotatePropertyValuesHolder =
          PropertyValuesHolder.ofFloat(View.ROTATION, delay);
      coinAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
          xPropertyValuesHolder, yPropertyValuesHolder, rotatePropertyValuesHolder);
    }
    else
    {
      coinAnimator = ObjectAnimator.ofPropertyValuesHolder(this, xPropertyValuesHolder,
          yPropertyValuesHolder);
    }
    return coinAnimator;
  }

  private Point computeOffset(Point endPoint)
  {
    // offset must be a valid index into KEYFRAME_FRACTIONS, or this lookup throws
    // ArrayIndexOutOfBoundsException.
    float coinOffsetFraction = BaseTokenAwardCoin.KEYFRAME_FRACTIONS[offset];
    int xOffset = 0;
    // For example, a fraction of 0.5 on a 100x80 coin gives yOffset 40 and middleXOffset 50; the
    // int casts truncate toward zero.
    int yOffset = (int) (coinOffsetFraction * getHeight());
    int middleXOffset = (int) (coinOffsetFraction * getWidth());
    // count chooses the direction. Case 0 moves away from endPoint on each axis: a coin left of
    // the end point gets x -50, and one above it gets y -40. Case 1 and the default move right and
    // down, case 2 moves left and down, and case 3 ends at (0, 0) because xOffset is never set
    // from zero.
    switch (count)
    {
      case 0:
        if (originalPosition.x < endPoint.x)
        {
          middleXOffset = middleXOffset * -1;
        }
        xOffset = middleXOffset;
        if (originalPosition.y < endPoint.y)
        {
          yOffset = yOffset * -1;
          xOffset = middleXOffset;
        }
        break;
      case 1:
        xOffset = middleXOffset;
        break;
      case 2:
        xOffset = middleXOffset * -1;
        break;
      case 3:
        yOffset = 0;
        break;
      default:
        xOffset = middleXOffset;
        break;
    }
    return new Point(xOffset, yOffset);
  }

  @Override public int getCoinAngle()
  {
    return coinAngle;
  }

  @Override public float getInitScale()
  {
    return initScale;
  }

  @Override public float getFinalScale()
  {
    return finalScale;
  }

  /**
   * These sizes come from layout, so they read 0 until the view has been laid out.
   */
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
    return originalPosition;
  }
}
