/*
 * Breaks the digit views of a glowing text into pieces that tilt and then fade, as if burst from
 * one screen point. animateBreakAll walks the inherited digits list and builds one sequence per
 * non-null piece: a rotation around an edge, then a shrink and fade. All sequences play together.
 * The tilt depends on each piece's distance from the burst point, measured against the screen
 * width in pixels.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.ballonburst;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingBreakeableAnimatedTextView;

public class GlowingBreakeableAnimatedTextView extends BaseGlowingBreakeableAnimatedTextView {

    public GlowingBreakeableAnimatedTextView(Context context) {
        this(context, null);
    }

    public GlowingBreakeableAnimatedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlowingBreakeableAnimatedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public GlowingBreakeableAnimatedTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public AnimatorSet animateBreakAll(long duration, Point burstFromPoint) {
        Resources resources = getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int width = metrics.widthPixels;
        // digits comes from the base class; an empty list gives a set with no children.
        int amountLength = digits.size();
        AnimatorSet animatorSet = new AnimatorSet();

        View piece;
        List<AnimatorSet> animators = new ArrayList();
        for (int i = 0; i < amountLength; i++) {
            // Null entries are skipped, so gaps in digits add no animator.
            if (((piece = digits.get(i)) != null)) {
                AnimatorSet animatorSet2 = createPieceAnimation(burstFromPoint, piece, width, duration);
                if (animatorSet2 != null)
                    animators.add(animatorSet2);
            }
        }
        // playTogether starts every piece at the same moment, and the decelerate interpolator is
        // applied to all of them.
        animatorSet.playTogether(animators.toArray(new AnimatorSet[0]));
        animatorSet.setInterpolator(new DecelerateInterpolator());
        return animatorSet;
    }

    private AnimatorSet createPieceAnimation(Point burstFromPoint, View piece, int width, long duration) {
        // A zero spec is UNSPECIFIED, so the piece reports its natural size even before layout.
        piece.measure(0, 0);
        int[] pair = new int[2];
        piece.getLocationOnScreen(pair);
        // vx and vy point from the piece's centre to the burst point in screen pixels; the
        // half-width and half-height use integer division.
        float vx = burstFromPoint.x - (pair[0] + piece.getMeasuredWidth() / 2);
        float vy = burstFromPoint.y - (pair[1] + piece.getMeasuredHeight() / 2);
        double v = Math.sqrt(Math.pow(vx, 2) + Math.pow(vy, 2));
        // Example with width 1080: v 0 gives angle 20, v 270 gives 20 * 540 / 1080 = 10, v 540
        // gives 0, and anything farther gives a negative angle.
        int max = 20;
        // pieces farther from the burst point tilt less
        int angle = (int) ((max * (width - 2 * v)) / width);
        // When vx and vy have opposite signs, or either is zero, the tilt is reversed, so pieces
        // on the two diagonals swing opposite ways.
        if (vx * vy <= 0)
            angle = -angle;
        int mid = piece.getMeasuredWidth() / 2;
        float pivotX = mid;
        // A burst point below the centre puts the pivot on the top edge; otherwise the pivot is on
        // the bottom edge. The pivot is always centred horizontally.
        float pivotY = vy > 0 ? 0 : piece.getMeasuredHeight();

        PropertyValuesHolder pivotXHolder = PropertyValuesHolder.ofFloat("pivotX", pivotX);
        PropertyValuesHolder pivotYHolder = PropertyValuesHolder.ofFloat("pivotY", pivotY);

        PropertyValuesHolder rotationHolder = PropertyValuesHolder.ofFloat(ROTATION, 0f, angle);
        ObjectAnimator rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(piece, rotationHolder, pivotXHolder, pivotYHolder);
        // Rotation takes 64% and the fade 36% of the duration, played one after the other.
        // Example: 1000 ms gives 640 ms then 360 ms.
        rotationAnimator.setDuration((long) (.64f * duration));

        // Pieces within an eighth of the screen width shrink at once. Farther pieces hold full
        // size for 30% of the fade phase first.
        // Not 0: scaleKf1 and scaleKf2 at the same fraction 0 give a NaN scale at the start.
        float pivot = v < width / 8 ? 0.001f : 0.3f;
        // Example with pivot 0.3 and a 360 ms fade: scale holds 1 until 108 ms and drops to 0.5 by
        // about 112 ms; alpha holds until 0.35 and reaches 0 at 0.37. The width / 8 threshold uses
        // integer division.
        Keyframe scaleKf1 = Keyframe.ofFloat(0f, 1f);
        Keyframe scaleKf2 = Keyframe.ofFloat(pivot, 1f);
        Keyframe scaleKf3 = Keyframe.ofFloat(pivot + 0.01f, .5f);
        Keyframe scaleKf4 = Keyframe.ofFloat(1f, .5f);
        Keyframe fadeKf1 = Keyframe.ofFloat(0f, 1f);
        Keyframe fadeKf2 = Keyframe.ofFloat(pivot + 0.05f, 1f);
        Keyframe fadeKf3 = Keyframe.ofFloat(pivot + 0.07f, 0f);
        Keyframe fadeKf4 = Keyframe.ofFloat(1f, 0f);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofKeyframe(SCALE_X, scaleKf1, scaleKf2, scaleKf3, scaleKf4);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofKeyframe(SCALE_Y, scaleKf1, scaleKf2, scaleKf3, scaleKf4);
        PropertyValuesHolder fadeHolder = PropertyValuesHolder.ofKeyframe(ALPHA, fadeKf1, fadeKf2, fadeKf3, fadeKf4);
        ObjectAnimator fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(piece, fadeHolder, scaleXHolder, scaleYHolder);
        fadeAnimator.setDuration((long) (.36f * duration));

        AnimatorSet pieceAnimatorSet = new AnimatorSet();
        pieceAnimatorSet.playSequentially(rotationAnimator, fadeAnimator);
        return pieceAnimatorSet;
    }
}
