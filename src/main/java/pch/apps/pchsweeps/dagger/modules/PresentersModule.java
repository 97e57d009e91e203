/*
 * Creates activity-level presenters by passing the given collaborators straight into the matching
 * Impl constructor and returning the object as its presenter interface. Every method builds a new
 * instance per call and the module holds no state. Whether presenters share a service instance
 * therefore depends on how the injected services are scoped. Generated factories such as
 * PresentersModule_ProvideGameActivityPresenterFactory obtain the arguments from providers and
 * call these methods.
 */
package pch.apps.pchsweeps.dagger.modules;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.analytics.UserManagerService;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.appwall.AppWallService;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.domain.promo.PromoService;
import pch.apps.pchsweeps.mvp.domain.subscriptions.SubscriptionService;
import pch.apps.pchsweeps.mvp.domain.user_agent.UserAgentService;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.mvp.presenter.MainActivityPresenter;
import pch.apps.pchsweeps.mvp.presenter.MainActivityPresenterImpl;
import pch.apps.pchsweeps.mvp.presenter.ProcessingAnimationPresenter;
import pch.apps.pchsweeps.mvp.presenter.ProcessingAnimationPresenterImpl;
import pch.apps.pchsweeps.mvp.presenter.SplashScreenPresenter;
import pch.apps.pchsweeps.mvp.presenter.SplashScreenPresenterImpl;
import pch.apps.pchsweeps.mvp.presenter.game.GameActivityPresenter;
import pch.apps.pchsweeps.mvp.presenter.game.GameActivityPresenterImpl;
import pch.apps.pchsweeps.mvp.presenter.game.InstantWinGamePresenter;
import pch.apps.pchsweeps.mvp.presenter.game.InstantWinGamePresenterImpl;
import pch.apps.pchsweeps.mvp.presenter.game.ScratchGamePresenter;
import pch.apps.pchsweeps.mvp.presenter.game.ScratchGamePresenterImpl;
import pch.apps.pchsweeps.mvp.presenter.game.TokenAwardActivityPresenter;
import pch.apps.pchsweeps.mvp.presenter.game.TokenAwardActivityPresenterImpl;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.ResourceHandler;

public class PresentersModule {

    /**
     * Only the game service and action path are needed here. Both are forwarded unchanged.
     */
    public ProcessingAnimationPresenter createProcessingAnimationPresenter(
            GameService service,
            ActionPathInterface actionPathInterface) {
        return new ProcessingAnimationPresenterImpl(service, actionPathInterface);
    }

    /**
     * Seven collaborators go to SplashScreenPresenterImpl in the order received, covering session,
     * preferences, app data, user agent, user manager, analytics and action path.
     */
    public SplashScreenPresenter createSplashScreenPresenter(
            SessionService sessionService,
            AppPref appPref,
            AppDataService appDataService,
            UserAgentService userAgentService,
            UserManagerService userManagerService,
            AnalyticsManagerEngine analyticsManagerEngine,
            ActionPathInterface actionPathInterface) {
        return new SplashScreenPresenterImpl(sessionService, appPref, appDataService,
                userAgentService, userManagerService, analyticsManagerEngine,
                actionPathInterface);
    }

    /**
     * The widest constructor in the module, with eleven arguments. Adding or reordering a
     * parameter here also requires the generated factory that calls this method to supply the new
     * argument in the matching position.
     */
    public MainActivityPresenter createMainActivityPresenter(
            AppPref appPref,
            SessionService sessionService,
            AppDataService appDataService,
            ActionPathInterface actionPathInterface,
            AppWallService appWallService,
            PromoService promoService,
            UserDetailsService userDetailsService,
            GameService gameService,
            SubscriptionService subscriptionService,
            AnalyticsManagerEngine analyticsManagerEngine,
            ResourceHandler resourceHandler) {
        return new MainActivityPresenterImpl(appPref, sessionService, appDataService,
                actionPathInterface, appWallService, promoService, userDetailsService,
                gameService, subscriptionService, analyticsManagerEngine, resourceHandler);
    }

    /**
     * Needs only the action path interface; no services or preferences are passed.
     */
    public TokenAwardActivityPresenter createTokenAwardActivityPresenter(
            ActionPathInterface actionPathInterface) {
        return new TokenAwardActivityPresenterImpl(actionPathInterface);
    }

    /**
     * Game service first, then action path, preferences and analytics. The generated factory below
     * fetches its providers in exactly this order.
     */
    public GameActivityPresenter createGameActivityPresenter(
            GameService gameService,
            ActionPathInterface actionPathInterface,
            AppPref appPref,
            AnalyticsManagerEngine analyticsManagerEngine) {
        return new GameActivityPresenterImpl(gameService, actionPathInterface, appPref, analyticsManagerEngine);
    }

    /**
     * Unlike createGameActivityPresenter, this method takes the action path first and additionally
     * receives the AppDataService.
     */
    public ScratchGamePresenter createScratchGamePresenter(ActionPathInterface actionPathInterface,
                                                           GameService gameService, AppDataService appDataService,
                                                           AppPref appPref, AnalyticsManagerEngine analyticsManagerEngine) {
        return new ScratchGamePresenterImpl(actionPathInterface, gameService, appDataService, appPref, analyticsManagerEngine);
    }

    /**
     * Same arguments as the scratch game presenter minus AppDataService, forwarded in the order
     * declared.
     */
    public InstantWinGamePresenter createInstantWinGamePresenter(ActionPathInterface actionPathInterface,
                                                                 GameService gameService, AppPref appPref, AnalyticsManagerEngine analyticsManagerEngine) {
        return new InstantWinGamePresenterImpl(actionPathInterface, gameService, appPref, analyticsManagerEngine);
    }
}
