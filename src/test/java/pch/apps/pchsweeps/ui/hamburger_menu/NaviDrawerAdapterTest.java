/*
 * Checks the navigation drawer of a freshly launched main screen, signed out, against one backend
 * shared by the class. The first test reads the bound rows after the header, then checks that a
 * link starts its web page for a result and that the header's secret spot starts its screen. The
 * second toggles the sound item twice and follows both the stored preference and the indicator's
 * icon. The helpers item, indicator and titles read bound rows by adapter position, so every row
 * asked for must be laid out.
 */
package pch.apps.pchsweeps.ui.hamburger_menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import pch.apps.pchsweeps.AppStart;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.secretspot.SecretSpotActivity;
import pch.apps.pchsweeps.ui.web.SimpleWebViewActivity;
import pch.apps.pchsweeps.utils.AppPrefImpl;

/**
 * The drawer of the launcher after the splash: the menu links of the app load under a header with
 * the sign-in button, the version and the secret spot; a link runs its action, the sound item
 * switches the sound setting.
 */
@RunWith(RobolectricTestRunner.class)
public class NaviDrawerAdapterTest {
    /**
     * One server for every test of the class, started before the first test and stopped after the
     * last.
     */
    private static BackendStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServiceChains.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ServiceChains.stopServer(server);
    }

    @Test
    public void drawerShowsTheAppLoadLinksAndALinkRunsItsAction() throws Exception {
        // The app is launched without signing in, so the header shows the sign-in button and hides
        // the user name.
        MainActivity main = (MainActivity) AppStart.launch();
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.rv_navi_drawer);
        // Position 0 is the header, so the titles list holds positions 1 onward; Sound sits at
        // position 5 and Official Rules at position 2.
        assertEquals("[Home, Official Rules, Privacy Policy, Ad Preferences, Sound, Developer Tools]", titles(drawer).toString());
        assertEquals(main.getString(R.string.main_sign_in), ((TextView) drawer.findViewById(R.id.btnLock)).getText().toString());
        assertEquals("v2.6.9.73180", ((TextView) drawer.findViewById(R.id.tvVersion)).getText().toString());
        assertFalse(drawer.findViewById(R.id.tvUserName).isShown());
        // Only the Sound row shows the indicator; the other rows keep it GONE.
        assertEquals(View.VISIBLE, item(drawer, 5).findViewById(R.id.ivSoundIndicator).getVisibility());
        assertEquals(View.GONE, item(drawer, 2).findViewById(R.id.ivSoundIndicator).getVisibility());

        ShadowActivity shadow = shadowOf(main);
        // Official Rules opens the web view screen for result 805, with the server's base URL plus
        // "web/rules" as its url extra.
        item(drawer, 2).performClick();
        AppStart.settle();
        ShadowActivity.IntentForResult web = shadow.getNextStartedActivityForResult();
        assertEquals(SimpleWebViewActivity.class.getName(), web.intent.getComponent().getClassName());
        assertEquals(805, web.requestCode);
        assertEquals(server.baseUrl() + "web/rules", web.intent.getStringExtra("url"));

        drawer.findViewById(R.id.vSecretSpot).performClick();
        // The secret spot is started with a plain startActivity, not for a result.
        Intent secretSpot = shadow.getNextStartedActivity();
        assertEquals(SecretSpotActivity.class.getName(), secretSpot.getComponent().getClassName());
    }

    @Test
    public void soundItemSwitchesTheSoundSettingAndItsIndicator() throws Exception {
        MainActivity main = (MainActivity) AppStart.launch();
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.rv_navi_drawer);
        AppPrefImpl pref = new AppPrefImpl(RuntimeEnvironment.getApplication());
        // The sound setting starts enabled, so the first click switches it off.
        assertTrue(pref.isSoundEnabled());
        // The icon's resource id is kept, because the later checks compare ids rather than
        // drawable instances.
        int onIcon = indicator(drawer);

        item(drawer, 5).performClick();
        // The preference and the row's icon are read only after idling, so the click's changes
        // have been applied first.
        AppStart.idle();
        assertFalse(pref.isSoundEnabled());
        int offIcon = indicator(drawer);
        // Off must show a different icon, and the second click must bring back the on icon
        // exactly.
        assertTrue(onIcon != offIcon);

        item(drawer, 5).performClick();
        AppStart.idle();
        assertTrue(pref.isSoundEnabled());
        assertEquals(onIcon, indicator(drawer));
    }

    private static View item(RecyclerView drawer, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not bound, and itemView
        // then throws.
        return drawer.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int indicator(RecyclerView drawer) {
        ImageView icon = (ImageView) item(drawer, 5).findViewById(R.id.ivSoundIndicator);
        // The shadow reports which resource the drawable was created from, so two loads of the
        // same icon compare equal.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static List<String> titles(RecyclerView drawer) {
        List<String> titles = new ArrayList<>();
        // Starts at 1 to skip the header row.
        for (int i = 1; i < drawer.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) item(drawer, i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }
}
