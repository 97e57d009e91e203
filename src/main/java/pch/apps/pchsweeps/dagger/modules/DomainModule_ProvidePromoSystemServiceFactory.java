/*
 * Supplies PromoService instances by pulling a Gson, an AppPref and a PromoDAO from providers on
 * each get() and handing them to DomainModule.providePromoSystemService. The factory keeps only
 * the module and the three providers, with no cached service.
 */
package pch.apps.pchsweeps.dagger.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.promo.PromoService;
import pch.apps.pchsweeps.rest.promo.PromoDAO;
import pch.apps.pchsweeps.utils.AppPref;

public final class DomainModule_ProvidePromoSystemServiceFactory implements Factory<PromoService> {
  private final DomainModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppPref> appPrefProvider;

  private final Provider<PromoDAO> promoDaoProvider;

  public DomainModule_ProvidePromoSystemServiceFactory(
      DomainModule module,
      Provider<Gson> gsonProvider,
      Provider<AppPref> appPrefProvider,
      Provider<PromoDAO> promoDaoProvider) {  
    // The null checks vanish when assertions are disabled, which is the JVM default. A null then
    // surfaces inside get().
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
    assert promoDaoProvider != null;
    this.promoDaoProvider = promoDaoProvider;
  }

  /**
   * Gson comes first here, unlike the game and token-bank factories, which read their DAO first.
   * This matches the module method's parameters. A null result triggers the NullPointerException
   * from checkNotNull.
   */
  @Override public PromoService get() {  
    return Preconditions.checkNotNull(
        module.providePromoSystemService(gsonProvider.get(), appPrefProvider.get(), promoDaoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, exposing only Factory<PromoService>.
   */
  public static Factory<PromoService> create(
      DomainModule module,
      Provider<Gson> gsonProvider,
      Provider<AppPref> appPrefProvider,
      Provider<PromoDAO> promoDaoProvider) {  
    return new DomainModule_ProvidePromoSystemServiceFactory(module, gsonProvider, appPrefProvider, promoDaoProvider);
  }
}
