/*
 * Supplies an animation ActionController on each get() call by passing a freshly fetched
 * ActivityHandler and AppPref to ControllersModule.createAnimationController, which constructs a
 * new AnimationController.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.controllers.base.ActionController;
import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.utils.AppPref;

public final class ControllersModule_ProvidesAnimationControllerFactory implements Factory<ActionController> {
    private final ControllersModule module;
    private final Provider<ActivityHandler> activityHandlerProvider;
    private final Provider<AppPref> appPrefProvider;

    public ControllersModule_ProvidesAnimationControllerFactory(ControllersModule module,
                                                                Provider<ActivityHandler> activityHandlerProvider,
                                                                Provider<AppPref> appPrefProvider) {
        assert module != null;
        this.module = module;
        // Without -ea these checks do nothing, and a null provider is only noticed when get()
        // dereferences it.
        assert activityHandlerProvider !=null;
        this.activityHandlerProvider = activityHandlerProvider;
        assert appPrefProvider != null;
        this.appPrefProvider = appPrefProvider;
    }

    @Override
    public ActionController get() {
        // Both providers are queried on every call, so the handler and preferences are whatever
        // they return at that moment, not values captured at construction.
        ActionController controller = module.createAnimationController(activityHandlerProvider.get(), appPrefProvider.get());
        // Null results are turned into a NullPointerException carrying this message.
        return Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ActionController> create(ControllersModule module, Provider<ActivityHandler> activityHandlerProvider, Provider<AppPref> appPrefProvider){
        return new ControllersModule_ProvidesAnimationControllerFactory(module, activityHandlerProvider, appPrefProvider);
    }


}
