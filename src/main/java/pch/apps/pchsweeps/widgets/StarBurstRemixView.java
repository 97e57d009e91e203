/*
 * Draws sixteen alternating long and short rays with a radial gradient, rebuilt whenever the
 * view's size changes. The burst comes from animating the view's own scale, rotation and alpha.
 * Two animations are kept apart: burstAnimation, built by setUpAnimation for a caller to run, and
 * runningBurst, built and run by start, which alone reports completion. stop cancels both and
 * hides the view again with alpha 0, the state it has from construction.
 */
package pch.apps.pchsweeps.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A star burst: rays of light from the centre that grow out while turning, flash, and fade away.
 * Hidden until it bursts. Used inside the token award animations (setUpAnimation/getBurstAnimation,
 * run in their choreography) and on its own (start/startBurst/finishAnimation, which tell the
 * StarburstCompleteListener when the burst is over).
 */
public class StarBurstRemixView extends View {

    /**
     * Told when a burst started by start/startBurst/finishAnimation has ended.
     */
    public interface StarburstCompleteListener {

        void onStarburstCompleted();
    }

    private static final long DEFAULT_DURATION = 1200;
    /**
     * With an even count, the long and short rays alternate all the way round.
     */
    private static final int RAY_COUNT = 16;

    private final Paint rayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path rays = new Path();

    /**
     * How many times its own size the burst grows to.
     */
    private float burstScale = 1f;
    /**
     * Its size in pixels when built in code; 0 when sized by the layout.
     */
    private int size;
    /**
     * Used by start and by getBurstAnimation when it builds lazily; setUpAnimation changes it.
     */
    private long totalDuration = DEFAULT_DURATION;

    private AnimatorSet burstAnimation;
    private AnimatorSet runningBurst;
    private StarburstCompleteListener completeListener;

    public StarBurstRemixView(Context context) {
        super(context);
        initView();
    }

    public StarBurstRemixView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StarBurstRemixView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * @param scale how many times its size the burst grows to
     * @param size  its width and height in pixels
     */
    public StarBurstRemixView(Context context, float scale, int size) {
        super(context);
        this.burstScale = scale;
        this.size = size;
        initView();
    }

    private void initView() {
        // Starts invisible; only the flash animation raises alpha.
        setAlpha(0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps size unless the parent limits it: size 300 under an at-most spec of
        // 200 measures 200, and an exact spec wins outright.
        if (size > 0) {
            setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cx = w / 2f;
        float cy = h / 2f;
        float radius = Math.min(w, h) / 2f;
        // A zero-sized view gets no shader or rays, because RadialGradient rejects a radius that
        // is not positive.
        if (radius <= 0) {
            return;
        }
        // The gradient has stops at the centre, at 45% of the radius and at the edge; beyond the
        // edge CLAMP keeps the last colour.
        rayPaint.setShader(new RadialGradient(cx, cy, radius,
                new int[]{0xFFFFFFFF, 0xCCFFE57F, 0x00FFC107}, new float[]{0f, 0.45f, 1f},
                Shader.TileMode.CLAMP));

        // Long and short rays in turn, each a narrow triangle from the centre.
        rays.reset();
        double step = 2 * Math.PI / RAY_COUNT;
        for (int i = 0; i < RAY_COUNT; i++) {
            double angle = i * step;
            float length = (i % 2 == 0) ? radius : radius * 0.65f;
            // step is 22.5 degrees and each ray spans half of it (two half-widths of 5.625), which
            // leaves equal gaps. In a 200-pixel view the radius is 100, so long rays are 100 and
            // short ones 65.
            double halfWidth = step / 4;
            rays.moveTo(cx, cy);
            rays.lineTo(cx + (float) (Math.cos(angle - halfWidth) * length),
                    cy + (float) (Math.sin(angle - halfWidth) * length));
            rays.lineTo(cx + (float) (Math.cos(angle + halfWidth) * length),
                    cy + (float) (Math.sin(angle + halfWidth) * length));
            rays.close();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(rays, rayPaint);
    }

    /**
     * Builds the burst that getBurstAnimation returns, lasting durationMs.
     */
    public void setUpAnimation(long durationMs) {
        totalDuration = durationMs;
        burstAnimation = createBurst(durationMs);
    }

    /**
     * The burst built by setUpAnimation (or one of the default length), for the caller to start.
     */
    public AnimatorSet getBurstAnimation() {
        if (burstAnimation == null) {
            // Built on first use with the current totalDuration, so callers may skip
            // setUpAnimation.
            setUpAnimation(totalDuration);
        }
        return burstAnimation;
    }

    /**
     * How long a burst runs, in milliseconds.
     */
    public long getTotalDuration() {
        return totalDuration;
    }

    /**
     * Bursts once and then tells the complete listener.
     */
    public void start() {
        // Any earlier burst is cancelled and the view hidden first, so bursts never overlap.
        stop();
        runningBurst = createBurst(totalDuration);
        runningBurst.addListener(new AnimatorListenerAdapter() {
            // Animator calls onAnimationEnd after onAnimationCancel as well; this flag keeps a
            // stopped burst from reporting completion.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && completeListener != null) {
                    completeListener.onStarburstCompleted();
                }
            }
        });
        runningBurst.start();
    }

    /**
     * Same as start.
     */
    public void startBurst() {
        start();
    }

    /**
     * Plays the burst to its end, then tells the complete listener; same as start.
     */
    public void finishAnimation() {
        start();
    }

    /**
     * Stops any burst and hides the view; the complete listener is not told.
     */
    public void stop() {
        if (runningBurst != null) {
            runningBurst.cancel();
            runningBurst = null;
        }
        if (burstAnimation != null) {
            // The caller-run burst is cancelled too, but kept so getBurstAnimation can return it
            // again.
            burstAnimation.cancel();
        }
        // Cancelling leaves alpha wherever the flash had reached, so it is reset to hidden here.
        setAlpha(0f);
    }

    /**
     * Stops and lets go of the animations and the listener.
     */
    public void release() {
        stop();
        // Dropped so the next getBurstAnimation builds a new one.
        burstAnimation = null;
        completeListener = null;
    }

    public void setStarburstCompleteListener(StarburstCompleteListener listener) {
        this.completeListener = listener;
    }

    /**
     * Grows from nothing to burstScale and turns an eighth of a circle, flashing in over the first
     * fifth and fading out over the last half.
     */
    private AnimatorSet createBurst(long duration) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(SCALE_X, 0f, burstScale);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(SCALE_Y, 0f, burstScale);
        // 45 degrees is two ray steps, so the turned rays end where other long and short rays
        // started.
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat(ROTATION, 0f, 45f);
        ObjectAnimator grow = ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY, rotation);
        // Only the growth and turn decelerate; the flash keeps ObjectAnimator's default
        // interpolator.
        grow.setInterpolator(new DecelerateInterpolator());

        // Keyframe fractions are of the animation's progress: alpha reaches 1 at 0.2, holds until
        // 0.5, and falls to 0 at the end.
        ObjectAnimator flash = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofKeyframe(ALPHA,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.2f, 1f), Keyframe.ofFloat(0.5f, 1f),
                Keyframe.ofFloat(1f, 0f)));

        AnimatorSet burst = new AnimatorSet();
        burst.playTogether(grow, flash);
        // Set on the AnimatorSet, so both children last exactly duration.
        burst.setDuration(duration);
        return burst;
    }
}
