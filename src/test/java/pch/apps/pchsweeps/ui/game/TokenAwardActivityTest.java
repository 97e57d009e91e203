package pch.apps.pchsweeps.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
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
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.ballonburst.GlowingBreakeableAnimatedTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseWhiteStar;

/**
 * The award screen a skill game starts with the tokens won (SkillGameActivityTest): it plays the
 * ship blast to its end, and closing with it hands back the name, the score and the tokens doubled.
 * The balloon burst's digits and the fading stars end as they are set.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TokenAwardActivityTest {

    @Test
    public void shipBlastPlaysToItsEndAndHandsBackTheDoubledTokens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TokenAwardActivity.class)
                .putExtra("tokens", "15").putExtra("score", "420").putExtra("userFirstName", "Ann");
        long start = SystemClock.uptimeMillis();
        TokenAwardActivity activity = Robolectric.buildActivity(TokenAwardActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("ShipBlastTokenAwardAnimation",
                dialog.findViewById(R.id.token_award_container).getParent().getClass().getSimpleName());
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        assertTrue(SystemClock.uptimeMillis() - start >= 9000);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("30", result.getStringExtra("tokens"));
        assertEquals("420", result.getStringExtra("score"));
        assertEquals("Ann", result.getStringExtra("userFirstName"));
    }

    @Test
    public void burstDigitsAndStarsEndAsSet() {
        Context context = RuntimeEnvironment.getApplication();
        GlowingBreakeableAnimatedTextView amount = new GlowingBreakeableAnimatedTextView(context);
        amount.setText("150");
        amount.setText("1,500");
        // The new amount's digits replace the old ones.
        assertEquals(5, amount.getChildCount());
        // Each digit tilts for 64% of the burst time, then fades for the rest.
        assertEquals(1000, amount.animateBreakAll(1000, new Point(0, 0)).getTotalDuration());

        BaseWhiteStar star = new BaseWhiteStar(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.star_fadeOut, "true").build());
        star.getStarTranslationAndFadeOut().setCurrentFraction(1f);
        assertEquals(0f, star.getAlpha(), 0f);
    }
}
