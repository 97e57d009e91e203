/*
 * Supplies the preload ActionController. Every get() pulls an ActivityHandler, an AppPref and a
 * UserDetailsService from their providers and passes them to the module's preload-controller
 * method, which builds a new controller each time.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.controllers.base.ActionController;
import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.utils.AppPref;

public final class ControllersModule_ProvidesAppNexusPreloadControllerFactory implements Factory<ActionController> {
    private final ControllersModule module;
    private final Provider<ActivityHandler> activityHandlerProvider;
    private final Provider<AppPref> appPrefProvider;
    /**
     * The user-details provider is what sets this controller apart from the two-argument ones such
     * as animation and game start.
     */
    private final Provider<UserDetailsService> userDetailsServiceProvider;

    public ControllersModule_ProvidesAppNexusPreloadControllerFactory(ControllersModule module,
                                                                      Provider<ActivityHandler> activityHandlerProvider,
                                                                      Provider<AppPref> appPrefProvider,
                                                                      Provider<UserDetailsService> userDetailsServiceProvider) {
        // These asserts check the module and each provider only when assertions are enabled;
        // otherwise a null is stored silently and the failure appears at the first get().
        assert module != null;
        this.module = module;
        assert activityHandlerProvider != null;
        this.activityHandlerProvider = activityHandlerProvider;
        assert appPrefProvider != null;
        this.appPrefProvider = appPrefProvider;
        assert userDetailsServiceProvider != null;
        this.userDetailsServiceProvider = userDetailsServiceProvider;
    }

    @Override
    public ActionController get() {
        // Arguments are fetched left to right, handler first, so a provider that throws stops
        // construction before the later providers run.
        ActionController controller = module.createAppNexusPreloadController(activityHandlerProvider.get(),
                appPrefProvider.get(), userDetailsServiceProvider.get());
        // A null controller is rejected with a NullPointerException holding this message.
        return Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ActionController> create(ControllersModule module,
                                                   Provider<ActivityHandler> activityHandlerProvider,
                                                   Provider<AppPref> appPrefProvider,
                                                   Provider<UserDetailsService> userDetailsServiceProvider){
        return new ControllersModule_ProvidesAppNexusPreloadControllerFactory(module, activityHandlerProvider,
                appPrefProvider, userDetailsServiceProvider);
    }
}
