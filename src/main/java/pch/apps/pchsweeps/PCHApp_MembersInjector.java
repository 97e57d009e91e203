/*
 * Generated Dagger injector that assigns PCHApp's two package-private fields from the providers it
 * was built with. create is a static factory that calls the constructor, and injectMembers calls
 * each provider's get once per injection.
 */
package pch.apps.pchsweeps;

import dagger.MembersInjector;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.utils.ServerConfig;

public final class PCHApp_MembersInjector implements MembersInjector<PCHApp> {
  private final Provider<ServerConfig> serverConfigProvider;
  private final Provider<AnalyticsManagerEngine> analyticsManagerProvider;

  public PCHApp_MembersInjector(Provider<ServerConfig> serverConfigProvider,
      Provider<AnalyticsManagerEngine> analyticsManagerProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider is stored and
    // fails at injectMembers.
    assert serverConfigProvider != null;
    this.serverConfigProvider = serverConfigProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<PCHApp> create(Provider<ServerConfig> serverConfigProvider,
      Provider<AnalyticsManagerEngine> analyticsManagerProvider) {
    return new PCHApp_MembersInjector(serverConfigProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(PCHApp instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get returns a shared or a fresh instance depends on the provider's binding scope.
    instance.serverConfig = serverConfigProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
