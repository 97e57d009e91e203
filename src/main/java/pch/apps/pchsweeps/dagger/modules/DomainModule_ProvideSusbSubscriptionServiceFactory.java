/*
 * Supplies SubscriptionService instances by reading an AppPref, a Gson, an AuthenticateDAO and an
 * AnalyticsManagerEngine from providers on each get(). The values go to
 * DomainModule.provideSusbSubscriptionService, which builds a new SubscriptionServiceImpl. The
 * provider order follows that module method, which differs from the session factory's order for
 * the same types.
 */
package pch.apps.pchsweeps.dagger.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.subscriptions.SubscriptionService;
import pch.apps.pchsweeps.rest.authentication.AuthenticateDAO;
import pch.apps.pchsweeps.utils.AppPref;

public final class DomainModule_ProvideSusbSubscriptionServiceFactory implements Factory<SubscriptionService> {
  private final DomainModule module;

  private final Provider<AppPref> appPrefProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AuthenticateDAO> authenticateDaoProvider;

  /**
   * The analytics engine provider type is the same one the SessionService factory takes, so both
   * services can draw on one source if the caller passes the same provider.
   */
  private final Provider<AnalyticsManagerEngine> analyticsManagerEngineProvider;

  public DomainModule_ProvideSusbSubscriptionServiceFactory(
      DomainModule module,
      Provider<AppPref> appPrefProvider,
      Provider<Gson> gsonProvider,
      Provider<AuthenticateDAO> authenticateDaoProvider,
      Provider<AnalyticsManagerEngine> analyticsManagerEngineProvider) {  
    // Effective only under -ea. Otherwise a null is stored and shows up as a NullPointerException
    // in get().
    assert module != null;
    this.module = module;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert authenticateDaoProvider != null;
    this.authenticateDaoProvider = authenticateDaoProvider;
    assert analyticsManagerEngineProvider != null;
    this.analyticsManagerEngineProvider = analyticsManagerEngineProvider;
  }

  /**
   * Evaluation order is preferences, Gson, DAO, analytics. checkNotNull rejects a null result with
   * the quoted message.
   */
  @Override public SubscriptionService get() {  
    return Preconditions.checkNotNull(
        module.provideSusbSubscriptionService(appPrefProvider.get(), gsonProvider.get(), authenticateDaoProvider.get(), analyticsManagerEngineProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, returning the Factory interface.
   */
  public static Factory<SubscriptionService> create(
      DomainModule module,
      Provider<AppPref> appPrefProvider,
      Provider<Gson> gsonProvider,
      Provider<AuthenticateDAO> authenticateDaoProvider,
      Provider<AnalyticsManagerEngine> analyticsManagerEngineProvider) {  
    return new DomainModule_ProvideSusbSubscriptionServiceFactory(module, appPrefProvider, gsonProvider, authenticateDaoProvider, analyticsManagerEngineProvider);
  }
}
