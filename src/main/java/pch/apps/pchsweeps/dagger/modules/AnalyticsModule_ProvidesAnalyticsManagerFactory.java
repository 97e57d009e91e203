/*
 * Supplies UserManagerService instances: each get() fetches an ActivityHandler and an AppPref from
 * their providers and passes them to AnalyticsModule.createUserManagerService, which returns a new
 * UserManagerServiceImpl.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.mvp.domain.analytics.UserManagerService;
import pch.apps.pchsweeps.utils.AppPref;

public final class AnalyticsModule_ProvidesAnalyticsManagerFactory implements Factory<UserManagerService> {

    private final AnalyticsModule module;
    private final Provider<ActivityHandler> activityHandlerProvider;
    private final Provider<AppPref> appPrefProvider;

    public AnalyticsModule_ProvidesAnalyticsManagerFactory(AnalyticsModule module, Provider<ActivityHandler> activityHandlerProvider, Provider<AppPref> appPrefProvider) {
        assert module != null;
        this.module = module;
        assert activityHandlerProvider != null;
        this.activityHandlerProvider = activityHandlerProvider;
        assert appPrefProvider != null;
        this.appPrefProvider = appPrefProvider;
    }

    @Override
    public UserManagerService get() {
        // Both providers are queried in argument order on every call, so a new service is built
        // each time unless the providers or a wrapper cache it.
        UserManagerService userManagerService = module.createUserManagerService(activityHandlerProvider.get(), appPrefProvider.get());
        // A null service is turned into a NullPointerException carrying this message.
        return Preconditions.checkNotNull(userManagerService, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserManagerService> create(AnalyticsModule module, Provider<ActivityHandler> activityHandlerProvider, Provider<AppPref> appPrefProvider){
        return new AnalyticsModule_ProvidesAnalyticsManagerFactory(module, activityHandlerProvider, appPrefProvider);
    }
}
