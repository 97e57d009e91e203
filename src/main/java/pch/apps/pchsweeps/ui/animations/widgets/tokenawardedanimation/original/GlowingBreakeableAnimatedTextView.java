/*
 * A glowing text view whose inherited digits list can be scattered off-screen.
 * createScatterAnimator gives each digit its own animator that moves it from translation 0 to a
 * target from computeTargetPosition and tilts it by 45 degrees. All of these run together under
 * one duration and a decelerate interpolator. The targets depend on the screen size, the view's
 * width, its Y and what getOriginalPosition returns.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.original;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingBreakeableAnimatedTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingTextView;

public class GlowingBreakeableAnimatedTextView extends BaseGlowingBreakeableAnimatedTextView {

	public GlowingBreakeableAnimatedTextView ( Context context ) {
		// Both short constructors chain to the three-argument one with defStyleAttr 0.
		this ( context, null, 0 );
	}


	public GlowingBreakeableAnimatedTextView ( Context context, AttributeSet attrs ) {
		this ( context, attrs, 0 );
	}


	public GlowingBreakeableAnimatedTextView ( Context context, AttributeSet attrs, int defStyleAttr ) {
		super( context, attrs, defStyleAttr );
	}


	@TargetApi ( Build.VERSION_CODES.LOLLIPOP )
	public GlowingBreakeableAnimatedTextView ( Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes ) {
		super( context, attrs, defStyleAttr, defStyleRes );
	}


	public AnimatorSet createScatterAnimator ( long animationDuration, Point animatorOrigin ) {
		DisplayMetrics displayMetrics = getContext ().getResources ().getDisplayMetrics ();
		float screenHeight = displayMetrics.heightPixels;
		float screenWidth = displayMetrics.widthPixels;

		// Null entries in digits are skipped below. An empty list yields an AnimatorSet with no
		// children.
		int digitsCount = digits.size ();

		AnimatorSet animatorSet = new AnimatorSet();
		ArrayList< Animator > animatorsSet = new ArrayList<>();

		ObjectAnimator animatorCurrent;
		BaseGlowingTextView digitCurrent;
		PropertyValuesHolder rotateHolder;

		Point targetPosition = null;
		int digitStartPosition;
		// Digits below the middle index tilt -45 and the rest +45. With 5 digits the middle is 2,
		// so indices 0 and 1 go left and 2, 3 and 4 go right.
		int digitMiddle = digitsCount / 2;

		for ( int i = 0; i < digitsCount; i++ ) {
			digitCurrent = digits.get ( i );

			if ( digitCurrent != null ) {
				// Compute position to move
				targetPosition = computeTargetPosition ( animatorOrigin, digitCurrent, ( int ) screenWidth,
														 ( int ) screenHeight, i );

				// Define translation and rotation holders
				digitStartPosition = 0;
				// The computed point is used as the end translation, so it is an offset from each
				// digit's laid-out place.
				PropertyValuesHolder translationXHolder = PropertyValuesHolder.ofFloat ( TRANSLATION_X, digitStartPosition, targetPosition.x );
				PropertyValuesHolder translationYHolder = PropertyValuesHolder.ofFloat ( TRANSLATION_Y, digitStartPosition, targetPosition.y );
				rotateHolder = PropertyValuesHolder.ofFloat ( ROTATION, digitStartPosition, i < digitMiddle ? -45F : 45F );

				// Create animator from the holders
				animatorCurrent = ObjectAnimator.ofPropertyValuesHolder ( digitCurrent, translationXHolder, translationYHolder, rotateHolder );

				animatorsSet.add ( animatorCurrent );

			}
		}

		// The array type is safe here because only ObjectAnimators are added to the list.
		animatorSet.playTogether ( animatorsSet.toArray ( new ObjectAnimator[ 0 ] ) );
		// The interpolator and duration set on the AnimatorSet apply to every child animator.
		animatorSet.setInterpolator ( new DecelerateInterpolator() );
		animatorSet.setDuration ( animationDuration );

		return animatorSet;
	}


	/**
	 * animatorCount is the digit's index in digits, and it sets how far right the digit's
	 * reference x sits.
	 */
	private Point computeTargetPosition ( Point animatorOrigin, BaseGlowingTextView child, int screenWidth,
																												   int screenHeight,
																												   final int animatorCount ) {

		Point targetsPosition = new Point( 0, 0 );

		int myPosInParent = animatorCount;

		// Each digit is offset by a third of the view width
		final int leftSideObject = getOriginalPosition ().x + ( getWidth () / 3 ) * myPosInParent;

		// Example: an original x of 100, width 300 and index 2 give 300. On a 1000 px screen, an
		// origin x of 250 gives 300 + 700 = 1000, while an origin x of 400 gives 300 - 700 = -400.
		// A tie counts as the right side.
		int xDeltaDueToSide = leftSideObject >= animatorOrigin.x ? leftSideObject + ( int ) ( screenWidth * 0.70 ) : leftSideObject - ( int ) ( screenWidth * 0.70 );
		// The same for every digit. For example, Y 200 on a 2000 px tall screen gives 900.
		int yDelta = ( int ) getY () + ( int ) ( screenHeight * 0.35 );

		targetsPosition.x = xDeltaDueToSide;
		targetsPosition.y = yDelta;

		return targetsPosition;
	}
}
