/*
 * Supplies a GameDAO for dependency injection by asking two providers, one for MidTierTwoWS and
 * one for AppPref, and passing both values to the module's provideGameDAO method. get() delegates
 * to provideGameDAO(), which runs this path anew on every call with nothing cached.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.rest.game.GameDAO;
import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoWS;
import pch.apps.pchsweeps.utils.AppPref;

public final class WebServicesModule_ProvideGameDAOFactory implements Factory<GameDAO> {

    private final WebServicesModule module;
    private final Provider<MidTierTwoWS> midTierTwoWsProvider;
    private final Provider<AppPref> appPrefProvider;

    public WebServicesModule_ProvideGameDAOFactory(WebServicesModule module, Provider<MidTierTwoWS> midTierTwoWsProvider, Provider<AppPref> appPrefProvider) {
        assert module != null;
        this.module = module;
        assert midTierTwoWsProvider != null;
        this.midTierTwoWsProvider = midTierTwoWsProvider;
        assert appPrefProvider != null;
        this.appPrefProvider = appPrefProvider;
    }

    @Override
    public GameDAO get() {
        return provideGameDAO();
    }

    public GameDAO provideGameDAO() {
        // Both providers are asked before the module runs; if the module returns null,
        // checkNotNull throws a NullPointerException carrying the message instead of handing null
        // to the caller.
        return Preconditions.checkNotNull(module.provideGameDAO(midTierTwoWsProvider.get(), appPrefProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GameDAO> create(WebServicesModule module, Provider<MidTierTwoWS> midTierTwoWsProvider, Provider<AppPref> appPrefProvider) {
        return new WebServicesModule_ProvideGameDAOFactory(module, midTierTwoWsProvider, appPrefProvider);
    }
}
