package pch.apps.pchsweeps.ui.splash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.utils.PermissionUtils;
import pch.apps.pchsweeps.utils.ServerConfigImpl;

@RunWith(RobolectricTestRunner.class)
public class ScratchSplashTest {
    static volatile Activity splash;

    @BeforeClass
    public static void pointAtPort() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        System.setProperty(ServerConfigImpl.SERVER_PROPERTY, "http://127.0.0.1:" + port + "/");
    }

    static void walk(View v, String ind) {
        if (v.getAnimation() != null) System.out.println("### anim on " + v + " " + v.getAnimation());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) walk(((android.view.ViewGroup) v).getChildAt(i), ind + " ");
    }

    @Test
    public void t() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.LOCATION_PERMISSIONS);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { if (a instanceof SplashActivity) splash = a; }
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
        Thread dog = new Thread(() -> {
            for (int k = 0; k < 6; k++) {
                try { Thread.sleep(5000); } catch (InterruptedException e) { return; }
                try {
                    StringBuilder sb = new StringBuilder("### ");
                    for (String f : new String[]{"balloon1", "balloon7", "white_right_line", "white_left_line", "splashMask", "progress", "animationDone"}) {
                        Field fld = SplashActivity.class.getDeclaredField(f);
                        fld.setAccessible(true);
                        Object v = fld.get(splash);
                        sb.append(f).append('=').append(v instanceof View ? String.valueOf(((View) v).getAnimation()) : v).append(' ');
                    }
                    System.out.println(sb + " time=" + android.os.SystemClock.uptimeMillis());
                    walk(splash.getWindow().getDecorView(), "");
                } catch (Throwable e) { System.out.println("### " + e); }
                for (java.util.Map.Entry<Thread, StackTraceElement[]> en : Thread.getAllStackTraces().entrySet()) {
                    if (!en.getKey().getName().contains("main") && !en.getKey().getName().contains("SDK")) continue;
                    for (StackTraceElement el : en.getValue()) {
                        String t = el.toString();
                        if (t.contains("pch.apps") || t.contains("setup") || t.contains("Shadow") && !t.contains("Looper")) System.out.println("#### " + en.getKey().getName() + " " + t);
                    }
                }
            }
            System.exit(3);
        });
        dog.setDaemon(true);
        dog.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("### main done");
        ShadowActivity.IntentForResult forSplash = shadowOf(main).getNextStartedActivityForResult();
        org.robolectric.android.controller.ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class, forSplash.intent);
        splash = c.get();
        c.setup();
        System.out.println("### setup done");
    }
}
