/*
 * A ship made of an image, two beams, a blaster and a trace. It offers two animations. The path
 * animation moves and turns the whole view through a list of dots, given in the parent's
 * coordinates and using headings from computeRotations, optionally running the trace beside it.
 * The fly animation fades the ship image in and out while the beams and blaster play. A one-time
 * layout listener places the trace just below the ship, and optional listener callbacks report
 * when the path and the fly start.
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
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

import pch.apps.pchsweeps.R;

public class ShipView extends FrameLayout {

    private ImageView shipImage;

    private BeamView leftBeam;

    private BeamView rightBeam;

    private BlasterView blaster;

    private ShipTraceView traceView;

    public ShipView(Context context) {
        super(context);
        initViews();
    }

    public ShipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(2130968694, this);

        this.shipImage = (ImageView) findViewById(R.id.ship_image_view);
        this.leftBeam = (BeamView) findViewById(R.id.beam_view_left);
        this.rightBeam = (BeamView) findViewById(R.id.beam_view_right);
        this.blaster = (BlasterView) findViewById(R.id.blaster_view);
        this.traceView = (ShipTraceView) findViewById(R.id.ship_trace_view);

        // Push the trace below the ship once the size is known
        this.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Moves the trace down by the ship's own height once the height is known. The
                // listener then removes itself, so later size changes do not move the trace again.
                traceView.setTranslationY(getHeight());

                removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * Each dot holds x at index 0 and y at index 1, and the list must not be empty. With a single
     * dot there are no legs, so the ship does not move. One leg is built between each pair of
     * neighbouring dots, and the legs play in sequence.
     */
    public AnimatorSet createPathAnimator(List<int[]> dots, long duration, long delay, final ShipListener listener, boolean hasTrace) {
        int dotsCount = dots.size();

        final float[] x = new float[dotsCount];
        final float[] y = new float[dotsCount];
        final float[] rotations;

        for (int i = 0; i < dotsCount; i++) {
            // Subtracting half the size centres the view on each dot. For example, a 200×100 view
            // and the dot (500, 300) give X 400 and Y 250.
            x[i] = dots.get(i)[0] - getWidth() / 2;
            y[i] = dots.get(i)[1] - getHeight() / 2;
        }

        rotations = computeRotations(dots);

        AnimatorSet[] partAnimators = new AnimatorSet[dots.size() - 1];

        // With a duration of 1000 and five dots, each leg moves for 200 ms and turns for 100 ms.
        // The four legs then take 800 ms, not the whole duration.
        long shipMoveDuration = duration / dotsCount;
        long shipRotateDuration = (long) (duration * .5f / dotsCount);

        for (int i = 0; i < dotsCount - 1; i++) {
            ObjectAnimator moveX = ObjectAnimator.ofFloat(this, X, new float[]{x[i], x[i + 1]});
            moveX.setDuration(shipMoveDuration);

            ObjectAnimator moveY = ObjectAnimator.ofFloat(this, Y, new float[]{y[i], y[i + 1]});
            moveY.setDuration(shipMoveDuration);

            ObjectAnimator rotate = ObjectAnimator.ofFloat(this, ROTATION, new float[]{rotations[i], rotations[i + 1]});
            rotate.setDuration(shipRotateDuration);

            AnimatorSet animatorSet = new AnimatorSet();

            animatorSet.playTogether(moveX, moveY, rotate);
            // Linear timing lets one leg run into the next at a constant speed, with no easing
            // stop at each dot.
            animatorSet.setInterpolator(new LinearInterpolator());

            // Only the first leg carries the listener, so onPathStart fires once per run.
            if (i == 0) {
                animatorSet.addListener(new SimpleAnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (listener != null) {
                            listener.onPathStart();
                        }
                    }
                });
            }

            partAnimators[i] = animatorSet;
        }

        AnimatorSet shipPathAnimator = new AnimatorSet();

        shipPathAnimator.playSequentially(partAnimators);

        // The trace is always built, but it is only added when hasTrace is true. It uses the full
        // duration, runs beside the path, and waits only for the outer delay.
        AnimatorSet traceAnimator = traceView.createTraceAnimator(duration, 0);

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(shipPathAnimator);

        if (hasTrace) {
            animatorSet.playTogether(traceAnimator);
        }

        animatorSet.setStartDelay(delay);

        return animatorSet;
    }

    /**
     * Timings are fractions of the duration. For a duration of 1000, the ship image fades over
     * 0–1000 ms, the blaster plays over 0–790 ms, and both beams run from 330 to 920 ms.
     * onFlyStart fires with the image fade.
     */
    public AnimatorSet createFlyAnimator(long duration, long delay, final ShipListener listener) {
        ObjectAnimator flyvAnimator = createAlphaAnimator((long) (1f * duration), (long) (0 * duration));

        flyvAnimator.addListener(new SimpleAnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onFlyStart();
                }
            }
        });

        AnimatorSet beamAnimatorSet1 = leftBeam.createAnimation((long) (.59f * duration), (long) (.33f * duration));
        AnimatorSet beamAnimatorSet2 = rightBeam.createAnimation((long) (.59f * duration), (long) (.33f * duration));

        AnimatorSet blasterAnimatorSet = blaster.createAnimation((long) (.79f * duration), (long) (0 * duration));

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(
                flyvAnimator,
                beamAnimatorSet1,
                beamAnimatorSet2,
                blasterAnimatorSet
        );

        animatorSet.setStartDelay(delay);

        return animatorSet;
    }

    // Heading in degrees for every dot; the first one keeps the current rotation
    private float[] computeRotations(List<int[]> dots) {
        // Heading 0 points up (negative y), 90 points right and 180 points down. Purely horizontal
        // moves give ±90, and so do repeated dots, which give +90. Otherwise atan(-dx/dy) is added
        // to 0 when moving up or to 180 when moving down. So dx 10, dy -10 gives 45, and dx 10, dy
        // 10 gives 180 - 45 = 135. Results lie between -90 and 270.
        float[] degs = new float[dots.size()];
        degs[0] = getRotation();

        for (int i = 0; i < dots.size() - 1; i++) {
            int[] startDot = dots.get(i);
            int[] endDot = dots.get(i + 1);

            float diffX = endDot[0] - startDot[0];
            float diffY = endDot[1] - startDot[1];

            float deg;

            if (diffY == 0) {
                float sign = diffX >= 0 ? 1 : (-1);
                deg = sign * 90;
            } else {
                deg = diffY < 0 ? 0 : 180;
                deg += (float) ((float) Math.atan(-diffX / diffY) * 180f / Math.PI);
            }

            degs[i + 1] = deg;
        }

        return degs;
    }

    /**
     * The image fades in over the first 18% of the time, stays fully visible, and fades out over
     * the last 18%. At 1000 ms it is fully visible from 180 to 820 ms.
     */
    private ObjectAnimator createAlphaAnimator(long duration, long delay) {
        float appearAtTime = .18f;

        PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe(ALPHA,
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(appearAtTime, 1f),
                Keyframe.ofFloat(1 - appearAtTime, 1f),
                Keyframe.ofFloat(1, 0)
        );

        ObjectAnimator flyvAnimator = ObjectAnimator.ofPropertyValuesHolder(
                shipImage,
                alpha
        );

        flyvAnimator.setDuration(duration);
        flyvAnimator.setStartDelay(delay);

        return flyvAnimator;
    }

    public interface ShipListener {

        void onPathStart();

        void onFlyStart();
    }
}
