/*
 * Supplies the Retrofit bound to Constants.URLS.promoUrl by passing a provided OkHttpClient and
 * GsonConverterFactory to NetworkModule.createPromoRetrofit. Like its sibling factories, it holds
 * only the module and two providers. It builds a new Retrofit each time it is asked.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule_ProvideRetrofitPromoFactory
    implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public NetworkModule_ProvideRetrofitPromoFactory(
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
    // The client is obtained before the converter factory. The result is null-checked before being
    // returned.
    return Preconditions.checkNotNull(
        module.createPromoRetrofit(
            okHttpClientProvider.get(), gsonConverterFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new NetworkModule_ProvideRetrofitPromoFactory(
        module, okHttpClientProvider, gsonConverterFactoryProvider);
  }

  /** Proxies {@link NetworkModule#createPromoRetrofit(OkHttpClient, GsonConverterFactory)}. */
  public Retrofit createPromoRetrofit() {
    // Same as get. No instance is cached between calls.
    return Preconditions.checkNotNull(
        module.createPromoRetrofit(
            okHttpClientProvider.get(), gsonConverterFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
