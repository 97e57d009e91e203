/*
 * Checks the completion callback of StarBurstRemixView. A listener counts its calls while
 * Robolectric's main looper is advanced well past the burst's total duration. The count must reach
 * 1 after the first run and stay at 1 after finishAnimation and stop, followed by a second idle.
 */
package pch.apps.pchsweeps.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The processing screen submits the sweeps entries, and the tile wall removes the burst, when a
 * burst reports it is complete: once per burst, after it has run, and never for a burst that was
 * stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StarBurstRemixViewTest {

    @Test
    public void aBurstReportsCompletionOnceUnlessStopped() {
        StarBurstRemixView starBurst = new StarBurstRemixView(RuntimeEnvironment.getApplication(), 2.0f, 100);
        // An array, so that the anonymous listener can change the count; it could not assign a
        // captured local int.
        final int[] completed = {0};
        starBurst.setStarburstCompleteListener(new StarBurstRemixView.StarburstCompleteListener() {
            @Override
            public void onStarburstCompleted() {
                completed[0]++;
            }
        });

        starBurst.start();
        // Nothing is reported at start, because completion waits on main-looper time.
        assertEquals(0, completed[0]);
        // Idling for twice the total duration leaves a margin past the end of the animation, so
        // the completion has surely been posted and run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(starBurst.getTotalDuration() * 2));
        assertEquals(1, completed[0]);

        // A burst that has already completed is finished and stopped, and further idling must not
        // report it a second time.
        starBurst.finishAnimation();
        starBurst.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(starBurst.getTotalDuration() * 2));
        assertEquals(1, completed[0]);
    }
}
