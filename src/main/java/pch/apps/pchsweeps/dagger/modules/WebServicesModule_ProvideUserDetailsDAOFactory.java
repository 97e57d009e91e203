/*
 * Supplies a UserDetailsDAO for dependency injection by taking a MidTierTwoWS from its provider
 * and passing it to the module's provideUserDetailsDAO method; get() delegates to
 * provideUserDetailsDAO(), which caches nothing, so each call reaches the module again.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoWS;
import pch.apps.pchsweeps.rest.user_details.UserDetailsDAO;

public final class WebServicesModule_ProvideUserDetailsDAOFactory implements Factory<UserDetailsDAO>{

    private final WebServicesModule module;
    private final Provider<MidTierTwoWS> midTierTwoWsProvider;

    public WebServicesModule_ProvideUserDetailsDAOFactory(WebServicesModule module, Provider<MidTierTwoWS> midTierTwoWsProvider) {
        assert module != null;
        this.module = module;
        assert midTierTwoWsProvider != null;
        this.midTierTwoWsProvider = midTierTwoWsProvider;
    }

    @Override
    public UserDetailsDAO get() {
        return provideUserDetailsDAO();
    }

    public UserDetailsDAO provideUserDetailsDAO() {
        // The provider value is fetched before the module runs, and a null result throws a
        // NullPointerException with this message instead of being returned.
        return Preconditions.checkNotNull(module.provideUserDetailsDAO(midTierTwoWsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserDetailsDAO> create(WebServicesModule module, Provider<MidTierTwoWS> midTierTwoWsProvider) {
        return new WebServicesModule_ProvideUserDetailsDAOFactory(module, midTierTwoWsProvider);
    }
}
