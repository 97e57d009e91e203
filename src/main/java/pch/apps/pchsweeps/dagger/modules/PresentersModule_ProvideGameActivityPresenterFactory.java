/*
 * Supplies a GameActivityPresenter by fetching a GameService, an ActionPathInterface, an AppPref
 * and an AnalyticsManagerEngine from their providers. These are passed to
 * PresentersModule.createGameActivityPresenter. That method always constructs a new
 * GameActivityPresenterImpl, so each get or createPresenter call returns a fresh presenter. Any
 * sharing happens only through the services handed to it.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.presenter.game.GameActivityPresenter;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;

public final class PresentersModule_ProvideGameActivityPresenterFactory
    implements Factory<GameActivityPresenter> {
  /**
   * The module instance whose method builds the presenter. It is fixed at construction and never
   * reassigned.
   */
  private final PresentersModule module;

  private final Provider<GameService> gameServiceProvider;

  private final Provider<ActionPathInterface> actionPathProvider;

  private final Provider<AppPref> appPrefProvider;

  private final Provider<AnalyticsManagerEngine> analyticsManagerProvider;

  public PresentersModule_ProvideGameActivityPresenterFactory(
      PresentersModule module,
      Provider<GameService> gameServiceProvider,
      Provider<ActionPathInterface> actionPathProvider,
      Provider<AppPref> appPrefProvider,
      Provider<AnalyticsManagerEngine> analyticsManagerProvider) {
    // Enforced only with -ea. A null provider passed in a normal run fails on the first get.
    assert module != null;
    this.module = module;
    assert gameServiceProvider != null;
    this.gameServiceProvider = gameServiceProvider;
    assert actionPathProvider != null;
    this.actionPathProvider = actionPathProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public GameActivityPresenter get() {
    // Providers are read left to right (game service, action path, preferences, analytics),
    // matching the module method's parameters. The module never returns null here, but the check
    // still guards the contract.
    return Preconditions.checkNotNull(
        module.createGameActivityPresenter(
            gameServiceProvider.get(),
            actionPathProvider.get(),
            appPrefProvider.get(),
            analyticsManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, with the same argument order.
   */
  public static Factory<GameActivityPresenter> create(
      PresentersModule module,
      Provider<GameService> gameServiceProvider,
      Provider<ActionPathInterface> actionPathProvider,
      Provider<AppPref> appPrefProvider,
      Provider<AnalyticsManagerEngine> analyticsManagerProvider) {
    return new PresentersModule_ProvideGameActivityPresenterFactory(
        module,
        gameServiceProvider,
        actionPathProvider,
        appPrefProvider,
        analyticsManagerProvider);
  }

  /**
   * Proxies {@link PresentersModule#createGameActivityPresenter(GameService, ActionPathInterface,
   * AppPref, AnalyticsManagerEngine)}.
   */
  public GameActivityPresenter createPresenter() {
    // Same work as get. Calling it twice creates two distinct GameActivityPresenterImpl instances.
    return Preconditions.checkNotNull(
        module.createGameActivityPresenter(
            gameServiceProvider.get(),
            actionPathProvider.get(),
            appPrefProvider.get(),
            analyticsManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
