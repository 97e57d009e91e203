/*
 * Supplies TokenBankService instances by pulling a TokenBankDAO, a Gson and an AppPref from
 * providers on each get() and passing them to DomainModule.provideTokenBankService. The resulting
 * service is what createUserDetailsService needs, so this sits at the start of the user-details
 * and session chain.
 */
package pch.apps.pchsweeps.dagger.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.token_bank.TokenBankService;
import pch.apps.pchsweeps.rest.token_bank.TokenBankDAO;
import pch.apps.pchsweeps.utils.AppPref;

public final class DomainModule_ProvideTokenBankServiceFactory implements Factory<TokenBankService> {
  private final DomainModule module;

  private final Provider<TokenBankDAO> tokenBankDaoProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppPref> appPrefProvider;

  public DomainModule_ProvideTokenBankServiceFactory(
      DomainModule module,
      Provider<TokenBankDAO> tokenBankDaoProvider,
      Provider<Gson> gsonProvider,
      Provider<AppPref> appPrefProvider) {  
    // These asserts are skipped unless assertions are on. A null argument would then fail at the
    // first get().
    assert module != null;
    this.module = module;
    assert tokenBankDaoProvider != null;
    this.tokenBankDaoProvider = tokenBankDaoProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
  }

  /**
   * The DAO provider is read before Gson and preferences. If the module returns null, checkNotNull
   * throws a NullPointerException with the quoted message.
   */
  @Override public TokenBankService get() {  
    return Preconditions.checkNotNull(
        module.provideTokenBankService(tokenBankDaoProvider.get(), gsonProvider.get(), appPrefProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, typed as Factory<TokenBankService>.
   */
  public static Factory<TokenBankService> create(
      DomainModule module,
      Provider<TokenBankDAO> tokenBankDaoProvider,
      Provider<Gson> gsonProvider,
      Provider<AppPref> appPrefProvider) {  
    return new DomainModule_ProvideTokenBankServiceFactory(module, tokenBankDaoProvider, gsonProvider, appPrefProvider);
  }
}
