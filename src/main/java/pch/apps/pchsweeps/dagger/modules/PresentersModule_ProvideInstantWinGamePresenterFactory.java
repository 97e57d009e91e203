/*
 * Supplies InstantWinGamePresenter objects to Dagger by keeping the presenters module and four
 * dependency providers. Each get() resolves those providers and hands the results to the module's
 * createInstantWinGamePresenter. The constructor and create() build the same object. The module
 * method must not return null, because its result is null-checked before it is returned.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.presenter.game.InstantWinGamePresenter;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;

public final class PresentersModule_ProvideInstantWinGamePresenterFactory implements Factory<InstantWinGamePresenter> {
  private final PresentersModule module;
  /**
   * Providers are stored rather than resolved values, so every dependency is looked up again on
   * each get(); whether the same instance comes back depends on how each provider is scoped.
   */
  private final Provider<ActionPathInterface> actionPathProvider;
  private final Provider<GameService> gameServiceProvider;
  private final Provider<AppPref> appPrefProvider;
  private final Provider<AnalyticsManagerEngine> analyticsManagerEngineProvider;
  public PresentersModule_ProvideInstantWinGamePresenterFactory(
      PresentersModule module,
      Provider<ActionPathInterface> actionPathProvider,
      Provider<GameService> gameServiceProvider,
      Provider<AppPref> appPrefProvider,
      Provider<AnalyticsManagerEngine> analyticsManagerEngineProvider) {  
    // These asserts act only when Java assertions are enabled. With assertions off, a null
    // provider is stored silently and fails later with a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert actionPathProvider != null;
    this.actionPathProvider = actionPathProvider;
    assert gameServiceProvider != null;
    this.gameServiceProvider = gameServiceProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
    assert analyticsManagerEngineProvider != null;
    this.analyticsManagerEngineProvider = analyticsManagerEngineProvider;
  }

  @Override
  public InstantWinGamePresenter get() {  
    // Provider calls run left to right in the module method's parameter order. A null from the
    // module makes checkNotNull throw a NullPointerException carrying the message below, so null
    // never reaches an injection site.
    return Preconditions.checkNotNull(
        module.createInstantWinGamePresenter(actionPathProvider.get(), gameServiceProvider.get(), appPrefProvider.get(), analyticsManagerEngineProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor that returns the instance typed as Factory, so callers
   * depend only on the interface.
   */
  public static Factory<InstantWinGamePresenter> create(
      PresentersModule module, 
      Provider<ActionPathInterface> actionPathProvider, 
      Provider<GameService> gameServiceProvider, 
      Provider<AppPref> appPrefProvider, 
      Provider<AnalyticsManagerEngine> analyticsManagerEngineProvider) {  
    return new PresentersModule_ProvideInstantWinGamePresenterFactory(module, actionPathProvider, gameServiceProvider, appPrefProvider, analyticsManagerEngineProvider);
  }
}
