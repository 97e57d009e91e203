/*
 * Checks that after launch the app sets an hourly repeating alarm for the hour after the one
 * encoded in its app id, and that the alarm refreshes an open tile wall only once the back end's
 * hour has ended. The BackendStandIn is started once for the class and shared by its test. The
 * test signs in through SessionService, launches the app, reads the alarm from the shadow
 * AlarmManager and opens the first home tile. It then changes the game state through GameService,
 * so the screen does not know about the change, and fires the alarm once before and once after
 * server.endHour().
 */
package pch.apps.pchsweeps.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import pch.apps.pchsweeps.AppStart;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.utils.AppPrefImpl;

/**
 * After the splash the launcher sets an alarm for the hour after the app id's New York hour
 * (XXX-YYYYMMDDHH), then hourly; when it goes off, a tile wall on screen loads its tiles again and,
 * once that hour is over, shows what was played elsewhere meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpirationReceiverTest {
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
    public void alarmAfterTheAppIdHourReloadsTheTileWall() throws Exception {
        SessionService session = ServiceChains.service(SessionService.class);
        // The token is fetched before the login, and both calls block, so the session exists
        // before the app is launched.
        session.getAccessToken(true).toBlocking().single();
        session.login("ann@mail.example", "ann-secret").toBlocking().single();
        MainActivity main = (MainActivity) AppStart.launch();
        String appId = new AppPrefImpl(RuntimeEnvironment.getApplication()).getSpAppId();
        // The ten characters after the first '-' are read as yyyyMMddHH in New York time; an hour
        // field of 13 gives 13:00 there, so the alarm is expected at 14:00 New York time.
        ZonedDateTime idHour = LocalDateTime.parse(appId.substring(appId.indexOf('-') + 1),
                DateTimeFormatter.ofPattern("yyyyMMddHH")).atZone(ZoneId.of("America/New_York"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // triggerAtTime is in milliseconds, so dividing by 1000 makes it comparable with
        // toEpochSecond.
        assertEquals(idHour.plusHours(1).toEpochSecond(), alarm.triggerAtTime / 1000);
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval);

        RecyclerView home = (RecyclerView) main.findViewById(R.id.rv_list);
        home.getChildAt(0).performClick();
        // Up to 100 idle passes wait for the tile fragment; if it never shows, the
        // findFragmentByTag lookup below returns null.
        for (int i = 0; i < 100 && !"TILES_TAG".equals(main.getVisibleFragmentTag()); i++) {
            AppStart.idle();
        }
        AppStart.settle();
        RecyclerView wall = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("TILES_TAG")
                .getView().findViewById(R.id.rv_list);
        // The daily sweepstakes: entered, and its token bonus claimed, elsewhere meanwhile.
        assertEquals(View.GONE, wall.getChildAt(0).findViewById(R.id.rlCompleteBtn).getVisibility());
        GameService games = ServiceChains.service(GameService.class);
        // These calls go straight to the back end, so the wall's rows keep their old state until
        // the app loads them again.
        games.startSweeps(101).toBlocking().single();
        games.submitGameScore("102", "1").toBlocking().single();

        // Within the app id's hour the app keeps what it has; once it is over, it loads again.
        goesOff(alarm);
        assertEquals(View.GONE, wall.getChildAt(0).findViewById(R.id.rlCompleteBtn).getVisibility());
        // The first firing happened while the app id's hour was still running, so the wall kept
        // its state; this call moves the server past that hour for the second firing.
        server.endHour();
        goesOff(alarm);
        assertEquals(View.VISIBLE, wall.getChildAt(0).findViewById(R.id.rlCompleteBtn).getVisibility());
    }

    /** The alarm goes off once the app asks the back end again (5 s after its last check). */
    private static void goesOff(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        // This is a real sleep, so every firing adds five seconds to the test's run time.
        Thread.sleep(5000);
        alarm.operation.send();
        AppStart.settle();
    }
}
