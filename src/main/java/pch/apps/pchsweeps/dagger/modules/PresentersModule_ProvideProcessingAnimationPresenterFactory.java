/*
 * Creates ProcessingAnimationPresenter objects for Dagger from the presenters module plus a game
 * service provider and an action path provider. Each get() resolves both providers in that order
 * and passes the values to createProcessingAnimationPresenter. The result is rejected if null.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.presenter.ProcessingAnimationPresenter;
import pch.apps.pchsweeps.utils.ActionPathInterface;

public final class PresentersModule_ProvideProcessingAnimationPresenterFactory implements Factory<ProcessingAnimationPresenter> {
  private final PresentersModule module;
  private final Provider<GameService> gameServiceProvider;
  private final Provider<ActionPathInterface> actionPathProvider;
  public PresentersModule_ProvideProcessingAnimationPresenterFactory(
      PresentersModule module,
      Provider<GameService> gameServiceProvider,
      Provider<ActionPathInterface> actionPathProvider) {  
    // These asserts only run with Java assertions enabled. Otherwise null is stored and surfaces
    // on the first get().
    assert module != null;
    this.module = module;
    assert gameServiceProvider != null;
    this.gameServiceProvider = gameServiceProvider;
    assert actionPathProvider != null;
    this.actionPathProvider = actionPathProvider;
  }

  @Override
  public ProcessingAnimationPresenter get() {  
    // No caching happens here, so each call makes one module call and one lookup per provider. A
    // null from the module throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.createProcessingAnimationPresenter(gameServiceProvider.get(), actionPathProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the same object as the constructor and exposes it only through the Factory interface.
   */
  public static Factory<ProcessingAnimationPresenter> create(
      PresentersModule module, 
      Provider<GameService> gameServiceProvider, 
      Provider<ActionPathInterface> actionPathProvider) {  
    return new PresentersModule_ProvideProcessingAnimationPresenterFactory(module, gameServiceProvider, actionPathProvider);
  }
}
