/*
 * Builds the domain services: each method takes its collaborators as parameters and returns a new
 * implementation object built from them. The DomainModule_*Factory classes call these methods with
 * values pulled from providers. Services depend on one another here: UserDetailsService needs a
 * TokenBankService, SessionService needs a UserDetailsService, and AppDataService needs a
 * SessionService. Whatever wires them must therefore be able to produce TokenBankService, then
 * UserDetailsService, then SessionService, then AppDataService. Each of the nine methods also
 * takes a Gson and an AppPref.
 */
package pch.apps.pchsweeps.dagger.modules;

import com.google.gson.Gson;

import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataServiceImpl;
import pch.apps.pchsweeps.mvp.domain.appwall.AppWallService;
import pch.apps.pchsweeps.mvp.domain.appwall.AppWallServiceImpl;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionServiceImpl;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.domain.game.GameServiceImpl;
import pch.apps.pchsweeps.mvp.domain.promo.PromoService;
import pch.apps.pchsweeps.mvp.domain.promo.PromoServiceImpl;
import pch.apps.pchsweeps.mvp.domain.subscriptions.SubscriptionService;
import pch.apps.pchsweeps.mvp.domain.subscriptions.SubscriptionServiceImpl;
import pch.apps.pchsweeps.mvp.domain.token_bank.TokenBankService;
import pch.apps.pchsweeps.mvp.domain.token_bank.TokenBankServiceImpl;
import pch.apps.pchsweeps.mvp.domain.user_agent.UserAgentService;
import pch.apps.pchsweeps.mvp.domain.user_agent.UserAgentServiceImpl;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsServiceImpl;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.rest.appwall.BostonBackEndDAO;
import pch.apps.pchsweeps.rest.authentication.AuthenticateDAO;
import pch.apps.pchsweeps.rest.game.GameDAO;
import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoDAO;
import pch.apps.pchsweeps.rest.promo.PromoDAO;
import pch.apps.pchsweeps.rest.token_bank.TokenBankDAO;
import pch.apps.pchsweeps.rest.user_details.UserDetailsDAO;
import pch.apps.pchsweeps.utils.AppPref;

/**
 * The class has no fields, so one instance can serve every factory that calls into it.
 */
public class DomainModule {

    /**
     * The arguments reach SessionServiceImpl in the order they arrive. The UserDetailsService
     * parameter links session handling to the user-details chain built by
     * createUserDetailsService.
     */
    public SessionService provideSessionService(AppPref appPref, AuthenticateDAO authenticateDao, UserDetailsService userDetailsService, Gson gson, AnalyticsManagerEngine tracker) {
        return new SessionServiceImpl(appPref, authenticateDao, userDetailsService, gson, tracker);
    }

    /**
     * MidTierTwoDAO feeds this service and provideAppDataService alike.
     */
    public UserAgentService createUserAgentService(AppPref appPref, MidTierTwoDAO midTierTwoDAO, Gson gson) {
        return new UserAgentServiceImpl(appPref, midTierTwoDAO, gson);
    }

    /**
     * The order changes on the way through: gson is passed to AppDataServiceImpl before
     * sessionService, the reverse of this method's parameters. When editing, follow the
     * constructor's order, not this signature's.
     */
    public AppDataService provideAppDataService(AppLoadManager appLoadManager, AppPref appPref, MidTierTwoDAO midTierTwo, SessionService sessionService, Gson gson) {
        return new AppDataServiceImpl(appLoadManager, appPref, midTierTwo, gson, sessionService);
    }

    public GameService provideGameService(GameDAO gameDAO, Gson gson, AppPref appPref) {
        return new GameServiceImpl(gameDAO, gson, appPref);
    }

    /**
     * The only method in this module that passes an ActivityHandler into a service.
     */
    public AppWallService provideAppWallService(ActivityHandler activityHandler, BostonBackEndDAO bostonBackEndDAO, Gson gson, AppPref appPref) {
        return new AppWallServiceImpl(activityHandler, bostonBackEndDAO, gson, appPref);
    }

    public PromoService providePromoSystemService(Gson gson, AppPref appPref, PromoDAO promoDAO) {
        return new PromoServiceImpl(gson, appPref, promoDAO);
    }

    public TokenBankService provideTokenBankService(TokenBankDAO tokenBankDAO, Gson gson, AppPref appPref) {
        return new TokenBankServiceImpl(tokenBankDAO, gson, appPref);
    }

    /**
     * The order changes here too: gson goes first and userDetailsDAO second in the
     * UserDetailsServiceImpl call, while tokenBankService stays third and appPref stays last.
     */
    public UserDetailsService createUserDetailsService(UserDetailsDAO userDetailsDAO, Gson gson, TokenBankService tokenBankService, AppPref appPref) {
        return new UserDetailsServiceImpl(gson, userDetailsDAO, tokenBankService, appPref);
    }

    /**
     * Takes the same AuthenticateDAO and AnalyticsManagerEngine types as provideSessionService,
     * but in a different parameter order: appPref, gson, DAO, analytics.
     */
    public SubscriptionService provideSusbSubscriptionService(AppPref appPref, Gson gson, AuthenticateDAO authenticateDAO, AnalyticsManagerEngine analyticsManager) {
        return new SubscriptionServiceImpl(appPref, gson, authenticateDAO, analyticsManager);
    }
}
