/*
 * Supplies the game-start ActionController by fetching an ActivityHandler and an AppPref on each
 * get() and passing them to ControllersModule.createGameStartController, which builds a new
 * GameStartController.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.controllers.base.ActionController;
import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.utils.AppPref;

public final class ControllersModule_ProvidesGameStartControllerFactory implements Factory<ActionController> {
    private final ControllersModule module;
    private final Provider<ActivityHandler> activityHandlerProvider;
    private final Provider<AppPref> appPrefProvider;

    public ControllersModule_ProvidesGameStartControllerFactory(ControllersModule module, Provider<ActivityHandler> activityHandlerProvider, Provider<AppPref> appPrefProvider) {
        // Active only with assertions enabled; otherwise a null module or provider fails at get().
        assert module != null;
        this.module = module;
        assert activityHandlerProvider != null;
        this.activityHandlerProvider = activityHandlerProvider;
        assert appPrefProvider != null;
        this.appPrefProvider = appPrefProvider;
    }

    @Override
    public ActionController get() {
        // No value is cached, so two calls yield two separate controllers unless the factory is
        // wrapped by a caching provider.
        ActionController controller = module.createGameStartController( activityHandlerProvider.get(), appPrefProvider.get());
        // Null is converted into a NullPointerException carrying this message.
        return Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ActionController> create(ControllersModule module, Provider<ActivityHandler> activityHandlerProvider, Provider<AppPref> appPrefProvider){
        return new ControllersModule_ProvidesGameStartControllerFactory(module, activityHandlerProvider, appPrefProvider);
    }
}
