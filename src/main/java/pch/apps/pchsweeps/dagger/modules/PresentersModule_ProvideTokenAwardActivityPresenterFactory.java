/*
 * Produces TokenAwardActivityPresenter objects for Dagger from the presenters module and a single
 * action path provider. Each get() resolves that provider and passes its value to
 * createTokenAwardActivityPresenter, then null-checks the result.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.presenter.game.TokenAwardActivityPresenter;
import pch.apps.pchsweeps.utils.ActionPathInterface;

public final class PresentersModule_ProvideTokenAwardActivityPresenterFactory implements Factory<TokenAwardActivityPresenter> {
  private final PresentersModule module;
  private final Provider<ActionPathInterface> actionPathProvider;
  public PresentersModule_ProvideTokenAwardActivityPresenterFactory(
      PresentersModule module,
      Provider<ActionPathInterface> actionPathProvider) {  
    // These checks only fire with Java assertions enabled. Otherwise a null module or provider is
    // stored and fails on get().
    assert module != null;
    this.module = module;
    assert actionPathProvider != null;
    this.actionPathProvider = actionPathProvider;
  }

  @Override
  public TokenAwardActivityPresenter get() {  
    // One provider lookup and one module call per get(); a null presenter is turned into a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.createTokenAwardActivityPresenter(actionPathProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor that exposes only the Factory interface.
   */
  public static Factory<TokenAwardActivityPresenter> create(
      PresentersModule module, 
      Provider<ActionPathInterface> actionPathProvider) {  
    return new PresentersModule_ProvideTokenAwardActivityPresenterFactory(module, actionPathProvider);
  }
}
