/*
 * An ImageView star that reads a pixel offset, a start scale and a fade flag from its XML
 * attributes and turns them into ObjectAnimators. One animator moves it from its laid-out place to
 * the offset, scaling it up to full size when a start scale is set. A second pushes it further
 * out, in the direction of that offset. A third combines the move with a keyframed alpha flicker.
 * Each animator is returned unstarted, so the caller sets the duration and starts it.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import pch.apps.pchsweeps.R;

public class BaseWhiteStar extends ImageView {

	private int translationX;
	private int translationY;
	private float startScale;
	private boolean fadeOutEnabled;


	public BaseWhiteStar ( Context context ) {
		// No attributes are loaded here, so the fields keep Java defaults. startScale is then 0.0f
		// rather than 1.0f, and the translation animators scale the star from 0 up to 1.
		super( context );
	}


	public BaseWhiteStar ( Context context, AttributeSet attrs ) {
		super( context, attrs );
		loadAttributes( attrs );
	}


	public BaseWhiteStar ( Context context, AttributeSet attrs, int defStyleAttr ) {
		super( context, attrs, defStyleAttr );
		loadAttributes( attrs );
	}


	@TargetApi ( Build.VERSION_CODES.LOLLIPOP )
	public BaseWhiteStar ( Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes ) {
		super( context, attrs, defStyleAttr, defStyleRes );
		loadAttributes( attrs );
	}


	/**
	 * Defaults are assigned first, so a null attrs or a missing attribute yields offset 0,0, scale
	 * 1.0 and no fade.
	 */
	private void loadAttributes ( AttributeSet attrs ) {
		translationX = 0; // In pixels
		translationY = 0; // In pixels
		startScale = 1.0f; // Initial scale in transitions
		fadeOutEnabled = false;

		if ( attrs != null ) {
			TypedArray typedArray = getContext ().getTheme ().obtainStyledAttributes ( attrs, R.styleable.BaseWhiteStar, 0, 0 );
			try {
				// Indices follow the order of the BaseWhiteStar styleable attributes
				translationX = typedArray.getDimensionPixelSize ( 0, translationX );

				translationY = typedArray.getDimensionPixelSize ( 1, translationY );

				startScale = typedArray.getFloat ( 2, startScale );

				fadeOutEnabled = typedArray.getBoolean ( 3, fadeOutEnabled );
			} finally {
				// Recycling in finally returns the TypedArray even if a read throws.
				typedArray.recycle ();
			}
		}
	}


	/**
	 * Moves the star from translation 0 to the configured offset. Scale holders are added only
	 * when startScale is not exactly 1.0f, so by default the view's scale is left untouched.
	 */
	public ObjectAnimator getStarTranslation () {
		PropertyValuesHolder translationXHolder = PropertyValuesHolder.ofFloat ( TRANSLATION_X, 0f, translationX );
		PropertyValuesHolder translationYHolder = PropertyValuesHolder.ofFloat ( TRANSLATION_Y, 0f, translationY );

		if ( startScale != 1.0f ) {
			return ObjectAnimator.ofPropertyValuesHolder ( this, translationXHolder, translationYHolder,
														   PropertyValuesHolder.ofFloat ( SCALE_X, startScale, 1.0f ),
														   PropertyValuesHolder.ofFloat ( SCALE_Y, startScale, 1.0f ) );
		} else {
			return ObjectAnimator.ofPropertyValuesHolder ( this, translationXHolder, translationYHolder );
		}
	}


	/**
	 * Reads the size and position at call time, so call it after layout and after any earlier
	 * translation. Each axis gets only an end value, so the animator takes its start from the
	 * current X and Y when it runs.
	 */
	public ObjectAnimator getExtraTranslation () {
		// A zero offset counts as positive. For example, width 50 with translationX -30 gives
		// (int)(-20.0) = -20, so X ends 20 px left of where it is.
		int target_x = translationX >= 0 ? ( int ) ( getWidth () * 0.40 ) : ( int ) ( getWidth () * -0.40 );
		int target_y = translationY >= 0 ? ( int ) ( getHeight () * 0.40 ) : ( int ) ( getHeight () * -0.40 );

		return ObjectAnimator.ofPropertyValuesHolder ( this, PropertyValuesHolder.ofFloat ( X, target_x + getX () ),
													   PropertyValuesHolder.ofFloat ( Y, target_y + getY () ) );
	}


	/**
	 * Alpha dips to half at 65%, returns to full at 70%, then with fading on drops to 0.10 at 75%
	 * and ends at 0; with it off it goes to 0.75 and ends fully opaque.
	 */
	public ObjectAnimator getStarTranslationAndFadeOut () {
		PropertyValuesHolder translationXHolder = PropertyValuesHolder.ofFloat ( TRANSLATION_X, 0f, translationX );
		PropertyValuesHolder translationYHolder = PropertyValuesHolder.ofFloat ( TRANSLATION_Y, 0f, translationY );

		// Keyframe fractions are fractions of the caller's duration. With 1000 ms, the dip to 0.5
		// lands at 650 ms and the final value at 1000 ms.
		PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofKeyframe ( View.ALPHA, Keyframe.ofFloat ( 0.1f, 1.0f ),
																			 Keyframe.ofFloat ( 0.3f, 1.0f ),
																			 Keyframe.ofFloat ( 0.55f, 1.0f ),
																			 Keyframe.ofFloat ( 0.65f, 0.50f ),
																			 Keyframe.ofFloat ( 0.70f, 1.0f ),
																			 Keyframe.ofFloat ( 0.75f, fadeOutEnabled ? 0.10f : 0.75f ),
																			 Keyframe.ofFloat ( 1.0f, fadeOutEnabled ? 0 : 1.0f ) );

		if ( startScale != 1.0f ) {
			return ObjectAnimator.ofPropertyValuesHolder ( this, translationXHolder, translationYHolder,
														   PropertyValuesHolder.ofFloat ( SCALE_X, startScale, 1.0f ),
														   PropertyValuesHolder.ofFloat ( SCALE_Y, startScale, 1.0f ), alphaHolder );
		} else {
			return ObjectAnimator.ofPropertyValuesHolder ( this, translationXHolder, translationYHolder, alphaHolder );
		}
	}
}
