/*
 * Builds a UserLoginPresenter by fetching a SessionService, an AppPref, an AppDataService, an
 * ActionPathInterface and an AnalyticsManagerEngine from their providers. These go, in that order,
 * to FragmentPresentersModule.createUserLoginPresenter. The module and the providers are fixed at
 * construction. Every get or createPresenter call resolves all five providers again and checks the
 * module's result for null before returning it.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.presenter.UserLoginPresenter;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;

public final class FragmentPresentersModule_ProvideUserLoginPresenterFactory
    implements Factory<UserLoginPresenter> {
  private final FragmentPresentersModule module;

  /**
   * Unlike the other presenter factories in this package, this one starts with the session
   * service. Here the session service is the first argument passed to the module.
   */
  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<AppPref> appPrefProvider;

  private final Provider<AppDataService> appDataServiceProvider;

  private final Provider<ActionPathInterface> actionPathProvider;

  private final Provider<AnalyticsManagerEngine> analyticsManagerProvider;

  public FragmentPresentersModule_ProvideUserLoginPresenterFactory(
      FragmentPresentersModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<AppPref> appPrefProvider,
      Provider<AppDataService> appDataServiceProvider,
      Provider<ActionPathInterface> actionPathProvider,
      Provider<AnalyticsManagerEngine> analyticsManagerProvider) {
    // These assertions are active only with -ea; a production run relies on the graph never
    // passing null.
    assert module != null;
    this.module = module;
    assert sessionServiceProvider != null;
    this.sessionServiceProvider = sessionServiceProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
    assert appDataServiceProvider != null;
    this.appDataServiceProvider = appDataServiceProvider;
    assert actionPathProvider != null;
    this.actionPathProvider = actionPathProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public UserLoginPresenter get() {
    // Providers are evaluated left to right, so the session service is obtained before the
    // preferences, app data, action path and analytics. A null return from the module triggers a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.createUserLoginPresenter(
            sessionServiceProvider.get(),
            appPrefProvider.get(),
            appDataServiceProvider.get(),
            actionPathProvider.get(),
            analyticsManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory with the same six references as the constructor, typed as Factory so
   * callers see only get.
   */
  public static Factory<UserLoginPresenter> create(
      FragmentPresentersModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<AppPref> appPrefProvider,
      Provider<AppDataService> appDataServiceProvider,
      Provider<ActionPathInterface> actionPathProvider,
      Provider<AnalyticsManagerEngine> analyticsManagerProvider) {
    return new FragmentPresentersModule_ProvideUserLoginPresenterFactory(
        module,
        sessionServiceProvider,
        appPrefProvider,
        appDataServiceProvider,
        actionPathProvider,
        analyticsManagerProvider);
  }

  /**
   * Proxies {@link FragmentPresentersModule#createUserLoginPresenter(SessionService, AppPref,
   * AppDataService, ActionPathInterface, AnalyticsManagerEngine)}.
   */
  public UserLoginPresenter createPresenter() {
    // Identical to get. A second call yields whatever the module creates on that call; nothing
    // from the first call is reused.
    return Preconditions.checkNotNull(
        module.createUserLoginPresenter(
            sessionServiceProvider.get(),
            appPrefProvider.get(),
            appDataServiceProvider.get(),
            actionPathProvider.get(),
            analyticsManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
