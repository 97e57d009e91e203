/*
 * Plays a blaster burst: a core view spins and grows, three blast views pop in one after another,
 * then the core and blasts swell and fade while a nested LaserView fires. initViews inflates the
 * layout, finds the children and builds the shared scale and alpha holders; every constructor
 * calls it, so it has run before createAnimation. createAnimation times each step as a fraction of
 * overallDuration and plays all nine animators together, relying only on start delays for order.
 * Each PropertyValuesHolder field is passed to several animators, so editing its keyframes changes
 * every step that uses it.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.shipblast;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import pch.apps.pchsweeps.R;

public class BlasterView extends FrameLayout {
    private View core;
    private View blastLeft;
    private View blastCenter;
    private View blastRight;
    private LaserView laser;
    /**
     * Shared by the core spin and all three blast pop-ins.
     */
    private PropertyValuesHolder scaleXValues;
    private PropertyValuesHolder scaleYValues;
    /**
     * Shared by the front-core fade and the three pulses.
     */
    private PropertyValuesHolder alphaValues;

    public BlasterView(Context context) {
        super(context);
        initViews();
    }

    public BlasterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BlasterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_blasterview, this);
        core = findViewById(R.id.blast_glow);
        blastLeft = findViewById(R.id.blaster_blast_left);
        blastCenter = findViewById(R.id.blaster_blast_center);
        blastRight = findViewById(R.id.blaster_blast_right);
        laser = (LaserView) findViewById(R.id.ship_laser);

        initScaleValues();
        initAlphaValues();
    }

    private void initScaleValues() {
        // Scale overshoots to 1.2 at 90% of the run and settles back to 1 at the end.
        Keyframe[] keyframes = new Keyframe[]{Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.9f, 1.2f), Keyframe.ofFloat(1f, 1f)};
        scaleXValues = PropertyValuesHolder.ofKeyframe(SCALE_X, keyframes);
        scaleYValues = PropertyValuesHolder.ofKeyframe(SCALE_Y, keyframes);
    }

    private void initAlphaValues() {
        // The first alpha keyframe sits at fraction 0.5, so alpha is 1 at the midpoint and reaches
        // 0 at the end.
        Keyframe[] keyframes = new Keyframe[]{Keyframe.ofFloat(0.5f, 1f), Keyframe.ofFloat(1f, 0f)};
        alphaValues = PropertyValuesHolder.ofKeyframe(ALPHA, keyframes);
    }

    /**
     * With overallDuration 1000, the core spins over 0–160 ms. The left blast runs 160–270, the
     * center 270–430 and the right 430–590, each starting as the last ends. The core swells from
     * 670 ms for 80 ms. The pulses and the laser all start at 700 ms; the pulses last 210 ms and
     * the laser 300 ms, so the laser ends at 1000. Truncating the float products can shift these
     * by a millisecond.
     */
    public AnimatorSet createAnimation(long overallDuration, long startDelay) {
        //Core spin
        ObjectAnimator coreAnimation = createRotationAnimator((long) (overallDuration * 0.16f), 0);

        //Left side of blaster blast expand and scale out
        ObjectAnimator leftBlastAnimation = createBlastAnimator(blastLeft, (long) (overallDuration * 0.11f), (long) (overallDuration * 0.16f));

        //Center blaster blast expand and scale out
        ObjectAnimator centerBlastAnimation = createBlastAnimator(blastCenter, (long) (overallDuration * 0.16f), (long) (overallDuration * 0.27f));

        //Right side of blaster blast expand and scale out
        ObjectAnimator rightBlastAnimation = createBlastAnimator(blastRight, (long) (overallDuration * 0.16f), (long) (overallDuration * 0.43f));

        //Scale out front of core
        ObjectAnimator frontCoreAnimator = createFrontAnimator((long) (overallDuration * 0.08f), (long) (overallDuration * 0.67f));

        //Expand and fade out blasts
        ObjectAnimator leftBlastPulse = createPulseAnimator(blastLeft, 4, (long) (overallDuration * 0.21f), (long) (overallDuration * 0.7f));
        // The larger max values make the three blasts swell to 4, 5 and 6 times their size.
        ObjectAnimator centerBlastPulse = createPulseAnimator(blastCenter, 5, (long) (overallDuration * 0.21f), (long) (overallDuration * 0.7f));
        ObjectAnimator rightBlastPulse = createPulseAnimator(blastRight, 6, (long) (overallDuration * 0.21f), (long) (overallDuration * 0.7f));

        //Ship laser
        AnimatorSet laserAnimation = laser.createAnimation((long) (overallDuration * 0.3f), (long) (overallDuration * 0.7f));

        //Compose overall animation
        AnimatorSet fullAnimation = new AnimatorSet();
        fullAnimation.setStartDelay(startDelay);
        fullAnimation.playTogether(coreAnimation, leftBlastAnimation, centerBlastAnimation, rightBlastAnimation,
                frontCoreAnimator, leftBlastPulse, centerBlastPulse, rightBlastPulse, laserAnimation);
        return fullAnimation;
    }

    private ObjectAnimator createRotationAnimator(long duration, long startDelay) {
        // Turns the core half a turn by 90% of the run and holds there, the same point where the
        // shared scale peaks at 1.2.
        Keyframe[] keyframes = new Keyframe[]{Keyframe.ofFloat(0, 0f), Keyframe.ofFloat(0.9f, 180f), Keyframe.ofFloat(1, 180f)};
        PropertyValuesHolder rotationValues = PropertyValuesHolder.ofKeyframe(ROTATION, keyframes);

        // Rotation and the shared scale holders run on the core together, so it spins while
        // growing from nothing.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(core, rotationValues, scaleXValues, scaleYValues);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                core.setVisibility(VISIBLE);
            }
        });

        return animator;
    }

    private ObjectAnimator createBlastAnimator(final View blast, long duration, long startDelay) {
        // A blast only scales in here; alpha is left to the later pulse step.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(blast, scaleXValues, scaleYValues);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                blast.setVisibility(VISIBLE);
            }
        });
        return animator;
    }

    private ObjectAnimator createFrontAnimator(long duration, long startDelay) {
        // The last keyframe is at fraction 0.5, so the swell to 4 times is given only over the
        // first half of the run.
        Keyframe[] scaleKeyFrames = new Keyframe[]{Keyframe.ofFloat(0, 1f), Keyframe.ofFloat(0.5f, 4f)};
        PropertyValuesHolder scaleXProperty = PropertyValuesHolder.ofKeyframe(SCALE_X, scaleKeyFrames);
        PropertyValuesHolder scaleYProperty = PropertyValuesHolder.ofKeyframe(SCALE_Y, scaleKeyFrames);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(core, alphaValues, scaleXProperty, scaleYProperty);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Moving the core to the end of the child order draws it over the blasts while it
                // swells and fades.
                core.bringToFront();
            }
        });
        return animator;
    }

    /**
     * target grows from scale 1, where the blast animator left it, up to max. No listener is
     * attached, so visibility stays as the blast animator set it.
     */
    private ObjectAnimator createPulseAnimator(View target, float max, long duration, long startDelay) {
        Keyframe[] scaleKeyFrames = new Keyframe[]{Keyframe.ofFloat(0, 1f), Keyframe.ofFloat(0.5f, max)};
        PropertyValuesHolder scaleXProperty = PropertyValuesHolder.ofKeyframe(SCALE_X, scaleKeyFrames);
        PropertyValuesHolder scaleYProperty = PropertyValuesHolder.ofKeyframe(SCALE_Y, scaleKeyFrames);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, alphaValues, scaleXProperty, scaleYProperty);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }
}
