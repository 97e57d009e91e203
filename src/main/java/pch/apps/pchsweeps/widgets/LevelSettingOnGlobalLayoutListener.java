/*
 * Sets the level of a target view's background drawable from how far down an anchor view sits
 * inside the target, once, after layout. Both views are held through weak references, so if either
 * has been collected nothing happens. The listener removes itself from the target's observer
 * before measuring, and any exception is logged, not thrown.
 */
package pch.apps.pchsweeps.widgets;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class LevelSettingOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private WeakReference<View> anchorRef;
    private WeakReference<View> targetRef;

    public LevelSettingOnGlobalLayoutListener(View anchor, View target) {
        anchorRef = new WeakReference<>(anchor);
        targetRef = new WeakReference<>(target);
    }

    @Override
    public void onGlobalLayout() {
        timber.log.Timber.d("Calling onGlobalLayout!");
        try {
            if (anchorRef.get() != null
                    && targetRef.get() != null) {
                View target = targetRef.get();
                // Removed before the work, so a later layout pass does not repeat it.
                target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int anchorY[] = new int[2];
                int targetY[] = new int[2];
                anchorRef.get().getLocationInWindow(anchorY);
                target.getLocationInWindow(targetY);
                // background level from the anchor's vertical offset within the target (0..10000)
                int factor = (anchorY[1] - targetY[1]) * 10000 / target.getHeight();
                // An anchor 300 px below the target's top with a target 1200 px tall gives 300 ×
                // 10000 / 1200 = 2500; multiplying first keeps the precision. A height of 0 throws
                // ArithmeticException, which the catch logs.
                target.getBackground().setLevel(factor);
            }
        } catch (Exception e) {
            timber.log.Timber.e(e, "Error calling onGlobalLayout!");
        }
    }
}
