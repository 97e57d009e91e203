/*
 * A coin view whose factory methods each build one stage of the token award motion: slide in,
 * zigzag across the digits, rotate and bounce toward a collection point, then scale and drop. The
 * caller sequences these stages. Several of them read the view's current position or size when
 * they are built, and holders given only an end value start from the property's value when the
 * animator starts. As a result, the order in which the stages are built and played decides where
 * the coin goes. Normal, highlighted and dimmed bitmaps are decoded from the XML size attributes,
 * and showHighlight and showDim each swap the image only on the first call.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.scratch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.animations.utils.AnimateUtils;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseTokenAwardCoin;

import timber.log.Timber;

public class ScratchTokenAwardCoin extends BaseTokenAwardCoin {

    /**
     * These are decoded once by loadBitmaps at the XML coin size and stay null when attrs is null
     * or either size is zero.
     */
    private Bitmap baseBitmap;
    private Bitmap highlightBitmap;
    private Bitmap dimBitmap;

    /**
     * These are one-shot flags for showHighlight and showDim, cleared again by loadAttributes.
     */
    private boolean highlighted, dimmed;

    private int coinWidth;
    private int coinHeight;

    public ScratchTokenAwardCoin(Context context) {
        super(context);
    }

    public ScratchTokenAwardCoin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScratchTokenAwardCoin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ScratchTokenAwardCoin(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void loadAttributes(AttributeSet attrs) {

        // The fields are reset before reading, so a view built without attributes keeps zero sizes
        // and skips bitmap loading.
        coinWidth = 0;
        coinHeight = 0;

        highlighted = false;
        dimmed = false;

        if (attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ScratchTokenAwardCoin, 0, 0);
            try {

                // Indices 0 and 1 of the ScratchTokenAwardCoin styleable are read by position,
                // width first and then height; a missing attribute yields 0.
                coinWidth = a.getDimensionPixelSize(0, 0);
                coinHeight = a.getDimensionPixelSize(1, 0);

            } finally {
                // recycle sits in finally, so the TypedArray is returned even if a read throws.
                a.recycle();
            }
        }

        super.loadAttributes(attrs);

        // Both sizes must be non-zero, so a coin with only one size set gets no decoded bitmaps.
        if (coinWidth != 0 && coinHeight != 0) {
            Timber.d(" initForXML Scratch coin width : %s and height: %s", coinWidth, coinHeight);
            loadBitmaps(coinWidth, coinHeight);
        }
    }

    @Override
    public int getCoinAngle() {
        return super.coinAngle;
    }

    @Override
    public float getInitScale() {
        return super.initScale;
    }

    @Override
    public float getFinalScale() {
        return super.finalScale;
    }

    @Override
    public int getObjectWidth() {
        // Reports the laid-out size, not coinWidth or coinHeight from XML, so it is 0 before
        // layout.
        return getWidth();
    }

    @Override
    public int getObjectHeight() {
        return getHeight();
    }

    @Override
    public Point getOriginalPosition() {
        return super.originalPosition;
    }

    public AnimatorSet createSlideAnimation(long duration, long entryStartDelay, Point digitsPosition, Animator.AnimatorListener listener) {

        Timber.d("scratch coin  x: %s, y %s", getX(), getY());
        Timber.d("digitsPosition x: %s, y %s", digitsPosition.x, digitsPosition.y);

        // The entry point sits up and to the left of the digits by fractions of the coin's size: a
        // 100x100 coin with digits at (400, 300) enters at (320, 227).
        Point coinEntryPosition = createCoinAnimation(digitsPosition);
        AnimatorSet set = new AnimatorSet();

        // The alpha jump to 1 takes 1 ms and plays first, so the coin appears only as the slide
        // begins, after entryStartDelay delays the whole set.
        PropertyValuesHolder opacity = PropertyValuesHolder.ofFloat(ALPHA, 1);
        ObjectAnimator opacityAnimator = ObjectAnimator.ofPropertyValuesHolder(this, opacity);
        opacityAnimator.setDuration(1L);

        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat(View.ROTATION, 0, -30);

        // X starts at -(width + current X), for example -150 for X = 50 and width 100, which
        // places the coin left of the parent's edge. Y has a single value, so it moves from its
        // current value, and rotation tilts from 0 to -30 degrees over the same linear motion.
        ObjectAnimator positionAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(View.X, -(getWidth() + getX()), coinEntryPosition.x),
                PropertyValuesHolder.ofFloat(View.Y, coinEntryPosition.y),
                rotation
        );
        positionAnimator.setDuration(duration);
        positionAnimator.setInterpolator(new LinearInterpolator());

        set.playSequentially(opacityAnimator, positionAnimator);
        set.addListener(listener);
        set.setStartDelay(entryStartDelay);

        return set;
    }

    private Point createCoinAnimation(Point digitsPosition) {
        int xPosition = digitsPosition.x - (int) (0.8 * getWidth());
        int yPosition = digitsPosition.y - (int) (0.73 * getHeight());

        return new Point(xPosition, yPosition);
    }

    public ValueAnimator createPathAnimator(Point digitsPosition, int widthCoinPath, int heightCoinPath, int segments, long entryDuration, Animator.AnimatorListener listener) {

        int oscillations = 2;
        // Two oscillations per segment give segments * 2 + 1 straight legs.
        Path path = buildZigzagPath(digitsPosition, widthCoinPath, heightCoinPath, segments, oscillations);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(entryDuration);
        valueAnimator.setInterpolator(new AccelerateInterpolator(0.85f));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            // This array is reused across frames to receive the x and y written by getPosTan.
            float[] position = new float[2];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedFraction is already passed through the accelerate interpolator, so
                // the coin speeds up along the path; the fraction is then scaled to a distance
                // along the whole path length.
                float value = animation.getAnimatedFraction();
                PathMeasure pm = new PathMeasure(path, false);
                // The tangent is not needed, so null is passed for it.
                pm.getPosTan(value * pm.getLength(), position, null);
                ScratchTokenAwardCoin.this.setX(position[0]);
                ScratchTokenAwardCoin.this.setY(position[1]);
            }
        });
        valueAnimator.addListener(listener);

        return valueAnimator;
    }

    private Path buildZigzagPath(Point digitsPosition, int widthCoinPath, int heightCoinPath, int segments, int oscillations) {
        Path path = new Path();

        // This is integer division: widthCoinPath 700 with 3 segments gives 7 legs of width 100,
        // and 720 would give 102 with the remainder dropped.
        float width = widthCoinPath / (segments * oscillations + 1);
        float height = heightCoinPath;

        // The path begins at the coin's X and Y at the moment createPathAnimator is called, not
        // when the animator starts.
        float startX = getX();
        float startY = getY();
        float endX = startX;
        float endY = startY;
        path.moveTo(startX, startY);


        // zigzag between a point below the digits and a point slightly above them
        for (int i = 0; i < segments * oscillations + 1; i++) {
            // Each leg advances x by 1.2 times the base width, truncated: width 100 gives 120 per
            // leg and 840 over 7 legs, so the path spans more than widthCoinPath.
            endX = (int) (endX + (int) (width * 1.2));
            // Even i goes down to digits y + 1.4 * height and odd i goes up to 0.95 * digits y;
            // with digits y 300 and height 50 the legs alternate between y 370 and y 285 and end
            // low.
            if ((i + 1) % 2 != 0) {
                endY = digitsPosition.y + (int) (1.4 * height);
            } else {
                endY = (int) (0.95 * digitsPosition.y);
            }
            path.lineTo(endX, endY);
        }
        return path;
    }

    public AnimatorSet createRotateAnimation(long duration, long startDelay, Point coinCollectionPoint) {
        AnimatorSet rotateSet = new AnimatorSet();
        // This is the caller's Point, not a copy, so offsetPointOut also changes
        // coinCollectionPoint as the caller sees it.
        Point coinOffsetCollectionPoint = coinCollectionPoint;

        // -85 degrees
        offsetPointOut(coinOffsetCollectionPoint);
        PropertyValuesHolder moveHolder = PropertyValuesHolder.ofFloat(View.Y, coinOffsetCollectionPoint.y);
        PropertyValuesHolder xMoveHolder = PropertyValuesHolder.ofFloat(View.X, coinOffsetCollectionPoint.x);
        PropertyValuesHolder rotateHolder = PropertyValuesHolder.ofFloat(View.ROTATION, -85);


        // The first stage moves to the offset point and turns from the current rotation to -85
        // degrees while decelerating; only this stage carries startDelay.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(this, moveHolder, xMoveHolder, rotateHolder);
        rotateAnimator.setInterpolator(new DecelerateInterpolator());
        // Duration is split 51/49 between the two stages: 1000 ms gives 510 ms and then 490 ms,
        // and the int casts drop any fraction.
        rotateAnimator.setDuration((int) (0.51 * (duration)));
        rotateAnimator.setStartDelay(startDelay);


        // then from -85 to -145 degrees
        rotateHolder = PropertyValuesHolder.ofFloat(View.ROTATION, -85, -145);

        ObjectAnimator rotateAnimator2 = ObjectAnimator.ofPropertyValuesHolder(this, rotateHolder);
        rotateAnimator2.setDuration((int) (0.49 * (duration)));
        rotateAnimator2.setInterpolator(new DecelerateInterpolator(1.2f));

        // The second stage starts where the first ended, turning from -85 to -145 while the coin
        // stays in place.
        rotateSet.playSequentially(rotateAnimator, rotateAnimator2);

        return rotateSet;
    }

    public ObjectAnimator createBounceAnimator(long duration, long startDelay, Point coinTravelTarget, ValueAnimator.AnimatorUpdateListener listener, Animator.AnimatorListener animatorListener) {

        // Position moves from wherever the coin is at start to coinTravelTarget over the whole
        // duration, while the keyframes below shape rotation and scale.
        PropertyValuesHolder verticalHolder = PropertyValuesHolder.ofFloat(View.Y, coinTravelTarget.y);
        PropertyValuesHolder horizontalHolder = PropertyValuesHolder.ofFloat(View.X, coinTravelTarget.x);

        // Rotation continues from -145 to -220 over the first half, snaps to 0 at 51%, moves from
        // -1 to -30 until 98%, then snaps back to 0.
        Keyframe kf0 = Keyframe.ofFloat(0f, -145);
        Keyframe kf1 = Keyframe.ofFloat(0.5f, -220);
        Keyframe kf2 = Keyframe.ofFloat(0.51f, 0);
        Keyframe kf3 = Keyframe.ofFloat(0.52f, -1);
        Keyframe kf4 = Keyframe.ofFloat(0.98f, -30);
        Keyframe kf5 = Keyframe.ofFloat(0.99f, 0);
        Keyframe kf6 = Keyframe.ofFloat(1f, 0);
        PropertyValuesHolder rotateHolder = PropertyValuesHolder.ofKeyframe(View.ROTATION, kf0, kf1, kf2, kf3, kf4, kf5, kf6);

        // Scale stays at 1 for the first half, jumps to 1.08 within 1% of the run and holds that
        // size to the end.
        Keyframe scale0 = Keyframe.ofFloat(0f, 1f);
        Keyframe scale1 = Keyframe.ofFloat(0.5f, 1f);
        Keyframe scale2 = Keyframe.ofFloat(0.51f, 1.08f);
        Keyframe scale3 = Keyframe.ofFloat(0.52f, 1.08f);
        Keyframe scale4 = Keyframe.ofFloat(1f, 1.08f);

        PropertyValuesHolder scaleHolderX = PropertyValuesHolder.ofKeyframe(SCALE_X, scale0, scale1, scale2, scale3, scale4);
        PropertyValuesHolder scaleHolderY = PropertyValuesHolder.ofKeyframe(SCALE_Y, scale0, scale1, scale2, scale3, scale4);


        ObjectAnimator travelBounceAnimator = ObjectAnimator.ofPropertyValuesHolder(this, verticalHolder, horizontalHolder, rotateHolder, scaleHolderX, scaleHolderY);
        // The interpolator warps the overall fraction before the keyframes are looked up, and with
        // the default factor the fraction is t squared; so keyframe 0.5 is reached at about 71% of
        // the wall-clock duration.
        travelBounceAnimator.setInterpolator(new AccelerateInterpolator());
        travelBounceAnimator.setDuration(duration);
        travelBounceAnimator.setStartDelay(startDelay);
        travelBounceAnimator.addUpdateListener(listener);
        travelBounceAnimator.addListener(animatorListener);

        return travelBounceAnimator;
    }

    public ObjectAnimator createScaleUpAnimator(long duration, long startDelay) {

        // Only end values are given, so each scale animates from its value at start to 1.3.
        float upScale = 1.3f;

        ObjectAnimator scaleUpAnimator = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(View.SCALE_X, upScale), PropertyValuesHolder.ofFloat(View.SCALE_Y, upScale));
        scaleUpAnimator.setDuration(duration);
        scaleUpAnimator.setStartDelay(startDelay);

        return scaleUpAnimator;
    }

    public ObjectAnimator createMoveScaleAnimator(long duration, long startDelay, Point coinTargetPosition, Point splitViewSize, Point splitViewPosition, int coinSize, Animator.AnimatorListener animatorListener) {


        // The drop target is computed once, here, from the sizes and positions passed in.
        Point fallPoint = computeArcPoint(coinTargetPosition, splitViewSize, splitViewPosition, coinSize);
        // The coin shrinks to 0.55 while X and Y move together to the fall point, so it travels in
        // a straight line.
        ObjectAnimator arcAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.55f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.55f),
                PropertyValuesHolder.ofFloat(View.X, fallPoint.x),
                PropertyValuesHolder.ofFloat(View.Y, fallPoint.y)
        );
        arcAnimator.setDuration(duration);
        arcAnimator.setStartDelay(startDelay);
        arcAnimator.addListener(animatorListener);

        return arcAnimator;
    }

    public ObjectAnimator createScaleDownAnimator(long duration, long startDelay) {

        // As with the scale-up, this animates from the current scale to 0.65 when started.
        ObjectAnimator scaleDownAnimator = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(View.SCALE_X, 0.65f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.65f));
        scaleDownAnimator.setDuration(duration);
        scaleDownAnimator.setStartDelay(startDelay);

        return scaleDownAnimator;
    }

    private Point computeArcPoint(Point coinTargetPosition, Point splitViewSize, Point splitViewPosition, int coinSize) {

        // x lies halfway between the target x and splitViewSize.x, and y sits 0.45 of the coin
        // size above the split view's bottom: target x 100, a 600x200 split view at y 300 and a
        // coin of 100 give (350, 455).
        int x = coinTargetPosition.x + (splitViewSize.x - coinTargetPosition.x) / 2;
        int y = (int) (splitViewPosition.y + splitViewSize.y - coinSize * 0.45);

        return new Point(x, y);
    }

    private void offsetPointOut(Point point) {
        // Moves the point up and left by 85% of the coin's size: (500, 400) with a 100x100 coin
        // becomes (415, 315).
        int x = (int) (point.x - (0.85 * getWidth()));
        int y = (int) (point.y - (0.85 * getHeight()));
        point.set(x, y);
    }

    /**
     * Change the coin's image to show it highlighted
     */
    public void showHighlight() {
        // Only the first call swaps the image; later calls do nothing until loadAttributes clears
        // the flag.
        if (!highlighted) {
            highlighted = true;
            setImageBitmap(highlightBitmap);
        }
    }

    /**
     * Change the coin's image to show it dimmed
     */
    public void showDim() {
        if (!dimmed) {
            dimmed = true;
            setImageBitmap(dimBitmap);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void loadBitmaps(int coinWidth, int coinHeight) {
        // The null check keeps decoding to once per view; all three bitmaps are decoded at the
        // same requested size, and the base image is shown at once.
        if (baseBitmap == null) {
            baseBitmap = AnimateUtils.decodeSampledBitmap(getResources(), R.drawable.coin_normal, coinWidth, coinHeight);
            setImageBitmap(baseBitmap);
            highlightBitmap = AnimateUtils.decodeSampledBitmap(getResources(), R.drawable.coin_normal_highlight, coinWidth, coinHeight);
            dimBitmap = AnimateUtils.decodeSampledBitmap(getResources(), R.drawable.coin_normal_hide, coinWidth, coinHeight);
        }
    }

}
