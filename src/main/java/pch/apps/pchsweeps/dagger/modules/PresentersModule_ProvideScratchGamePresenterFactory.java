/*
 * Provides ScratchGamePresenter objects to Dagger. It stores the presenters module with providers
 * for action path, game service, app data, preferences and analytics. get() resolves all five in
 * that order and hands them to createScratchGamePresenter. A null result is turned into an
 * exception rather than returned. The constructor does no work beyond storing references.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.presenter.game.ScratchGamePresenter;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;

public final class PresentersModule_ProvideScratchGamePresenterFactory implements Factory<ScratchGamePresenter> {
  /**
   * Module instance whose createScratchGamePresenter builds the presenter; the same module object
   * is reused for every get() call.
   */
  private final PresentersModule module;
  /**
   * Five dependency providers, ordered as the parameters of createScratchGamePresenter. Keeping
   * that order across the fields, constructor, get() and create() keeps the wiring readable when a
   * dependency is added.
   */
  private final Provider<ActionPathInterface> actionPathProvider;
  private final Provider<GameService> gameServiceProvider;
  private final Provider<AppDataService> appDataServiceProvider;
  private final Provider<AppPref> appPrefProvider;
  private final Provider<AnalyticsManagerEngine> analyticsManagerEngineProvider;
  public PresentersModule_ProvideScratchGamePresenterFactory(
      PresentersModule module,
      Provider<ActionPathInterface> actionPathProvider,
      Provider<GameService> gameServiceProvider,
      Provider<AppDataService> appDataServiceProvider,
      Provider<AppPref> appPrefProvider,
      Provider<AnalyticsManagerEngine> analyticsManagerEngineProvider) {  
    // The null checks depend on Java assertions being enabled. With them disabled, a null argument
    // is kept and causes a NullPointerException when get() dereferences it.
    assert module != null;
    this.module = module;
    assert actionPathProvider != null;
    this.actionPathProvider = actionPathProvider;
    assert gameServiceProvider != null;
    this.gameServiceProvider = gameServiceProvider;
    assert appDataServiceProvider != null;
    this.appDataServiceProvider = appDataServiceProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
    assert analyticsManagerEngineProvider != null;
    this.analyticsManagerEngineProvider = analyticsManagerEngineProvider;
  }

  @Override
  public ScratchGamePresenter get() {  
    // All five providers are queried on every call. For example, three get() calls mean fifteen
    // provider lookups and three presenters unless instances are reused upstream. A null from the
    // module triggers checkNotNull's NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.createScratchGamePresenter(actionPathProvider.get(), gameServiceProvider.get(), appDataServiceProvider.get(), appPrefProvider.get(), analyticsManagerEngineProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry that forwards to the constructor and returns the factory typed as the Factory
   * interface.
   */
  public static Factory<ScratchGamePresenter> create(
      PresentersModule module, 
      Provider<ActionPathInterface> actionPathProvider, 
      Provider<GameService> gameServiceProvider, 
      Provider<AppDataService> appDataServiceProvider, 
      Provider<AppPref> appPrefProvider, 
      Provider<AnalyticsManagerEngine> analyticsManagerEngineProvider) {  
    return new PresentersModule_ProvideScratchGamePresenterFactory(module, actionPathProvider, gameServiceProvider, appDataServiceProvider, appPrefProvider, analyticsManagerEngineProvider);
  }
}
