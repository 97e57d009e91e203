/*
 * Builds the network and data-access graph on top of an ApplicationComponent. App-level objects
 * are not created here: five anonymous Factory wrappers forward each get to the parent component
 * and reject a null result, so caching for those lives in the parent. Everything else is built
 * locally in dependency order and cached once per component through ScopedProvider. Two OkHttp
 * clients feed three Retrofit instances that share one Gson converter; each Retrofit yields a
 * web-service interface, and the DAOs wrap those interfaces. The public getters only return values
 * from these providers.
 */
package pch.apps.pchsweeps.dagger.components;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import pch.apps.pchsweeps.dagger.modules.NetworkModule;
import pch.apps.pchsweeps.dagger.modules.NetworkModule_ProvideEnhacedOKHttpClientFactory;
import pch.apps.pchsweeps.dagger.modules.NetworkModule_ProvideGsonConverterFactoryFactory;
import pch.apps.pchsweeps.dagger.modules.NetworkModule_ProvideGsonFactory;
import pch.apps.pchsweeps.dagger.modules.NetworkModule_ProvideOKHttpClientFactory;
import pch.apps.pchsweeps.dagger.modules.NetworkModule_ProvideRetrofitFactory;
import pch.apps.pchsweeps.dagger.modules.NetworkModule_ProvideRetrofitMidTierTwoFactory;
import pch.apps.pchsweeps.dagger.modules.NetworkModule_ProvideRetrofitPromoFactory;
import pch.apps.pchsweeps.dagger.modules.WebServicesModule;
import pch.apps.pchsweeps.dagger.modules.WebServicesModule_ProvideAuthenicationWSFactory;
import pch.apps.pchsweeps.dagger.modules.WebServicesModule_ProvideAuthenticateDAOFactory;
import pch.apps.pchsweeps.dagger.modules.WebServicesModule_ProvideBbeDAOFactory;
import pch.apps.pchsweeps.dagger.modules.WebServicesModule_ProvideGameDAOFactory;
import pch.apps.pchsweeps.dagger.modules.WebServicesModule_ProvideMidTierDAOFactory;
import pch.apps.pchsweeps.dagger.modules.WebServicesModule_ProvideMidTierTwoDAOFactory;
import pch.apps.pchsweeps.dagger.modules.WebServicesModule_ProvideMidTierWSFactory;
import pch.apps.pchsweeps.dagger.modules.WebServicesModule_ProvideNativeSweepsDAOFactory;
import pch.apps.pchsweeps.dagger.modules.WebServicesModule_ProvidePromoDAOFactory;
import pch.apps.pchsweeps.dagger.modules.WebServicesModule_ProvidePromoWSFactory;
import pch.apps.pchsweeps.dagger.modules.WebServicesModule_ProvideTokenBankDAOFactory;
import pch.apps.pchsweeps.dagger.modules.WebServicesModule_ProvideUserDetailsDAOFactory;
import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.rest.appwall.BostonBackEndDAO;
import pch.apps.pchsweeps.rest.authentication.AuthenticateDAO;
import pch.apps.pchsweeps.rest.game.GameDAO;
import pch.apps.pchsweeps.rest.mid_tier.MidTierDAO;
import pch.apps.pchsweeps.rest.mid_tier.MidTierWS;
import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoDAO;
import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoWS;
import pch.apps.pchsweeps.rest.promo.PromoDAO;
import pch.apps.pchsweeps.rest.promo.PromoWS;
import pch.apps.pchsweeps.rest.sweeps.NativeSweepsDAO;
import pch.apps.pchsweeps.rest.token_bank.TokenBankDAO;
import pch.apps.pchsweeps.rest.user_details.UserDetailsDAO;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.SoundPlayer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class DaggerBaseApplicationComponent implements BaseApplicationComponent {
  /**
   * Bridged from the parent on every get; both OkHttp clients and GameDAO take it as an input.
   */
  private Provider<AppPref> appPrefProvider;
  /**
   * Plain client, used only by retrofitProvider; the mid-tier-two and promo Retrofits use
   * enhancedOkHttpClientProvider instead.
   */
  private Provider<OkHttpClient> okHttpClientProvider;
  /**
   * One Gson per component, shared by getGson and by the converter factory that all three
   * Retrofits use, so JSON handling matches across them.
   */
  private Provider<Gson> gsonProvider;
  private Provider<GsonConverterFactory> gsonConverterFactoryProvider;
  private Provider<Retrofit> retrofitProvider;
  /**
   * Built from the plain Retrofit; both MidTierDAO and BostonBackEndDAO wrap it.
   */
  private Provider<MidTierWS> midTierWSProvider;
  private Provider<MidTierDAO> midTierDAOProvider;
  private Provider<OkHttpClient> enhancedOkHttpClientProvider;
  private Provider<Retrofit> midTierTwoRetrofitProvider;
  /**
   * One instance backs six DAOs: mid-tier-two, authenticate, native sweeps, game, token bank and
   * user details.
   */
  private Provider<MidTierTwoWS> midTierTwoWSProvider;
  private Provider<MidTierTwoDAO> midTierTwoDAOProvider;
  private Provider<AuthenticateDAO> authenticateDAOProvider;
  private Provider<NativeSweepsDAO> nativeSweepsDAOProvider;
  private Provider<GameDAO> gameDAOProvider;
  private Provider<BostonBackEndDAO> bostonBackEndDAOProvider;
  /**
   * Shares the enhanced client and the converter with the mid-tier-two Retrofit, but is a separate
   * Retrofit instance.
   */
  private Provider<Retrofit> promoRetrofitProvider;
  private Provider<PromoWS> promoWSProvider;
  private Provider<PromoDAO> promoDAOProvider;
  private Provider<TokenBankDAO> tokenBankDAOProvider;
  private Provider<UserDetailsDAO> userDetailsDAOProvider;
  private Provider<ResourceHandler> resourceHandlerProvider;
  private Provider<SoundPlayer> soundPlayerProvider;
  private Provider<AnalyticsManagerEngine> analyticsManagerProvider;
  private Provider<AppLoadManager> appLoadManagerProvider;

  private DaggerBaseApplicationComponent(Builder builder) {  
    // Evaluated only with JVM assertions enabled; build never passes null.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Unscoped bridge: each get asks the parent's getAppPref anew and throws NullPointerException
    // with the given message on a null result. It is assigned first because both OkHttp clients
    // and GameDAO take it.
    this.appPrefProvider = new Factory<AppPref>() {
        // Captured when initialize runs; build has already ensured that applicationComponent is
        // non-null.
        private final ApplicationComponent applicationComponent = builder.applicationComponent;
        
        @Override
        public AppPref get() {
          return Preconditions.checkNotNull(applicationComponent.getAppPref(), "Cannot return null from a non-@Nullable component method");
        }
      };

    // Scoped, so the client is built once, on first use by its Retrofit, and then reused; AppPref
    // is read at that moment.
    this.okHttpClientProvider =
        ScopedProvider.create(
            NetworkModule_ProvideOKHttpClientFactory.create(builder.networkModule, appPrefProvider));

    // Needs only the module, so it can be created before its one consumer, the converter factory.
    this.gsonProvider = ScopedProvider.create(NetworkModule_ProvideGsonFactory.create(builder.networkModule));

    // Takes gsonProvider, so gsonProvider must be assigned first; the resulting converter is
    // reused by all three Retrofits.
    this.gsonConverterFactoryProvider =
        ScopedProvider.create(
            NetworkModule_ProvideGsonConverterFactoryFactory.create(
                builder.networkModule, gsonProvider));

    // Plain client plus shared converter; this Retrofit serves only the mid-tier web service.
    this.retrofitProvider =
        ScopedProvider.create(
            NetworkModule_ProvideRetrofitFactory.create(
                builder.networkModule, okHttpClientProvider, gsonConverterFactoryProvider));

    this.midTierWSProvider =
        ScopedProvider.create(
            WebServicesModule_ProvideMidTierWSFactory.create(
                builder.webServicesModule, retrofitProvider));

    // MidTierDAO wraps the plain mid-tier web service and, like NativeSweepsDAO, has no getter on
    // this component.
    this.midTierDAOProvider =
        ScopedProvider.create(
            WebServicesModule_ProvideMidTierDAOFactory.create(
                builder.webServicesModule, midTierWSProvider));

    // A second client built from AppPref; the mid-tier-two and promo Retrofits both use this same
    // cached instance.
    this.enhancedOkHttpClientProvider =
        ScopedProvider.create(
            NetworkModule_ProvideEnhacedOKHttpClientFactory.create(
                builder.networkModule, appPrefProvider));

    this.midTierTwoRetrofitProvider =
        ScopedProvider.create(
            NetworkModule_ProvideRetrofitMidTierTwoFactory.create(
                builder.networkModule, enhancedOkHttpClientProvider, gsonConverterFactoryProvider));

    // Its output is the MidTierTwoWS that six DAO providers below take.
    this.midTierTwoWSProvider =
        ScopedProvider.create(
            WebServicesModule_ProvideAuthenicationWSFactory.create(
                builder.webServicesModule, midTierTwoRetrofitProvider));

    this.midTierTwoDAOProvider =
        ScopedProvider.create(
            WebServicesModule_ProvideMidTierTwoDAOFactory.create(
                builder.webServicesModule, midTierTwoWSProvider));

    this.authenticateDAOProvider =
        ScopedProvider.create(
            WebServicesModule_ProvideAuthenticateDAOFactory.create(
                builder.webServicesModule, midTierTwoWSProvider));

    this.nativeSweepsDAOProvider =
        ScopedProvider.create(
            WebServicesModule_ProvideNativeSweepsDAOFactory.create(
                builder.webServicesModule, midTierTwoWSProvider));

    // GameDAO is the only DAO here that also takes AppPref.
    this.gameDAOProvider =
        ScopedProvider.create(
            WebServicesModule_ProvideGameDAOFactory.create(
                builder.webServicesModule, midTierTwoWSProvider, appPrefProvider));

    // Built on the plain mid-tier web service, not the mid-tier-two one.
    this.bostonBackEndDAOProvider =
        ScopedProvider.create(
            WebServicesModule_ProvideBbeDAOFactory.create(
                builder.webServicesModule, midTierWSProvider));

    // Must follow enhancedOkHttpClientProvider and gsonConverterFactoryProvider, which it takes.
    this.promoRetrofitProvider =
        ScopedProvider.create(
            NetworkModule_ProvideRetrofitPromoFactory.create(
                builder.networkModule, enhancedOkHttpClientProvider, gsonConverterFactoryProvider));

    this.promoWSProvider =
        ScopedProvider.create(
            WebServicesModule_ProvidePromoWSFactory.create(
                builder.webServicesModule, promoRetrofitProvider));

    // PromoDAO is the only consumer of promoWSProvider.
    this.promoDAOProvider =
        ScopedProvider.create(
            WebServicesModule_ProvidePromoDAOFactory.create(builder.webServicesModule, promoWSProvider));

    // The token bank and user details DAOs reuse the same mid-tier-two web service instance as the
    // other four.
    this.tokenBankDAOProvider =
        ScopedProvider.create(
            WebServicesModule_ProvideTokenBankDAOFactory.create(
                builder.webServicesModule, midTierTwoWSProvider));

    this.userDetailsDAOProvider =
        ScopedProvider.create(
            WebServicesModule_ProvideUserDetailsDAOFactory.create(
                builder.webServicesModule, midTierTwoWSProvider));

    // The remaining four bridges follow the same pattern as appPrefProvider: unscoped, asking the
    // parent again on each get and rejecting null. They come last because nothing built here
    // depends on them.
    this.resourceHandlerProvider = new Factory<ResourceHandler>() {
        private final ApplicationComponent applicationComponent = builder.applicationComponent;
        
        @Override
        public ResourceHandler get() {
          return Preconditions.checkNotNull(applicationComponent.getResourceHandler(), "Cannot return null from a non-@Nullable component method");
        }
      };

    this.soundPlayerProvider = new Factory<SoundPlayer>() {
        private final ApplicationComponent applicationComponent = builder.applicationComponent;
        
        @Override
        public SoundPlayer get() {
          return Preconditions.checkNotNull(applicationComponent.getSoundPlayer(), "Cannot return null from a non-@Nullable component method");
        }
      };

    this.analyticsManagerProvider = new Factory<AnalyticsManagerEngine>() {
        private final ApplicationComponent applicationComponent = builder.applicationComponent;
        
        @Override
        public AnalyticsManagerEngine get() {
          return Preconditions.checkNotNull(applicationComponent.getAnalyticsManager(), "Cannot return null from a non-@Nullable component method");
        }
      };

    this.appLoadManagerProvider = new Factory<AppLoadManager>() {
        private final ApplicationComponent applicationComponent = builder.applicationComponent;
        
        @Override
        public AppLoadManager get() {
          return Preconditions.checkNotNull(applicationComponent.getAppLoadManager(), "Cannot return null from a non-@Nullable component method");
        }
      };
  }

  /**
   * Each getter returns its provider's value: the same cached instance for local objects, or
   * whatever the parent returns for the bridged ones.
   */
  @Override
  public AppPref getAppPref() {
    return appPrefProvider.get();
  }


  @Override
  public MidTierTwoDAO getMidTierTwoDAO() {
    return midTierTwoDAOProvider.get();
  }


  @Override
  public AuthenticateDAO getAuthenticateDAO() {
    return authenticateDAOProvider.get();
  }


  @Override
  public GameDAO getGameDAO() {
    return gameDAOProvider.get();
  }


  @Override
  public BostonBackEndDAO getBostonBackEndDAO() {
    return bostonBackEndDAOProvider.get();
  }


  @Override
  public PromoDAO getPromoDAO() {
    return promoDAOProvider.get();
  }


  @Override
  public TokenBankDAO getTokenBankDAO() {
    return tokenBankDAOProvider.get();
  }


  @Override
  public UserDetailsDAO getUserDetailsDAO() {
    return userDetailsDAOProvider.get();
  }


  /**
   * The same Gson instance that the converter factory was built with.
   */
  @Override
  public Gson getGson() {
    return gsonProvider.get();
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

  /**
   * Collects the modules and the required parent component; the component's constructor reads them
   * once, during initialize.
   */
  public static final class Builder {
    private NetworkModule networkModule;
    private WebServicesModule webServicesModule;
    private ApplicationComponent applicationComponent;
  
    private Builder() {
    }
  
    public BaseApplicationComponent build() {
      // Both modules fall back to a fresh default instance; this builder has no setter for either,
      // so they always do.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (webServicesModule == null) {
        this.webServicesModule = new WebServicesModule();
      }
      // The parent component is required, since five providers bridge to it.
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaseApplicationComponent(this);
    }
  
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Rejects null immediately with NullPointerException.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
