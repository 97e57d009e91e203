/*
 * A FrameLayout that inflates a fixed layout into itself and starts hidden. It builds a
 * "radiation" animator that fades the view in, holds it, then fades it out while it grows to four
 * times its size.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class RadiationView extends FrameLayout {

	public RadiationView ( Context context ) {
		super( context );
		initView ();
	}


	public RadiationView ( Context context, AttributeSet attrs ) {
		super( context, attrs );
		initView ();
	}


	public RadiationView ( Context context, AttributeSet attrs, int defStyleAttr ) {
		super( context, attrs, defStyleAttr );
		initView ();
	}


	private void initView () {
		// Radiation layout resource
		LayoutInflater.from ( getContext () ).inflate ( 2130968687, this );
		// Starting at alpha 0 keeps it invisible until the animator runs, and the animator's first
		// keyframe also begins at 0.
		setAlpha ( 0.0f );
	}


	/**
	 * With duration 1000, alpha rises to 1 by 200 ms, holds until 800 ms and returns to 0 at 1000
	 * ms. Scale goes from 1 to 4 over the whole duration. The view is left invisible at scale 4.
	 */
	public ObjectAnimator createRadiationAnimator ( long duration, long startDelay ) {
		Keyframe[] keyframes = new Keyframe[ 4 ];
		keyframes[ 0 ] = Keyframe.ofFloat ( 0f, 0f );
		keyframes[ 1 ] = Keyframe.ofFloat ( 0.2f, 1f );
		keyframes[ 2 ] = Keyframe.ofFloat ( 0.8f, 1f );
		keyframes[ 3 ] = Keyframe.ofFloat ( 1f, 0f );


		ObjectAnimator radiationAnim = ObjectAnimator.ofPropertyValuesHolder ( this, PropertyValuesHolder.ofKeyframe ( View.ALPHA, keyframes ),
																			   PropertyValuesHolder.ofFloat ( SCALE_X, 1.0f, 4.0f ),
																			   PropertyValuesHolder.ofFloat ( SCALE_Y, 1.0f, 4.0f ) );
		radiationAnim.setDuration ( duration );
		radiationAnim.setStartDelay ( startDelay );

		return radiationAnim;
	}

}
