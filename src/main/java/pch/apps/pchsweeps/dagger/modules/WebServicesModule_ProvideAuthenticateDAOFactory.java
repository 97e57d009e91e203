/*
 * Supplies an AuthenticateDAO to Dagger. Each get() resolves the MidTierTwoWS provider and passes
 * it to the web services module's provideAuthenticateDAO, which wraps it in a new
 * AuthenticateDAOImpl. A null result is rejected.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.rest.authentication.AuthenticateDAO;
import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoWS;

public final class WebServicesModule_ProvideAuthenticateDAOFactory implements Factory<AuthenticateDAO> {
  private final WebServicesModule module;
  private final Provider<MidTierTwoWS> midTierTwoWSProvider;
  public WebServicesModule_ProvideAuthenticateDAOFactory(
      WebServicesModule module,
      Provider<MidTierTwoWS> midTierTwoWSProvider) {  
    // Active only with Java assertions enabled; otherwise a null provider is stored and fails in
    // get().
    assert module != null;
    this.module = module;
    assert midTierTwoWSProvider != null;
    this.midTierTwoWSProvider = midTierTwoWSProvider;
  }

  @Override
  public AuthenticateDAO get() {  
    // The MidTierTwoWS provider is resolved first, so a failure while creating the Retrofit
    // service surfaces here before any DAO is built. A null DAO becomes a NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.provideAuthenticateDAO(midTierTwoWSProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthenticateDAO> create(
      WebServicesModule module, 
      Provider<MidTierTwoWS> midTierTwoWSProvider) {  
    return new WebServicesModule_ProvideAuthenticateDAOFactory(module, midTierTwoWSProvider);
  }
}
