/*
 * Supplies a MidTierTwoDAO for dependency injection: get() delegates to provideMidTierTwoDAO(),
 * which takes a MidTierTwoWS from its provider and passes it to the module's provideMidTierTwoDAO
 * method, caching nothing between calls.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoDAO;
import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoWS;

public final class WebServicesModule_ProvideMidTierTwoDAOFactory implements Factory<MidTierTwoDAO>{

    private final WebServicesModule module;
    private final Provider<MidTierTwoWS> midTierTwoWsProvider;

    public WebServicesModule_ProvideMidTierTwoDAOFactory(WebServicesModule module, Provider<MidTierTwoWS> midTierTwoWsProvider) {
        assert module != null;
        this.module = module;
        assert midTierTwoWsProvider != null;
        this.midTierTwoWsProvider = midTierTwoWsProvider;
    }

    @Override
    public MidTierTwoDAO get() {
        return provideMidTierTwoDAO();
    }

    public MidTierTwoDAO provideMidTierTwoDAO() {
        // A null return from the module is turned into a NullPointerException with this message,
        // so callers of get() never receive null from this path.
        return Preconditions.checkNotNull(module.provideMidTierTwoDAO(midTierTwoWsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MidTierTwoDAO> create(WebServicesModule module, Provider<MidTierTwoWS> midTierTwoWsProvider) {
        return new WebServicesModule_ProvideMidTierTwoDAOFactory(module, midTierTwoWsProvider);
    }
}
