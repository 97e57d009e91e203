/*
 * Supplies an OkHttpClient from NetworkModule.createEnhancedClient, fetching AppPref from its
 * provider on each call. Because that method creates a new builder every time, every get returns a
 * separate client with its own header-adding interceptor.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import pch.apps.pchsweeps.utils.AppPref;

public final class NetworkModule_ProvideEnhacedOKHttpClientFactory
    implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<AppPref> appPrefProvider;

  public NetworkModule_ProvideEnhacedOKHttpClientFactory(
      NetworkModule module, Provider<AppPref> appPrefProvider) {
    // Only enforced with assertions enabled; otherwise a null reference is stored and fails on
    // first use.
    assert module != null;
    this.module = module;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
  }

  @Override
  public OkHttpClient get() {
    // A null client from the module would become a NullPointerException here. The shown module
    // method always returns builder.build().
    return Preconditions.checkNotNull(
        module.createEnhancedClient(appPrefProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      NetworkModule module, Provider<AppPref> appPrefProvider) {
    return new NetworkModule_ProvideEnhacedOKHttpClientFactory(module, appPrefProvider);
  }

  /** Proxies {@link NetworkModule#createEnhancedClient(AppPref)}. */
  public OkHttpClient createClient() {
    // Same work as get, exposed under a name of its own.
    return Preconditions.checkNotNull(
        module.createEnhancedClient(appPrefProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
