/*
 * Exposes the network-backed graph: the DAOs for each backend, the shared Gson, and the same five
 * app-level objects that ApplicationComponent offers. In DaggerBaseApplicationComponent the DAOs
 * and Gson are built and cached per instance. Those five app-level objects are instead fetched
 * from the ApplicationComponent on each call, so their lifetime is the parent's.
 */
package pch.apps.pchsweeps.dagger.components;

import com.google.gson.Gson;

import pch.apps.pchsweeps.dagger.components.base.BaseComponent;
import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.rest.appwall.BostonBackEndDAO;
import pch.apps.pchsweeps.rest.authentication.AuthenticateDAO;
import pch.apps.pchsweeps.rest.game.GameDAO;
import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoDAO;
import pch.apps.pchsweeps.rest.promo.PromoDAO;
import pch.apps.pchsweeps.rest.token_bank.TokenBankDAO;
import pch.apps.pchsweeps.rest.user_details.UserDetailsDAO;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.SoundPlayer;

public interface BaseApplicationComponent extends BaseComponent {

    AppPref getAppPref();

    MidTierTwoDAO getMidTierTwoDAO();

    AuthenticateDAO getAuthenticateDAO();

    GameDAO getGameDAO();

    BostonBackEndDAO getBostonBackEndDAO();

    PromoDAO getPromoDAO();

    TokenBankDAO getTokenBankDAO();

    UserDetailsDAO getUserDetailsDAO();

    Gson getGson();

    ResourceHandler getResourceHandler();

    SoundPlayer getSoundPlayer();

    AnalyticsManagerEngine getAnalyticsManager();

    AppLoadManager getAppLoadManager();

}
