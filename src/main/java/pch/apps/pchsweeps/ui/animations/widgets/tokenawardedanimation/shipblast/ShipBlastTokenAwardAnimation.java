/*
 * Plays a ship-themed token award animation over a layout of ray backgrounds, a starry background,
 * a white box with falling streaks, its content, a starburst, a ship and ten coins. play starts
 * the base animation at once. After 1360 ms it builds one AnimatorSet holding the starburst, three
 * content phases and three ship phases (weave into the box, fly, exit upward), and starts it. At
 * 9000 ms it stops the box flicker, notifies the listener and releases. The ship and box content
 * call back through the two listener interfaces to trigger sounds. Ship waypoints come from
 * on-screen positions read at 1360 ms, so the views must be laid out by then.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.shipblast;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.BindViews;

import java.util.ArrayList;
import java.util.List;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.ballonburst.StarkyBackGround;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingBackGround;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseStarkyBackGround;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseTokenAwardAnimation;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseTokenAwardCoin;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseWhiteBox;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseWhiteBoxContent;
import pch.apps.pchsweeps.utils.SoundPlayer;
import pch.apps.pchsweeps.widgets.StarBurstRemixView;

import timber.log.Timber;

public class ShipBlastTokenAwardAnimation extends BaseTokenAwardAnimation implements
        ShipBlastWhiteBoxContent.WhiteBoxContentListener, ShipView.ShipListener {

    @BindView(R.id.dark_ray_background)
    BaseGlowingBackGround mDarkBackGround;

    @BindView(R.id.light_ray_background)
    BaseGlowingBackGround mLightRaysBackGround;

    @BindView(R.id.light_ray_background_zero)
    BaseGlowingBackGround mLightRaysBackGroundZero;

    @BindView(R.id.balloon_background_flashing)
    StarkyBackGround mStarkyBackGround;

    @BindView(R.id.white_box)
    ShipBlastWhiteBox mWhiteBox;

    @BindView(R.id.white_box_content)
    ShipBlastWhiteBoxContent mWhiteBoxContent;

    @BindView(R.id.starburst_flash)
    StarBurstRemixView mFlashyStarBurstView;

    /**
     * The order of these ids fixes each coin's index in the array that getBaseCoins hands to the
     * base class.
     */
    @BindViews({R.id.coin_big_0, R.id.coin_big_1, R.id.coin_medium_0, R.id.coin_small_0, R.id.coin_small_1,
            R.id.coin_small_2, R.id.coin_small_3, R.id.coin_small_4, R.id.coin_small_6, R.id.coin_small_5})
    BaseTokenAwardCoin[] mCoinList;

    @BindView(R.id.ship)
    ShipView mShip;


    /*Constructor  --------------------------------------------------------------------------------*/

    protected ShipBlastTokenAwardAnimation(Context context, String titleText, String amountText, SoundPlayer soundPlayer) {
        super(context, titleText, amountText, soundPlayer);
    }


    /*Abstract Implementation  --------------------------------------------------------------------*/

    @Override
    protected int getLayoutID() {
        return R.layout.layout_shipblast_tokenaward;
    }

    @Override
    public long getAnimationTime() {
        // Reports 8000 ms, while play schedules its own finish at 9000 ms.
        return 8000l;
    }

    @Override
    protected BaseStarkyBackGround getBaseStarkyBackGround() {
        return mStarkyBackGround;
    }

    /**
     * This method and getGlowingLightRays both hand the base class the same
     * light_ray_background_zero view.
     */
    @Override
    protected BaseGlowingBackGround getNormalLightRays() {
        return mLightRaysBackGroundZero;
    }

    @Override
    protected BaseGlowingBackGround getGlowingLightRays() {
        return mLightRaysBackGroundZero;
    }

    @Override
    protected BaseWhiteBox getWhiteBox() {
        return mWhiteBox;
    }

    @Override
    protected BaseTokenAwardCoin[] getBaseCoins() {
        return mCoinList;
    }

    @Override
    protected BaseWhiteBoxContent getWhiteBoxContent() {
        return mWhiteBoxContent;
    }


    /*Public API  ---------------------------------------------------------------------------------*/

    @Override
    public void play() {
        // The base animation starts now; the ship sequence below waits 1360 ms.
        startAnimation();

        // Posting to the main looper keeps the animator and view work on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                // A start delay of zero makes the burst begin the moment the combined set starts.
                mFlashyStarBurstView.setUpAnimation(800l);
                mFlashyStarBurstView.bringToFront();
                AnimatorSet burstAnimator = mFlashyStarBurstView.getBurstAnimation();
                burstAnimator.setStartDelay(0l);
                burstAnimator.setInterpolator(new DecelerateInterpolator());

                // Starts the streak flicker. This must happen before the 9000 ms runnable calls
                // stopAnimation, which needs the animation to exist.
                mWhiteBox.startAnimation();
                AnimatorSet introAnimator = mWhiteBoxContent.createIntroAnimator(2800l, 0l);
                AnimatorSet amountAnimator = mWhiteBoxContent.createAmountAnimator(720l, 3520l);
                AnimatorSet outroAnimator = mWhiteBoxContent.createOutroAnimator(480l, 5520l, ShipBlastTokenAwardAnimation.this);

                // Start, overshoot and rest points for the ship. They are read now, after the 1360
                // ms wait, from the views' current screen positions.
                List<int[]> pathCoordinates = getInitialMoveCoordinates();
                // This first path gets no listener, so onPathStart fires only for the exit path
                // below, which passes this class.
                AnimatorSet pathAnimator = mShip.createPathAnimator(pathCoordinates, 880l, 560l, null, false);
                AnimatorSet flyAnimator = mShip.createFlyAnimator(3040l, 1840l, ShipBlastTokenAwardAnimation.this);
                // The exit path starts from the last weave point, so the ship leaves from where it
                // stopped.
                int[] endPosition = pathCoordinates.get(pathCoordinates.size() - 1);
                List<int[]> exitCoordinates = getExitCoordinates(endPosition);
                AnimatorSet exitAnimator = mShip.createPathAnimator(exitCoordinates, 560l, 5120l, ShipBlastTokenAwardAnimation.this, true);

                soundPlayer.playSound(R.raw.shipblast_racing_start);

                // Each playTogether call adds one animator with no dependency on the others. All
                // seven start when the set starts, and their own start delays space them out.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(burstAnimator);
                animatorSet.playTogether(introAnimator);
                animatorSet.playTogether(amountAnimator);
                animatorSet.playTogether(outroAnimator);
                animatorSet.playTogether(pathAnimator);
                animatorSet.playTogether(flyAnimator);
                animatorSet.playTogether(exitAnimator);
                animatorSet.start();

                // Adds the set to the base class list animatorSets.
                animatorSets.add(animatorSet);
            }
        }, 1360l);

        // Runs 9000 ms after play, which is 7640 ms after the combined set starts.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cancelling the flicker fires the white box's cancel listener, which hides every
                // streak.
                mWhiteBox.stopAnimation();

                Timber.d("Animation finished!");
                // No listener may be set; in that case the end is only logged.
                if (ShipBlastTokenAwardAnimation.this.listener != null) {
                    ShipBlastTokenAwardAnimation.this.listener.onAnimationEnd();
                }

                // Release comes after the listener call, so the listener runs while the views are
                // still bound.
                release();
            }
        }, 9000l);
    }


    /*Listeners  ----------------------------------------------------------------------------------*/

    @Override
    public void onPathStart() {
        // Reached only through the exit path animator, the one path given this class as its
        // listener.
        soundPlayer.playSound(R.raw.shipblast_racing_weave);
    }

    @Override
    public void onFlyStart() {
        // Reached through flyAnimator, which was given this class as its listener.
        soundPlayer.playSound(R.raw.shipblast_racing_fly);
    }

    @Override
    public void onOutroStart() {
        // Reached through the outro animator of the box content, which was given this class as its
        // listener.
        soundPlayer.playSound(R.raw.shipblast_eightballblast_final);
    }


    /*Private Methods  ----------------------------------------------------------------------------*/

    private List<int[]> getInitialMoveCoordinates() {
        // getLocationOnScreen gives the top-left corner; adding half the width and height gives
        // the ship's centre.
        int[] shipLocation = new int[2];
        mShip.getLocationOnScreen(shipLocation);
        shipLocation[0] = shipLocation[0] + mShip.getWidth() / 2;
        shipLocation[1] = shipLocation[1] + mShip.getHeight() / 2;

        int[] whiteBoxLocation = new int[2];
        mWhiteBox.getLocationOnScreen(whiteBoxLocation);
        int whiteBoxWidth = mWhiteBox.getWidth();
        int whiteBoxHeight = mWhiteBox.getHeight();

        int shipHeight = mShip.getHeight();

        float amountScreenHeightLeft = 0.05f;
        float adjustmentPercentage = 0.2f;

        int midX = whiteBoxLocation[0] + whiteBoxWidth / 2;
        // The rest point sits at 95% of the box height, less half the ship height. Example: box
        // top 200, box height 1000, ship height 100 gives yPos = 200 + 950 − 50 = 1100.
        int yPos = whiteBoxLocation[1] + (int)(whiteBoxHeight * (1.f - amountScreenHeightLeft)) - shipHeight / 2;
        // The overshoot is 20% of the absolute yPos, not of the box height. With yPos 1100, midY =
        // 1100 + 220 = 1320, so the ship dips below its rest point and then rises.
        int midY = yPos + (int)(yPos * adjustmentPercentage);

        List<int[]> coordinates = new ArrayList<>();
        coordinates.add(shipLocation);
        coordinates.add(new int[]{midX, midY});
        coordinates.add(new int[]{midX, yPos});
        return coordinates;
    }

    /**
     * The exit rises half a ship height, then goes to −shipHeight, one ship height above y = 0.
     * Example: ship height 100 ending at (540, 1100) gives (540, 1100), (540, 1050), (540, −100).
     */
    private List<int[]> getExitCoordinates(int[] endPosition) {
        int shipHeight = mShip.getHeight();
        List<int[]> coordinates = new ArrayList<>();
        coordinates.add(endPosition);
        coordinates.add(new int[]{endPosition[0], endPosition[1] - shipHeight / 2});
        coordinates.add(new int[]{endPosition[0], -shipHeight});
        return coordinates;
    }


    /*Builder  ------------------------------------------------------------------------------------*/

    public static class ShipBlastTokenAwardAnimationBuilder extends TokenAwardedAnimationBuilder {

        @Override
        protected BaseTokenAwardAnimation createAnimation() {
            // Delegates to build2, which returns the concrete type.
            return build2();
        }

        protected ShipBlastTokenAwardAnimation build2() {
            // context, titleText, amountText and soundPlayer are fields of the parent builder.
            return new ShipBlastTokenAwardAnimation(context, titleText, amountText, soundPlayer);
        }
    }
}
