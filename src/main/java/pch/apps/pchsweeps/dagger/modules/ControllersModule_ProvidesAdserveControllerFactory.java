/*
 * Supplies the ad-serve ActionController: each get() fetches an ActivityHandler, an AppPref, an
 * AdHelper and a UserDetailsService from their providers and hands them to
 * ControllersModule.createAdServeController, which builds a new AdServeController. The result is
 * typed only as ActionController, so its place in the controllers factory depends on which
 * numbered slot this provider is wired into, not on its type.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.controllers.base.ActionController;
import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.utils.AdHelper;
import pch.apps.pchsweeps.utils.AppPref;

public final class ControllersModule_ProvidesAdserveControllerFactory implements Factory<ActionController> {
    private final ControllersModule module;
    private final Provider<ActivityHandler> activityHandlerProvider;
    private final Provider<AppPref> appPrefProvider;
    private final Provider<AdHelper> adHelperProvider;
    private final Provider<UserDetailsService> userDetailsServiceProvider;

    public ControllersModule_ProvidesAdserveControllerFactory(ControllersModule module,
                                                              Provider<ActivityHandler> activityHandlerProvider,
                                                              Provider<AppPref> appPrefProvider,
                                                              Provider<AdHelper> adHelperProvider,
                                                              Provider<UserDetailsService> userDetailsServiceProvider) {
        // These guards run only when assertions are enabled; without them nulls surface at get().
        assert module != null;
        this.module = module;
        assert activityHandlerProvider != null;
        this.activityHandlerProvider = activityHandlerProvider;
        assert appPrefProvider != null;
        this.appPrefProvider = appPrefProvider;
        assert adHelperProvider != null;
        this.adHelperProvider = adHelperProvider;
        assert userDetailsServiceProvider != null;
        this.userDetailsServiceProvider = userDetailsServiceProvider;
    }

    @Override
    public ActionController get() {
        // Providers are called left to right: handler, preferences, ad helper, user details. The
        // AdHelper provider may in turn build a progress dialog, so one call here can create
        // several objects.
        ActionController controller = module.createAdServeController(activityHandlerProvider.get(),
                appPrefProvider.get(), adHelperProvider.get(), userDetailsServiceProvider.get());
        // A null controller becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The parameter types are all distinct, so a misordered call fails to compile, unlike the
     * nine-controller factory.
     */
    public static Factory<ActionController> create(ControllersModule module,
                                                   Provider<ActivityHandler> activityHandlerProvider,
                                                   Provider<AppPref> appPrefProvider,
                                                   Provider<AdHelper> adHelperProvider,
                                                   Provider<UserDetailsService> userDetailsServiceProvider){
        return new ControllersModule_ProvidesAdserveControllerFactory(module, activityHandlerProvider,
                appPrefProvider, adHelperProvider, userDetailsServiceProvider);
    }
}
