/*
 * Supplies ActionController instances through ControllersModule.providesOpenWebViewUrlController.
 * Every get() reads one ActivityHandler and one AppPref from the stored providers and lets the
 * module build the controller. This factory keeps no instance between calls.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.controllers.base.ActionController;
import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.utils.AppPref;

public final class ControllersModule_ProvidesOpenWebViewUrlControllerFactory implements Factory<ActionController> {
  private final ControllersModule module;

  private final Provider<ActivityHandler> activityHandlerProvider;

  private final Provider<AppPref> appPrefProvider;

  public ControllersModule_ProvidesOpenWebViewUrlControllerFactory(
      ControllersModule module,
      Provider<ActivityHandler> activityHandlerProvider,
      Provider<AppPref> appPrefProvider) {  
    // The asserts guard the constructor only under -ea. In a normal run, a null slips through and
    // breaks the first get() instead.
    assert module != null;
    this.module = module;
    assert activityHandlerProvider != null;
    this.activityHandlerProvider = activityHandlerProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
  }

  /**
   * The activity handler provider is read before the preferences provider. A null return from the
   * module method is turned into a NullPointerException by checkNotNull rather than being passed
   * to the caller.
   */
  @Override public ActionController get() {
    return Preconditions.checkNotNull(
        module.providesOpenWebViewUrlController(activityHandlerProvider.get(), appPrefProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, exposing only the Factory type.
   */
  public static Factory<ActionController> create(
      ControllersModule module,
      Provider<ActivityHandler> activityHandlerProvider,
      Provider<AppPref> appPrefProvider) {  
    return new ControllersModule_ProvidesOpenWebViewUrlControllerFactory(module, activityHandlerProvider, appPrefProvider);
  }
}
