/*
 * An ImageView implementing Repositionable. It reports its current laid-out width and height as
 * the object size and can record its current X and Y as a Point.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.original;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.Repositionable;

public class CoinGroup extends ImageView implements Repositionable {

	private Point savedPosition;


	public CoinGroup ( Context context ) {
		super( context );
	}


	public CoinGroup ( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}


	public CoinGroup ( Context context, AttributeSet attrs, int defStyleAttr ) {
		super( context, attrs, defStyleAttr );
	}


	@TargetApi ( Build.VERSION_CODES.LOLLIPOP )
	public CoinGroup ( Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes ) {
		super( context, attrs, defStyleAttr, defStyleRes );
	}


	@Override
	protected void onDraw ( Canvas canvas ) {
		super.onDraw ( canvas );
	}


	@Override
	public Point getOriginalPosition () {
		return null;
	}


	public void savePosition () {
		// The float X and Y are truncated to int.
		savedPosition = new Point( ( int ) getX (), ( int ) getY () );
	}


	@Override
	public int getObjectWidth () {
		// Returns 0 until the view has been laid out.
		return getWidth ();
	}


	@Override
	public int getObjectHeight () {
		return getHeight ();
	}
}
