/*
 * Produces a UserDetailsService for Dagger by resolving a UserDetailsDAO, a Gson, a
 * TokenBankService and an AppPref and handing them to DomainModule.createUserDetailsService.
 * Construction only stores the module and the four providers. Resolution happens in get, once per
 * provider on every call, so whether callers share one service depends on those providers and on
 * the module method.
 */
package pch.apps.pchsweeps.dagger.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.token_bank.TokenBankService;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.rest.user_details.UserDetailsDAO;
import pch.apps.pchsweeps.utils.AppPref;

public final class DomainModule_ProvideUserDetailsServiceFactory implements Factory<UserDetailsService> {
    private final DomainModule module;

    private final Provider<UserDetailsDAO> userDetailsDaoProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<TokenBankService> tokenBankServiceProvider;

    private final Provider<AppPref> appPrefProvider;

    public DomainModule_ProvideUserDetailsServiceFactory(
            DomainModule module,
            Provider<UserDetailsDAO> userDetailsDaoProvider,
            Provider<Gson> gsonProvider,
            Provider<TokenBankService> tokenBankServiceProvider,
            Provider<AppPref> appPrefProvider) {
        // These null checks depend on assertions being enabled at runtime; with them off, a null
        // module or provider is kept and fails later in get.
        assert module != null;
        this.module = module;
        assert userDetailsDaoProvider != null;
        this.userDetailsDaoProvider = userDetailsDaoProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert tokenBankServiceProvider != null;
        this.tokenBankServiceProvider = tokenBankServiceProvider;
        assert appPrefProvider != null;
        this.appPrefProvider = appPrefProvider;
    }

    @Override
    public UserDetailsService get() {
        // Arguments are resolved left to right in the module method's parameter order, DAO first
        // and AppPref last; a null result throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.createUserDetailsService(
                        userDetailsDaoProvider.get(),
                        gsonProvider.get(),
                        tokenBankServiceProvider.get(),
                        appPrefProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Takes the same arguments in the same order as the constructor and adds no checks of its own.
     */
    public static Factory<UserDetailsService> create(
            DomainModule module, Provider<UserDetailsDAO> userDetailsDaoProvider,
            Provider<Gson> gsonProvider,
            Provider<TokenBankService> tokenBankServiceProvider,
            Provider<AppPref> appPrefProvider) {
        return new DomainModule_ProvideUserDetailsServiceFactory(
                module, userDetailsDaoProvider, gsonProvider, tokenBankServiceProvider, appPrefProvider);
    }
}
