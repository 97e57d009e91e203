/*
 * Draws a laser from four beam views that stretch along X, hold, and shrink back, with one pair
 * fading out and the other fading in. initViews inflates the layout, flips two beams with a
 * negative Y scale, and builds one scaleX holder that all four beam animators share.
 * createAnimation plays two sub-sets together with the same duration and delay.
 * createLeftBeamAnimation drives the left and right beams, and createRightBeamAnimation drives the
 * top and bottom ones.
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

public class LaserView extends FrameLayout {
    private View beamBottom;
    private View beamTop;
    private View beamRight;
    private View beamLeft;
    private PropertyValuesHolder scaleXValues;

    public LaserView(Context context) {
        super(context);
        initViews();
    }

    public LaserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LaserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_laserview, this);
        beamBottom = findViewById(R.id.laser_beam_bottom);
        beamTop = findViewById(R.id.laser_beam_top);
        beamRight = findViewById(R.id.laser_beam_right);
        beamLeft = findViewById(R.id.laser_beam_left);

        //Want the left and top to scale "up", so we "flip" them "upside down".
        // A negative Y scale flips these beams so they extend the other way; its size stays at
        // one.
        beamTop.setScaleY(-1f);
        beamLeft.setScaleY(-1f);

        // Grows in over the first 11% of the run, holds at full length until 89%, then shrinks to
        // zero. On a 400 ms run that is roughly 44 ms in and 44 ms out.
        Keyframe[] scaleXKeyFramesGrow = new Keyframe[]{
                Keyframe.ofFloat(0, 0f),
                Keyframe.ofFloat(0.11f, 1),
                Keyframe.ofFloat(0.89f, 1),
                Keyframe.ofFloat(1, 0f)
        };
        scaleXValues = PropertyValuesHolder.ofKeyframe(SCALE_X, scaleXKeyFramesGrow);
    }

    public AnimatorSet createAnimation(long duration, long startDelay) {
        AnimatorSet set = new AnimatorSet();
        // Both pairs get identical timing, so the four beams move in step.
        set.playTogether(createRightBeamAnimation(duration, startDelay), createLeftBeamAnimation(duration, startDelay));
        return set;
    }

    private AnimatorSet createLeftBeamAnimation(long duration, long startDelay) {
        measure(0, 0);
        // Pivot X becomes half of this view's laid-out width, which is zero before the first
        // layout.
        beamLeft.setPivotX(getWidth() / 2);

        // Alpha goes from 1 at the midpoint to 0 at the end, fading this pair out.
        Keyframe[] fadeKeyframes = new Keyframe[]{Keyframe.ofFloat(0.5f, 1f), Keyframe.ofFloat(1f, 0f)};
        PropertyValuesHolder fadeValues = PropertyValuesHolder.ofKeyframe(ALPHA, fadeKeyframes);

        ObjectAnimator back = ObjectAnimator.ofPropertyValuesHolder(beamLeft, scaleXValues, fadeValues);
        ObjectAnimator front = ObjectAnimator.ofPropertyValuesHolder(beamRight, scaleXValues, fadeValues);
        // Only front has the listener, but both animators in the set start together, so it shows
        // both beams at once.
        front.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                beamLeft.setVisibility(VISIBLE);
                beamRight.setVisibility(VISIBLE);
            }
        });

        AnimatorSet set = new AnimatorSet();
        // A duration set on the AnimatorSet applies to both child animators.
        set.setDuration(duration);
        set.setStartDelay(startDelay);
        set.playTogether(front, back);
        return set;
    }

    private AnimatorSet createRightBeamAnimation(long duration, long startDelay) {
        measure(0, 0);
        // Only beamTop gets this pivot; beamBottom keeps its own.
        beamTop.setPivotX(getWidth() / 2);

        // Alpha holds at 0 until the midpoint and rises to 1 at 75%, with no later keyframe, so
        // this pair fades in while the other pair fades out.
        Keyframe[] fadeKeyframes = new Keyframe[]{Keyframe.ofFloat(0, 0f), Keyframe.ofFloat(0.5f, 0f), Keyframe.ofFloat(0.75f, 1f)};
        PropertyValuesHolder fadeValues = PropertyValuesHolder.ofKeyframe(ALPHA, fadeKeyframes);

        ObjectAnimator back = ObjectAnimator.ofPropertyValuesHolder(beamTop, scaleXValues, fadeValues);
        ObjectAnimator front = ObjectAnimator.ofPropertyValuesHolder(beamBottom, scaleXValues, fadeValues);
        front.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                beamTop.setVisibility(VISIBLE);
                beamBottom.setVisibility(VISIBLE);
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.setDuration(duration);
        set.setStartDelay(startDelay);
        set.playTogether(front, back);
        return set;
    }
}
