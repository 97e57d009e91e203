/*
 * Supplies a MidTierDAO for dependency injection by taking a MidTierWS from its provider and
 * passing it to the module's provideMidTierDAO method. get() and provideMidTierDAO() follow the
 * same path, and each call asks the provider and the module again.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.rest.mid_tier.MidTierDAO;
import pch.apps.pchsweeps.rest.mid_tier.MidTierWS;

public final class WebServicesModule_ProvideMidTierDAOFactory implements Factory<MidTierDAO> {

    private final WebServicesModule module;
    private final Provider<MidTierWS> midTierWsProvider;

    public WebServicesModule_ProvideMidTierDAOFactory(WebServicesModule module, Provider<MidTierWS> midTierWsProvider) {
        assert module != null;
        this.module = module;
        assert midTierWsProvider != null;
        this.midTierWsProvider = midTierWsProvider;
    }

    @Override
    public MidTierDAO get() {
        return provideMidTierDAO();
    }

    public MidTierDAO provideMidTierDAO() {
        return Preconditions.checkNotNull(module.provideMidTierDAO(midTierWsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call returns a new factory instance over the given module and provider.
     */
    public static Factory<MidTierDAO> create(WebServicesModule module, Provider<MidTierWS> midTierWsProvider) {
        return new WebServicesModule_ProvideMidTierDAOFactory(module, midTierWsProvider);
    }
}
