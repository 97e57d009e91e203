/*
 * Supplies an AppLoadManager to Dagger by delegating to the storage module's
 * provideAppLoadManager. That method needs no inputs and creates a new instance on each call.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;

public final class StorageModule_ProvidesAppLoadManagerFactory implements Factory<AppLoadManager> {
  private final StorageModule module;
  /**
   * With no dependencies, only the module is stored.
   */
  public StorageModule_ProvidesAppLoadManagerFactory(StorageModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public AppLoadManager get() {  
    // One module call per get(), so two calls yield two separate managers unless this factory is
    // wrapped in a scoped provider.
    return Preconditions.checkNotNull(
        module.provideAppLoadManager(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppLoadManager> create(StorageModule module) {  
    return new StorageModule_ProvidesAppLoadManagerFactory(module);
  }
}
