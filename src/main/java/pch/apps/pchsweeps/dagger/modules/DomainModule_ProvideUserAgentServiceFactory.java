/*
 * Produces a UserAgentService for Dagger by taking an AppPref, a MidTierTwoDAO and a Gson from
 * their providers and passing them to DomainModule.createUserAgentService. The constructor and the
 * static create method only store the module and the three providers. No dependency is resolved
 * until get runs, and every get call asks each provider again before calling the module method.
 */
package pch.apps.pchsweeps.dagger.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.user_agent.UserAgentService;
import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoDAO;
import pch.apps.pchsweeps.utils.AppPref;

public final class DomainModule_ProvideUserAgentServiceFactory implements Factory<UserAgentService> {
    private final DomainModule module;

    private final Provider<AppPref> appPrefProvider;

    private final Provider<MidTierTwoDAO> midTierTwoDaoProvider;

    private final Provider<Gson> gsonProvider;

    public DomainModule_ProvideUserAgentServiceFactory(
            DomainModule module,
            Provider<AppPref> appPrefProvider,
            Provider<MidTierTwoDAO> midTierTwoDaoProvider,
            Provider<Gson> gsonProvider) {
        // Each assert runs only when the JVM has assertions enabled; without them a null argument
        // is stored as is and first shows up as a NullPointerException in get.
        assert module != null;
        this.module = module;
        assert appPrefProvider != null;
        this.appPrefProvider = appPrefProvider;
        assert midTierTwoDaoProvider != null;
        this.midTierTwoDaoProvider = midTierTwoDaoProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public UserAgentService get() {
        // Providers are read left to right in the module method's parameter order; a null return
        // from the module method becomes a NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.createUserAgentService(appPrefProvider.get(), midTierTwoDaoProvider.get(), gsonProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserAgentService> create(DomainModule module,
                                                   Provider<AppPref> appPrefProvider,
                                                   Provider<MidTierTwoDAO> midTierTwoDaoProvider,
                                                   Provider<Gson> gsonProvider) {
        return new DomainModule_ProvideUserAgentServiceFactory(module, appPrefProvider,
                midTierTwoDaoProvider, gsonProvider);
    }
}
