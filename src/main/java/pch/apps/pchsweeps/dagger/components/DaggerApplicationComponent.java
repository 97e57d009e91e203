/*
 * Builds the application-wide object graph from ApplicationModule and StorageModule. initialize
 * wires each provider from the ones it needs and wraps every provided object in a ScopedProvider.
 * Each object is therefore created once, on first get, and reused for the life of this component,
 * and the getters simply return those cached instances. inject(PCHApp) sets the app's ServerConfig
 * and analytics manager from the same providers, so the app and any getter caller share one
 * instance of each.
 */
package pch.apps.pchsweeps.dagger.components;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import pch.apps.pchsweeps.PCHApp;
import pch.apps.pchsweeps.PCHApp_MembersInjector;
import pch.apps.pchsweeps.dagger.modules.ApplicationModule;
import pch.apps.pchsweeps.dagger.modules.ApplicationModule_ProvidesAnalayticsManagerFactory;
import pch.apps.pchsweeps.dagger.modules.ApplicationModule_ProvidesApplicationFactory;
import pch.apps.pchsweeps.dagger.modules.ApplicationModule_ProvidesSoundPlayerFactory;
import pch.apps.pchsweeps.dagger.modules.StorageModule;
import pch.apps.pchsweeps.dagger.modules.StorageModule_ProvideErrorDictionaryFactory;
import pch.apps.pchsweeps.dagger.modules.StorageModule_ProvideSharedPreferencesFactory;
import pch.apps.pchsweeps.dagger.modules.StorageModule_ProvidesAppLoadManagerFactory;
import pch.apps.pchsweeps.dagger.modules.StorageModule_ProvidesServerConfigFactory;
import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.ServerConfig;
import pch.apps.pchsweeps.utils.SoundPlayer;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private MembersInjector<PCHApp> appMembersInjector;
  private Provider<AppPref> appPrefProvider;
  /**
   * Has no getter; its only use is to feed appMembersInjector.
   */
  private Provider<ServerConfig> serverConfigProvider;
  private Provider<AppLoadManager> appLoadManagerProvider;
  private Provider<AnalyticsManagerEngine> analyticsManagerProvider;
  private Provider<ResourceHandler> resourceHandlerProvider;
  private Provider<Application> application;
  private Provider<SoundPlayer> soundPlayerProvider;

  private DaggerApplicationComponent(Builder builder) {  
    // Checked only when JVM assertions are enabled; build never passes null.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Created first because AppPref and ResourceHandler both depend on the Application.
    this.application =
        ScopedProvider.create(
            ApplicationModule_ProvidesApplicationFactory.create(builder.applicationModule));

    // Field order follows dependencies: each provider must be assigned before any factory that
    // takes it, or that factory would receive null. AppPref comes next because ServerConfig,
    // analytics and SoundPlayer all read it.
    this.appPrefProvider =
        ScopedProvider.create(
            StorageModule_ProvideSharedPreferencesFactory.create(
                builder.storageModule, application));

    this.serverConfigProvider =
        ScopedProvider.create(
            StorageModule_ProvidesServerConfigFactory.create(
                builder.storageModule, appPrefProvider));

    this.appLoadManagerProvider =
        ScopedProvider.create(StorageModule_ProvidesAppLoadManagerFactory.create(builder.storageModule));

    this.analyticsManagerProvider =
        ScopedProvider.create(
            ApplicationModule_ProvidesAnalayticsManagerFactory.create(
                builder.applicationModule, appLoadManagerProvider, appPrefProvider));

    // Not scoped, since a MembersInjector keeps no instance; on each inject call it copies the
    // scoped providers' values into the app.
    this.appMembersInjector =
        PCHApp_MembersInjector.create(serverConfigProvider, analyticsManagerProvider);

    this.resourceHandlerProvider =
        ScopedProvider.create(
            StorageModule_ProvideErrorDictionaryFactory.create(builder.storageModule, application));

    this.soundPlayerProvider =
        ScopedProvider.create(
            ApplicationModule_ProvidesSoundPlayerFactory.create(
                builder.applicationModule, appPrefProvider));
  }

  @Override
  public void inject(PCHApp app) {
    appMembersInjector.injectMembers(app);
  }

  @Override
  public AppPref getAppPref() {
    return appPrefProvider.get();
  }


  @Override
  public ResourceHandler getResourceHandler() {
    return resourceHandlerProvider.get();
  }


  @Override
  public SoundPlayer getSoundPlayer() {
    return soundPlayerProvider.get();
  }


  @Override
  public AnalyticsManagerEngine getAnalyticsManager() {
    return analyticsManagerProvider.get();
  }


  @Override
  public AppLoadManager getAppLoadManager() {
    return appLoadManagerProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;
    private StorageModule storageModule;

    private Builder() {
    }

    public ApplicationComponent build() {
      // ApplicationModule has no default and must be set through applicationModule(...).
      // StorageModule has no setter here, so build always supplies a new default instance.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Rejects null at once, so the missing-module error in build is reached only when this
      // setter was never called.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
