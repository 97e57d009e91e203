/*
 * Coin image that animates into its laid-out spot. Attributes set its end rotation and its start
 * and end scale, and the host view stores its position after layout. The static
 * createCoinsAnimation builds one animator per coin and plays them together in the last 35% of the
 * time it is given. Each animator starts the coin at an offset computed by AnimateUtils from the
 * coin and the target, then translates it back to zero while fading it in, rotating and scaling
 * it.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.animations.utils.AnimateUtils;

public class BaseTokenAwardCoin extends ImageView implements Repositionable {

    protected final static float[] KEYFRAME_FRACTIONS = new float[]{
            0F, 0.07F, 0.12F, 0.3F
    };

    protected int coinAngle;
    protected float initScale;
    protected float finalScale;
    protected int delay;
    protected int offset;
    protected int count;
    protected Point originalPosition;

    public BaseTokenAwardCoin(Context context) {
        super(context);
        loadAttributes(null);
    }

    public BaseTokenAwardCoin(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public BaseTokenAwardCoin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseTokenAwardCoin(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(attrs);
    }

    public void setOriginalPosition(Point originalPosition) {
        this.originalPosition = originalPosition;
    }

    /**
     * Defaults are set first and stay in place when attrs is null or an attribute is absent: angle
     * 0, scale 0 to 1, delay 0, count 3 and offset 0.
     */
    protected void loadAttributes(AttributeSet attrs) {

        coinAngle = 0;
        initScale = 0F;
        finalScale = 1F;
        delay = 0;
        count = 3;
        offset = 0;

        if (attrs != null) {
            // Indices 0 to 5 are positions in the TokenAwardCoin styleable array. recycle sits in
            // finally so the TypedArray is returned even if a read throws.
            TypedArray a = getContext().
                    getTheme().
                    obtainStyledAttributes(attrs, R.styleable.TokenAwardCoin, 0, 0);
            try {
                coinAngle = a.getInt(0, coinAngle);
                delay = a.getInt(3, delay);
                initScale = a.getFloat(1, initScale);
                finalScale = a.getFloat(2, finalScale);
                count = a.getInt(4, count);
                offset = a.getInt(5, offset);
            } finally {
                a.recycle();
            }
        }

    }

    /**
     * For animationTime 900 the set waits 585 ms and then runs each coin for 315 ms, so the coins
     * finish at the end of the 900 ms window. The interpolator is a cubic Bezier with control
     * points (0.055, 0.475) and (0.485, 0.895). An empty coins array yields an empty set.
     */
    public static AnimatorSet createCoinsAnimation(long animationTime, Point target, BaseTokenAwardCoin[] coins) {

        Interpolator sinOutSlow = PathInterpolatorCompat.create(0.055f, 0.475f, 0.485f, 0.895f);
        AnimatorSet set = new AnimatorSet();
        List<Animator> coinAnimators = new ArrayList<>();

        for (BaseTokenAwardCoin coin : coins) {
            coinAnimators.add(coin.createCoinAnimation(target));
        }

        set.playTogether(coinAnimators);
        set.setDuration((int) (animationTime * 0.35));
        set.setStartDelay((int) (animationTime * 0.65));
        set.setInterpolator(sinOutSlow);


        return set;
    }

    private ObjectAnimator createCoinAnimation(Point target) {

        // The offset goes through mirrorIfPastTarget together with the position stored after
        // layout before the animator reads it, so that position must already have been stored.
        Point distance = AnimateUtils.getDistanceFromOriginal(this, target);
        AnimateUtils.mirrorIfPastTarget(distance, getOriginalPosition(), target);


        // Setting the pivot to the middle (int division of the size) makes rotation and scale
        // happen about the coin's center; the size is nonzero only after layout.
        this.setPivotX(this.getWidth() / 2);
        this.setPivotY(this.getHeight() / 2);

        // Translation runs from the offset back to 0, so the coin ends where layout placed it, and
        // alpha going from 0 to 1 reverses hideCoins. No duration is set here because the set
        // supplies one.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, distance.x, 0),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, distance.y, 0),
                PropertyValuesHolder.ofFloat(View.ROTATION, 0, this.getCoinAngle()),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, getInitScale(), getFinalScale()),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, getInitScale(), getFinalScale()));

        return objectAnimator;
    }


    public int getCoinAngle() {
        return coinAngle;
    }

    public float getInitScale() {
        return initScale;
    }

    public float getFinalScale() {
        return finalScale;
    }

    @Override
    public int getObjectWidth() {
        return getWidth();
    }

    @Override
    public int getObjectHeight() {
        return getHeight();
    }

    @Override
    public Point getOriginalPosition() {
        return originalPosition;
    }
}
