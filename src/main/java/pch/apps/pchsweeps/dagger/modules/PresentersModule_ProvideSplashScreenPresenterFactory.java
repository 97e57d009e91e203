/*
 * Supplies SplashScreenPresenter objects to Dagger. It keeps the presenters module and seven
 * providers: session, preferences, app data, user agent, user manager, analytics and action path.
 * Each get() resolves the seven providers in that order and calls createSplashScreenPresenter with
 * them. It then rejects a null result. Because nothing is cached, the lifetime of the presenter
 * and of each dependency is decided by the module and by the providers' scoping.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.analytics.UserManagerService;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.user_agent.UserAgentService;
import pch.apps.pchsweeps.mvp.presenter.SplashScreenPresenter;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;

public final class PresentersModule_ProvideSplashScreenPresenterFactory implements Factory<SplashScreenPresenter> {
  /**
   * Module that performs construction; this class only sequences its inputs.
   */
  private final PresentersModule module;
  /**
   * Seven providers matching createSplashScreenPresenter's parameters one for one. The session
   * provider comes first and the action path provider last, as in that method.
   */
  private final Provider<SessionService> sessionServiceProvider;
  private final Provider<AppPref> appPrefProvider;
  private final Provider<AppDataService> appDataServiceProvider;
  private final Provider<UserAgentService> userAgentServiceProvider;
  private final Provider<UserManagerService> userManagerServiceProvider;
  private final Provider<AnalyticsManagerEngine> analyticsManagerEngineProvider;
  private final Provider<ActionPathInterface> actionPathProvider;
  /**
   * Argument order is the same in this constructor and in create(). All seven provider types
   * differ, so a swapped argument is a compile error rather than a silent miswiring.
   */
  public PresentersModule_ProvideSplashScreenPresenterFactory(
      PresentersModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<AppPref> appPrefProvider,
      Provider<AppDataService> appDataServiceProvider,
      Provider<UserAgentService> userAgentServiceProvider,
      Provider<UserManagerService> userManagerServiceProvider,
      Provider<AnalyticsManagerEngine> analyticsManagerEngineProvider,
      Provider<ActionPathInterface> actionPathProvider) {  
    // Each assert checks one argument, but only when Java assertions are enabled. Without them, a
    // null provider is stored here and the failure moves to the first get().
    assert module != null;
    this.module = module;
    assert sessionServiceProvider != null;
    this.sessionServiceProvider = sessionServiceProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
    assert appDataServiceProvider != null;
    this.appDataServiceProvider = appDataServiceProvider;
    assert userAgentServiceProvider != null;
    this.userAgentServiceProvider = userAgentServiceProvider;
    assert userManagerServiceProvider != null;
    this.userManagerServiceProvider = userManagerServiceProvider;
    assert analyticsManagerEngineProvider != null;
    this.analyticsManagerEngineProvider = analyticsManagerEngineProvider;
    assert actionPathProvider != null;
    this.actionPathProvider = actionPathProvider;
  }

  @Override
  public SplashScreenPresenter get() {  
    // Provider calls happen eagerly, before the module method runs, so a provider that throws
    // stops construction before the module is reached. For example, if the user agent provider
    // throws, the session, preferences and app data providers have already been called but user
    // manager, analytics and action path have not. A null module result becomes a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.createSplashScreenPresenter(sessionServiceProvider.get(), appPrefProvider.get(), appDataServiceProvider.get(), userAgentServiceProvider.get(), userManagerServiceProvider.get(), analyticsManagerEngineProvider.get(), actionPathProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, returning the instance as a Factory.
   */
  public static Factory<SplashScreenPresenter> create(
      PresentersModule module, 
      Provider<SessionService> sessionServiceProvider, 
      Provider<AppPref> appPrefProvider, 
      Provider<AppDataService> appDataServiceProvider, 
      Provider<UserAgentService> userAgentServiceProvider, 
      Provider<UserManagerService> userManagerServiceProvider, 
      Provider<AnalyticsManagerEngine> analyticsManagerEngineProvider, 
      Provider<ActionPathInterface> actionPathProvider) {  
    return new PresentersModule_ProvideSplashScreenPresenterFactory(module, sessionServiceProvider, appPrefProvider, appDataServiceProvider, userAgentServiceProvider, userManagerServiceProvider, analyticsManagerEngineProvider, actionPathProvider);
  }
}
