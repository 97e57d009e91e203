/*
 * Builds the network layer in two steps. First, three Retrofit service interfaces are created from
 * one Retrofit instance, so they share its configuration. Then DAO implementations are built on
 * top of them. The MidTierWS service backs the mid-tier and the Boston back-end DAOs. The
 * MidTierTwoWS service backs the authentication, mid-tier-two, native sweeps, game, token bank and
 * user details DAOs. The PromoWS service backs the promo DAO. The game DAO additionally receives
 * an AppPref.
 */
package pch.apps.pchsweeps.dagger.modules;

import pch.apps.pchsweeps.rest.appwall.BostonBackEndDAO;
import pch.apps.pchsweeps.rest.appwall.BostonBackEndDaoImpl;
import pch.apps.pchsweeps.rest.authentication.AuthenticateDAO;
import pch.apps.pchsweeps.rest.authentication.AuthenticateDAOImpl;
import pch.apps.pchsweeps.rest.game.GameDAO;
import pch.apps.pchsweeps.rest.game.GameDAOImpl;
import pch.apps.pchsweeps.rest.mid_tier.MidTierDAO;
import pch.apps.pchsweeps.rest.mid_tier.MidTierDAOImpl;
import pch.apps.pchsweeps.rest.mid_tier.MidTierWS;
import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoDAO;
import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoDaoImpl;
import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoWS;
import pch.apps.pchsweeps.rest.promo.PromoDAO;
import pch.apps.pchsweeps.rest.promo.PromoDAOImpl;
import pch.apps.pchsweeps.rest.promo.PromoWS;
import pch.apps.pchsweeps.rest.sweeps.NativeSweepsDAO;
import pch.apps.pchsweeps.rest.sweeps.NativeSweepsDAOImpl;
import pch.apps.pchsweeps.rest.token_bank.TokenBankDAO;
import pch.apps.pchsweeps.rest.token_bank.TokenBankDAOImpl;
import pch.apps.pchsweeps.rest.user_details.UserDetailsDAO;
import pch.apps.pchsweeps.rest.user_details.UserDetailsDAOImpl;
import pch.apps.pchsweeps.utils.AppPref;

import retrofit2.Retrofit;

public class WebServicesModule {

    /**
     * Retrofit.create returns a new proxy implementing the interface's annotated endpoints on each
     * call. It throws if the interface is not a valid Retrofit service.
     */
    public MidTierWS provideMidTierWS(Retrofit retrofit) {
        return retrofit.create(MidTierWS.class);
    }

    public MidTierDAO provideMidTierDAO(MidTierWS midTierWS) {
        return new MidTierDAOImpl(midTierWS);
    }

    public MidTierTwoWS provideMidTierTwoWS(Retrofit retrofit) {
        return retrofit.create(MidTierTwoWS.class);
    }

    public AuthenticateDAO provideAuthenticateDAO(MidTierTwoWS midTierTwoWS) {
        return new AuthenticateDAOImpl(midTierTwoWS);
    }

    /**
     * The parameter is named authenticationWS but has the MidTierTwoWS type, like the service
     * passed to the authentication DAO.
     */
    public MidTierTwoDAO provideMidTierTwoDAO(MidTierTwoWS authenticationWS) {
        return new MidTierTwoDaoImpl(authenticationWS);
    }

    public NativeSweepsDAO provideNativeSweepsDAO(MidTierTwoWS midTierTwoWS) {
        return new NativeSweepsDAOImpl(midTierTwoWS);
    }


    /**
     * The only DAO here that needs more than its web service; it also receives the preferences
     * object.
     */
    public GameDAO provideGameDAO(MidTierTwoWS authenticationWS, AppPref appPref) {
        return new GameDAOImpl(authenticationWS,appPref);
    }

    public BostonBackEndDAO provideBostonBackEndDAO(MidTierWS midTierWS) {
        return new BostonBackEndDaoImpl(midTierWS);
    }

    public PromoWS providePromoWS(Retrofit retrofit) {
        return retrofit.create(PromoWS.class);
    }

    public PromoDAO providePromoDAO(PromoWS promoWS) {
        return new PromoDAOImpl(promoWS);
    }

    public TokenBankDAO provideTokenBankDAO(MidTierTwoWS midTierTwoWS) {
        return new TokenBankDAOImpl(midTierTwoWS);
    }

    public UserDetailsDAO provideUserDetailsDAO(MidTierTwoWS authenticationWS) {
        return new UserDetailsDAOImpl(authenticationWS);
    }
}
