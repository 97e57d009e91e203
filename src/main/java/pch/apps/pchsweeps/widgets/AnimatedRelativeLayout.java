/*
 * A RelativeLayout that animates on touch, performs the click itself on touch up, and can loop a
 * wait animation with a one-second pause between runs. The touch handler consumes down, up and
 * cancel and passes all other actions to RelativeLayout. setWaiting attaches an end listener to
 * the wait animation that schedules a restart, and turning waiting off or calling cancelAnimations
 * removes that listener so the loop stops. startAnimation skips null, and that is what lets touch
 * handling go on after cancelAnimations has nulled the fields.
 */
package pch.apps.pchsweeps.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import pch.apps.pchsweeps.utils.AnimationFactory;

public class AnimatedRelativeLayout extends RelativeLayout {

    Animation pressAnimation, releaseAnimation, waitAnimation;

    public AnimatedRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations();
    }

    public AnimatedRelativeLayout(Context context, AttributeSet attributeset) {
        // The shorter constructors delegate with defStyleAttr 0, so initAnimations runs once.
        this(context, attributeset, 0);
    }

    public AnimatedRelativeLayout(Context context) {
        this(context, null, 0);
    }

    @TargetApi(21)
    public AnimatedRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAnimations();
    }

    private void initAnimations() {
        pressAnimation = AnimationFactory.createPressAnimation();
        releaseAnimation = AnimationFactory.createReleaseAnimation(this);
        waitAnimation = AnimationFactory.createWaitAnimation(getContext());
    }

    public void setPressAnimation(Animation pressAnimation) {
        this.pressAnimation = pressAnimation;
    }

    public void setReleaseAnimation(Animation releaseAnimation) {
        this.releaseAnimation = releaseAnimation;
    }

    public Animation getPressAnimation() {
        return pressAnimation;
    }

    public Animation getReleaseAnimation() {
        return releaseAnimation;
    }

    public void setWaitAnimation(Animation waitAnimation) {
        this.waitAnimation = waitAnimation;
    }

    /**
     * Requires waitAnimation to be non-null, and it is null after cancelAnimations.
     */
    public void setWaiting(boolean enabled) {
        if (enabled) {
            waitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // restart the wait animation after a pause
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This check matters when cancelAnimations runs during the 1000 ms
                            // delay.
                            if (waitAnimation != null) {
                                startAnimation(waitAnimation);
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Only starts a run when none is in progress, so repeated setWaiting(true) calls do
            // not restart it halfway, though each call swaps in a new listener.
            if (!waitAnimation.hasStarted() || waitAnimation.hasEnded()) {
                startAnimation(waitAnimation);
            }
        } else {
            // The listener is removed before cancel, so the end callback cannot schedule another
            // run.
            waitAnimation.setAnimationListener(null);
            waitAnimation.cancel();
            clearAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()){

            case MotionEvent.ACTION_DOWN:
                startAnimation(pressAnimation);
                break;

            case MotionEvent.ACTION_CANCEL:
                startAnimation(releaseAnimation);
                break;

            case MotionEvent.ACTION_UP:
                startAnimation(releaseAnimation);
                // The up event never reaches RelativeLayout, so the click has to be performed
                // here.
                performClick();
                break;

            default:
                // Move and any other actions keep the default handling.
                return super.onTouchEvent(event);
        }

        // Returning true for down keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void startAnimation(Animation animation) {
        // The touch handler still passes pressAnimation and releaseAnimation after
        // cancelAnimations has set them to null.
        if (animation != null) {
            super.startAnimation(animation);
        }
    }

    public void cancelAnimations() {

        if (pressAnimation != null){
            pressAnimation.cancel();
            pressAnimation = null;
        }

        if (releaseAnimation != null){
            releaseAnimation.cancel();
            releaseAnimation = null;
        }

        if (waitAnimation != null){
            waitAnimation.setAnimationListener(null);
            waitAnimation.cancel();
            waitAnimation = null;
        }

        // The running animation may not be one of the three fields, so it is cancelled separately
        // before clearing.
        if (getAnimation() != null){
            getAnimation().cancel();
        }
        clearAnimation();
    }
}
