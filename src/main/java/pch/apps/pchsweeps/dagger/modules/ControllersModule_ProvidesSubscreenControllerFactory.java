/*
 * Supplies ActionController instances through ControllersModule.providesSubscreenController. The
 * constructor stores the module plus ActivityHandler and AppPref providers. Each get() draws from
 * both providers and hands the values to the module method, with no caching in between.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.controllers.base.ActionController;
import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.utils.AppPref;

public final class ControllersModule_ProvidesSubscreenControllerFactory implements Factory<ActionController> {
  private final ControllersModule module;

  private final Provider<ActivityHandler> activityHandlerProvider;

  private final Provider<AppPref> appPrefProvider;

  public ControllersModule_ProvidesSubscreenControllerFactory(
      ControllersModule module,
      Provider<ActivityHandler> activityHandlerProvider,
      Provider<AppPref> appPrefProvider) {  
    // Assertions are off by default in the JVM, so these checks usually do nothing; a null then
    // surfaces on the first get().
    assert module != null;
    this.module = module;
    assert activityHandlerProvider != null;
    this.activityHandlerProvider = activityHandlerProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
  }

  /**
   * The handler is fetched before the preferences because arguments are evaluated left to right. A
   * null from the module ends in a NullPointerException thrown by checkNotNull.
   */
  @Override public ActionController get() {
    return Preconditions.checkNotNull(
        module.providesSubscreenController(activityHandlerProvider.get(), appPrefProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory exactly as the constructor would, typed as Factory.
   */
  public static Factory<ActionController> create(
      ControllersModule module,
      Provider<ActivityHandler> activityHandlerProvider,
      Provider<AppPref> appPrefProvider) {  
    return new ControllersModule_ProvidesSubscreenControllerFactory(module, activityHandlerProvider, appPrefProvider);
  }
}
