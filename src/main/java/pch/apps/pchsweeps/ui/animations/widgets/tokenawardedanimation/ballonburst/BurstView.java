/*
 * Stacks three burst images and fades them in turn, so the burst seems to grow. Each alpha
 * animator has five values at fractions 0, 0.25, 0.5, 0.75 and 1. The first image shows at once
 * and fades out in the second quarter. The second fades in over the first quarter and out in the
 * third. The third fades in over the second quarter and out in the last. Example: 800 ms gives 200
 * ms per quarter.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.ballonburst;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import pch.apps.pchsweeps.R;

public class BurstView extends FrameLayout {
    private ImageView firstBurst, secondBurst, thirdBurst;

    public BurstView(Context context) {
        super(context);
        initViews();
    }

    public BurstView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BurstView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The layout must contain the three burst ids, or the lookups below leave the animators
        // without targets.
        LayoutInflater.from(getContext()).inflate(R.layout.burst_view, this);
        firstBurst = (ImageView) findViewById(R.id.firstBurst);
        secondBurst = (ImageView) findViewById(R.id.secondBurst);
        thirdBurst = (ImageView) findViewById(R.id.thirdBurst);
    }

    public AnimatorSet createBurstAnimation(long duration, long delay) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator firstBurstAnim = ObjectAnimator.ofFloat(firstBurst, ALPHA, 1f, 1f, 0f, 0f, 0f);
        ObjectAnimator secondBurstAnim = ObjectAnimator.ofFloat(secondBurst, ALPHA, 0f, 1f, 1f, 0f, 0f);
        ObjectAnimator thirdBurstAnim = ObjectAnimator.ofFloat(thirdBurst, ALPHA, 0f, 0f, 1f, 1f, 0f);
        animatorSet.playTogether(firstBurstAnim, secondBurstAnim, thirdBurstAnim);
        animatorSet.setDuration(duration);
        animatorSet.setStartDelay(delay);
        return animatorSet;
    }
}
