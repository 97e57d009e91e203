/*
 * Supplies Gson by calling NetworkModule.createGson on every get. Since that method builds a new
 * GsonBuilder each time, each call returns a distinct Gson with the same configuration.
 */
package pch.apps.pchsweeps.dagger.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideGsonFactory implements Factory<Gson> {
  private final NetworkModule module;

  public NetworkModule_ProvideGsonFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    // No providers are involved, because createGson takes no arguments; only the null check is
    // added.
    return Preconditions.checkNotNull(
        module.createGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(NetworkModule module) {
    return new NetworkModule_ProvideGsonFactory(module);
  }

  /** Proxies {@link NetworkModule#createGson()}. */
  public Gson createGson() {
    return Preconditions.checkNotNull(
        module.createGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
