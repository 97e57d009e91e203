/*
 * Supplies the plain OkHttpClient from NetworkModule.createClient, passing it an AppPref resolved
 * from the provider on every get. Each call yields a new client built with OkHttp's defaults.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import pch.apps.pchsweeps.utils.AppPref;

public final class NetworkModule_ProvideOKHttpClientFactory
    implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<AppPref> appPrefProvider;

  public NetworkModule_ProvideOKHttpClientFactory(
      NetworkModule module, Provider<AppPref> appPrefProvider) {
    assert module != null;
    this.module = module;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
  }

  @Override
  public OkHttpClient get() {
    // The AppPref provider is still called each time even though the resulting client has no
    // interceptors. A null result is rejected with NullPointerException.
    return Preconditions.checkNotNull(
        module.createClient(appPrefProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      NetworkModule module, Provider<AppPref> appPrefProvider) {
    return new NetworkModule_ProvideOKHttpClientFactory(module, appPrefProvider);
  }

  /** Proxies {@link NetworkModule#createClient(AppPref)}. */
  public OkHttpClient createClient() {
    return Preconditions.checkNotNull(
        module.createClient(appPrefProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
