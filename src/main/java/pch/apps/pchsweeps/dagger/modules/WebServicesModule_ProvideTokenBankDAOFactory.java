/*
 * Supplies a TokenBankDAO for dependency injection: get() delegates to provideTokenBankDAO(),
 * which takes a MidTierTwoWS from its provider and passes it to the module's provideTokenBankDAO
 * method.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoWS;
import pch.apps.pchsweeps.rest.token_bank.TokenBankDAO;

public final class WebServicesModule_ProvideTokenBankDAOFactory implements Factory<TokenBankDAO>{

    private final WebServicesModule module;
    private final Provider<MidTierTwoWS> midTierTwoWsProvider;

    /**
     * Both fields are final and set only here; the asserts reject null arguments only when the JVM
     * runs with assertions enabled.
     */
    public WebServicesModule_ProvideTokenBankDAOFactory(WebServicesModule module, Provider<MidTierTwoWS> midTierTwoWsProvider) {
        assert module != null;
        this.module = module;
        assert midTierTwoWsProvider != null;
        this.midTierTwoWsProvider = midTierTwoWsProvider;
    }

    @Override
    public TokenBankDAO get() {
        return provideTokenBankDAO();
    }

    public TokenBankDAO provideTokenBankDAO() {
        // Each call asks the provider and the module again; a null from the module becomes a
        // NullPointerException.
        return Preconditions.checkNotNull(module.provideTokenBankDAO(midTierTwoWsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TokenBankDAO> create(WebServicesModule module, Provider<MidTierTwoWS> midTierTwoWsProvider) {
        return new WebServicesModule_ProvideTokenBankDAOFactory(module, midTierTwoWsProvider);
    }
}
