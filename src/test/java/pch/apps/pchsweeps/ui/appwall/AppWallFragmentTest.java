package pch.apps.pchsweeps.ui.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pch.apps.pchsweeps.ui.dashboard.DashboardFragmentTest.await;
import static pch.apps.pchsweeps.ui.dashboard.DashboardFragmentTest.launchSignedIn;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.tapHomeTile;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.model.app_load.PathItem;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.widgets.SnappyRecyclerView;

/**
 * The bonus-entries app wall opened from its dashboard tile: the partner offers of the back end,
 * and an offer's download leading to the store link the back end resolves; an installed partner
 * app is no longer offered. A slow fling of the hero carousel snaps the way it goes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWallFragmentTest {
    /**
     * Shared by both tests; its base URL is the prefix the store link is checked against.
     */
    private static BackendStandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServiceChains.startServer();
    }

    /**
     * JUnit runs this after the last test even when one failed, so the server is not left running.
     */
    @AfterClass
    public static void stopServer() {
        ServiceChains.stopServer(server);
    }

    @Test
    public void showsThePartnerOffersAndADownloadOpensTheStoreLink() throws Exception {
        final MainActivity activity = launchSignedIn("ann@mail.example", "ann-secret");
        // A one-element array lets the anonymous Callables reassign the list, since a captured
        // local must be effectively final.
        final RecyclerView[] list = new RecyclerView[1];
        // Polls until the home list is shown with at least one laid-out row, because rows are
        // clicked by position below and must exist first.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.view.View view = activity.findViewById(R.id.rv_list);
                list[0] = (RecyclerView) view;
                return view != null && view.isShown() && list[0].getChildCount() > 0;
            }
        });
        List<String> homePaths = new ArrayList<>();
        for (PathItem item : ServiceChains.service(AppDataService.class).getAppLoadManager(false, false)
                .toBlocking().single().getHomeScreen().get_content().get_items()) {
            homePaths.add(item.get_actionPath());
        }
        final int appWallTile = homePaths.indexOf("PATH_SUBSCREEN_APPWALL");
        list[0].scrollToPosition(appWallTile);
        // Scrolling does not bind the row at once, so the wait lets layout run until a view holder
        // exists for that adapter position.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list[0].findViewHolderForAdapterPosition(appWallTile) != null;
            }
        });
        list[0].findViewHolderForAdapterPosition(appWallTile).itemView.performClick();

        // The app wall reuses the rv_list id, so the array is repointed each poll, and the
        // fragment tag tells the new list apart from the home list still found before the switch.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.view.View view = activity.findViewById(R.id.rv_list);
                list[0] = (RecyclerView) view;
                return "APPWALL_TAG".equals(activity.getVisibleFragmentTag()) && list[0].getChildCount() > 0;
            }
        });
        // The stand-in offers three partner apps, none of them installed.
        assertEquals(3, list[0].getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out row, which is adapter position 0 while the list is
        // unscrolled.
        assertEquals("Word Stack", ((TextView) list[0].getChildAt(0).findViewById(R.id.tv_offer_name)).getText().toString());

        list[0].getChildAt(0).performClick();
        // getLatestDialog returns the most recently shown dialog, here the one the offer tap
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Word Stack", ((TextView) dialog.findViewById(R.id.appTitle)).getText().toString());
        dialog.findViewById(R.id.go_to_play_store).performClick();
        final Intent[] store = new Intent[1];
        // The store intent is polled with peekNextStartedActivity, which leaves it queued, instead
        // of being read once, since it may be started only after the link is resolved.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                store[0] = shadowOf(activity).peekNextStartedActivity();
                return store[0] != null && Intent.ACTION_VIEW.equals(store[0].getAction());
            }
        });
        // Passing the data string as the message shows the actual link when the check fails.
        assertTrue(store[0].getDataString(), store[0].getDataString().startsWith(server.baseUrl() + "appwall/download/pa-1"));
        assertTrue(store[0].getDataString(), store[0].getDataString().contains("click=1"));

        // Installed from the store, Word Stack is no longer offered.
        ResolveInfo installed = new ResolveInfo();
        // The shadow package manager now answers launcher queries with this package, which is how
        // installing the partner app is simulated here.
        installed.activityInfo = new ActivityInfo();
        installed.activityInfo.packageName = "example.partner.wordstack";
        installed.activityInfo.name = "example.partner.wordstack.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), installed);
        // Going back and tapping the tile again builds the wall anew after the package was added.
        activity.onBackPressed();
        tapHomeTile(activity, "PATH_SUBSCREEN_APPWALL");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list[0] = (RecyclerView) activity.findViewById(R.id.rv_list);
                return "APPWALL_TAG".equals(activity.getVisibleFragmentTag()) && list[0].getChildCount() > 0;
            }
        });
        // Three offers minus the installed one leaves two, with the next offer now first.
        assertEquals(2, list[0].getAdapter().getItemCount());
        assertEquals("Tile Match", ((TextView) list[0].getChildAt(0).findViewById(R.id.tv_offer_name)).getText().toString());
    }

    @Test
    public void aSlowFlingBetweenTwoHeroesSnapsTheWayItGoes() {
        // Records the dx passed to smoothScrollBy; the override also does no scrolling, so the
        // snap target is read rather than animated.
        final int[] scrolledBy = new int[1];
        SnappyRecyclerView heroes = new SnappyRecyclerView(RuntimeEnvironment.getApplication()) {
            @Override
            public void smoothScrollBy(int dx, int dy) {
                scrolledBy[0] = dx;
            }
        };
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Each hero is five eighths of the screen, e.g. 300 pixels on a 480-pixel screen.
        final int heroWidth = screenWidth * 5 / 8;
        heroes.setLayoutManager(new LinearLayoutManager(heroes.getContext(), LinearLayoutManager.HORIZONTAL, false));
        heroes.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                android.view.View hero = new android.view.View(parent.getContext());
                hero.setLayoutParams(new RecyclerView.LayoutParams(heroWidth, 100));
                return new RecyclerView.ViewHolder(hero) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // Measured and laid out by hand at full screen width because the view is attached to no
        // window; without this no children exist to snap.
        heroes.measure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        heroes.layout(0, 0, screenWidth, 100);
        // The first hero ends where the second starts, at the middle of the screen.
        heroes.scrollBy(heroWidth - screenWidth / 2, 0);

        // Traced with 480 and 300: the scroll of 300 − 240 = 60 leaves the second hero spanning
        // 240 to 540, centred at 390, so reaching the screen centre at 240 takes 150, which is
        // heroWidth / 2.
        heroes.fling(500, 0);
        // Forward, so the second hero comes to the centre.
        assertEquals(heroWidth / 2, scrolledBy[0]);
    }
}
