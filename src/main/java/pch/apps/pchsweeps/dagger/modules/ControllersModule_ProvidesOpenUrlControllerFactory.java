/*
 * Supplies ActionController instances through ControllersModule.providesOpenUrlController. Each
 * get() asks the stored ActivityHandler and AppPref providers for fresh values and hands them to
 * the module method. No result is cached between calls.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.controllers.base.ActionController;
import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.utils.AppPref;

public final class ControllersModule_ProvidesOpenUrlControllerFactory implements Factory<ActionController> {
  private final ControllersModule module;

  private final Provider<ActivityHandler> activityHandlerProvider;

  private final Provider<AppPref> appPrefProvider;

  public ControllersModule_ProvidesOpenUrlControllerFactory(
      ControllersModule module,
      Provider<ActivityHandler> activityHandlerProvider,
      Provider<AppPref> appPrefProvider) {  
    // The null checks hold only with assertions enabled. Without them, a null module or provider
    // fails later, inside get().
    assert module != null;
    this.module = module;
    assert activityHandlerProvider != null;
    this.activityHandlerProvider = activityHandlerProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
  }

  /**
   * The providers are queried in argument order, activity handler first. A null controller from
   * the module makes checkNotNull throw a NullPointerException with the quoted text.
   */
  @Override public ActionController get() {  
    return Preconditions.checkNotNull(
        module.providesOpenUrlController(activityHandlerProvider.get(), appPrefProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor, but typed as Factory<ActionController>.
   */
  public static Factory<ActionController> create(
      ControllersModule module,
      Provider<ActivityHandler> activityHandlerProvider,
      Provider<AppPref> appPrefProvider) {  
    return new ControllersModule_ProvidesOpenUrlControllerFactory(module, activityHandlerProvider, appPrefProvider);
  }
}
