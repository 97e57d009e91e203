/*
 * Supplies a PromoDAO for dependency injection by taking a PromoWS from its provider and passing
 * it to the module's providePromoDAO method; get() and providePromoDAO() run the same uncached
 * path.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.rest.promo.PromoDAO;
import pch.apps.pchsweeps.rest.promo.PromoWS;

public final class WebServicesModule_ProvidePromoDAOFactory implements Factory<PromoDAO> {

    private final WebServicesModule module;
    private final Provider<PromoWS> promoWsProvider;

    public WebServicesModule_ProvidePromoDAOFactory(WebServicesModule module, Provider<PromoWS> promoWsProvider) {
        assert module != null;
        this.module = module;
        assert promoWsProvider != null;
        this.promoWsProvider = promoWsProvider;
    }

    @Override
    public PromoDAO get() {
        return providePromoDAO();
    }

    public PromoDAO providePromoDAO() {
        return Preconditions.checkNotNull(module.providePromoDAO(promoWsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Builds a new factory on each call; the constructor's asserts check the arguments for null
     * only when assertions are enabled.
     */
    public static Factory<PromoDAO> create(WebServicesModule module, Provider<PromoWS> promoWsProvider) {
        return new WebServicesModule_ProvidePromoDAOFactory(module, promoWsProvider);
    }
}
