package pch.apps.pchsweeps.ui.dashboard;

import android.animation.ObjectAnimator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import pch.apps.pchsweeps.R;
import timber.log.Timber;

/**
 * A {@link android.support.v4.view.ViewPager.PageTransformer} that shrinks, fades, tilts and
 * lowers pages as they scroll away from the centre, and wiggles the arrow image of each page.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    /**
     * Chooses which direction the arrow wiggle starts in for every transformed page.
     */
    private boolean rotateRight = false;
    private boolean zoomEnabled = true;

    @Override
    public void transformPage(View view, float position) {

        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0f);

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(0.95f, 1 - Math.abs(position));
            // With scaleFactor floored at 0.95, margins never exceed 2.5% of the page size.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            float parallaxAmount = pageHeight * 0.1f * Math.abs(position);
            float imageRotationAmount = position * 10;

            if (position < 0) {
                // Moves the page back toward the centre to partly close the gap left by shrinking.
                view.setTranslationX(horzMargin - vertMargin / 2);

            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha(0.7f + (scaleFactor - 0.95f) / (1 - 0.95f) * (1 - 0.7f));

            // Position 1 tilts the page by 10 degrees; position -0.5 tilts it by -5 degrees.
            view.setRotation(imageRotationAmount);
            view.setTranslationY(parallaxAmount);

            // Animate arrows on the image
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_img_container);
            ImageView rotatingArrow = (ImageView) view.findViewById(R.id.iv_rotate_arrow_right);
            // Pivot sits at the arrow's bottom centre, so the container turns around the arrow's
            // base.
            layout.setPivotX(rotatingArrow.getX() + rotatingArrow.getWidth() / 2);
            layout.setPivotY(rotatingArrow.getY() + rotatingArrow.getHeight());

            // A new 200 ms arrow animation is started on every transformPage call, that is, on
            // each scroll frame.
            if (rotateRight) {
                Timber.d("Rotating right!");
                ObjectAnimator animation = ObjectAnimator.ofFloat(rotatingArrow, "rotation", -1, 1, 0);
                AccelerateInterpolator interpolator = new AccelerateInterpolator(0.80F);
                animation.setInterpolator(interpolator);
                animation.setDuration(200);
                animation.start();

            } else if (!rotateRight) {
                Timber.d("Rotating left!");
                ObjectAnimator animation = ObjectAnimator.ofFloat(rotatingArrow, "rotation", 1, -1, 0);
                AccelerateInterpolator interpolator = new AccelerateInterpolator(0.80F);
                animation.setInterpolator(interpolator);
                animation.setDuration(200);
                animation.start();
            }

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0f);
        }
    }

    public void setRotateRight(boolean rotateRight) {
        this.rotateRight = rotateRight;
    }
}
