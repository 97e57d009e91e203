/*
 * Shows a looping loader made of three pulsing dots and ten balloons that rise, sway and fade.
 * Construction inflates the layout, binds the child views, reads the first balloon's x as the base
 * for every flight and picks a horizontal spread from the smallest screen width, then starts both
 * loops. The dot sequence restarts itself from its own end listener. startBalloons posts one
 * launch per balloon, 200 ms apart; each flight builds a fresh AnimatorSet, each balloon's fade
 * end resets that balloon, and the last balloon's fade end calls startBalloons again.
 * stopAnimations breaks both loops by removing pending posts and the listeners that would restart
 * them.
 */
package pch.apps.pchsweeps.ui.floating_balloons_loader;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Random;

import pch.apps.pchsweeps.R;
import timber.log.Timber;

public class BalloonLoaderLayout extends RelativeLayout {

    /**
     * Holds the return value of inflate with this as root, which is this layout itself.
     */
    private View rootView;
    /**
     * Built on the first startBalloons call and reused after that. List order sets launch order,
     * and the balloon at the last index is the one whose fade starts the next wave.
     */
    private ArrayList<View> balloons;
    /**
     * Read in the constructor right after binding, before any layout pass. Every flight adds its
     * random offset to this value.
     */
    private float balloonStartX;
    /**
     * Exclusive upper bound, in dp, for each flight's random horizontal offset. All four values
     * chosen in init are positive, as Random.nextInt requires.
     */
    private int horizontalRange;

    @BindView(R.id.balloon1)
    ImageView balloon1;

    @BindView(R.id.balloon2)
    ImageView balloon2;

    @BindView(R.id.balloon3)
    ImageView balloon3;

    @BindView(R.id.balloon4)
    ImageView balloon4;

    @BindView(R.id.balloon5)
    ImageView balloon5;

    @BindView(R.id.balloon6)
    ImageView balloon6;

    @BindView(R.id.balloon7)
    ImageView balloon7;

    @BindView(R.id.balloon8)
    ImageView balloon8;

    @BindView(R.id.balloon9)
    ImageView balloon9;

    @BindView(R.id.balloon10)
    ImageView balloon10;

    @BindView(R.id.balloons_ll)
    RelativeLayout balloons_ll;

    @BindView(R.id.dot1)
    ImageView dot1;

    @BindView(R.id.dot2)
    ImageView dot2;

    @BindView(R.id.dot3)
    ImageView dot3;

    /**
     * Holds only the Handler created last in the startBalloons loop; stopAnimations removes
     * pending posts through it.
     */
    private Handler handler;

    /**
     * The shared dot sequence. stopAnimations sets it to null, and its end listener checks for
     * null before restarting.
     */
    private AnimatorSet dotAnimatorSet;
    /**
     * Each flight replaces these, so they refer only to the most recent left or right flight.
     */
    private AnimatorSet leftFlightSet;
    private AnimatorSet rightFlightSet;

    /**
     * Each dot has a grow pair from scale 0 to 1.5 and a shrink pair from 1.5 to 1, all lasting
     * 200 ms. setupDotAnimations chains them together.
     */
    private ObjectAnimator dot1GrowX;
    private ObjectAnimator dot2GrowX;
    private ObjectAnimator dot3GrowX;
    private ObjectAnimator dot1GrowY;
    private ObjectAnimator dot2GrowY;
    private ObjectAnimator dot3GrowY;
    private ObjectAnimator dot1ShrinkX;
    private ObjectAnimator dot2ShrinkX;
    private ObjectAnimator dot3ShrinkX;
    private ObjectAnimator dot1ShrinkY;
    private ObjectAnimator dot2ShrinkY;
    private ObjectAnimator dot3ShrinkY;

    public BalloonLoaderLayout(Context context) {
        this(context, null, 0);
    }

    /**
     * The one-argument constructor delegates here with null attributes and style 0; all setup
     * happens in init.
     */
    public BalloonLoaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {
        // Inflating with this as parent attaches the children before ButterKnife.bind looks them
        // up.
        rootView = LayoutInflater.from(getContext()).inflate(2130968644, this);
        ButterKnife.bind(this);
        balloonStartX = balloon1.getX();

        // Horizontal spread of the balloons, chosen by the smallest screen width
        int smallestScreenWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
        // For example, 340 gives 96, 411 gives 106, 650 gives 166 and 800 gives 206. Widths from
        // 360 to 599 fall through to the final branch.
        if (smallestScreenWidthDp < 360) {
            horizontalRange = 96;
        } else if (smallestScreenWidthDp >= 600 && smallestScreenWidthDp < 720) {
            horizontalRange = 166;
        } else if (smallestScreenWidthDp >= 720) {
            horizontalRange = 206;
        } else {
            horizontalRange = 106;
        }

        // Dots start first. Balloons follow, and every launch is posted to run later.
        setupDotAnimations();
        startBalloons();
    }

    /**
     * Builds and starts a repeating 1.2 s cycle. In each cycle the dots pop in turn, and all three
     * are hidden together at the end.
     */
    private void setupDotAnimations() {
        dotAnimatorSet = new AnimatorSet();

        dot1GrowX = ObjectAnimator.ofFloat(dot1, "scaleX", 0f, 1.5f);
        // Making the dot visible only when its own growth starts keeps later dots hidden until
        // their turn in the cycle.
        dot1GrowX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                dot1.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        dot1GrowY = ObjectAnimator.ofFloat(dot1, "scaleY", 0f, 1.5f);
        dot1ShrinkX = ObjectAnimator.ofFloat(dot1, "scaleX", 1.5f, 1f);
        dot1ShrinkY = ObjectAnimator.ofFloat(dot1, "scaleY", 1.5f, 1f);
        dot1GrowX.setDuration(200);
        dot1GrowY.setDuration(200);
        dot1ShrinkX.setDuration(200);
        dot1ShrinkY.setDuration(200);

        dot2GrowX = ObjectAnimator.ofFloat(dot2, "scaleX", 0f, 1.5f);
        dot2GrowX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                dot2.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        dot2GrowY = ObjectAnimator.ofFloat(dot2, "scaleY", 0f, 1.5f);
        dot2ShrinkX = ObjectAnimator.ofFloat(dot2, "scaleX", 1.5f, 1f);
        dot2ShrinkY = ObjectAnimator.ofFloat(dot2, "scaleY", 1.5f, 1f);
        dot2GrowX.setDuration(200);
        dot2GrowY.setDuration(200);
        dot2ShrinkX.setDuration(200);
        dot2ShrinkY.setDuration(200);

        dot3GrowX = ObjectAnimator.ofFloat(dot3, "scaleX", 0f, 1.5f);
        dot3GrowX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                dot3.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        dot3GrowY = ObjectAnimator.ofFloat(dot3, "scaleY", 0f, 1.5f);
        dot3ShrinkX = ObjectAnimator.ofFloat(dot3, "scaleX", 1.5f, 1f);
        dot3ShrinkY = ObjectAnimator.ofFloat(dot3, "scaleY", 1.5f, 1f);
        // The last animator of the chain hides all three dots, so the next cycle shows them one by
        // one again.
        dot3ShrinkY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dot1.setVisibility(INVISIBLE);
                dot2.setVisibility(INVISIBLE);
                dot3.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        dot3GrowX.setDuration(200);
        dot3GrowY.setDuration(200);
        dot3ShrinkX.setDuration(200);
        dot3ShrinkY.setDuration(200);

        // Trace with 200 ms steps: dot1 grows 0–200 ms and shrinks 200–400, dot2 grows 400–600 and
        // shrinks 600–800, dot3 grows 800–1000 and shrinks 1000–1200. Each step waits on the Y
        // animator of the step before it, which starts and ends with its X partner.
        dotAnimatorSet.play(dot1GrowX).with(dot1GrowY);
        dotAnimatorSet.play(dot1ShrinkX).with(dot1ShrinkY).after(dot1GrowY);
        dotAnimatorSet.play(dot2GrowX).with(dot2GrowY).after(dot1ShrinkY);
        dotAnimatorSet.play(dot2ShrinkX).with(dot2ShrinkY).after(dot2GrowY);
        dotAnimatorSet.play(dot3GrowX).with(dot3GrowY).after(dot2ShrinkY);
        dotAnimatorSet.play(dot3ShrinkX).with(dot3ShrinkY).after(dot3GrowY);

        // Linear timing is applied to every child in the set.
        dotAnimatorSet.setInterpolator(new LinearInterpolator());
        dotAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting on end makes the loop endless. stopAnimations removes this listener
                // and nulls the field, which ends the loop.
                if (dotAnimatorSet != null) {
                    dotAnimatorSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        dotAnimatorSet.start();
    }

    /**
     * Schedules one launch per balloon, 200 ms apart. The last balloon's fade calls this again, so
     * the wave repeats.
     */
    public void startBalloons() {
        if (balloons == null) {
            balloons = new ArrayList<>();
            balloons.add(balloon1);
            balloons.add(balloon2);
            balloons.add(balloon3);
            balloons.add(balloon4);
            balloons.add(balloon5);
            balloons.add(balloon6);
            balloons.add(balloon7);
            balloons.add(balloon8);
            balloons.add(balloon9);
            balloons.add(balloon10);
        }
        for (int i = 0; i < balloons.size(); i++) {
            // A new Handler is created on each iteration and the field keeps only the last one.
            // Each posts to the looper of the calling thread.
            handler = new Handler();
            final int index = i;
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Direction is chosen by view id: balloons 1, 2, 4, 6 and 9 drift left, and
                    // the rest drift right.
                    switch (balloons.get(index).getId()) {
                        case R.id.balloon1: {
                            flyBalloonLeft(balloons.get(index), index);
                            break;
                        }
                        case R.id.balloon2: {
                            flyBalloonLeft(balloons.get(index), index);
                            break;
                        }
                        case R.id.balloon3: {
                            flyBalloonRight(balloons.get(index), index);
                            break;
                        }
                        case R.id.balloon4: {
                            flyBalloonLeft(balloons.get(index), index);
                            break;
                        }
                        case R.id.balloon5: {
                            flyBalloonRight(balloons.get(index), index);
                            break;
                        }
                        case R.id.balloon6: {
                            flyBalloonLeft(balloons.get(index), index);
                            break;
                        }
                        case R.id.balloon7: {
                            flyBalloonRight(balloons.get(index), index);
                            break;
                        }
                        case R.id.balloon8: {
                            flyBalloonRight(balloons.get(index), index);
                            break;
                        }
                        case R.id.balloon9: {
                            flyBalloonLeft(balloons.get(index), index);
                            break;
                        }
                        case R.id.balloon10: {
                            flyBalloonRight(balloons.get(index), index);
                            break;
                        }
                    }
                }
            }, i * 200);
        }
    }

    /**
     * Flies one balloon up from a random x, swaying left and then back, while it fades out. When
     * the fade ends, its position and rotation are reset, and the last balloon starts the next
     * wave.
     */
    private void flyBalloonLeft(final View child, final int index) {
        // Density converts dp to pixels. With density 2 and a range of 106, nextInt gives 0 to
        // 105, so posOffset is 0 to 210 px, which is then added to balloonStartX.
        float scale = getResources().getDisplayMetrics().density;
        Random rg = new Random();
        float posOffset = rg.nextInt(horizontalRange) * scale;
        float offsetSpace = 10;
        float randomOffset =  posOffset + balloonStartX;

        leftFlightSet = new AnimatorSet();

        // Holding alpha at 1 restores full opacity at the start of each flight, because the
        // previous flight's fade left the balloon at alpha 0.
        final ObjectAnimator opaqueBalloon = ObjectAnimator.ofFloat(child, "alpha", 1f, 1f);
        opaqueBalloon.setDuration(1);

        // First phase: x drifts 10 dp left, y rises 70 dp from the current y, and rotation goes
        // from 0 to -20 degrees.
        final ObjectAnimator flyXRight = ObjectAnimator.ofFloat(child, "x", randomOffset, randomOffset - (offsetSpace * scale));
        final ObjectAnimator flyYRight = ObjectAnimator.ofFloat(child, "y", child.getY(), child.getY() - (70 * scale));
        final ObjectAnimator rotateXRight = ObjectAnimator.ofFloat(child, "rotation", 0f, -20f);
        flyXRight.setDuration(600);
        flyYRight.setDuration(600);

        // Second phase: x returns to randomOffset, and y rises from 70 dp to 120 dp above the
        // start.
        final ObjectAnimator flyXLeft = ObjectAnimator.ofFloat(child, "x", randomOffset - (offsetSpace * scale), randomOffset - (0 * scale));
        final ObjectAnimator flyYLeft = ObjectAnimator.ofFloat(child, "y", child.getY() - (70 * scale), child.getY() - (120 * scale));
        final ObjectAnimator rotateXLeft = ObjectAnimator.ofFloat(child, "rotation", -20f, 20f);
        final ObjectAnimator opaqueToTransparent = ObjectAnimator.ofFloat(child, "alpha", 1f, 0f);
        flyXLeft.setDuration(600);
        flyYLeft.setDuration(600);
        opaqueToTransparent.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each animator is reversed with zero duration, which returns its property to its
                // start value. The first-phase animators are reversed last, so the balloon ends at
                // its original y, at randomOffset x and at rotation 0.
                rotateXLeft.setDuration(0);
                rotateXLeft.reverse();

                flyYLeft.setDuration(0);
                flyYLeft.reverse();

                flyXLeft.setDuration(0);
                flyXLeft.reverse();

                rotateXRight.setDuration(0);
                rotateXRight.reverse();

                flyYRight.setDuration(0);
                flyYRight.reverse();

                flyXRight.setDuration(0);
                flyXRight.reverse();

                // Only the balloon at the last list index restarts the wave, so each new wave
                // begins after the last balloon has faded.
                if (index == balloons.size() - 1) {
                    startBalloons();
                }

                // Detaching after the first end means the reset and restart run only once for this
                // animator.
                opaqueToTransparent.removeListener(this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // All first-phase animators start together, including rotateXLeft. The second phase begins
        // after rotateXLeft ends, and the fade starts after a 400 ms delay.
        leftFlightSet.play(flyXRight).with(flyYRight).with(rotateXRight).with(rotateXLeft).with(opaqueBalloon);
        leftFlightSet.play(flyYLeft).with(flyXLeft).after(rotateXLeft);
        leftFlightSet.play(opaqueToTransparent).after(400);
        leftFlightSet.setInterpolator(new LinearInterpolator());
        child.setVisibility(VISIBLE);
        // setDuration on the set applies 700 ms to each child animator, replacing the per-animator
        // durations set above.
        leftFlightSet.setDuration(700);
        leftFlightSet.start();
    }

    /**
     * Mirror of flyBalloonLeft: the first phase drifts 10 dp right and rotates from 0 to 20
     * degrees, and the second rotates from 20 to -20. The y path, fade, reset and wave restart are
     * the same.
     */
    private void flyBalloonRight(final View child, final int index) {
        float scale = getResources().getDisplayMetrics().density;
        Random rg = new Random();
        float posOffset = rg.nextInt(horizontalRange) * scale;
        float offsetSpace = 10;
        float randomOffset =  posOffset + balloonStartX;

        rightFlightSet = new AnimatorSet();

        final ObjectAnimator opaqueBalloon = ObjectAnimator.ofFloat(child, "alpha", 1f, 1f);
        opaqueBalloon.setDuration(1);

        final ObjectAnimator flyXRight = ObjectAnimator.ofFloat(child, "x", randomOffset, randomOffset + (offsetSpace * scale));
        final ObjectAnimator flyYRight = ObjectAnimator.ofFloat(child, "y", child.getY(), child.getY() - (70 *scale));
        final ObjectAnimator rotateXRight = ObjectAnimator.ofFloat(child, "rotation", 0f, 20f);
        flyXRight.setDuration(600);
        flyYRight.setDuration(600);

        final ObjectAnimator flyXLeft = ObjectAnimator.ofFloat(child, "x", randomOffset + (offsetSpace * scale), randomOffset + (0 * scale));
        final ObjectAnimator flyYLeft = ObjectAnimator.ofFloat(child, "y", child.getY() - (70 * scale), child.getY() - (120 * scale));
        final ObjectAnimator rotateXLeft = ObjectAnimator.ofFloat(child, "rotation", 20f, -20f);
        final ObjectAnimator opaqueToTransparent = ObjectAnimator.ofFloat(child, "alpha", 1f, 0f);
        flyXLeft.setDuration(600);
        flyYLeft.setDuration(600);
        opaqueToTransparent.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rotateXLeft.setDuration(0);
                rotateXLeft.reverse();

                flyYLeft.setDuration(0);
                flyYLeft.reverse();

                flyXLeft.setDuration(0);
                flyXLeft.reverse();

                rotateXRight.setDuration(0);
                rotateXRight.reverse();

                flyYRight.setDuration(0);
                flyYRight.reverse();

                flyXRight.setDuration(0);
                flyXRight.reverse();

                // As in the left flight, only the last index posts the next wave.
                if (index == balloons.size() - 1) {
                    startBalloons();
                }

                opaqueToTransparent.removeListener(this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        rightFlightSet.play(flyXRight).with(flyYRight).with(rotateXRight).with(rotateXLeft).with(opaqueBalloon);
        rightFlightSet.play(flyYLeft).with(flyXLeft).after(rotateXLeft);
        rightFlightSet.play(opaqueToTransparent).after(400);
        rightFlightSet.setInterpolator(new LinearInterpolator());
        child.setVisibility(VISIBLE);
        rightFlightSet.setDuration(700);
        rightFlightSet.start();
    }

    /**
     * Stops both loops. Pending launches are removed first so that no new flight is built, then
     * view animations are cleared, then the animator sets are torn down along with their
     * listeners.
     */
    public void stopAnimations() {
        if (handler != null) {
            // Passing null removes every pending callback and message of this Handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // The list and the dot fields are cleared only for views that have a view Animation
        // attached.
        if (balloons != null && !balloons.isEmpty()) {
            for (int i = 0; i < balloons.size(); i++) {
                if (balloons.get(i).getAnimation() != null) {
                    balloons.get(i).getAnimation().cancel();
                    balloons.get(i).clearAnimation();
                    balloons.clear();
                    balloons = null;
                }
            }
        }

        if (dot1 != null) {
            if (dot1.getAnimation() != null) {
                Timber.d("Clearing Dot1");
                dot1.getAnimation().cancel();
                dot1.clearAnimation();
                dot1 = null;
            }
        }

        if (dot2 != null) {
            if (dot2.getAnimation() != null) {
                Timber.d("Clearing Dot2");
                dot2.getAnimation().cancel();
                dot2.clearAnimation();
                dot2 = null;
            }
        }

        if (dot3 != null) {
            if (dot3.getAnimation() != null) {
                Timber.d("Clearing Dot3");
                dot3.getAnimation().cancel();
                dot3.clearAnimation();
                dot3 = null;
            }
        }

        // Listeners are removed before end(). Otherwise end() would call the set's onAnimationEnd,
        // which restarts the set because the field is still non-null at that point.
        if (dotAnimatorSet != null) {
            for (int i = 0; i < dotAnimatorSet.getChildAnimations().size(); i++) {
                dotAnimatorSet.getChildAnimations().get(i).removeAllListeners();
                dotAnimatorSet.getChildAnimations().get(i).cancel();
            }
            dotAnimatorSet.removeAllListeners();
            dotAnimatorSet.end();
            dotAnimatorSet.cancel();
            dotAnimatorSet = null;
        }

        // Removing the child listeners first stops the fade listener from resetting the balloon
        // and calling startBalloons when end() finishes the set. Only the most recent left flight
        // is held here.
        if (leftFlightSet != null) {
            for (int i = 0; i < leftFlightSet.getChildAnimations().size(); i++) {
                leftFlightSet.getChildAnimations().get(i).removeAllListeners();
                leftFlightSet.getChildAnimations().get(i).cancel();
            }
            leftFlightSet.removeAllListeners();
            leftFlightSet.end();
            leftFlightSet.cancel();
            leftFlightSet = null;
        }

        // The same teardown applies to the most recent right flight.
        if (rightFlightSet != null) {
            for (int i = 0; i < rightFlightSet.getChildAnimations().size(); i++) {
                rightFlightSet.getChildAnimations().get(i).removeAllListeners();
                rightFlightSet.getChildAnimations().get(i).cancel();
            }
            rightFlightSet.removeAllListeners();
            rightFlightSet.end();
            rightFlightSet.cancel();
            rightFlightSet = null;
        }
    }
}
