/*
 * Supplies GameService instances by reading a GameDAO, a Gson and an AppPref from providers on
 * each get() and passing them to DomainModule.provideGameService. Nothing is cached, so each call
 * yields whatever the module builds, which is a new GameServiceImpl.
 */
package pch.apps.pchsweeps.dagger.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.rest.game.GameDAO;
import pch.apps.pchsweeps.utils.AppPref;

public final class DomainModule_ProvideGameServiceFactory implements Factory<GameService> {
  private final DomainModule module;

  private final Provider<GameDAO> gameDaoProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppPref> appPrefProvider;

  public DomainModule_ProvideGameServiceFactory(
      DomainModule module,
      Provider<GameDAO> gameDaoProvider,
      Provider<Gson> gsonProvider,
      Provider<AppPref> appPrefProvider) {  
    // These asserts need -ea to run. In a normal run, a null provider is stored and fails the
    // first get().
    assert module != null;
    this.module = module;
    assert gameDaoProvider != null;
    this.gameDaoProvider = gameDaoProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
  }

  /**
   * The DAO provider is read first, then Gson, then preferences. checkNotNull turns a null service
   * into a NullPointerException with the quoted message.
   */
  @Override public GameService get() {  
    return Preconditions.checkNotNull(
        module.provideGameService(gameDaoProvider.get(), gsonProvider.get(), appPrefProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor, typed as Factory<GameService>.
   */
  public static Factory<GameService> create(
      DomainModule module,
      Provider<GameDAO> gameDaoProvider,
      Provider<Gson> gsonProvider,
      Provider<AppPref> appPrefProvider) {  
    return new DomainModule_ProvideGameServiceFactory(module, gameDaoProvider, gsonProvider, appPrefProvider);
  }
}
