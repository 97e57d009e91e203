/*
 * Supplies a NativeSweepsDAO for dependency injection: get() delegates to
 * provideNativeSweepsDAO(), which takes a MidTierTwoWS from its provider and passes it to the
 * module's provideNativeSweepsDAO method.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoWS;
import pch.apps.pchsweeps.rest.sweeps.NativeSweepsDAO;

public final class WebServicesModule_ProvideNativeSweepsDAOFactory implements Factory<NativeSweepsDAO>{

    private final WebServicesModule module;
    private final Provider<MidTierTwoWS> midTierTwoWsProvider;

    public WebServicesModule_ProvideNativeSweepsDAOFactory(WebServicesModule module, Provider<MidTierTwoWS> midTierTwoWsProvider) {
        assert module != null;
        this.module = module;
        assert midTierTwoWsProvider != null;
        this.midTierTwoWsProvider = midTierTwoWsProvider;
    }

    @Override
    public NativeSweepsDAO get() {
        return provideNativeSweepsDAO();
    }

    public NativeSweepsDAO provideNativeSweepsDAO() {
        // The provider is asked on every call, so whether callers share one MidTierTwoWS depends
        // on that provider, not on this class; a null from the module throws a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideNativeSweepsDAO(midTierTwoWsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NativeSweepsDAO> create(WebServicesModule module, Provider<MidTierTwoWS> midTierTwoWsProvider) {
        return new WebServicesModule_ProvideNativeSweepsDAOFactory(module, midTierTwoWsProvider);
    }
}
