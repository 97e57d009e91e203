/*
 * Supplies the Retrofit instance aimed at the app support API. It obtains an OkHttpClient and a
 * GsonConverterFactory from their providers and passes them to NetworkModule.createRetrofit. Which
 * client variant arrives, plain or enhanced, is decided by whatever provider the graph hands to
 * the constructor, not by this class. Every get builds a new Retrofit.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

    public NetworkModule_ProvideRetrofitFactory(
            NetworkModule module,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
        // Assertions only apply under -ea; with them off, null providers are stored silently.
        assert module != null;
        this.module = module;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
        assert gsonConverterFactoryProvider != null;
        this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    }

    @Override
    public Retrofit get() {
        // The client is fetched before the converter factory, following left-to-right argument
        // evaluation. If either provider throws, no Retrofit is built.
        return Preconditions.checkNotNull(
                module.createRetrofit(okHttpClientProvider.get(), gsonConverterFactoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Retrofit> create(
            NetworkModule module,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
        return new NetworkModule_ProvideRetrofitFactory(
                module, okHttpClientProvider, gsonConverterFactoryProvider);
    }

    /** Proxies {@link NetworkModule#createRetrofit(OkHttpClient, GsonConverterFactory)}. */
    public Retrofit createRetrofit() {
        // Performs the same lookups and module call as get, so two calls give two separate
        // Retrofit objects.
        return Preconditions.checkNotNull(
                module.createRetrofit(okHttpClientProvider.get(), gsonConverterFactoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
