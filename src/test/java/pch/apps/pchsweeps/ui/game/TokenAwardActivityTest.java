/*
 * Checks the token award screen on its own, built directly with tokens, score and first name
 * extras. The main looper's clock is stepped in 100 ms slices until the activity finishes, at most
 * 200 slices or 20 s of clock. The test then checks which animation view holds the award, that at
 * least 9 s of uptime went by, and that the result hands back the score and name unchanged and the
 * tokens doubled, 15 in and 30 out. NATIVE graphics mode lets the animation draw with real
 * graphics.
 */
package pch.apps.pchsweeps.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import pch.apps.pchsweeps.R;

/**
 * The award screen a skill game starts with the tokens won (SkillGameActivityTest): it plays the
 * ship blast to its end, and closing with it hands back the name, the score and the tokens doubled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TokenAwardActivityTest {

    @Test
    public void shipBlastPlaysToItsEndAndHandsBackTheDoubledTokens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TokenAwardActivity.class)
                .putExtra("tokens", "15").putExtra("score", "420").putExtra("userFirstName", "Ann");
        // The start time is taken before the build, so the elapsed check covers the whole run from
        // creation to finishing.
        long start = SystemClock.uptimeMillis();
        TokenAwardActivity activity = Robolectric.buildActivity(TokenAwardActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The animation view is recognised by its simple class name as the parent of the award
        // container inside the dialog.
        assertEquals("ShipBlastTokenAwardAnimation",
                dialog.findViewById(R.id.token_award_container).getParent().getClass().getSimpleName());
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        // With slices of 100 ms, this needs at least 90 slices before the activity may finish.
        assertTrue(SystemClock.uptimeMillis() - start >= 9000);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("30", result.getStringExtra("tokens"));
        assertEquals("420", result.getStringExtra("score"));
        assertEquals("Ann", result.getStringExtra("userFirstName"));
    }
}
