/*
 * Supplies the Retrofit bound to Constants.URLS.midTierUrl by passing a provided OkHttpClient and
 * GsonConverterFactory to NetworkModule.createMidTierTwoRetrofit. Structurally it matches the
 * other Retrofit factories. Only the module method, and so the base URL, differs. The choice of
 * client comes from the provider wired in at construction.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule_ProvideRetrofitMidTierTwoFactory
    implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public NetworkModule_ProvideRetrofitMidTierTwoFactory(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
    assert gsonConverterFactoryProvider != null;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are read on every call, client first. A null from the module is turned into a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.createMidTierTwoRetrofit(
            okHttpClientProvider.get(), gsonConverterFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new NetworkModule_ProvideRetrofitMidTierTwoFactory(
        module, okHttpClientProvider, gsonConverterFactoryProvider);
  }

  /** Proxies {@link NetworkModule#createMidTierTwoRetrofit(OkHttpClient, GsonConverterFactory)}. */
  public Retrofit createMidTierTwoRetrofit() {
    // Equivalent to get, offered under the module method's own name.
    return Preconditions.checkNotNull(
        module.createMidTierTwoRetrofit(
            okHttpClientProvider.get(), gsonConverterFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
