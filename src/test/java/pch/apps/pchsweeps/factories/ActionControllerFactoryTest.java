/*
 * Builds the action controller factory by hand from the generated provider factories of
 * ControllersModule, giving null-returning providers for the handler, the preferences and every
 * other dependency. It then checks which controller each app-load key returns. Only controller
 * types and identity are asserted, so the null dependencies are passed in but never exercised by
 * these calls.
 */
package pch.apps.pchsweeps.factories;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import javax.inject.Provider;

import pch.apps.pchsweeps.controllers.AdServeController;
import pch.apps.pchsweeps.controllers.AnimationController;
import pch.apps.pchsweeps.controllers.AppNexusPreloadController;
import pch.apps.pchsweeps.controllers.GameStartController;
import pch.apps.pchsweeps.controllers.OpenUrlController;
import pch.apps.pchsweeps.controllers.OpenWebViewUrlController;
import pch.apps.pchsweeps.controllers.PopupController;
import pch.apps.pchsweeps.controllers.SubscreenController;
import pch.apps.pchsweeps.controllers.SweepsController;
import pch.apps.pchsweeps.dagger.modules.ControllersModule;
import pch.apps.pchsweeps.dagger.modules.ControllersModule_ProvidesActionControllerFactoryFactory;
import pch.apps.pchsweeps.dagger.modules.ControllersModule_ProvidesAdserveControllerFactory;
import pch.apps.pchsweeps.dagger.modules.ControllersModule_ProvidesAnimationControllerFactory;
import pch.apps.pchsweeps.dagger.modules.ControllersModule_ProvidesAppNexusPreloadControllerFactory;
import pch.apps.pchsweeps.dagger.modules.ControllersModule_ProvidesGameStartControllerFactory;
import pch.apps.pchsweeps.dagger.modules.ControllersModule_ProvidesGrantRewardControllerControllerFactory;
import pch.apps.pchsweeps.dagger.modules.ControllersModule_ProvidesOpenUrlControllerFactory;
import pch.apps.pchsweeps.dagger.modules.ControllersModule_ProvidesOpenWebViewUrlControllerFactory;
import pch.apps.pchsweeps.dagger.modules.ControllersModule_ProvidesPopupControllerFactory;
import pch.apps.pchsweeps.dagger.modules.ControllersModule_ProvidesSubscreenControllerFactory;
import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.utils.AppPref;

/**
 * Every "actioncontroller" key of the app-load data reaches its controller, with the controllers
 * wired as DaggerActivityInjectorComponent wires them; any other key opens the action in the web
 * view.
 */
public class ActionControllerFactoryTest {

    @Test
    public void eachAppLoadKeyGetsItsController() {
        ControllersModule module = new ControllersModule();
        // These providers return null, since the test looks only at which controller a key maps
        // to.
        Provider<ActivityHandler> handler = () -> null;
        Provider<AppPref> pref = () -> null;
        // the providers in the order the activity component passes them
        ActionControllerFactory factory = ControllersModule_ProvidesActionControllerFactoryFactory.create(module,
                ControllersModule_ProvidesOpenWebViewUrlControllerFactory.create(module, handler, pref),
                ControllersModule_ProvidesOpenUrlControllerFactory.create(module, handler, pref),
                ControllersModule_ProvidesAdserveControllerFactory.create(module, handler, pref, () -> null, () -> null),
                ControllersModule_ProvidesGrantRewardControllerControllerFactory.create(module, handler, pref, () -> null),
                ControllersModule_ProvidesGameStartControllerFactory.create(module, handler, pref),
                ControllersModule_ProvidesSubscreenControllerFactory.create(module, handler, pref),
                ControllersModule_ProvidesAnimationControllerFactory.create(module, handler, pref),
                ControllersModule_ProvidesPopupControllerFactory.create(module, handler, pref),
                ControllersModule_ProvidesAppNexusPreloadControllerFactory.create(module, handler, pref, () -> null))
                .get();

        assertTrue(factory.getController("SubscreenController") instanceof SubscreenController);
        // The SweepsController key gets a SweepsController, even though no provider above is named
        // after that class.
        assertTrue(factory.getController("SweepsController") instanceof SweepsController);
        assertTrue(factory.getController("GameController") instanceof GameStartController);
        // Both keys give back the same object, so the factory returns a kept instance rather than
        // a new one on each call.
        assertSame(factory.getController("GameController"), factory.getController("InstantwinController"));
        assertTrue(factory.getController("AdController") instanceof AdServeController);
        assertTrue(factory.getController("AppNexusPreloadController") instanceof AppNexusPreloadController);
        assertTrue(factory.getController("AnimationController") instanceof AnimationController);
        // The WebController key maps to OpenUrlController, not to the web view controller.
        assertTrue(factory.getController("WebController") instanceof OpenUrlController);
        assertTrue(factory.getController("PopupController") instanceof PopupController);
        // Unknown keys and null both fall back to OpenWebViewUrlController, so for these inputs
        // getController never returns null.
        assertTrue(factory.getController("SomeNewController") instanceof OpenWebViewUrlController);
        assertTrue(factory.getController(null) instanceof OpenWebViewUrlController);
    }
}
