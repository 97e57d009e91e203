/*
 * Shows the progress dialog obtained through ServiceChains and samples view properties over
 * simulated time. It checks that the balloon loader animates while visible, that a repeated show
 * reuses the same dialog, and that every value freezes after hide. state takes a snapshot of the
 * vertical position, alpha and horizontal scale of ten balloons and three dots. idle advances the
 * main looper in 50 ms steps, so paused choreographer frames are delivered along the way.
 */
package pch.apps.pchsweeps.ui.floating_balloons_loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;

/**
 * The app's progress indicator, as the activity component gives it to the screens: a balloon
 * loader whose balloons float and dots pulse while it shows (a second show keeps the one loader),
 * and whose loops stop once it is hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class BalloonLoaderLayoutTest {

    @Test
    public void progressShowsFloatingBalloonsUntilHidden() throws Exception {
        // Frames come with the clock: unpaused, the loader's endless loops would run the clock on
        // without end.
        ShadowChoreographer.setPaused(true);
        // With the choreographer paused, a frame is delivered every 16 ms of looper time, roughly
        // 60 per second.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        PCHAppProgressDialog progress = ServiceChains.service(PCHAppProgressDialog.class);
        progress.show();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup loader = (ViewGroup) dialog.findViewById(R.id.balloon_view).getParent();
        assertTrue(loader instanceof BalloonLoaderLayout);

        float[] before = state(loader);
        idle(500);
        // A change in any one of the 39 sampled values counts as animating.
        assertFalse(Arrays.equals(before, state(loader)));
        progress.show();
        idle(100);
        // The latest dialog is still the first one, so the second show opened no new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        progress.hide();
        // Three seconds leaves room for any closing transition before the dialog must be gone.
        idle(3000);
        assertFalse(dialog.isShowing());
        float[] stopped = state(loader);
        idle(2000);
        // With a delta of 0, two more seconds after hide must leave every value exactly as it was.
        assertArrayEquals(stopped, state(loader), 0f);
    }

    /**
     * Stores three floats per view in id order: Y at 3i, alpha at 3i+1 and scaleX at 3i+2. For
     * example, dot1 at index 10 fills slots 30 to 32.
     */
    private static float[] state(ViewGroup loader) {
        int[] ids = {R.id.balloon1, R.id.balloon2, R.id.balloon3, R.id.balloon4, R.id.balloon5, R.id.balloon6,
                R.id.balloon7, R.id.balloon8, R.id.balloon9, R.id.balloon10, R.id.dot1, R.id.dot2, R.id.dot3};
        float[] state = new float[ids.length * 3];
        for (int i = 0; i < ids.length; i++) {
            View view = loader.findViewById(ids[i]);
            state[3 * i] = view.getY();
            state[3 * i + 1] = view.getAlpha();
            state[3 * i + 2] = view.getScaleX();
        }
        return state;
    }

    /**
     * Rounds up to whole 50 ms steps: idle(100) runs two steps, and idle(120) runs three, which is
     * 150 ms.
     */
    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
