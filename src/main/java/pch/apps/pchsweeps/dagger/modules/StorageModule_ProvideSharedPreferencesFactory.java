/*
 * Supplies an AppPref to Dagger. get() resolves the Application provider and calls the storage
 * module's provideAppPref, which returns a new AppPrefImpl on each call. A null result is turned
 * into an exception.
 */
package pch.apps.pchsweeps.dagger.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.utils.AppPref;

public final class StorageModule_ProvideSharedPreferencesFactory implements Factory<AppPref> {
  private final StorageModule module;
  private final Provider<Application> applicationProvider;
  public StorageModule_ProvideSharedPreferencesFactory(
      StorageModule module,
      Provider<Application> applicationProvider) {  
    // Takes effect only when Java assertions are enabled; otherwise nulls are stored as given.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppPref get() {  
    // A fresh AppPrefImpl per call. Code that needs every consumer to see the same preferences
    // object must get it from a scoped provider, not from repeated calls here.
    return Preconditions.checkNotNull(
        module.provideAppPref(applicationProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppPref> create(
      StorageModule module, 
      Provider<Application> applicationProvider) {  
    return new StorageModule_ProvideSharedPreferencesFactory(module, applicationProvider);
  }
}
