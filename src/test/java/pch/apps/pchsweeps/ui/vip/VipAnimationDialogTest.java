/*
 * Builds a plain activity, creates the dialog so its views exist, and counts star-burst
 * completions through the listener. It then shows the dialog and moves the main looper's clock in
 * 100 ms steps until the dialog closes itself. Finally it checks that at least 4000 ms of uptime
 * passed, that there was exactly one burst, and that both doors are invisible.
 */
package pch.apps.pchsweeps.ui.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pch.apps.pchsweeps.widgets.StarBurstRemixView;

/**
 * The entrance the VIP wall opens with (TilesSubscreenFragmentTest reaches it from the sweeps wall):
 * the doors close and open, the stars burst once behind the logo, and the dialog closes itself
 * when the sequence ends, the doors slid away.
 */
@RunWith(RobolectricTestRunner.class)
public class VipAnimationDialogTest {

    @Test
    public void entranceBurstsTheStarsOnceAndClosesItselfAtItsEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VipAnimationDialog dialog = new VipAnimationDialog(activity);
        // create() comes before show() so that starBurst exists when the listener is attached,
        // before any animation starts.
        dialog.create();
        // One-element array, so the anonymous listener can count.
        final int[] bursts = {0};
        dialog.starBurst.setStarburstCompleteListener(new StarBurstRemixView.StarburstCompleteListener() {
            @Override
            public void onStarburstCompleted() {
                bursts[0]++;
            }
        });

        // idleFor moves SystemClock's uptime, so the difference measures the time the looper was
        // moved.
        long start = SystemClock.uptimeMillis();
        dialog.show();
        assertTrue(dialog.isShowing());
        // At most 100 steps of 100 ms, i.e. 10 s; the loop stops at the first step after which the
        // dialog has closed.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertFalse(dialog.isShowing());
        // With 100 ms steps this means at least 40 steps ran before the dialog closed.
        assertTrue(SystemClock.uptimeMillis() - start >= 4000);
        assertEquals(1, bursts[0]);
        assertEquals(View.INVISIBLE, dialog.leftDoor.getVisibility());
        assertEquals(View.INVISIBLE, dialog.rightDoor.getVisibility());
    }
}
