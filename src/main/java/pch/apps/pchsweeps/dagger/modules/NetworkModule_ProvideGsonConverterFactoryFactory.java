/*
 * Supplies Retrofit's GsonConverterFactory by obtaining a Gson from its provider and passing it to
 * NetworkModule.createConverterFactory. Each get resolves the Gson provider again. Whether the
 * same Gson is reused therefore depends on how that provider is scoped.
 */
package pch.apps.pchsweeps.dagger.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule_ProvideGsonConverterFactoryFactory
    implements Factory<GsonConverterFactory> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideGsonConverterFactoryFactory(
      NetworkModule module, Provider<Gson> gsonProvider) {
    // Asserts are skipped unless the JVM runs with -ea.
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    // The Gson is fetched first, then wrapped. A null result from the module throws
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.createConverterFactory(gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GsonConverterFactory> create(NetworkModule module, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideGsonConverterFactoryFactory(module, gsonProvider);
  }

  /** Proxies {@link NetworkModule#createConverterFactory(Gson)}. */
  public GsonConverterFactory createConverterFactory() {
    // Mirrors get step for step, including a fresh provider lookup.
    return Preconditions.checkNotNull(
        module.createConverterFactory(gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
