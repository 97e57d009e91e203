/*
 * Supplies AppDataService instances by calling DomainModule.provideAppDataService with five values
 * pulled from providers. The constructor stores the module and the providers. Each get() reads all
 * five providers and hands the results to the module method, which builds a new service. Because
 * one input is a SessionService, whatever that provider does per call (including building a whole
 * session-service chain) happens again on every get() here.
 */
package pch.apps.pchsweeps.dagger.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoDAO;
import pch.apps.pchsweeps.utils.AppPref;

public final class DomainModule_ProvideAppDataServiceFactory implements Factory<AppDataService> {
  private final DomainModule module;

  private final Provider<AppLoadManager> appLoadManagerProvider;

  private final Provider<AppPref> appPrefProvider;

  private final Provider<MidTierTwoDAO> midTierTwoDaoProvider;

  /**
   * The SessionService provider makes this factory depend on the SessionService factory, which in
   * turn needs a UserDetailsService.
   */
  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Gson> gsonProvider;

  public DomainModule_ProvideAppDataServiceFactory(
      DomainModule module,
      Provider<AppLoadManager> appLoadManagerProvider,
      Provider<AppPref> appPrefProvider,
      Provider<MidTierTwoDAO> midTierTwoDaoProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<Gson> gsonProvider) {  
    // These checks run only under -ea. Without assertions, a null provider is stored and causes a
    // NullPointerException when get() dereferences it.
    assert module != null;
    this.module = module;
    assert appLoadManagerProvider != null;
    this.appLoadManagerProvider = appLoadManagerProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
    assert midTierTwoDaoProvider != null;
    this.midTierTwoDaoProvider = midTierTwoDaoProvider;
    assert sessionServiceProvider != null;
    this.sessionServiceProvider = sessionServiceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  /**
   * The providers are read in parameter order: app load manager, preferences, MidTierTwo DAO,
   * session service, Gson. The module then reorders gson and the session service for the
   * constructor. A null service makes checkNotNull throw with the quoted message.
   */
  @Override public AppDataService get() {
    return Preconditions.checkNotNull(
        module.provideAppDataService(appLoadManagerProvider.get(), appPrefProvider.get(), midTierTwoDaoProvider.get(), sessionServiceProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor that hides the concrete class behind
   * Factory<AppDataService>.
   */
  public static Factory<AppDataService> create(
      DomainModule module,
      Provider<AppLoadManager> appLoadManagerProvider,
      Provider<AppPref> appPrefProvider,
      Provider<MidTierTwoDAO> midTierTwoDaoProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<Gson> gsonProvider) {  
    return new DomainModule_ProvideAppDataServiceFactory(module, appLoadManagerProvider, appPrefProvider, midTierTwoDaoProvider, sessionServiceProvider, gsonProvider);
  }
}
