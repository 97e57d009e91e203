/*
 * Builds an UnrecognizedUserPresenter for the dependency graph. It pulls an AppDataService, an
 * ActionPathInterface and an AnalyticsManagerEngine from their providers and hands them to
 * FragmentPresentersModule.createUnrecognizedUserPresenter. The constructor or the static create
 * method wires the module and the three providers once. After that, get and createPresenter repeat
 * the same provider lookups and module call on every invocation, so nothing is cached here. A null
 * from the module method becomes a NullPointerException with the fixed message instead of reaching
 * callers.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.presenter.UnrecognizedUserPresenter;
import pch.apps.pchsweeps.utils.ActionPathInterface;

public final class FragmentPresentersModule_ProvideUnrecognizedUserPresenterFactory
    implements Factory<UnrecognizedUserPresenter> {
  private final FragmentPresentersModule module;

  private final Provider<AppDataService> appDataServiceProvider;

  private final Provider<ActionPathInterface> actionPathProvider;

  private final Provider<AnalyticsManagerEngine> analyticsManagerProvider;

  public FragmentPresentersModule_ProvideUnrecognizedUserPresenterFactory(
      FragmentPresentersModule module,
      Provider<AppDataService> appDataServiceProvider,
      Provider<ActionPathInterface> actionPathProvider,
      Provider<AnalyticsManagerEngine> analyticsManagerProvider) {
    // These asserts run only when the JVM has assertions enabled. Without them, a null argument is
    // stored and only fails later, as a NullPointerException inside get.
    assert module != null;
    this.module = module;
    assert appDataServiceProvider != null;
    this.appDataServiceProvider = appDataServiceProvider;
    assert actionPathProvider != null;
    this.actionPathProvider = actionPathProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public UnrecognizedUserPresenter get() {
    // Java evaluates arguments left to right, so the providers are asked in the order app data,
    // action path, analytics. If one of them throws, the later ones are not read and no presenter
    // is built.
    return Preconditions.checkNotNull(
        module.createUnrecognizedUserPresenter(
            appDataServiceProvider.get(),
            actionPathProvider.get(),
            analyticsManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, returned as the Factory interface so callers
   * depend only on get.
   */
  public static Factory<UnrecognizedUserPresenter> create(
      FragmentPresentersModule module,
      Provider<AppDataService> appDataServiceProvider,
      Provider<ActionPathInterface> actionPathProvider,
      Provider<AnalyticsManagerEngine> analyticsManagerProvider) {
    return new FragmentPresentersModule_ProvideUnrecognizedUserPresenterFactory(
        module, appDataServiceProvider, actionPathProvider, analyticsManagerProvider);
  }

  /**
   * Proxies {@link FragmentPresentersModule#createUnrecognizedUserPresenter(AppDataService,
   * ActionPathInterface, AnalyticsManagerEngine)}.
   */
  public UnrecognizedUserPresenter createPresenter() {
    // Same steps as get, reachable through the concrete type. Each call reads all three providers
    // again and calls the module method again.
    return Preconditions.checkNotNull(
        module.createUnrecognizedUserPresenter(
            appDataServiceProvider.get(),
            actionPathProvider.get(),
            analyticsManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
