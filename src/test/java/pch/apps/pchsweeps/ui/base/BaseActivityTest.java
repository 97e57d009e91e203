/*
 * Checks how BaseActivity connects a screen, here SplashActivity, to its Dagger activity component
 * under Robolectric. Create injects the presenter and the activity handler and registers the
 * component with the application under the activity's componentKey. Destroy detaches the view and
 * removes that entry. A recreate reuses the registered component, so the same presenter object is
 * pointed at the new activity. The last test reads the generated component by reflection to check
 * which controller class each action key produces.
 */
package pch.apps.pchsweeps.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pch.apps.pchsweeps.PCHApp;
import pch.apps.pchsweeps.controllers.AdServeController;
import pch.apps.pchsweeps.controllers.AnimationController;
import pch.apps.pchsweeps.controllers.AppNexusPreloadController;
import pch.apps.pchsweeps.controllers.GameStartController;
import pch.apps.pchsweeps.controllers.OpenUrlController;
import pch.apps.pchsweeps.controllers.OpenWebViewUrlController;
import pch.apps.pchsweeps.controllers.PopupController;
import pch.apps.pchsweeps.controllers.SubscreenController;
import pch.apps.pchsweeps.controllers.SweepsController;
import pch.apps.pchsweeps.dagger.components.ActivityInjectorComponent;
import pch.apps.pchsweeps.dagger.components.DaggerActivityInjectorComponent;
import pch.apps.pchsweeps.factories.ActionControllerFactory;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.ui.splash.SplashActivity;

/**
 * The activity component built by BaseActivity from PCHApp's graph: injection, presenter attach and
 * detach, the component cache across recreation, and the controller each action key reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void createInjectsAndAttachesPresenterAndDestroyDetachesIt() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        BaseActivity activity = controller.get();
        Presenter presenter = activity.getPresenter();
        PCHApp app = PCHApp.from(activity);
        // The key is captured now so the entry can still be looked up after destroy has removed
        // it.
        String key = activity.componentKey;

        assertSame(activity, presenter.getView());
        assertSame(activity, activity.activityHandler.getActivity());
        // Registration under componentKey is what a recreated instance uses to find this same
        // component again.
        assertSame(activity.getActivityComponent(), app.getComponent(key));

        controller.destroy();
        assertNull(presenter.getView());
        assertNull(app.getComponent(key));
    }

    @Test
    public void recreatedScreenGetsTheSameComponentAndPresenter() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        BaseActivity first = controller.get();
        ActivityInjectorComponent component = first.getActivityComponent();
        Presenter presenter = first.getPresenter();

        // Unlike the plain destroy in the first test, recreate must keep the component registered,
        // because the new instance has to pick it up.
        controller.recreate();
        BaseActivity second = controller.get();

        assertNotSame(first, second);
        assertSame(component, second.getActivityComponent());
        assertSame(presenter, second.getPresenter());
        assertSame(second, presenter.getView());
        // The handler is pointed at the new instance too, so the old activity is not held through
        // it.
        assertSame(second, second.activityHandler.getActivity());
    }

    @Test
    public void activityComponentRoutesEachControllerKeyToItsController() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(SplashActivity.class).create().get();
        // The generated component's private provider field is read by reflection. If Dagger names
        // that field differently, getDeclaredField throws NoSuchFieldException and the test
        // errors.
        Field field = DaggerActivityInjectorComponent.class.getDeclaredField("actionControllerFactoryProvider");
        field.setAccessible(true);
        ActionControllerFactory factory =
                ((Provider<ActionControllerFactory>) field.get(activity.getActivityComponent())).get();

        // Each row pairs a key with the class it must produce. Keys need not match class names:
        // GameController yields GameStartController. The unknown NoSuchController key expects
        // OpenWebViewUrlController, so an unmatched key falls back to that controller.
        Object[][] routes = {
                {"SubscreenController", SubscreenController.class},
                {"SweepsController", SweepsController.class},
                {"GameController", GameStartController.class},
                {"AdController", AdServeController.class},
                {"AppNexusPreloadController", AppNexusPreloadController.class},
                {"AnimationController", AnimationController.class},
                {"WebController", OpenUrlController.class},
                {"PopupController", PopupController.class},
                {"NoSuchController", OpenWebViewUrlController.class},
        };
        for (Object[] route : routes) {
            // The key is the assertion message, so a failure names the route that broke.
            assertEquals((String) route[0], route[1], factory.getController((String) route[0]).getClass());
        }
    }
}
