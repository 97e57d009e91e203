/*
 * Builds MainActivityPresenter objects for Dagger by combining the presenters module with eleven
 * providers. These cover preferences, session, app data, action path, app wall, promo, user
 * details, game, subscription, analytics and resources. The constructor only records the module
 * and providers. All work happens in get(), which resolves every provider and passes the values to
 * createMainActivityPresenter. Nothing is cached here, so each get() call yields whatever the
 * module returns for that call.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.appwall.AppWallService;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.domain.promo.PromoService;
import pch.apps.pchsweeps.mvp.domain.subscriptions.SubscriptionService;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.mvp.presenter.MainActivityPresenter;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.ResourceHandler;

public final class PresentersModule_ProvideMainActivityPresenterFactory implements Factory<MainActivityPresenter> {
  /**
   * Module whose createMainActivityPresenter does the real construction; this factory only gathers
   * its arguments.
   */
  private final PresentersModule module;
  /**
   * Eleven providers are held, one per parameter of createMainActivityPresenter. Adding a
   * parameter to that method means adding a field, a constructor argument, an assert and a
   * create() argument here, all in the same position.
   */
  private final Provider<AppPref> appPrefProvider;
  private final Provider<SessionService> sessionServiceProvider;
  private final Provider<AppDataService> appDataServiceProvider;
  private final Provider<ActionPathInterface> actionPathProvider;
  private final Provider<AppWallService> appWallServiceProvider;
  private final Provider<PromoService> promoServiceProvider;
  private final Provider<UserDetailsService> userDetailsServiceProvider;
  private final Provider<GameService> gameServiceProvider;
  private final Provider<SubscriptionService> subscriptionServiceProvider;
  private final Provider<AnalyticsManagerEngine> analyticsManagerEngineProvider;
  private final Provider<ResourceHandler> resourceHandlerProvider;
  /**
   * Parameter order here must match create() and the order of calls in get(). All eleven types
   * differ, so a misplaced argument fails to compile instead of being wired to the wrong
   * dependency.
   */
  public PresentersModule_ProvideMainActivityPresenterFactory(
      PresentersModule module,
      Provider<AppPref> appPrefProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<AppDataService> appDataServiceProvider,
      Provider<ActionPathInterface> actionPathProvider,
      Provider<AppWallService> appWallServiceProvider,
      Provider<PromoService> promoServiceProvider,
      Provider<UserDetailsService> userDetailsServiceProvider,
      Provider<GameService> gameServiceProvider,
      Provider<SubscriptionService> subscriptionServiceProvider,
      Provider<AnalyticsManagerEngine> analyticsManagerEngineProvider,
      Provider<ResourceHandler> resourceHandlerProvider) {  
    // Null checks depend on Java assertions being enabled. When they are disabled, a null provider
    // is accepted here and fails only when get() calls it.
    assert module != null;
    this.module = module;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
    assert sessionServiceProvider != null;
    this.sessionServiceProvider = sessionServiceProvider;
    assert appDataServiceProvider != null;
    this.appDataServiceProvider = appDataServiceProvider;
    assert actionPathProvider != null;
    this.actionPathProvider = actionPathProvider;
    assert appWallServiceProvider != null;
    this.appWallServiceProvider = appWallServiceProvider;
    assert promoServiceProvider != null;
    this.promoServiceProvider = promoServiceProvider;
    assert userDetailsServiceProvider != null;
    this.userDetailsServiceProvider = userDetailsServiceProvider;
    assert gameServiceProvider != null;
    this.gameServiceProvider = gameServiceProvider;
    assert subscriptionServiceProvider != null;
    this.subscriptionServiceProvider = subscriptionServiceProvider;
    assert analyticsManagerEngineProvider != null;
    this.analyticsManagerEngineProvider = analyticsManagerEngineProvider;
    assert resourceHandlerProvider != null;
    this.resourceHandlerProvider = resourceHandlerProvider;
  }

  @Override
  public MainActivityPresenter get() {  
    // Every call invokes all eleven providers and the module once. For example, two get() calls
    // trigger twenty-two provider lookups and two module calls, giving two presenters unless the
    // module or the providers reuse instances. A null return from the module becomes a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.createMainActivityPresenter(appPrefProvider.get(), sessionServiceProvider.get(), appDataServiceProvider.get(), actionPathProvider.get(), appWallServiceProvider.get(), promoServiceProvider.get(), userDetailsServiceProvider.get(), gameServiceProvider.get(), subscriptionServiceProvider.get(), analyticsManagerEngineProvider.get(), resourceHandlerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static route to the constructor; it passes the arguments through unchanged in the same order
   * and returns the result as a Factory.
   */
  public static Factory<MainActivityPresenter> create(
      PresentersModule module, 
      Provider<AppPref> appPrefProvider, 
      Provider<SessionService> sessionServiceProvider, 
      Provider<AppDataService> appDataServiceProvider, 
      Provider<ActionPathInterface> actionPathProvider, 
      Provider<AppWallService> appWallServiceProvider, 
      Provider<PromoService> promoServiceProvider, 
      Provider<UserDetailsService> userDetailsServiceProvider, 
      Provider<GameService> gameServiceProvider, 
      Provider<SubscriptionService> subscriptionServiceProvider, 
      Provider<AnalyticsManagerEngine> analyticsManagerEngineProvider, 
      Provider<ResourceHandler> resourceHandlerProvider) {  
    return new PresentersModule_ProvideMainActivityPresenterFactory(module, appPrefProvider, sessionServiceProvider, appDataServiceProvider, actionPathProvider, appWallServiceProvider, promoServiceProvider, userDetailsServiceProvider, gameServiceProvider, subscriptionServiceProvider, analyticsManagerEngineProvider, resourceHandlerProvider);
  }
}
