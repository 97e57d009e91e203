/*
 * Builds one AnimatorSet that first snaps this view so it sits centred over a coin, after a wait
 * of fadeOutDuration, and then plays the base class's radiation animator with a decelerating
 * curve.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.scratch;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class RadiationView extends pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.RadiationView {

    public RadiationView(Context context) {
        super(context);
    }

    public RadiationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnimatorSet playRadiation(long duration, long fadeOutDuration, Point center, Point coinSize) {

        AnimatorSet set = new AnimatorSet();
        Point radiusPosition = getCenteredPosition(center, coinSize);
        ObjectAnimator positionAnimator = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(View.X, radiusPosition.x), PropertyValuesHolder.ofFloat(View.Y, radiusPosition.y));
        // A 1 ms duration with a start delay makes this a jump rather than a glide, and
        // playSequentially below holds the radiation back until that jump has happened.
        positionAnimator.setDuration(1L);
        positionAnimator.setStartDelay(fadeOutDuration);

        ObjectAnimator radiation = createRadiationAnimator(duration, 0);
        radiation.setInterpolator(new DecelerateInterpolator());
        set.playSequentially(positionAnimator, radiation);

        return set;
    }

    private Point getCenteredPosition(Point center, Point size) {

        // center is treated as the coin's top-left corner: center (100, 200), an 80x80 coin and a
        // laid-out 300x300 view give x = 100 + 40 - 150 = -10 and y = 200 + 40 - 150 = 90.
        int xPosition = center.x + size.x / 2 - getWidth() / 2;
        int yPosition = center.y + size.y / 2 - getHeight() / 2;

        return new Point(xPosition, yPosition);
    }
}
