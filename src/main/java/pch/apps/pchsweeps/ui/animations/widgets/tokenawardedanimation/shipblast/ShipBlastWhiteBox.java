/*
 * Draws seven streak images inside the white box and loops them falling and fading while the box
 * is shown. Every constructor calls init, which creates the Random and adds seven hidden 30 by 100
 * px ImageViews. startAnimation builds the flicker set from the box's current width and height, so
 * the box must be laid out first. stopAnimation cancels the set, and the cancel listener hides the
 * streaks again. stopAnimation works only after startAnimation, since flickerAnimation is assigned
 * there.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.shipblast;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseWhiteBox;

public class ShipBlastWhiteBox extends BaseWhiteBox {

    /**
     * Used only to pick each streak's random start delay.
     */
    private Random random;
    private ImageView[] streaks;

    private AnimatorSet flickerAnimation;


    /*Constructor---------------------------------------------------------------------------------*/

    public ShipBlastWhiteBox(Context context) {
        super(context);
        init();
    }

    public ShipBlastWhiteBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShipBlastWhiteBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        random = new Random();
        createViews();
    }


    /*Public API  ---------------------------------------------------------------------------------*/

    public void startAnimation() {
        // The set is rebuilt on every call, so it reflects the box size at that moment.
        flickerAnimation = createFlickerAnimation();
        flickerAnimation.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {}
            @Override public void onAnimationEnd(Animator animation) {}
            @Override public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationCancel(Animator animation) {
                // Hides every streak on cancel, so none stays frozen on screen in mid-fall.
                int nrStreaks = streaks.length;
                for (int i = 0; i < nrStreaks; i++) {
                    streaks[i].setAlpha(0.f);
                }
            }
        });
        flickerAnimation.start();
    }

    public void stopAnimation() {
        flickerAnimation.cancel();
    }


    /*Private Methods  ----------------------------------------------------------------------------*/

    private void createViews() {
        // LayoutParams sizes are in pixels.
        int nrStreaks = 7;
        int streakWidth = 30;
        int streakHeight = 100;

        streaks = new ImageView[nrStreaks];

        // One LayoutParams instance is shared by all seven streaks.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(streakWidth, streakHeight);
        for (int i = 0; i < nrStreaks; i++) {
            ImageView streak = new ImageView(getContext());
            streak.setLayoutParams(lp);
            streak.setImageResource(R.drawable.shipblast_streak);
            streak.setScaleType(ImageView.ScaleType.FIT_XY);
            streak.setAlpha(0.f);
            streaks[i] = streak;
            addView(streak);
        }
    }

    private AnimatorSet createFlickerAnimation() {
        int viewHeight = this.getHeight();
        int viewWidth = this.getWidth();
        int streakHeight = 100;
        int maxStreaks = streaks.length;
        // The spacing subtracts the streak height (100). Example: width 800 gives (800 − 100) / 7
        // = 100, so the X positions are 50, 150, … 650.
        int spaceBetweenStreaks = (viewWidth - streakHeight) / maxStreaks;
        int offset = 50;

        AnimatorSet flickerAnimator = new AnimatorSet();

        float offsetY1 = 0;
        float offsetY2 = 50;
        // Ends the fall when the streak's bottom edge reaches the box's bottom edge.
        float endY = viewHeight - streakHeight;

        // Alpha holds at 1 for the first 90% of the run and then fades to 0. Over 500 ms, the fade
        // takes the last 50 ms.
        Keyframe alphaFrame1 = Keyframe.ofFloat(0.f, 1);
        Keyframe alphaFrame2 = Keyframe.ofFloat(0.9f, 1);
        Keyframe alphaFrame3 = Keyframe.ofFloat(1.f, 0);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofKeyframe(ALPHA, alphaFrame1, alphaFrame2, alphaFrame3);
        PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat(Y, offsetY2, endY);

        for (int i = 0; i < maxStreaks; i++) {
            // The delay is 0 to 6 steps of 142 ms, so 0 to 852 ms; for example, a roll of 3 gives
            // 426 ms. Android applies the start delay only before the first run, not on repeats.
            long startDelay = random.nextInt(maxStreaks) * 142;
            ImageView streak = streaks[i];
            streak.setY(offsetY1);
            streak.setX(offset + i * spaceBetweenStreaks);

            ObjectAnimator streakAnimator = ObjectAnimator.ofPropertyValuesHolder(streak, alphaHolder, yHolder);
            streakAnimator.setDuration(500);
            streakAnimator.setStartDelay(startDelay);
            // With infinite repeats the set never ends on its own; only cancel stops it.
            streakAnimator.setRepeatCount(ObjectAnimator.INFINITE);

            flickerAnimator.playTogether(streakAnimator);
        }

        return flickerAnimator;
    }
}
