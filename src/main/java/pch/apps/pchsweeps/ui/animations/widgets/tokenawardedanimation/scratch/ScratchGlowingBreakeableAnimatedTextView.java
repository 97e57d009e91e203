/*
 * Drives a left-to-right erase across the digit views. The width to erase is split into one equal
 * segment per digit, and a ValueAnimator runs from 0 to that width. On each frame, the digit whose
 * segment holds the current position gets its left margin set to the fraction of its segment
 * already passed. createEraseAnimator fills segmentEnds and segmentWidth through
 * setUpEraseAnimation before the update listener ever reads them.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.scratch;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingBreakeableAnimatedTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingTextView;

public class ScratchGlowingBreakeableAnimatedTextView extends BaseGlowingBreakeableAnimatedTextView {

    private float[] segmentEnds;    // the ends of every erase-view segment
    private float segmentWidth;     // individual segment width
    private float totalWidth;       // total split-view width

    public ScratchGlowingBreakeableAnimatedTextView(Context context) {
        this(context, null, 0);
    }

    public ScratchGlowingBreakeableAnimatedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchGlowingBreakeableAnimatedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public ScratchGlowingBreakeableAnimatedTextView(Context context, AttributeSet attrs, int defStyle,
            int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void initFromAttributes(AttributeSet attrs) {
        super.initFromAttributes(attrs);
    }

    @Override
    protected BaseGlowingTextView createDigitView(LinearLayout.LayoutParams lp, final int position) {
        BaseGlowingTextView view = super.createDigitView(lp, position);
        // Post-processing is switched on for each digit as it is created, and computeSegments
        // switches it on again when the erase is set up.
        view.setPostProcessEnabled(true);
        return view;
    }

    /**
     * Creates the erase-view segment array in order to compute all the segment ends
     */
    private void setUpEraseAnimation(float totalDrawableWidth) {
        this.totalWidth = totalDrawableWidth;
        // There is one segment per entry in the base class's digits list, so that list must be
        // filled before the erase animator is built.
        segmentEnds = new float[digits.size()];
        computeSegments();
    }

    /**
     * Computes segments ends
     * Sample values:
     * <p/>
     * totalWidth = 200
     * digits = 4
     * segmentWidth = 50
     * <p/>
     * segmentEnds[0] = 50
     * segmentEnds[1] = 50 + 50 = 100
     * segmentEnds[2] = 50 + 50 + 50 = 150
     * segmentEnds[3] = 50 + 50 + 50 + 50 = 200
     */
    private void computeSegments() {
        // With no digits this is a float division by zero, giving an infinite or NaN width; the
        // length check below and the early return in updateSegmentMargin keep that value from
        // being used.
        segmentWidth = totalWidth / segmentEnds.length;
        if (segmentEnds.length > 0) {
            segmentEnds[0] = segmentWidth;
            digits.get(0).setPostProcessEnabled(true);
            for (int i = 1; i < segmentEnds.length; i++) {
                segmentEnds[i] = segmentEnds[i - 1] + segmentWidth;
                digits.get(i).setPostProcessEnabled(true);
            }
        }
    }

    /**
     * Find out which segment will have its margins modified
     * Sample:
     * <p/>
     * xLine = 110
     * <p/>
     * indexOfSegment = 2
     * <p/>
     * segmentEnds[0] = 50
     * segmentEnds[1] = 50 + 50 = 100
     * segmentEnds[2] = 50 + 50 + 50 = 150
     * segmentEnds[3] = 50 + 50 + 50 + 50 = 200
     */
    private int findSegmentIndex(float xLine) {

        for (int i = 0; i < segmentEnds.length; i++) {
            // Returns the first segment whose end is at or past xLine, so a point exactly on a
            // boundary, such as 100, belongs to the earlier segment (index 1); a point past every
            // end returns -1.
            if (xLine <= segmentEnds[i]) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Updates view margins based on the erase area (split between digits) position
     */
    private void updateSegmentMargin(float x) {

        int segmentIndex = findSegmentIndex(x);
        if (segmentIndex < 0) {
            if (segmentEnds.length == 0) {
                return;
            }
            // A position past every end is clamped to the last digit; only an empty digit list
            // returns without any change.
            segmentIndex = segmentEnds.length - 1;
        }
        BaseGlowingTextView segmentView = digits.get(segmentIndex);
        // The margin is the fraction of this segment already erased: x = 110 with width 50 is
        // segment 2, 110 - 100 = 10, 10 / 50 = 0.2; x = 100 is segment 1 and gives 1.0; a
        // non-positive value, as at x = 0, becomes 0.
        float leftMargin = x - segmentIndex * segmentWidth;
        if (leftMargin > 0) {
            leftMargin /= segmentWidth; // in order to keep the value between 0 and 1
        } else {
            leftMargin = 0;
        }

        // Only the digit under the current position is updated on each frame.
        segmentView.setLeftMargin(leftMargin);
    }

    public ValueAnimator createEraseAnimator(float totalDrawableWidth, long totalDuration, long delay) {

        setUpEraseAnimation(totalDrawableWidth);

        // The animated value is the erased width in the same units as totalDrawableWidth, starting
        // at 0 on the left; AccelerateInterpolator makes the erase speed up toward the right end.
        ValueAnimator animator = ValueAnimator.ofFloat(0, totalDrawableWidth);
        animator.setDuration(totalDuration);
        animator.setStartDelay(delay);
        animator.setInterpolator(new AccelerateInterpolator(0.85f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float eraseAreaWidth = (float) animation.getAnimatedValue();
                updateSegmentMargin(eraseAreaWidth);
            }
        });

        return animator;
    }

}
