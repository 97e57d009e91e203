/*
 * Builds the object graph for activities and their fragments. A Builder collects an ActivityModule
 * and a BaseApplicationComponent and creates the other modules itself, then hands itself to the
 * constructor, whose initialize step creates every Provider once, in dependency order. Values
 * owned by the base component are reached through small Factory wrappers that call its getters on
 * each request and reject null. Services, controllers and presenters built from modules are
 * wrapped in ScopedProvider, so each is created once and reused within this component. The inject
 * methods fill activities from those providers, and getFragmentInjector returns an inner component
 * that reads the same providers to fill fragments.
 */
package pch.apps.pchsweeps.dagger.components;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import pch.apps.pchsweeps.controllers.base.ActionController;
import pch.apps.pchsweeps.dagger.modules.ActionPathModule;
import pch.apps.pchsweeps.dagger.modules.ActionPathModule_ProvideActionPathHelperFactory;
import pch.apps.pchsweeps.dagger.modules.ActivityModule;
import pch.apps.pchsweeps.dagger.modules.ActivityModule_ProvideActivityFactory;
import pch.apps.pchsweeps.dagger.modules.ActivityModule_ProvidePCHAppProgressDialogFactory;
import pch.apps.pchsweeps.dagger.modules.ActivityModule_ProvidesAdHelperFactory;
import pch.apps.pchsweeps.dagger.modules.AnalyticsModule;
import pch.apps.pchsweeps.dagger.modules.AnalyticsModule_ProvidesAnalyticsManagerFactory;
import pch.apps.pchsweeps.dagger.modules.ControllersModule;
import pch.apps.pchsweeps.dagger.modules.ControllersModule_ProvidesActionControllerFactoryFactory;
import pch.apps.pchsweeps.dagger.modules.ControllersModule_ProvidesAdserveControllerFactory;
import pch.apps.pchsweeps.dagger.modules.ControllersModule_ProvidesAnimationControllerFactory;
import pch.apps.pchsweeps.dagger.modules.ControllersModule_ProvidesAppNexusPreloadControllerFactory;
import pch.apps.pchsweeps.dagger.modules.ControllersModule_ProvidesGameStartControllerFactory;
import pch.apps.pchsweeps.dagger.modules.ControllersModule_ProvidesGrantRewardControllerControllerFactory;
import pch.apps.pchsweeps.dagger.modules.ControllersModule_ProvidesOpenUrlControllerFactory;
import pch.apps.pchsweeps.dagger.modules.ControllersModule_ProvidesOpenWebViewUrlControllerFactory;
import pch.apps.pchsweeps.dagger.modules.ControllersModule_ProvidesPopupControllerFactory;
import pch.apps.pchsweeps.dagger.modules.ControllersModule_ProvidesSubscreenControllerFactory;
import pch.apps.pchsweeps.dagger.modules.DomainModule;
import pch.apps.pchsweeps.dagger.modules.DomainModule_ProvideAppDataServiceFactory;
import pch.apps.pchsweeps.dagger.modules.DomainModule_ProvideAppWallServiceFactory;
import pch.apps.pchsweeps.dagger.modules.DomainModule_ProvideGameServiceFactory;
import pch.apps.pchsweeps.dagger.modules.DomainModule_ProvidePromoSystemServiceFactory;
import pch.apps.pchsweeps.dagger.modules.DomainModule_ProvideSessionServiceFactory;
import pch.apps.pchsweeps.dagger.modules.DomainModule_ProvideSusbSubscriptionServiceFactory;
import pch.apps.pchsweeps.dagger.modules.DomainModule_ProvideTokenBankServiceFactory;
import pch.apps.pchsweeps.dagger.modules.DomainModule_ProvideUserAgentServiceFactory;
import pch.apps.pchsweeps.dagger.modules.DomainModule_ProvideUserDetailsServiceFactory;
import pch.apps.pchsweeps.dagger.modules.FragmentPresentersModule;
import pch.apps.pchsweeps.dagger.modules.FragmentPresentersModule_ProvideAppWallPresenterFactory;
import pch.apps.pchsweeps.dagger.modules.FragmentPresentersModule_ProvideDashboardPresenterFactory;
import pch.apps.pchsweeps.dagger.modules.FragmentPresentersModule_ProvideDevToolsPresenterFactory;
import pch.apps.pchsweeps.dagger.modules.FragmentPresentersModule_ProvideForgotPasswordPresenterFactory;
import pch.apps.pchsweeps.dagger.modules.FragmentPresentersModule_ProvideFullScreenSweepPresenterFactory;
import pch.apps.pchsweeps.dagger.modules.FragmentPresentersModule_ProvideSetPasswordPresenterFactory;
import pch.apps.pchsweeps.dagger.modules.FragmentPresentersModule_ProvideTilesSubscreenPresenterFactory;
import pch.apps.pchsweeps.dagger.modules.FragmentPresentersModule_ProvideUnrecognizedUserPresenterFactory;
import pch.apps.pchsweeps.dagger.modules.FragmentPresentersModule_ProvideUserDetailPresenterFactory;
import pch.apps.pchsweeps.dagger.modules.FragmentPresentersModule_ProvideUserLoginPresenterFactory;
import pch.apps.pchsweeps.dagger.modules.PresentersModule;
import pch.apps.pchsweeps.dagger.modules.PresentersModule_ProvideGameActivityPresenterFactory;
import pch.apps.pchsweeps.dagger.modules.PresentersModule_ProvideInstantWinGamePresenterFactory;
import pch.apps.pchsweeps.dagger.modules.PresentersModule_ProvideMainActivityPresenterFactory;
import pch.apps.pchsweeps.dagger.modules.PresentersModule_ProvideProcessingAnimationPresenterFactory;
import pch.apps.pchsweeps.dagger.modules.PresentersModule_ProvideScratchGamePresenterFactory;
import pch.apps.pchsweeps.dagger.modules.PresentersModule_ProvideSplashScreenPresenterFactory;
import pch.apps.pchsweeps.dagger.modules.PresentersModule_ProvideTokenAwardActivityPresenterFactory;
import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.factories.ActionControllerFactory;
import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.analytics.UserManagerService;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.appwall.AppWallService;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.domain.promo.PromoService;
import pch.apps.pchsweeps.mvp.domain.subscriptions.SubscriptionService;
import pch.apps.pchsweeps.mvp.domain.token_bank.TokenBankService;
import pch.apps.pchsweeps.mvp.domain.user_agent.UserAgentService;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.presenter.AppWallPresenter;
import pch.apps.pchsweeps.mvp.presenter.DashboardPresenter;
import pch.apps.pchsweeps.mvp.presenter.DevToolsPresenter;
import pch.apps.pchsweeps.mvp.presenter.ForgotPasswordPresenter;
import pch.apps.pchsweeps.mvp.presenter.FullScreenSweepPresenter;
import pch.apps.pchsweeps.mvp.presenter.MainActivityPresenter;
import pch.apps.pchsweeps.mvp.presenter.ProcessingAnimationPresenter;
import pch.apps.pchsweeps.mvp.presenter.SetPasswordPresenter;
import pch.apps.pchsweeps.mvp.presenter.SplashScreenPresenter;
import pch.apps.pchsweeps.mvp.presenter.TilesSubscreenPresenter;
import pch.apps.pchsweeps.mvp.presenter.UnrecognizedUserPresenter;
import pch.apps.pchsweeps.mvp.presenter.UserDetailPresenter;
import pch.apps.pchsweeps.mvp.presenter.UserLoginPresenter;
import pch.apps.pchsweeps.mvp.presenter.game.GameActivityPresenter;
import pch.apps.pchsweeps.mvp.presenter.game.InstantWinGamePresenter;
import pch.apps.pchsweeps.mvp.presenter.game.ScratchGamePresenter;
import pch.apps.pchsweeps.mvp.presenter.game.TokenAwardActivityPresenter;
import pch.apps.pchsweeps.rest.appwall.BostonBackEndDAO;
import pch.apps.pchsweeps.rest.authentication.AuthenticateDAO;
import pch.apps.pchsweeps.rest.game.GameDAO;
import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoDAO;
import pch.apps.pchsweeps.rest.promo.PromoDAO;
import pch.apps.pchsweeps.rest.token_bank.TokenBankDAO;
import pch.apps.pchsweeps.rest.user_details.UserDetailsDAO;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.MainActivity_MembersInjector;
import pch.apps.pchsweeps.ui.ProcessingAnimationActivity;
import pch.apps.pchsweeps.ui.ProcessingAnimationActivity_MembersInjector;
import pch.apps.pchsweeps.ui.appwall.AppWallFragment;
import pch.apps.pchsweeps.ui.appwall.AppWallFragment_MembersInjector;
import pch.apps.pchsweeps.ui.authentication.ForgotPasswordFragment;
import pch.apps.pchsweeps.ui.authentication.ForgotPasswordFragment_MembersInjector;
import pch.apps.pchsweeps.ui.authentication.LoginFragment;
import pch.apps.pchsweeps.ui.authentication.LoginFragment_MembersInjector;
import pch.apps.pchsweeps.ui.dashboard.DashboardFragment;
import pch.apps.pchsweeps.ui.dashboard.DashboardFragment_MembersInjector;
import pch.apps.pchsweeps.ui.dev_tools.DevToolsFragment;
import pch.apps.pchsweeps.ui.dev_tools.DevToolsFragment_MembersInjector;
import pch.apps.pchsweeps.ui.game.GameActivity;
import pch.apps.pchsweeps.ui.game.GameActivity_MembersInjector;
import pch.apps.pchsweeps.ui.game.InstantWinGameFragment;
import pch.apps.pchsweeps.ui.game.InstantWinGameFragment_MembersInjector;
import pch.apps.pchsweeps.ui.game.ScratchGameFragment;
import pch.apps.pchsweeps.ui.game.ScratchGameFragment_MembersInjector;
import pch.apps.pchsweeps.ui.game.TokenAwardActivity;
import pch.apps.pchsweeps.ui.game.TokenAwardActivity_MembersInjector;
import pch.apps.pchsweeps.ui.secretspot.SecretSpotActivity;
import pch.apps.pchsweeps.ui.secretspot.SecretSpotActivity_MembersInjector;
import pch.apps.pchsweeps.ui.setpassword.SetPasswordFragment;
import pch.apps.pchsweeps.ui.setpassword.SetPasswordFragment_MembersInjector;
import pch.apps.pchsweeps.ui.splash.SplashActivity;
import pch.apps.pchsweeps.ui.splash.SplashActivity_MembersInjector;
import pch.apps.pchsweeps.ui.sweeps.FullScreenSweepFragment;
import pch.apps.pchsweeps.ui.sweeps.FullScreenSweepFragment_MembersInjector;
import pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragment;
import pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragment_MembersInjector;
import pch.apps.pchsweeps.ui.unrecognized_user.UnrecognizedUserFragment;
import pch.apps.pchsweeps.ui.unrecognized_user.UnrecognizedUserFragment_MembersInjector;
import pch.apps.pchsweeps.ui.user_detail.UserDetailFragment;
import pch.apps.pchsweeps.ui.user_detail.UserDetailFragment_MembersInjector;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AdHelper;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.SoundPlayer;

/**
 * Each instance is its own scope. Two components built separately create separate scoped services,
 * controllers and presenters, while base-component values come from whichever
 * BaseApplicationComponent each one was given.
 */
public final class DaggerActivityInjectorComponent implements ActivityInjectorComponent {
  /**
   * Scoped handler from ActivityModule. Every controller, the app wall service, the progress
   * dialog, the user manager service and all six activity injectors take this provider, so they
   * all see the one cached handler.
   */
  private Provider<ActivityHandler> activityHandler;
  /**
   * Fields backed by the base component, such as this one, are unscoped wrappers. Each get() asks
   * the base component again, so whether callers share one instance is decided there, not here.
   */
  private Provider<SoundPlayer> soundPlayerProvider;
  private Provider<AppPref> appPrefProvider;
  private Provider<AuthenticateDAO> authenticateDAOProvider;
  private Provider<UserDetailsDAO> userDetailsDAOProvider;
  private Provider<Gson> gsonProvider;
  private Provider<TokenBankDAO> tokenBankDAOProvider;
  /**
   * Scoped, and passed into userDetailsServiceProvider, so initialize has to assign it first.
   */
  private Provider<TokenBankService> tokenBankServiceProvider;
  private Provider<UserDetailsService> userDetailsServiceProvider;
  private Provider<AnalyticsManagerEngine> analyticsManagerEngineProvider;
  private Provider<SessionService> sessionServiceProvider;
  private Provider<AppLoadManager> appLoadManagerProvider;
  private Provider<MidTierTwoDAO> midTierTwoDAOProvider;
  private Provider<AppDataService> appDataServiceProvider;
  /**
   * Nine fields share the ActionController type and differ only in which ControllersModule factory
   * fills them. Since the type cannot tell them apart, the field chosen and its position when
   * passed to the action controller factory decide which controller goes where.
   */
  private Provider<ActionController> openWebViewUrlControllerProvider;
  private Provider<ActionController> openUrlControllerProvider;
  private Provider<PCHAppProgressDialog> pCHAppProgressDialogProvider;
  private Provider<AdHelper> adHelperProvider;
  private Provider<ActionController> adserveControllerProvider;
  private Provider<GameDAO> gameDAOProvider;
  private Provider<GameService> gameServiceProvider;
  private Provider<ActionController> grantRewardControllerProvider;
  private Provider<ActionController> gameStartControllerProvider;
  private Provider<ActionController> subscreenControllerProvider;
  private Provider<ActionController> animationControllerProvider;
  private Provider<ActionController> popupControllerProvider;
  private Provider<ActionController> appNexusPreloadControllerProvider;
  /**
   * Scoped factory that receives the nine controller providers. Because it gets Providers and not
   * instances, a controller is built only when the factory first asks for it.
   */
  private Provider<ActionControllerFactory> actionControllerFactoryProvider;
  /**
   * Passed to every presenter in this file, at activity and fragment level, so all of them share
   * the one cached helper.
   */
  private Provider<ActionPathInterface> actionPathHelperProvider;
  private Provider<BostonBackEndDAO> bostonBackEndDAOProvider;
  private Provider<AppWallService> appWallServiceProvider;
  private Provider<PromoDAO> promoDAOProvider;
  private Provider<PromoService> promoServiceProvider;

  private Provider<SubscriptionService> subscriptionServiceProvider;
  private Provider<ResourceHandler> resourceHandlerProvider;
  /**
   * Scoped, so repeated injections of MainActivity through this component receive the same
   * presenter.
   */
  private Provider<MainActivityPresenter> mainActivityPresenterProvider;
  private MembersInjector<MainActivity> mainActivityInjector;
  /**
   * This injector has no presenter; it is built from the handler, preferences and resource
   * providers alone.
   */
  private MembersInjector<SecretSpotActivity> secretSpotActivityInjector;
  private Provider<GameActivityPresenter> gameActivityPresenterProvider;
  private MembersInjector<GameActivity> gameActivityInjector;
  private Provider<UserAgentService> userAgentServiceProvider;
  /**
   * Filled by the AnalyticsModule factory; its only consumer here is the splash screen presenter.
   */
  private Provider<UserManagerService> userManagerServiceProvider;
  private Provider<SplashScreenPresenter> splashScreenPresenterProvider;
  private MembersInjector<SplashActivity> splashActivityInjector;
  private Provider<ProcessingAnimationPresenter> processingAnimationPresenterProvider;
  private MembersInjector<ProcessingAnimationActivity> processingAnimationActivityInjector;
  private Provider<TokenAwardActivityPresenter> tokenAwardActivityPresenterProvider;
  private MembersInjector<TokenAwardActivity> tokenAwardActivityInjector;
  /**
   * These two presenters live at component level, but no activity injector uses them. Only the
   * fragment injectors in the inner class read them, so every fragment injector taken from one
   * component shares the same scratch and instant-win presenters.
   */
  private Provider<ScratchGamePresenter> scratchGamePresenterProvider;
  private Provider<InstantWinGamePresenter> instantWinGamePresenterProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked the required
   * inputs. The assert runs only when JVM assertions are enabled.
   */
  private DaggerActivityInjectorComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a fresh Builder with no modules set; builders share no state.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order follows dependency order. Each create call reads the provider fields at that
   * moment, so a field passed before it is assigned would be captured as null and fail only when
   * first requested. For example, tokenBankServiceProvider precedes userDetailsServiceProvider,
   * which takes it. That one precedes sessionServiceProvider, which precedes
   * appDataServiceProvider. Reordering these lines without keeping that chain breaks the graph.
   */
  private void initialize(final Builder builder) {
    // ScopedProvider calls the wrapped factory on the first get() only and returns that cached
    // instance on later calls for the life of this component.
    this.activityHandler =
        ScopedProvider.create(ActivityModule_ProvideActivityFactory.create(builder.activityModule));
    // Each anonymous wrapper copies builder.baseApplicationComponent into its own field when
    // created, so later calls on the builder do not reach it. On a null result from the getter,
    // checkNotNull throws NullPointerException with the given message instead of passing null on.
    this.soundPlayerProvider =
        new Factory<SoundPlayer>() {
          private final BaseApplicationComponent baseApplicationComponent =
              builder.baseApplicationComponent;

          @Override
          public SoundPlayer get() {
            // Nothing is cached here, so a second get() calls getSoundPlayer again.
            return Preconditions.checkNotNull(
                baseApplicationComponent.getSoundPlayer(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Same wrapper pattern over getAppPref. The result is passed to many services, controllers,
    // presenters and injectors below.
    this.appPrefProvider =
        new Factory<AppPref>() {
          private final BaseApplicationComponent baseApplicationComponent =
              builder.baseApplicationComponent;

          @Override
          public AppPref get() {
            return Preconditions.checkNotNull(
                baseApplicationComponent.getAppPref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Wrapper over getAuthenticateDAO. Both the session service and the subscription service take
    // it.
    this.authenticateDAOProvider =
        new Factory<AuthenticateDAO>() {
          private final BaseApplicationComponent baseApplicationComponent =
              builder.baseApplicationComponent;

          @Override
          public AuthenticateDAO get() {
            return Preconditions.checkNotNull(
                baseApplicationComponent.getAuthenticateDAO(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Wrapper over getUserDetailsDAO; its only consumer is the user details service.
    this.userDetailsDAOProvider =
        new Factory<UserDetailsDAO>() {
          private final BaseApplicationComponent baseApplicationComponent =
              builder.baseApplicationComponent;

          @Override
          public UserDetailsDAO get() {
            return Preconditions.checkNotNull(
                baseApplicationComponent.getUserDetailsDAO(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Wrapper over getGson. Every domain service built here except the app data service's
    // neighbours takes it too: token bank, user details, session, app data, game, app wall, promo,
    // subscription and user agent.
    this.gsonProvider =
        new Factory<Gson>() {
          private final BaseApplicationComponent baseApplicationComponent =
              builder.baseApplicationComponent;

          @Override
          public Gson get() {
            return Preconditions.checkNotNull(
                baseApplicationComponent.getGson(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Wrapper over getTokenBankDAO, consumed only by the token bank service.
    this.tokenBankDAOProvider =
        new Factory<TokenBankDAO>() {
          private final BaseApplicationComponent baseApplicationComponent =
              builder.baseApplicationComponent;

          @Override
          public TokenBankDAO get() {
            return Preconditions.checkNotNull(
                baseApplicationComponent.getTokenBankDAO(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Scoped token bank service built from its DAO, Gson and preferences. All three providers are
    // assigned above, as the capture rule requires.
    this.tokenBankServiceProvider =
        ScopedProvider.create(
            DomainModule_ProvideTokenBankServiceFactory.create(
                builder.domainModule,
                tokenBankDAOProvider,
                gsonProvider,
                appPrefProvider));
    // Takes the scoped tokenBankServiceProvider, so the user details service and everything else
    // here share one token bank service.
    this.userDetailsServiceProvider =
        ScopedProvider.create(
            DomainModule_ProvideUserDetailsServiceFactory.create(
                builder.domainModule,
                userDetailsDAOProvider,
                gsonProvider,
                tokenBankServiceProvider,
                appPrefProvider));
    // The type is AnalyticsManagerEngine, but the base getter called is getAnalyticsManager. The
    // session and subscription services and many presenters take this provider.
    this.analyticsManagerEngineProvider =
        new Factory<AnalyticsManagerEngine>() {
          private final BaseApplicationComponent baseApplicationComponent =
              builder.baseApplicationComponent;

          @Override
          public AnalyticsManagerEngine get() {
            return Preconditions.checkNotNull(
                baseApplicationComponent.getAnalyticsManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Session service needs userDetailsServiceProvider and analyticsManagerEngineProvider already
    // assigned. Both precede this line.
    this.sessionServiceProvider =
        ScopedProvider.create(
            DomainModule_ProvideSessionServiceFactory.create(
                builder.domainModule,
                appPrefProvider,
                authenticateDAOProvider,
                userDetailsServiceProvider,
                gsonProvider,
                analyticsManagerEngineProvider));
    // Wrapper over getAppLoadManager; only the app data service takes it.
    this.appLoadManagerProvider =
        new Factory<AppLoadManager>() {
          private final BaseApplicationComponent baseApplicationComponent =
              builder.baseApplicationComponent;

          @Override
          public AppLoadManager get() {
            return Preconditions.checkNotNull(
                baseApplicationComponent.getAppLoadManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Wrapper over getMidTierTwoDAO. The app data service and the user agent service both take it.
    this.midTierTwoDAOProvider =
        new Factory<MidTierTwoDAO>() {
          private final BaseApplicationComponent baseApplicationComponent =
              builder.baseApplicationComponent;

          @Override
          public MidTierTwoDAO get() {
            return Preconditions.checkNotNull(
                baseApplicationComponent.getMidTierTwoDAO(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // App data service sits at the end of a chain of four scoped services: token bank, then user
    // details, then session, then this one. It has to follow all of them.
    this.appDataServiceProvider =
        ScopedProvider.create(
            DomainModule_ProvideAppDataServiceFactory.create(
                builder.domainModule,
                appLoadManagerProvider,
                appPrefProvider,
                midTierTwoDAOProvider,
                sessionServiceProvider,
                gsonProvider));
    // Each controller is scoped, so the action controller factory receives the same instance of a
    // given kind every time it asks.
    this.openWebViewUrlControllerProvider =
        ScopedProvider.create(
            ControllersModule_ProvidesOpenWebViewUrlControllerFactory.create(
                builder.controllersModule, activityHandler, appPrefProvider));
    this.openUrlControllerProvider =
        ScopedProvider.create(
            ControllersModule_ProvidesOpenUrlControllerFactory.create(
                builder.controllersModule, activityHandler, appPrefProvider));
    // Progress dialog takes the activity handler. The ad helper takes this dialog, and the adserve
    // controller takes the ad helper, so these three must stay in this order.
    this.pCHAppProgressDialogProvider =
        ScopedProvider.create(
            ActivityModule_ProvidePCHAppProgressDialogFactory.create(
                builder.activityModule, activityHandler));
    this.adHelperProvider =
        ScopedProvider.create(
            ActivityModule_ProvidesAdHelperFactory.create(
                builder.activityModule, pCHAppProgressDialogProvider));
    // Adserve controller also takes userDetailsServiceProvider, which is assigned earlier in the
    // service chain.
    this.adserveControllerProvider =
        ScopedProvider.create(
            ControllersModule_ProvidesAdserveControllerFactory.create(
                builder.controllersModule,
                activityHandler,
                appPrefProvider,
                adHelperProvider,
                userDetailsServiceProvider));
    // Wrapper over getGameDAO, consumed only by the game service below.
    this.gameDAOProvider =
        new Factory<GameDAO>() {
          private final BaseApplicationComponent baseApplicationComponent =
              builder.baseApplicationComponent;

          @Override
          public GameDAO get() {
            return Preconditions.checkNotNull(
                baseApplicationComponent.getGameDAO(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Game service has to precede grantRewardControllerProvider, the only controller that takes
    // it.
    this.gameServiceProvider =
        ScopedProvider.create(
            DomainModule_ProvideGameServiceFactory.create(
                builder.domainModule, gameDAOProvider, gsonProvider, appPrefProvider));
    // The ControllersModule factory name repeats Controller; the code uses it as it stands.
    this.grantRewardControllerProvider =
        ScopedProvider.create(
            ControllersModule_ProvidesGrantRewardControllerControllerFactory.create(
                builder.controllersModule, activityHandler, appPrefProvider, gameServiceProvider));
    this.gameStartControllerProvider =
        ScopedProvider.create(
            ControllersModule_ProvidesGameStartControllerFactory.create(
                builder.controllersModule, activityHandler, appPrefProvider));
    this.subscreenControllerProvider =
        ScopedProvider.create(
            ControllersModule_ProvidesSubscreenControllerFactory.create(
                builder.controllersModule, activityHandler, appPrefProvider));
    this.animationControllerProvider =
        ScopedProvider.create(
            ControllersModule_ProvidesAnimationControllerFactory.create(
                builder.controllersModule, activityHandler, appPrefProvider));
    this.popupControllerProvider =
        ScopedProvider.create(
            ControllersModule_ProvidesPopupControllerFactory.create(
                builder.controllersModule, activityHandler, appPrefProvider));
    // Besides the handler and preferences, this controller takes the user details service, like
    // the adserve controller.
    this.appNexusPreloadControllerProvider =
        ScopedProvider.create(
            ControllersModule_ProvidesAppNexusPreloadControllerFactory.create(
                builder.controllersModule, activityHandler, appPrefProvider, userDetailsServiceProvider));
    // The nine controller providers are passed by position. Swapping two of them still compiles,
    // because all share the ActionController type, but it would hand the factory the wrong
    // controller for that slot.
    this.actionControllerFactoryProvider =
        ScopedProvider.create(
            ControllersModule_ProvidesActionControllerFactoryFactory.create(
                builder.controllersModule,
                openWebViewUrlControllerProvider,
                openUrlControllerProvider,
                adserveControllerProvider,
                grantRewardControllerProvider,
                gameStartControllerProvider,
                subscreenControllerProvider,
                animationControllerProvider,
                popupControllerProvider,
                appNexusPreloadControllerProvider));
    // Action path helper combines the app data service and the action controller factory, so it
    // has to follow both. Every presenter below takes it.
    this.actionPathHelperProvider =
        ScopedProvider.create(
            ActionPathModule_ProvideActionPathHelperFactory.create(
                builder.actionPathModule, appDataServiceProvider, actionControllerFactoryProvider));
    // Wrapper over getBostonBackEndDAO, consumed only by the app wall service.
    this.bostonBackEndDAOProvider =
        new Factory<BostonBackEndDAO>() {
          private final BaseApplicationComponent baseApplicationComponent =
              builder.baseApplicationComponent;

          @Override
          public BostonBackEndDAO get() {
            return Preconditions.checkNotNull(
                baseApplicationComponent.getBostonBackEndDAO(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // App wall service is the only domain service here that takes the activity handler.
    this.appWallServiceProvider =
        ScopedProvider.create(
            DomainModule_ProvideAppWallServiceFactory.create(
                builder.domainModule,
                activityHandler,
                bostonBackEndDAOProvider,
                gsonProvider,
                appPrefProvider));
    // Wrapper over getPromoDAO, consumed only by the promo service.
    this.promoDAOProvider =
        new Factory<PromoDAO>() {
          private final BaseApplicationComponent baseApplicationComponent =
              builder.baseApplicationComponent;

          @Override
          public PromoDAO get() {
            return Preconditions.checkNotNull(
                baseApplicationComponent.getPromoDAO(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Promo service is built by the module's ProvidePromoSystemService factory from Gson,
    // preferences and the promo DAO.
    this.promoServiceProvider =
        ScopedProvider.create(
            DomainModule_ProvidePromoSystemServiceFactory.create(
                builder.domainModule, gsonProvider, appPrefProvider, promoDAOProvider));
    // Subscription service takes the authenticate DAO and analytics engine, as the session service
    // does, but not the user details service.
    this.subscriptionServiceProvider =
        ScopedProvider.create(
            DomainModule_ProvideSusbSubscriptionServiceFactory.create(
                builder.domainModule,
                appPrefProvider,
                gsonProvider,
                authenticateDAOProvider,
                analyticsManagerEngineProvider));
    // Wrapper over getResourceHandler. Every activity and fragment injector in this file takes it,
    // as do the main activity and dev tools presenters.
    this.resourceHandlerProvider =
        new Factory<ResourceHandler>() {
          private final BaseApplicationComponent baseApplicationComponent =
              builder.baseApplicationComponent;

          @Override
          public ResourceHandler get() {
            return Preconditions.checkNotNull(
                baseApplicationComponent.getResourceHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Main activity presenter takes eleven providers, so it can come only after all of them are
    // assigned. The dev tools presenter in the inner class takes the same eleven in a different
    // order.
    this.mainActivityPresenterProvider =
        ScopedProvider.create(
            PresentersModule_ProvideMainActivityPresenterFactory.create(
                builder.presentersModule,
                appPrefProvider,
                sessionServiceProvider,
                appDataServiceProvider,
                actionPathHelperProvider,
                appWallServiceProvider,
                promoServiceProvider,
                userDetailsServiceProvider,
                gameServiceProvider,
                subscriptionServiceProvider,
                analyticsManagerEngineProvider,
                resourceHandlerProvider));
    // A MembersInjector holds Providers and calls get() on each one when injectMembers runs.
    // Scoped fields therefore hand out cached instances, and unscoped ones ask the base component
    // again on each injection.
    this.mainActivityInjector =
        MainActivity_MembersInjector.create(
            activityHandler,
            soundPlayerProvider,
            appPrefProvider,
            mainActivityPresenterProvider,
            resourceHandlerProvider,
            pCHAppProgressDialogProvider,
            adHelperProvider);
    // Three providers only: handler, preferences and resources.
    this.secretSpotActivityInjector =
        SecretSpotActivity_MembersInjector.create(
            activityHandler, appPrefProvider, resourceHandlerProvider);
    // Game activity presenter uses the game service, action path helper, preferences and analytics
    // engine.
    this.gameActivityPresenterProvider =
        ScopedProvider.create(
            PresentersModule_ProvideGameActivityPresenterFactory.create(
                builder.presentersModule,
                gameServiceProvider,
                actionPathHelperProvider,
                appPrefProvider,
                analyticsManagerEngineProvider));
    // The game activity receives the scoped progress dialog, the same one the main activity and
    // fragment injectors receive within this component.
    this.gameActivityInjector =
        GameActivity_MembersInjector.create(
            activityHandler,
            appPrefProvider,
            pCHAppProgressDialogProvider,
            gameActivityPresenterProvider,
            resourceHandlerProvider);
    // User agent service is read only by the splash screen presenter.
    this.userAgentServiceProvider =
        ScopedProvider.create(
            DomainModule_ProvideUserAgentServiceFactory.create(
                builder.domainModule, appPrefProvider, midTierTwoDAOProvider, gsonProvider));
    // Assigned before the splash presenter, its only consumer.
    this.userManagerServiceProvider =
        ScopedProvider.create(
            AnalyticsModule_ProvidesAnalyticsManagerFactory.create(
                builder.analyticsModule, activityHandler, appPrefProvider));
    // Splash presenter takes seven providers, including the two assigned just above.
    this.splashScreenPresenterProvider =
        ScopedProvider.create(
            PresentersModule_ProvideSplashScreenPresenterFactory.create(
                builder.presentersModule,
                sessionServiceProvider,
                appPrefProvider,
                appDataServiceProvider,
                userAgentServiceProvider,
                userManagerServiceProvider,
                analyticsManagerEngineProvider,
                actionPathHelperProvider));
    // Argument order matches the injector's create signature and differs from other injectors, so
    // keep it as is.
    this.splashActivityInjector =
        SplashActivity_MembersInjector.create(
            activityHandler,
            splashScreenPresenterProvider,
            resourceHandlerProvider,
            appPrefProvider);
    // Processing animation presenter uses only the game service and action path helper.
    this.processingAnimationPresenterProvider =
        ScopedProvider.create(
            PresentersModule_ProvideProcessingAnimationPresenterFactory.create(
                builder.presentersModule, gameServiceProvider, actionPathHelperProvider));
    this.processingAnimationActivityInjector =
        ProcessingAnimationActivity_MembersInjector.create(
            activityHandler,
            soundPlayerProvider,
            processingAnimationPresenterProvider,
            resourceHandlerProvider);
    // Token award presenter takes just the action path helper.
    this.tokenAwardActivityPresenterProvider =
        ScopedProvider.create(
            PresentersModule_ProvideTokenAwardActivityPresenterFactory.create(
                builder.presentersModule, actionPathHelperProvider));
    // Handler, presenter and sound player, in that order.
    this.tokenAwardActivityInjector =
        TokenAwardActivity_MembersInjector.create(
            activityHandler, tokenAwardActivityPresenterProvider, soundPlayerProvider);
    // Built here rather than in the inner class, so it stays shared across every fragment injector
    // taken from this component.
    this.scratchGamePresenterProvider =
        ScopedProvider.create(
            PresentersModule_ProvideScratchGamePresenterFactory.create(
                builder.presentersModule,
                actionPathHelperProvider,
                gameServiceProvider,
                appDataServiceProvider,
                appPrefProvider,
                analyticsManagerEngineProvider));
    // Same placement as the scratch presenter, for the same sharing reason.
    this.instantWinGamePresenterProvider =
        ScopedProvider.create(
            PresentersModule_ProvideInstantWinGamePresenterFactory.create(
                builder.presentersModule,
                actionPathHelperProvider,
                gameServiceProvider,
                appPrefProvider,
                analyticsManagerEngineProvider));
  }

  /**
   * Sets MainActivity's injectable members from the providers above. They keep their default
   * values until this runs.
   */
  @Override
  public void injectMainActivity(MainActivity activity) {
    mainActivityInjector.injectMembers(activity);
  }

  /**
   * No presenter is involved; only handler, preferences and resources are set.
   */
  @Override
  public void injectSecretSpotActivity(SecretSpotActivity activity) {
    secretSpotActivityInjector.injectMembers(activity);
  }

  /**
   * Fills GameActivity, including its scoped presenter and progress dialog.
   */
  @Override
  public void injectGameActivity(GameActivity activity) {
    gameActivityInjector.injectMembers(activity);
  }

  /**
   * Fills SplashActivity. Getting its presenter builds the session, app data, user agent and user
   * manager services on first use.
   */
  @Override
  public void injectSplashActivity(SplashActivity activity) {
    splashActivityInjector.injectMembers(activity);
  }

  /**
   * Fills ProcessingAnimationActivity with its presenter, handler, sound player and resources.
   */
  @Override
  public void injectProcessingAnimationActivity(ProcessingAnimationActivity activity) {
    processingAnimationActivityInjector.injectMembers(activity);
  }

  /**
   * Fills TokenAwardActivity with its presenter, handler and sound player.
   */
  @Override
  public void injectTokenAwardActivity(TokenAwardActivity activity) {
    tokenAwardActivityInjector.injectMembers(activity);
  }

  /**
   * Returns a new inner component on each call. Fragment presenters are scoped per inner instance,
   * so two calls yield two separate dashboard presenters, for example. Outer services, controllers
   * and the scratch and instant-win presenters remain shared.
   */
  @Override
  public FragmentInjectorComponent getFragmentInjector() {
    return new FragmentInjectorComponentImpl();
  }

  /**
   * Only activityModule and baseApplicationComponent can be supplied. The other four modules have
   * no setters, so build always creates them with their no-argument constructors.
   */
  public static final class Builder {
    private ActivityModule activityModule;
    private DomainModule domainModule;
    private ControllersModule controllersModule;
    private ActionPathModule actionPathModule;
    private PresentersModule presentersModule;
    private AnalyticsModule analyticsModule;
    private BaseApplicationComponent baseApplicationComponent;

    /**
     * Private; obtain a Builder through the static builder method.
     */
    private Builder() {}

    /**
     * Throws IllegalStateException when a required input is missing. If neither was set, the
     * message names ActivityModule, because that check runs first.
     */
    public ActivityInjectorComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(
            ActivityModule.class.getCanonicalName() + " must be set");
      }
      // This and the next three checks fill in default modules whenever none was set, which with
      // no setters is every build.
      if (domainModule == null) {
        this.domainModule = new DomainModule();
      }
      if (controllersModule == null) {
        this.controllersModule = new ControllersModule();
      }
      if (actionPathModule == null) {
        this.actionPathModule = new ActionPathModule();
      }
      if (presentersModule == null) {
        this.presentersModule = new PresentersModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      // Checked after the defaults are assigned. A build that fails here still leaves the default
      // modules stored in the builder, and a retry after setting the base component reuses them.
      if (baseApplicationComponent == null) {
        throw new IllegalStateException(
            BaseApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // The constructor reads the builder's fields only during initialize; the factories keep
      // module references from that moment.
      return new DaggerActivityInjectorComponent(this);
    }

    /**
     * A null argument throws NullPointerException at once, not at build. Calling this twice keeps
     * the last module.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Same null rule as activityModule. The wrappers in initialize copy this reference when build
     * runs.
     */
    public Builder baseApplicationComponent(BaseApplicationComponent baseApplicationComponent) {
      this.baseApplicationComponent = Preconditions.checkNotNull(baseApplicationComponent);
      return this;
    }
  }

  /**
   * Non-static inner class that reads the outer component's provider fields directly. It can exist
   * only on a constructed component, so those fields are already assigned.
   */
  private final class FragmentInjectorComponentImpl implements FragmentInjectorComponent {
    /**
     * A fresh module per inner instance, used by all ten fragment presenter factories below.
     */
    private final FragmentPresentersModule fragmentPresentersModule =
        new FragmentPresentersModule();
    private Provider<UserLoginPresenter> userLoginPresenterProvider;
    private MembersInjector<LoginFragment> loginFragmentInjector;
    private Provider<DashboardPresenter> dashboardPresenterProvider;
    private MembersInjector<DashboardFragment> dashboardFragmentInjector;
    private Provider<ForgotPasswordPresenter> forgotPasswordPresenterProvider;
    private MembersInjector<ForgotPasswordFragment> forgotPasswordFragmentInjector;
    private Provider<AppWallPresenter> appWallPresenterProvider;
    private MembersInjector<AppWallFragment> appWallFragmentInjector;
    private Provider<SetPasswordPresenter> setPasswordPresenterProvider;
    private MembersInjector<SetPasswordFragment> setPasswordFragmentInjector;
    private Provider<UserDetailPresenter> userDetailPresenterProvider;
    private MembersInjector<UserDetailFragment> userDetailFragmentInjector;
    private Provider<UnrecognizedUserPresenter> unrecognizedUserPresenterProvider;
    private MembersInjector<UnrecognizedUserFragment> unrecognizedUserFragmentInjector;
    private Provider<TilesSubscreenPresenter> tilesSubscreenPresenterProvider;
    private MembersInjector<TilesSubscreenFragment> tilesSubscreenFragmentInjector;
    private Provider<FullScreenSweepPresenter> fullScreenSweepPresenterProvider;
    private MembersInjector<FullScreenSweepFragment> fullScreenSweepFragmentInjector;
    private MembersInjector<ScratchGameFragment> scratchGameFragmentInjector;
    private MembersInjector<InstantWinGameFragment> instantWinGameFragmentInjector;
    private Provider<DevToolsPresenter> devToolsPresenterProvider;
    private MembersInjector<DevToolsFragment> devToolsFragmentInjector;

    /**
     * Initializes on construction, so the inject methods can be called as soon as
     * getFragmentInjector returns.
     */
    private FragmentInjectorComponentImpl() {

      initialize();
    }

    /**
     * Same capture rule as the outer initialize. Each presenter provider is assigned before the
     * fragment injector that takes it.
     */
    private void initialize() {
      // Scoped to this inner instance. It combines outer session, preferences, app data, action
      // path and analytics providers.
      this.userLoginPresenterProvider =
          ScopedProvider.create(
              FragmentPresentersModule_ProvideUserLoginPresenterFactory.create(
                  fragmentPresentersModule,
                  sessionServiceProvider,
                  appPrefProvider,
                  appDataServiceProvider,
                  actionPathHelperProvider,
                  analyticsManagerEngineProvider));
      // Login fragment gets its presenter plus the outer resource and progress dialog providers.
      this.loginFragmentInjector =
          LoginFragment_MembersInjector.create(
              userLoginPresenterProvider, resourceHandlerProvider, pCHAppProgressDialogProvider);
      // Dashboard presenter uses app data, session, action path and analytics.
      this.dashboardPresenterProvider =
          ScopedProvider.create(
              FragmentPresentersModule_ProvideDashboardPresenterFactory.create(
                  fragmentPresentersModule,
                  appDataServiceProvider,
                  sessionServiceProvider,
                  actionPathHelperProvider,
                  analyticsManagerEngineProvider));
      // The dashboard is one of two fragment injectors here that also receive the sound player;
      // the other is the tiles subscreen.
      this.dashboardFragmentInjector =
          DashboardFragment_MembersInjector.create(
              dashboardPresenterProvider,
              appPrefProvider,
              resourceHandlerProvider,
              pCHAppProgressDialogProvider,
              soundPlayerProvider);
      // Forgot password presenter needs no preferences or analytics, only app data, session and
      // action path.
      this.forgotPasswordPresenterProvider =
          ScopedProvider.create(
              FragmentPresentersModule_ProvideForgotPasswordPresenterFactory.create(
                  fragmentPresentersModule,
                  appDataServiceProvider,
                  sessionServiceProvider,
                  actionPathHelperProvider));
      this.forgotPasswordFragmentInjector =
          ForgotPasswordFragment_MembersInjector.create(
              forgotPasswordPresenterProvider,
              resourceHandlerProvider,
              pCHAppProgressDialogProvider);
      // App wall presenter takes the outer app wall service, which holds the shared activity
      // handler.
      this.appWallPresenterProvider =
          ScopedProvider.create(
              FragmentPresentersModule_ProvideAppWallPresenterFactory.create(
                  fragmentPresentersModule,
                  actionPathHelperProvider,
                  appWallServiceProvider,
                  appPrefProvider,
                  analyticsManagerEngineProvider));
      // Only the presenter and resources.
      this.appWallFragmentInjector =
          AppWallFragment_MembersInjector.create(appWallPresenterProvider, resourceHandlerProvider);
      // Set password presenter takes five outer providers.
      this.setPasswordPresenterProvider =
          ScopedProvider.create(
              FragmentPresentersModule_ProvideSetPasswordPresenterFactory.create(
                  fragmentPresentersModule,
                  sessionServiceProvider,
                  actionPathHelperProvider,
                  appPrefProvider,
                  appDataServiceProvider,
                  analyticsManagerEngineProvider));
      this.setPasswordFragmentInjector =
          SetPasswordFragment_MembersInjector.create(
              setPasswordPresenterProvider, resourceHandlerProvider, pCHAppProgressDialogProvider);
      // The only fragment presenter here that takes the user details service.
      this.userDetailPresenterProvider =
          ScopedProvider.create(
              FragmentPresentersModule_ProvideUserDetailPresenterFactory.create(
                  fragmentPresentersModule,
                  actionPathHelperProvider,
                  appDataServiceProvider,
                  userDetailsServiceProvider,
                  appPrefProvider,
                  analyticsManagerEngineProvider));
      // Argument order here is resources first, then presenter, matching this injector's create
      // signature.
      this.userDetailFragmentInjector =
          UserDetailFragment_MembersInjector.create(resourceHandlerProvider, userDetailPresenterProvider);
      // Unrecognized user presenter uses app data, action path and analytics.
      this.unrecognizedUserPresenterProvider =
          ScopedProvider.create(
              FragmentPresentersModule_ProvideUnrecognizedUserPresenterFactory.create(
                  fragmentPresentersModule,
                  appDataServiceProvider,
                  actionPathHelperProvider,
                  analyticsManagerEngineProvider));
      this.unrecognizedUserFragmentInjector =
          UnrecognizedUserFragment_MembersInjector.create(
              unrecognizedUserPresenterProvider, appPrefProvider, resourceHandlerProvider);
      // Tiles subscreen presenter takes the same four providers as the dashboard presenter.
      this.tilesSubscreenPresenterProvider =
          ScopedProvider.create(
              FragmentPresentersModule_ProvideTilesSubscreenPresenterFactory.create(
                  fragmentPresentersModule,
                  appDataServiceProvider,
                  sessionServiceProvider,
                  actionPathHelperProvider,
                  analyticsManagerEngineProvider));
      this.tilesSubscreenFragmentInjector =
          TilesSubscreenFragment_MembersInjector.create(
              tilesSubscreenPresenterProvider,
              pCHAppProgressDialogProvider,
              soundPlayerProvider,
              resourceHandlerProvider);
      // Full-screen sweep presenter takes only the action path helper.
      this.fullScreenSweepPresenterProvider =
          ScopedProvider.create(
              FragmentPresentersModule_ProvideFullScreenSweepPresenterFactory.create(
                  fragmentPresentersModule, actionPathHelperProvider));
      this.fullScreenSweepFragmentInjector =
          FullScreenSweepFragment_MembersInjector.create(
              fullScreenSweepPresenterProvider,
              resourceHandlerProvider,
              appPrefProvider,
              pCHAppProgressDialogProvider);
      // No presenter provider of its own; it uses the outer scratchGamePresenterProvider, so all
      // scratch fragments injected through any inner component of one activity component share one
      // presenter.
      this.scratchGameFragmentInjector =
          ScratchGameFragment_MembersInjector.create(
              appPrefProvider,
              pCHAppProgressDialogProvider,
              resourceHandlerProvider,
              scratchGamePresenterProvider);
      // Likewise uses the outer instantWinGamePresenterProvider and shares its presenter the same
      // way.
      this.instantWinGameFragmentInjector =
          InstantWinGameFragment_MembersInjector.create(
              appPrefProvider,
              pCHAppProgressDialogProvider,
              resourceHandlerProvider,
              instantWinGamePresenterProvider);
      // Takes the same eleven providers as the main activity presenter, but is scoped to this
      // inner instance.
      this.devToolsPresenterProvider =
          ScopedProvider.create(
              FragmentPresentersModule_ProvideDevToolsPresenterFactory.create(
                  fragmentPresentersModule,
                  actionPathHelperProvider,
                  appPrefProvider,
                  sessionServiceProvider,
                  appDataServiceProvider,
                  appWallServiceProvider,
                  promoServiceProvider,
                  userDetailsServiceProvider,
                  gameServiceProvider,
                  subscriptionServiceProvider,
                  analyticsManagerEngineProvider,
                  resourceHandlerProvider));
      // Dev tools fragment gets its presenter, preferences and resources.
      this.devToolsFragmentInjector =
          DevToolsFragment_MembersInjector.create(devToolsPresenterProvider, appPrefProvider, resourceHandlerProvider);
    }

    /**
     * Injects through the scoped login presenter, so repeated calls on this instance reuse it.
     */
    @Override
    public void injectLoginFragment(LoginFragment fragment) {
      loginFragmentInjector.injectMembers(fragment);
    }

    /**
     * Fills DashboardFragment from its presenter and the shared outer providers.
     */
    @Override
    public void injectDashboardFragment(DashboardFragment fragment) {
      dashboardFragmentInjector.injectMembers(fragment);
    }

    /**
     * Fills ForgotPasswordFragment with its presenter, resources and progress dialog.
     */
    @Override
    public void injectForgotPasswordFragment(ForgotPasswordFragment fragment) {
      forgotPasswordFragmentInjector.injectMembers(fragment);
    }

    /**
     * Fills AppWallFragment with its presenter and resources.
     */
    @Override
    public void injectAppWallFragment(AppWallFragment fragment) {
      appWallFragmentInjector.injectMembers(fragment);
    }

    /**
     * Fills SetPasswordFragment with its presenter, resources and progress dialog.
     */
    @Override
    public void injectSetPasswordFragment(SetPasswordFragment fragment) {
      setPasswordFragmentInjector.injectMembers(fragment);
    }

    /**
     * Fills UserDetailFragment with resources and its presenter.
     */
    @Override
    public void injectUserDetailFragment(UserDetailFragment fragment) {
      userDetailFragmentInjector.injectMembers(fragment);
    }

    /**
     * Fills UnrecognizedUserFragment with its presenter, preferences and resources.
     */
    @Override
    public void injectUnrecognizedUserFragment(UnrecognizedUserFragment fragment) {
      unrecognizedUserFragmentInjector.injectMembers(fragment);
    }

    /**
     * Fills TilesSubscreenFragment, including the sound player.
     */
    @Override
    public void injectTilesSubscreenFragment(TilesSubscreenFragment fragment) {
      tilesSubscreenFragmentInjector.injectMembers(fragment);
    }

    /**
     * Fills FullScreenSweepFragment with its presenter, resources, preferences and progress
     * dialog.
     */
    @Override
    public void injectFullScreenSweepFragment(FullScreenSweepFragment fragment) {
      fullScreenSweepFragmentInjector.injectMembers(fragment);
    }

    /**
     * The presenter set here comes from the outer component's scope, not this inner one.
     */
    @Override
    public void injectScratchGameFragment(ScratchGameFragment scratchGameFragment) {
      scratchGameFragmentInjector.injectMembers(scratchGameFragment);
    }

    /**
     * As with scratch fragments, the presenter comes from the outer component's scope.
     */
    @Override
    public void injectInstantWinGameFragment(InstantWinGameFragment instantWinGameFragment) {
      instantWinGameFragmentInjector.injectMembers(instantWinGameFragment);
    }

    /**
     * Fills DevToolsFragment. Its presenter's first get() builds any outer services not yet
     * created.
     */
    @Override
    public void injectDevToolsFragment(DevToolsFragment devToolsFragment) {
      devToolsFragmentInjector.injectMembers(devToolsFragment);
    }
  }
}
