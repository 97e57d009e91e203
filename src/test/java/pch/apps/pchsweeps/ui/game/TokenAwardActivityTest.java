package pch.apps.pchsweeps.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TokenAwardActivityTest {

    @Test
    public void shipBlastPlaysToItsEndAndHandsBackTheDoubledTokens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TokenAwardActivity.class)
                .putExtra("tokens", "15").putExtra("score", "420").putExtra("userFirstName", "Ann");
        TokenAwardActivity activity = Robolectric.buildActivity(TokenAwardActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("dialog " + dialog + " showing " + (dialog != null && dialog.isShowing()));
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("finishing " + activity.isFinishing() + " showing " + (dialog != null && dialog.isShowing()));
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("30", result.getStringExtra("tokens"));
    }
}
