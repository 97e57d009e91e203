/*
 * Supplies a ResourceHandler to Dagger. Each get() resolves the Application provider and passes it
 * to the storage module's provideResourceHandler, which builds a new ResourceHandlerImpl every
 * time. A null result is rejected.
 */
package pch.apps.pchsweeps.dagger.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.utils.ResourceHandler;

public final class StorageModule_ProvideErrorDictionaryFactory implements Factory<ResourceHandler> {
  private final StorageModule module;
  private final Provider<Application> applicationProvider;
  public StorageModule_ProvideErrorDictionaryFactory(
      StorageModule module,
      Provider<Application> applicationProvider) {  
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ResourceHandler get() {  
    // Each call builds a fresh ResourceHandlerImpl. Sharing one instance relies on scoping applied
    // outside this class.
    return Preconditions.checkNotNull(
        module.provideResourceHandler(applicationProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResourceHandler> create(
      StorageModule module, 
      Provider<Application> applicationProvider) {  
    return new StorageModule_ProvideErrorDictionaryFactory(module, applicationProvider);
  }
}
