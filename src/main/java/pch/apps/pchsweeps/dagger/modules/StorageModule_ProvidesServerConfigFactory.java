/*
 * Supplies a ServerConfig to Dagger. Each get() resolves the AppPref provider and hands it to the
 * storage module's provideServerConfig, which builds a ServerConfigImpl around it. A null result
 * is rejected.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.ServerConfig;

public final class StorageModule_ProvidesServerConfigFactory implements Factory<ServerConfig> {
  private final StorageModule module;
  private final Provider<AppPref> appPrefProvider;
  public StorageModule_ProvidesServerConfigFactory(
      StorageModule module,
      Provider<AppPref> appPrefProvider) {  
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
  }

  @Override
  public ServerConfig get() {  
    // The configuration depends on whatever AppPref this provider returns at call time. An
    // unscoped provider gives each ServerConfigImpl its own AppPrefImpl.
    return Preconditions.checkNotNull(
        module.provideServerConfig(appPrefProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServerConfig> create(
      StorageModule module, 
      Provider<AppPref> appPrefProvider) {  
    return new StorageModule_ProvidesServerConfigFactory(module, appPrefProvider);
  }
}
