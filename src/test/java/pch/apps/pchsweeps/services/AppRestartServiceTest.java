/*
 * Builds AppRestartService with Robolectric and gives the shadow ActivityManager three processes:
 * another package, the service's own ":restart" process using the current pid, and the app's main
 * process. It then calls onHandleIntent directly. The test checks that only the app's process and
 * the service's own process are killed, and that a launcher intent for MainActivity is started.
 */
package pch.apps.pchsweeps.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import pch.apps.pchsweeps.ui.MainActivity;

/**
 * The restart the secret spot asks for: in its own process the service ends the app's process
 * (and no other), then launches the app from its launcher entry and ends itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRestartServiceTest {

    @Test
    public void endsTheAppProcessAndLaunchesTheAppAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // The ":restart" entry carries Process.myPid(), so the service can find itself in the
        // list. The main app entry is 4711 and the foreign one is 4700, which lets the asserts
        // check exactly which pids were killed.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("com.example.other", 4700, null),
                new ActivityManager.RunningAppProcessInfo("pch.apps.pchsweeps:restart", Process.myPid(), null),
                new ActivityManager.RunningAppProcessInfo("pch.apps.pchsweeps", 4711, null)));
        Intent restart = new Intent(app, AppRestartService.class);
        AppRestartService service = Robolectric.buildService(AppRestartService.class, restart).create().get();

        // The call runs on the test thread, not through startService, so the kills and the launch
        // are all recorded before the asserts run.
        service.onHandleIntent(restart);

        assertTrue(ShadowProcess.wasKilled(4711));
        assertFalse(ShadowProcess.wasKilled(4700));
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
        // The service kills its own pid last, after starting the launch intent.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
