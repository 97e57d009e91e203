/*
 * Builds the glow-and-laser blast effect: a glow view spins and grows, later blows up and fades,
 * while a nested LaserView fires. Every constructor inflates the layout and finds both children,
 * so createAnimation can be called on any instance. createAnimation times each phase as a fraction
 * of overallDuration and plays all three together, so only their start delays order them. Both
 * glow animators write scaleX and scaleY on the same view, and their windows (0–23% and 59–69%)
 * are kept apart so they don't fight over it.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.shipblast;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import pch.apps.pchsweeps.R;

public class BeamView extends FrameLayout {
    private View glow;
    private LaserView laser;

    public BeamView(Context context) {
        super(context);
        initViews();
    }

    public BeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BeamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_beamview, this);
        glow = findViewById(R.id.blast_glow);
        laser = (LaserView) findViewById(R.id.ship_laser);
    }

    /**
     * With overallDuration 1000, the glow spins and grows over 0–230 ms and then holds at scale 1.
     * From about 590 ms it blows up and fades for 100 ms while the laser runs for 400 ms. Each
     * product is truncated by the cast to long. startDelay delays the whole set, on top of each
     * child's own delay.
     */
    public AnimatorSet createAnimation(long overallDuration, long startDelay) {
        //Rotation & glow expansion
        ObjectAnimator particleAnimation = createRotationAnimator((long) (overallDuration * 0.23f), (long) (overallDuration * 0f));

        //Glow fade out
        ObjectAnimator fadeOutAnimation = createScaleFadeAnimator((long) (overallDuration * 0.1f), (long) (overallDuration * 0.59f));

        //Ship laser
        AnimatorSet laserAnimation = laser.createAnimation((long) (overallDuration * 0.4f), (long) (overallDuration * 0.59f));

        AnimatorSet overallAnimation = new AnimatorSet();
        overallAnimation.setStartDelay(startDelay);
        overallAnimation.playTogether(particleAnimation, fadeOutAnimation, laserAnimation);
        return overallAnimation;
    }

    private ObjectAnimator createRotationAnimator(long duration, long startDelay) {
        // Starts at 45 degrees and turns two full turns (720) to 765, which looks the same as 45.
        Keyframe[] rotationKeyframes = new Keyframe[]{Keyframe.ofFloat(0, 45), Keyframe.ofFloat(1, 45 + 720)};
        PropertyValuesHolder rotationProperty = PropertyValuesHolder.ofKeyframe(ROTATION, rotationKeyframes);

        // One keyframe array feeds both axes, so the glow grows uniformly from nothing to full
        // size.
        Keyframe[] scaleKeyframes = new Keyframe[]{Keyframe.ofFloat(0, 0), Keyframe.ofFloat(1, 1)};
        PropertyValuesHolder scaleXProperty = PropertyValuesHolder.ofKeyframe(SCALE_X, scaleKeyframes);
        PropertyValuesHolder scaleYProperty = PropertyValuesHolder.ofKeyframe(SCALE_Y, scaleKeyframes);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(glow, rotationProperty, scaleXProperty, scaleYProperty);
        // Visibility is set when this animator actually starts, not when the enclosing set is
        // started.
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                glow.setVisibility(VISIBLE);
            }
        });

        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }

    private ObjectAnimator createScaleFadeAnimator(long duration, long startDelay) {
        // Picks up from the scale of 1 that the rotation leaves and grows to 4 times while alpha
        // drops from 1 to 0.
        Keyframe[] scaleKeyframes = new Keyframe[]{Keyframe.ofFloat(0, 1), Keyframe.ofFloat(1, 4)};
        PropertyValuesHolder scaleXProperty = PropertyValuesHolder.ofKeyframe(SCALE_X, scaleKeyframes);
        PropertyValuesHolder scaleYProperty = PropertyValuesHolder.ofKeyframe(SCALE_Y, scaleKeyframes);

        Keyframe[] alphaKeyframes = new Keyframe[]{Keyframe.ofFloat(0, 1), Keyframe.ofFloat(1, 0)};
        PropertyValuesHolder alphaProperty = PropertyValuesHolder.ofKeyframe(ALPHA, alphaKeyframes);

        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofPropertyValuesHolder(glow, scaleXProperty, scaleYProperty, alphaProperty);
        fadeOutAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                glow.setVisibility(VISIBLE);
            }
        });

        fadeOutAnimator.setDuration(duration);
        fadeOutAnimator.setStartDelay(startDelay);
        return fadeOutAnimator;
    }
}
