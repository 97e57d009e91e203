/*
 * Builds a UserDetailPresenter by collecting five collaborators from their providers and passing
 * them to FragmentPresentersModule.createUserDetailPresenter. The five are an ActionPathInterface,
 * an AppDataService, a UserDetailsService, an AppPref and an AnalyticsManagerEngine. Construction
 * stores only the module and the providers; nothing is resolved until get or createPresenter runs.
 * Both of those methods resolve every provider afresh and reject a null result with a
 * NullPointerException.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.mvp.presenter.UserDetailPresenter;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;

public final class FragmentPresentersModule_ProvideUserDetailPresenterFactory
    implements Factory<UserDetailPresenter> {
  private final FragmentPresentersModule module;

  /**
   * Each provider field feeds one positional argument of createUserDetailPresenter. The fields are
   * declared in the same order as the call uses them.
   */
  private final Provider<ActionPathInterface> actionPathProvider;

  private final Provider<AppDataService> appDataServiceProvider;

  private final Provider<UserDetailsService> userDetailsServiceProvider;

  private final Provider<AppPref> appPrefProvider;

  private final Provider<AnalyticsManagerEngine> analyticsManagerProvider;

  public FragmentPresentersModule_ProvideUserDetailPresenterFactory(
      FragmentPresentersModule module,
      Provider<ActionPathInterface> actionPathProvider,
      Provider<AppDataService> appDataServiceProvider,
      Provider<UserDetailsService> userDetailsServiceProvider,
      Provider<AppPref> appPrefProvider,
      Provider<AnalyticsManagerEngine> analyticsManagerProvider) {
    // Checked only under -ea. In a normal run a null provider is accepted here and fails on the
    // first get.
    assert module != null;
    this.module = module;
    assert actionPathProvider != null;
    this.actionPathProvider = actionPathProvider;
    assert appDataServiceProvider != null;
    this.appDataServiceProvider = appDataServiceProvider;
    assert userDetailsServiceProvider != null;
    this.userDetailsServiceProvider = userDetailsServiceProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public UserDetailPresenter get() {
    // Arguments are read left to right: action path, app data, user details, app preferences,
    // analytics. This order must stay aligned with the module method's parameters, and an
    // exception from an early provider stops the remaining ones from being consulted.
    return Preconditions.checkNotNull(
        module.createUserDetailPresenter(
            actionPathProvider.get(),
            appDataServiceProvider.get(),
            userDetailsServiceProvider.get(),
            appPrefProvider.get(),
            analyticsManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory with the same parameter order as the constructor. It exists so generated graph
   * code can build this factory without naming the concrete class.
   */
  public static Factory<UserDetailPresenter> create(
      FragmentPresentersModule module,
      Provider<ActionPathInterface> actionPathProvider,
      Provider<AppDataService> appDataServiceProvider,
      Provider<UserDetailsService> userDetailsServiceProvider,
      Provider<AppPref> appPrefProvider,
      Provider<AnalyticsManagerEngine> analyticsManagerProvider) {
    return new FragmentPresentersModule_ProvideUserDetailPresenterFactory(
        module,
        actionPathProvider,
        appDataServiceProvider,
        userDetailsServiceProvider,
        appPrefProvider,
        analyticsManagerProvider);
  }

  /**
   * Proxies {@link FragmentPresentersModule#createUserDetailPresenter(ActionPathInterface,
   * AppDataService, UserDetailsService, AppPref, AnalyticsManagerEngine)}.
   */
  public UserDetailPresenter createPresenter() {
    // Duplicates get exactly. It does not reuse any presenter that get returned earlier, because
    // each call asks every provider and the module again.
    return Preconditions.checkNotNull(
        module.createUserDetailPresenter(
            actionPathProvider.get(),
            appDataServiceProvider.get(),
            userDetailsServiceProvider.get(),
            appPrefProvider.get(),
            analyticsManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
