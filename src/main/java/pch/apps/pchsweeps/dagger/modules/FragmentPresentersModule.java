/*
 * Builds the presenters for the app's fragment screens, one method per presenter interface, each
 * returning a new Impl instance built from the services passed in. The module keeps no fields, so
 * one instance can back every factory that calls it. The factories in this package call these
 * methods from their get methods, forwarding whatever their providers resolve. Every method passes
 * its arguments to the Impl constructor in the order it receives them, so a changed parameter list
 * must be mirrored in the Impl constructor and in the matching factory's fields and get call.
 */
package pch.apps.pchsweeps.dagger.modules;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.appwall.AppWallService;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.domain.promo.PromoService;
import pch.apps.pchsweeps.mvp.domain.subscriptions.SubscriptionService;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.mvp.presenter.AppWallPresenter;
import pch.apps.pchsweeps.mvp.presenter.AppWallPresenterImpl;
import pch.apps.pchsweeps.mvp.presenter.DashboardPresenter;
import pch.apps.pchsweeps.mvp.presenter.DashboardPresenterImpl;
import pch.apps.pchsweeps.mvp.presenter.DevToolsPresenter;
import pch.apps.pchsweeps.mvp.presenter.DevToolsPresenterImpl;
import pch.apps.pchsweeps.mvp.presenter.ForgotPasswordPresenter;
import pch.apps.pchsweeps.mvp.presenter.ForgotPasswordPresenterImpl;
import pch.apps.pchsweeps.mvp.presenter.FullScreenSweepPresenter;
import pch.apps.pchsweeps.mvp.presenter.FullScreenSweepPresenterImpl;
import pch.apps.pchsweeps.mvp.presenter.SetPasswordPresenter;
import pch.apps.pchsweeps.mvp.presenter.SetPasswordPresenterImpl;
import pch.apps.pchsweeps.mvp.presenter.TilesSubscreenPresenter;
import pch.apps.pchsweeps.mvp.presenter.TilesSubscreenPresenterImpl;
import pch.apps.pchsweeps.mvp.presenter.UnrecognizedUserPresenter;
import pch.apps.pchsweeps.mvp.presenter.UnrecognizedUserPresenterImpl;
import pch.apps.pchsweeps.mvp.presenter.UserDetailPresenter;
import pch.apps.pchsweeps.mvp.presenter.UserDetailPresenterImpl;
import pch.apps.pchsweeps.mvp.presenter.UserLoginPresenter;
import pch.apps.pchsweeps.mvp.presenter.UserLoginPresenterImpl;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.ResourceHandler;

public class FragmentPresentersModule {

    /**
     * Each call yields a fresh UnrecognizedUserPresenterImpl; the app data service, action path
     * and analytics engine are passed through unchanged.
     */
    public UnrecognizedUserPresenter createUnrecognizedUserPresenter(AppDataService appDataService, ActionPathInterface actionPath, AnalyticsManagerEngine analyticsEngine) {
        return new UnrecognizedUserPresenterImpl(appDataService, actionPath, analyticsEngine);
    }

    /**
     * Login is built with the session service first and AppPref second, ahead of the app data
     * service, action path and analytics engine.
     */
    public UserLoginPresenter createUserLoginPresenter(SessionService sessionService, AppPref appPref, AppDataService appDataService, ActionPathInterface actionPathInterface, AnalyticsManagerEngine analyticsEngine) {
        return new UserLoginPresenterImpl(sessionService, appPref, appDataService, actionPathInterface, analyticsEngine);
    }

    /**
     * Dashboard and tiles subscreen take the same four dependencies in the same order: app data,
     * session, action path, analytics.
     */
    public DashboardPresenter createDashboardPresenter(AppDataService appDataService, SessionService sessionService, ActionPathInterface actionPathInterface, AnalyticsManagerEngine analyticsEngine) {
        return new DashboardPresenterImpl(appDataService, sessionService, actionPathInterface, analyticsEngine);
    }

    /**
     * The AppDataService arrives under the name service; this builder takes no analytics engine,
     * so the forgot-password constructor receives only three collaborators.
     */
    public ForgotPasswordPresenter createForgotPasswordPresenter(AppDataService service, SessionService sessionService, ActionPathInterface actionPath) {
        return new ForgotPasswordPresenterImpl(service, sessionService, actionPath);
    }

    /**
     * Here the action path comes first, followed by the app wall service, AppPref and analytics
     * engine, unlike the builders that lead with app data.
     */
    public AppWallPresenter createAppWallPresenter(ActionPathInterface actionPath, AppWallService appWallService, AppPref appPref, AnalyticsManagerEngine analyticsEngine) {
        return new AppWallPresenterImpl(actionPath, appWallService, appPref, analyticsEngine);
    }

    /**
     * Set-password gets session, action path, AppPref, app data and analytics in that order, and
     * its factory resolves its providers in this same order.
     */
    public SetPasswordPresenter createSetPasswordPresenter(SessionService sessionService, ActionPathInterface actionPath, AppPref appPref, AppDataService appDataService, AnalyticsManagerEngine analyticsEngine) {
        return new SetPasswordPresenterImpl(sessionService, actionPath, appPref, appDataService, analyticsEngine);
    }

    /**
     * Apart from the dev tools builder, this is the only one that takes a UserDetailsService,
     * passed third between app data and AppPref.
     */
    public UserDetailPresenter createUserDetailPresenter(ActionPathInterface actionPath, AppDataService appDataService,
                                                         UserDetailsService userDetailsService, AppPref appPref, AnalyticsManagerEngine analyticsEngine) {
        return new UserDetailPresenterImpl(actionPath, appDataService, userDetailsService, appPref, analyticsEngine);
    }

    /**
     * Same four collaborators and order as the dashboard builder, producing a new
     * TilesSubscreenPresenterImpl on each call.
     */
    public TilesSubscreenPresenter createTilesSubscreenPresenter(AppDataService appDataService, SessionService sessionService,
                                                                 ActionPathInterface actionPath, AnalyticsManagerEngine analyticsEngine) {
        return new TilesSubscreenPresenterImpl(appDataService, sessionService, actionPath, analyticsEngine);
    }

    /**
     * Its constructor receives just the action path, the smallest set among these builders.
     */
    public FullScreenSweepPresenter createFullScreenSweepPresenter(ActionPathInterface actionPath) {
        return new FullScreenSweepPresenterImpl(actionPath);
    }

    /**
     * Takes eleven collaborators: every service type used by the other builders, plus
     * PromoService, GameService, SubscriptionService and ResourceHandler. It forwards them
     * unchanged in this order.
     */
    public DevToolsPresenter createDevToolsPresenter(ActionPathInterface actionPath, AppPref appPref,
                                                     SessionService sessionService, AppDataService appDataService,
                                                     AppWallService appWallService, PromoService promoService,
                                                     UserDetailsService userDetailsService, GameService gameService,
                                                     SubscriptionService subscriptionService, AnalyticsManagerEngine analyticsEngine,
                                                     ResourceHandler resourceHandler) {
        return new DevToolsPresenterImpl(actionPath, appPref, sessionService, appDataService,
                appWallService, promoService, userDetailsService, gameService, subscriptionService, analyticsEngine,
                resourceHandler);
    }
}
