/*
 * Saves a GameActivity's shouldCloseActivity into a Bundle through Icepick, restores it into a
 * second fresh instance, and expects false back.
 */
package pch.apps.pchsweeps.ui.game;

import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import icepick.Icepick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A game screen's @State flag survives recreation: Icepick finds BaseGameActivity$$Icepick for
 * GameActivity and saves and restores the flag through the instance-state Bundle.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseGameActivityStateTest {

    @Test
    public void shouldCloseActivityIsRestoredFromSavedState() {
        // The activities are only built, never created, so no lifecycle callback touches the flag
        // between save and restore.
        GameActivity before = Robolectric.buildActivity(GameActivity.class).get();
        before.shouldCloseActivity = false;
        Bundle state = new Bundle();
        Icepick.saveInstanceState(before, state);

        GameActivity after = Robolectric.buildActivity(GameActivity.class).get();
        // after gets the flag only from the Bundle; it shares no other state with before.
        Icepick.restoreInstanceState(after, state);

        assertFalse(after.shouldCloseActivity);
    }
}
