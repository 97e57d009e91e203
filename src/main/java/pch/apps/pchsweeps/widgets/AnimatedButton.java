/*
 * A Button that plays a press animation on touch down and a release animation on touch up or
 * cancel. It then hands every event to Button, so click and press-state handling run as usual.
 * Each constructor calls initAnimations, which sets the resting scale to 80% and loads default
 * animations from AnimationFactory. The two setters can replace those animations later.
 */
package pch.apps.pchsweeps.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.Button;

import pch.apps.pchsweeps.utils.AnimationFactory;

public class AnimatedButton extends Button {

    Animation pressAnimation, releaseAnimation;

    public AnimatedButton(Context context) {
        super(context);
        initAnimations();
    }

    public AnimatedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    public AnimatedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations();
    }

    @TargetApi(21)
    public AnimatedButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAnimations();
    }

    private void initAnimations() {
        setScaleX(0.8f);
        setScaleY(0.8f);

        pressAnimation = AnimationFactory.createPressAnimation();
        // The release animation gets this view, while the press animation is built without one.
        releaseAnimation = AnimationFactory.createReleaseAnimation(this);
    }

    public void setPressAnimation(Animation pressAnimation) {
        this.pressAnimation = pressAnimation;
    }

    public void setReleaseAnimation(Animation releaseAnimation) {
        this.releaseAnimation = releaseAnimation;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                startAnimation(pressAnimation);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAnimation(releaseAnimation);
                break;

        }

        // Passing every action on to Button, including the ones animated above, keeps normal
        // clicks working.
        return super.onTouchEvent(event);
    }
}
