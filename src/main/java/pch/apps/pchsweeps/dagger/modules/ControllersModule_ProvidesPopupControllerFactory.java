/*
 * Supplies ActionController instances through ControllersModule.providesPopupController. On each
 * get(), the factory pulls an ActivityHandler and an AppPref from its providers and forwards them
 * to the module. It holds no cached controller, so repeated calls repeat the work.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.controllers.base.ActionController;
import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.utils.AppPref;

public final class ControllersModule_ProvidesPopupControllerFactory implements Factory<ActionController> {
  private final ControllersModule module;

  private final Provider<ActivityHandler> activityHandlerProvider;

  private final Provider<AppPref> appPrefProvider;

  public ControllersModule_ProvidesPopupControllerFactory(
      ControllersModule module,
      Provider<ActivityHandler> activityHandlerProvider,
      Provider<AppPref> appPrefProvider) {  
    // Effective only with assertions on. Otherwise null arguments are kept and fail at get() time.
    assert module != null;
    this.module = module;
    assert activityHandlerProvider != null;
    this.activityHandlerProvider = activityHandlerProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
  }

  /**
   * The argument order fixes the call order: activity handler provider, then preferences provider.
   * A null controller makes checkNotNull throw a NullPointerException with the quoted message.
   */
  @Override public ActionController get() {
    return Preconditions.checkNotNull(
        module.providesPopupController(activityHandlerProvider.get(), appPrefProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor, returning the Factory interface.
   */
  public static Factory<ActionController> create(
      ControllersModule module,
      Provider<ActivityHandler> activityHandlerProvider,
      Provider<AppPref> appPrefProvider) {  
    return new ControllersModule_ProvidesPopupControllerFactory(module, activityHandlerProvider, appPrefProvider);
  }
}
