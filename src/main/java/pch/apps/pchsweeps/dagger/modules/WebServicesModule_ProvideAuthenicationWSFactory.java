package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoWS;

import retrofit2.Retrofit;

/**
 * Supplies the MidTierTwoWS service to Dagger. Each get() resolves the Retrofit provider and calls
 * the web services module's provideMidTierTwoWS, which creates a Retrofit proxy for that
 * interface. A null result is rejected.
 */
public final class WebServicesModule_ProvideAuthenicationWSFactory implements Factory<MidTierTwoWS> {
  private final WebServicesModule module;
  private final Provider<Retrofit> retrofitProvider;
  public WebServicesModule_ProvideAuthenicationWSFactory(
      WebServicesModule module,
      Provider<Retrofit> retrofitProvider) {  
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MidTierTwoWS get() {  
    // Each call asks Retrofit for a new service proxy, so repeated calls do not share a proxy
    // unless this factory sits behind a scoped provider.
    return Preconditions.checkNotNull(
        module.provideMidTierTwoWS(retrofitProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MidTierTwoWS> create(
      WebServicesModule module, 
      Provider<Retrofit> retrofitProvider) {  
    return new WebServicesModule_ProvideAuthenicationWSFactory(module, retrofitProvider);
  }
}
