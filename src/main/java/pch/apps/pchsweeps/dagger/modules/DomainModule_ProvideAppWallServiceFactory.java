/*
 * Supplies AppWallService instances through DomainModule.provideAppWallService. The factory stores
 * an ActivityHandler, a BostonBackEndDAO, a Gson and an AppPref provider. On every get() it reads
 * each one and passes the results to the module, which returns a new service. No instance is
 * retained between calls.
 */
package pch.apps.pchsweeps.dagger.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.mvp.domain.appwall.AppWallService;
import pch.apps.pchsweeps.rest.appwall.BostonBackEndDAO;
import pch.apps.pchsweeps.utils.AppPref;

public final class DomainModule_ProvideAppWallServiceFactory implements Factory<AppWallService> {
  private final DomainModule module;

  /**
   * Of all the domain factories in this package, this is the one that needs an ActivityHandler.
   */
  private final Provider<ActivityHandler> activityHandlerProvider;

  private final Provider<BostonBackEndDAO> bostonBackEndDaoProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppPref> appPrefProvider;

  public DomainModule_ProvideAppWallServiceFactory(
      DomainModule module,
      Provider<ActivityHandler> activityHandlerProvider,
      Provider<BostonBackEndDAO> bostonBackEndDaoProvider,
      Provider<Gson> gsonProvider,
      Provider<AppPref> appPrefProvider) {  
    // Active only with assertions enabled. Otherwise nulls are accepted here and fail in get().
    assert module != null;
    this.module = module;
    assert activityHandlerProvider != null;
    this.activityHandlerProvider = activityHandlerProvider;
    assert bostonBackEndDaoProvider != null;
    this.bostonBackEndDaoProvider = bostonBackEndDaoProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
  }

  /**
   * Arguments are evaluated left to right, so the provider order is activity handler, DAO, Gson,
   * preferences. A null result from the module is rejected by checkNotNull with a
   * NullPointerException.
   */
  @Override public AppWallService get() {  
    return Preconditions.checkNotNull(
        module.provideAppWallService(activityHandlerProvider.get(), bostonBackEndDaoProvider.get(), gsonProvider.get(), appPrefProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, but returns the Factory interface.
   */
  public static Factory<AppWallService> create(
      DomainModule module,
      Provider<ActivityHandler> activityHandlerProvider,
      Provider<BostonBackEndDAO> bostonBackEndDaoProvider,
      Provider<Gson> gsonProvider,
      Provider<AppPref> appPrefProvider) {  
    return new DomainModule_ProvideAppWallServiceFactory(module, activityHandlerProvider, bostonBackEndDaoProvider, gsonProvider, appPrefProvider);
  }
}
