/*
 * Supplies SessionService instances by calling DomainModule.provideSessionService with an AppPref,
 * an AuthenticateDAO, a UserDetailsService, a Gson and an AnalyticsManagerEngine. Each get() reads
 * all five providers and passes the values on, and the module builds a new SessionServiceImpl from
 * them. The UserDetailsService input ties this factory to the user-details chain, which itself
 * needs a TokenBankService. The AppDataService factory then consumes the SessionService produced
 * here.
 */
package pch.apps.pchsweeps.dagger.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.rest.authentication.AuthenticateDAO;
import pch.apps.pchsweeps.utils.AppPref;

public final class DomainModule_ProvideSessionServiceFactory implements Factory<SessionService> {
  private final DomainModule module;

  private final Provider<AppPref> appPrefProvider;

  private final Provider<AuthenticateDAO> authenticateDaoProvider;

  /**
   * Whatever this provider returns per call becomes the UserDetailsService of the new session
   * service; each get() asks it again.
   */
  private final Provider<UserDetailsService> userDetailsServiceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AnalyticsManagerEngine> analyticsManagerEngineProvider;

  public DomainModule_ProvideSessionServiceFactory(
      DomainModule module,
      Provider<AppPref> appPrefProvider,
      Provider<AuthenticateDAO> authenticateDaoProvider,
      Provider<UserDetailsService> userDetailsServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<AnalyticsManagerEngine> analyticsManagerEngineProvider) {  
    // These checks only execute with assertions enabled. Without them, a null provider is kept and
    // fails when get() calls it.
    assert module != null;
    this.module = module;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
    assert authenticateDaoProvider != null;
    this.authenticateDaoProvider = authenticateDaoProvider;
    assert userDetailsServiceProvider != null;
    this.userDetailsServiceProvider = userDetailsServiceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert analyticsManagerEngineProvider != null;
    this.analyticsManagerEngineProvider = analyticsManagerEngineProvider;
  }

  /**
   * Providers are read in parameter order, from preferences through to the analytics engine. A
   * null SessionService from the module is converted into a NullPointerException by checkNotNull.
   */
  @Override public SessionService get() {  
    return Preconditions.checkNotNull(
        module.provideSessionService(appPrefProvider.get(), authenticateDaoProvider.get(), userDetailsServiceProvider.get(), gsonProvider.get(), analyticsManagerEngineProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static wrapper around the constructor that returns Factory<SessionService>.
   */
  public static Factory<SessionService> create(
      DomainModule module,
      Provider<AppPref> appPrefProvider,
      Provider<AuthenticateDAO> authenticateDaoProvider,
      Provider<UserDetailsService> userDetailsServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<AnalyticsManagerEngine> analyticsManagerEngineProvider) {  
    return new DomainModule_ProvideSessionServiceFactory(module, appPrefProvider, authenticateDaoProvider, userDetailsServiceProvider, gsonProvider, analyticsManagerEngineProvider);
  }
}
