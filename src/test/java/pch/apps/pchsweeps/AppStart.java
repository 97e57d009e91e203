/*
 * Acts both as a runnable test and as a helper library for the other test classes. launch()
 * replays a cold start inside Robolectric: it builds MainActivity, builds the splash that
 * MainActivity starts for a result, hands the splash's result back by hand, and then idles until a
 * fragment is visible. idle() is the shared clock: it advances the main looper and sleeps in real
 * time so that background calls to the test server can answer, and settle() and other tests' wait
 * loops are built on it. print() writes out the visible texts and a PNG of the screen.
 */
package pch.apps.pchsweeps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.splash.SplashActivity;
import pch.apps.pchsweeps.utils.PermissionUtils;

/**
 * The start command (README, "Start"): does the host's part of starting the app in Robolectric.
 * Starts the back-end stand-in and points the server setting at it, launches MainActivity from the
 * launcher, lets the splash it starts run to its answer (location permission granted), hands the
 * answer back, and prints what the screen then shows; target/app-start.png is a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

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
    public void start() throws Exception {
        print(launch());
    }

    /**
     * Launches MainActivity as the launcher does, runs the splash it starts to its answer and hands
     * that back; returns MainActivity once it shows a screen. Android values are held as Objects
     * here: JUnit checks this class outside Robolectric, where the Android classes cannot be loaded.
     */
    public static Object launch() throws Exception {
        // An ACTION_MAIN intent with the launcher category, as the home screen sends.
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * The same with the given Intent, e.g. a link.
     */
    public static Object launch(Object intent) throws Exception {
        // Resets the static state earlier tests leave in the shared sandbox before any activity is
        // built.
        ServiceChains.freshProcess();
        // Granted before MainActivity is built, so the splash finds location permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.LOCATION_PERMISSIONS);
        Object main = Robolectric.buildActivity(MainActivity.class, (Intent) intent).setup().get();

        // Robolectric only records the splash start, so the splash is built here from the recorded
        // intent; if nothing was started, the recorded entry is null and this line throws.
        Intent forSplash = shadowOf((Activity) main).getNextStartedActivityForResult().intent;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, forSplash).setup();
        Object splashActivity = splash.get();
        // At most 600 rounds, about 60 s of looper time, waiting for the splash to finish itself.
        for (int i = 0; i < 600 && !((Activity) splashActivity).isFinishing(); i++) {
            idle();
        }
        // Passes the splash's result code and result intent to MainActivity as its activity
        // result.
        shadowOf((Activity) main).receiveResult(forSplash, shadowOf((Activity) splashActivity).getResultCode(),
                shadowOf((Activity) splashActivity).getResultIntent());
        // Runs the rest of the splash's lifecycle once its result has been delivered.
        splash.pause().stop().destroy();

        // An empty fragment tag means no screen yet; after the same 600-round limit main is
        // returned anyway.
        for (int i = 0; i < 600 && ((MainActivity) main).getVisibleFragmentTag().isEmpty(); i++) {
            idle();
        }
        settle();
        return main;
    }

    /**
     * Lets the screen's own requests (its data, its images) come in.
     */
    public static void settle() throws InterruptedException {
        // Twenty rounds, about 2 s of looper time plus 2 s of real sleep.
        for (int i = 0; i < 20; i++) {
            idle();
        }
    }

    /**
     * Parameters are Objects: JUnit reads the class's method signatures outside Robolectric, where
     * the Android classes are not on the class path.
     */
    static void print(Object activity) throws IOException {
        // The visible fragment's tag names the screen being shown.
        System.out.println("=== Screen: " + ((MainActivity) activity).getVisibleFragmentTag());
        View root = ((Activity) activity).getWindow().getDecorView();
        printTexts(root);
        // Only the most recent dialog is printed, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        // Draws the decor view at its laid-out size into a bitmap; the native graphics mode set on
        // the class gives real pixels. createBitmap throws if either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "app-start.png");
        // mkdirs creates the target folder when it is absent; each run overwrites the PNG.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== Picture: " + png.getAbsolutePath());
    }

    private static void printTexts(Object shown) {
        View view = (View) shown;
        // A hidden view is skipped together with all of its children.
        if (!view.isShown()) {
            return;
        }
        // Only non-empty texts are printed; buttons and edit fields are included because they
        // extend TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Runs the main looper for a while, giving the app's background requests time to answer.
     */
    public static void idle() throws InterruptedException {
        // idleFor runs the tasks due within 100 ms of simulated time. The real sleep then lets
        // work outside the looper, such as network calls, move on before the next round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(100);
    }
}
