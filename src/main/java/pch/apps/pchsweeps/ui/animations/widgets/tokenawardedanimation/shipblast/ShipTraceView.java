/*
 * A frame holding six percent-based trace layers. Together they form one animator set in which
 * each layer's first two children, both TraceViews, animate as a staggered group. The frame makes
 * itself visible when the first of those animations starts, so it can stay hidden until then.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.shipblast;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import pch.apps.pchsweeps.R;

public class ShipTraceView extends FrameLayout {

    private PercentRelativeLayout[] traceLayers;

    public ShipTraceView(Context context) {
        super(context);
        initViews();
    }

    public ShipTraceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShipTraceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The inflated layout must contain the six layer ids. Each layer's children at indices 0 and 1
     * must be TraceViews, or the casts in createTraceAnimator fail.
     */
    private void initViews() {
        inflate(getContext(), 2130968696, this);

        traceLayers = new PercentRelativeLayout[6];

        traceLayers[0] = (PercentRelativeLayout) findViewById(R.id.traceviewlayer0);
        traceLayers[1] = (PercentRelativeLayout) findViewById(R.id.traceviewlayer1);
        traceLayers[2] = (PercentRelativeLayout) findViewById(R.id.traceviewlayer2);
        traceLayers[3] = (PercentRelativeLayout) findViewById(R.id.traceviewlayer3);
        traceLayers[4] = (PercentRelativeLayout) findViewById(R.id.traceviewlayer4);
        traceLayers[5] = (PercentRelativeLayout) findViewById(R.id.traceviewlayer5);
    }

    public AnimatorSet createTraceAnimator(long duration, long delay) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Each layer starts a bit later and runs a bit shorter than the previous one
        for (int i = 0; i < traceLayers.length; i++) {
            // Duration and delay are chosen so that every layer ends at about duration/2 +
            // duration/12. With a duration of 1200, layer 0 runs 700 ms from 0, layer 1 runs 600
            // ms from 100, and layer 5 runs 200 ms from 500, so all of them end at 700.
            long currDuration = duration / 2 - (i - 1) * duration / 12;
            long currDelay = i * duration / 12;

            animatorSet.playTogether(((TraceView) traceLayers[i].getChildAt(0)).createAnimation(currDuration, currDelay));
            animatorSet.playTogether(((TraceView) traceLayers[i].getChildAt(1)).createAnimation(currDuration, currDelay));
        }

        animatorSet.setStartDelay(delay);

        // The first child is layer 0's first TraceView animation, which has no delay of its own.
        // The view therefore turns visible as soon as the set's delay has passed.
        Animator firstAnimator = animatorSet.getChildAnimations().get(0);

        firstAnimator.addListener(new SimpleAnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
            }
        });

        return animatorSet;
    }
}
