/*
 * Supplies ActionController instances through
 * ControllersModule.providesGrantRewardControllerController. The constructor keeps the module and
 * three providers. Each get() pulls an ActivityHandler, an AppPref and a GameService from them and
 * passes them to the module method. Nothing is cached here, so every get() repeats all three
 * provider calls and the module call.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.controllers.base.ActionController;
import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.utils.AppPref;

public final class ControllersModule_ProvidesGrantRewardControllerControllerFactory implements Factory<ActionController> {
  private final ControllersModule module;

  private final Provider<ActivityHandler> activityHandlerProvider;

  private final Provider<AppPref> appPrefProvider;

  private final Provider<GameService> gameServiceProvider;

  public ControllersModule_ProvidesGrantRewardControllerControllerFactory(
      ControllersModule module,
      Provider<ActivityHandler> activityHandlerProvider,
      Provider<AppPref> appPrefProvider,
      Provider<GameService> gameServiceProvider) {  
    // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
    // stored silently and shows up as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert activityHandlerProvider != null;
    this.activityHandlerProvider = activityHandlerProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
    assert gameServiceProvider != null;
    this.gameServiceProvider = gameServiceProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are asked in the order activity
   * handler, preferences, game service. If the module method returns null, checkNotNull throws a
   * NullPointerException carrying the quoted message.
   */
  @Override public ActionController get() {
    return Preconditions.checkNotNull(
        module.providesGrantRewardControllerController(activityHandlerProvider.get(), appPrefProvider.get(), gameServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static twin of the constructor that returns the Factory interface type, so callers do not
   * depend on this concrete class.
   */
  public static Factory<ActionController> create(
      ControllersModule module,
      Provider<ActivityHandler> activityHandlerProvider,
      Provider<AppPref> appPrefProvider,
      Provider<GameService> gameServiceProvider) {  
    return new ControllersModule_ProvidesGrantRewardControllerControllerFactory(module, activityHandlerProvider, appPrefProvider, gameServiceProvider);
  }
}
