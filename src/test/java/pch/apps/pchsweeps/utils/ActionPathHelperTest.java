/*
 * Loads a member's app data through AppDataService into an AppLoadManager, then builds an
 * ActionPathHelper whose controller factory, whatever the name, returns a recorder that appends
 * the action's name to ran and at once calls presenter.executeAction. A BasePresenter subclass
 * records error codes. The test sets path statuses on the loaded Content and drives
 * executeActionPath, executeActionWithData and navigateToPath, watching ran, done (messages of
 * ACTION_DONE events on ActionHelperEventBus) and errors. executeActionWithData(3, currentAction)
 * is how an action reports done; each case checks the lists' sizes so far, so the order of cases
 * matters.
 */
package pch.apps.pchsweeps.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.signIn;
import static pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragmentTest.until;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pch.apps.pchsweeps.AppStart;
import pch.apps.pchsweeps.backend.BackendStandIn;
import pch.apps.pchsweeps.backend.ServiceChains;
import pch.apps.pchsweeps.eventbus.ActionHelperEventBus;
import pch.apps.pchsweeps.eventbus.ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.model.app_load.Content;
import pch.apps.pchsweeps.mvp.presenter.base.BasePresenter;
import pch.apps.pchsweeps.mvp.view.View;

import rx.Subscription;

/**
 * The content-path engine on a member's app load from the back end, with controllers that only
 * note the action they are given (each reports done the way the real ones do): which action runs
 * for each path status, in which order, and when the screens are told a path is done.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionPathHelperTest {
    /**
     * Back end shared by the class's test, started before it and stopped after.
     */
    private static BackendStandIn server;

    /**
     * Names of the actions the recorder ran, in call order, across all cases.
     */
    private final List<String> ran = new ArrayList<>();
    /**
     * Messages of ACTION_DONE events, each the path that was done.
     */
    private final List<String> done = new ArrayList<>();
    /**
     * Error codes the presenter was asked to show.
     */
    private final List<Integer> errors = new ArrayList<>();
    /**
     * The test sets statuses on this manager's Content and reads the statuses the engine leaves
     * there.
     */
    private AppLoadManager manager;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServiceChains.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ServiceChains.stopServer(server);
    }

    @Test
    public void eachPathStatusRunsWhatTheEngineOwesIt() throws Exception {
        signIn("ann@mail.example", "ann-secret");
        AppDataService data = ServiceChains.service(AppDataService.class);
        manager = data.getAppLoadManager(true, false).toBlocking().single();
        // The factory ignores the name, so every action of every path goes to the same recorder.
        ActionPathHelper helper = new ActionPathHelper(data, name -> (action, presenter, appLoad) -> {
            ran.add(action.get_name());
            presenter.executeAction(action);
        });
        BasePresenter<View> presenter = new BasePresenter<View>(helper) {
            @Override
            public void showError(int errorCode) {
                errors.add(errorCode);
            }
        };
        // Cleared so that the current action seen below is one this test started.
        Constants.ActionConstants.currentAction = null;
        ActionHelperEventBus.getInstance().dispatchEvent(new ActionHelperEventBus.ActionHelperEvent(ActionHelperEventType.NONE), "test");
        // Only ACTION_DONE events are kept; the subscription ends at the end of the test.
        Subscription bus = ActionHelperEventBus.getInstance().subscribeToEvent().subscribe(event -> {
            if (event.getType() == ActionHelperEventType.ACTION_DONE) {
                done.add(event.getMessage());
            }
        });

        // 1, to do: one action at a time in their order, the next once the one before reports done.
        presenter.executeActionPath("SWEEP_DAILY");
        until(() -> ran.size() == 1);
        // Reports the current action done with status 3, which lets the engine run the path's next
        // action.
        presenter.executeActionWithData(3, Constants.ActionConstants.currentAction);
        until(() -> ran.size() == 2);
        assertEquals(Arrays.asList("enter", "bonus"), ran);
        // No done event while a path still has an action left.
        assertTrue(done.isEmpty());
        presenter.executeActionWithData(3, Constants.ActionConstants.currentAction);
        until(() -> done.size() == 1);
        // Joining message and status checks both at once, e.g. "SWEEP_DAILY" and 99 give
        // "SWEEP_DAILY 99".
        assertEquals("SWEEP_DAILY 99", done.get(0) + " " + content("SWEEP_DAILY").get_status());

        // 2, in progress: its first action still to do runs; with none left the path is done at once.
        content("SWEEP_WEEKLY").set_status(2);
        // Its first action is marked done (3), so only the second runs, which is why ran[2] is
        // "bonus".
        content("SWEEP_WEEKLY").get_actions().get(0).set_status(3);
        presenter.executeActionPath("SWEEP_WEEKLY");
        until(() -> ran.size() == 3);
        assertEquals("bonus", ran.get(2));
        // Here the first action is marked done and, per the case's rule, none is left, so the path
        // is done without a run.
        content("SWEEP_BOTH").set_status(2);
        content("SWEEP_BOTH").get_actions().get(0).set_status(3);
        presenter.executeActionPath("SWEEP_BOTH");
        until(() -> done.size() == 2);
        assertEquals("SWEEP_BOTH 99", done.get(1) + " " + content("SWEEP_BOTH").get_status());

        // 99 and 3, done: nothing runs; a promo link to a done path says it is complete.
        presenter.executeActionPath("SWEEP_DAILY");
        // Running an already done path yields a done event, and ran does not grow, as the final
        // check shows.
        until(() -> done.size() == 3);
        content("IW_SPIN").set_status(3);
        // Following a link to a done path reaches showError instead of running anything.
        presenter.navigateToPath("IW_SPIN");
        until(() -> errors.size() == 1);
        assertEquals(Constants.ERRORS.COMPLETED_CONTENT_ERROR.getCode(), (int) errors.get(0));

        // 4, locked: its action still runs, but the path stays locked once it is done.
        content("SC_LUCKY").set_status(4);
        presenter.executeActionPath("SC_LUCKY");
        until(() -> ran.size() == 4);
        // Reporting the locked path's only action done ends it, but its status stays 4.
        presenter.executeActionWithData(3, Constants.ActionConstants.currentAction);
        until(() -> done.size() == 4);
        assertEquals("SC_LUCKY 4", done.get(3) + " " + content("SC_LUCKY").get_status());

        // 404, unknown: nothing runs and nothing is done.
        presenter.executeActionPath("NO_SUCH_PATH");
        // Nothing is expected to happen, so the app is settled rather than waited on a condition.
        AppStart.settle();
        // Four runs in all: two from the daily path, one from the weekly and one from the locked
        // path.
        assertEquals(Arrays.asList("enter", "bonus", "bonus", "play"), ran);
        assertEquals(4, done.size());
        // Unsubscribes so the listener does not outlive the test.
        bus.unsubscribe();
    }

    private Content content(String path) {
        // Null for a path the app load does not contain.
        return manager.getMapContent().get(path);
    }
}
