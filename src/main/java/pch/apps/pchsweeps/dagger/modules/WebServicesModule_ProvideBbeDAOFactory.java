/*
 * Supplies a BostonBackEndDAO for dependency injection: each get() asks the MidTierWS provider for
 * a value and hands it to the module's provideBostonBackEndDAO method, with no caching here, so
 * repeated calls reach the module again.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.rest.appwall.BostonBackEndDAO;
import pch.apps.pchsweeps.rest.mid_tier.MidTierWS;

public final class WebServicesModule_ProvideBbeDAOFactory implements Factory<BostonBackEndDAO> {

    private final WebServicesModule module;
    private final Provider<MidTierWS> midTierWsProvider;

    public WebServicesModule_ProvideBbeDAOFactory(WebServicesModule module, Provider<MidTierWS> midTierWsProvider) {
        // These asserts reject null arguments only when the JVM runs with assertions enabled;
        // otherwise a null is stored and fails later, on first use.
        assert module != null;
        this.module = module;
        assert midTierWsProvider != null;
        this.midTierWsProvider = midTierWsProvider;
    }

    @Override
    public BostonBackEndDAO get() {
        return provideBostonBackEndDAO();
    }

    public BostonBackEndDAO provideBostonBackEndDAO() {
        return Preconditions.checkNotNull(module.provideBostonBackEndDAO(midTierWsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BostonBackEndDAO> create(WebServicesModule module, Provider<MidTierWS> midTierWSProvider) {
        return new WebServicesModule_ProvideBbeDAOFactory(module, midTierWSProvider);
    }
}
