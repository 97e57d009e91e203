/*
 * Supplies a PromoWS for dependency injection by taking a Retrofit from its provider and passing
 * it to the module's providePromoWS method. get() delegates to providePromoWS(), which runs anew
 * on each call with nothing cached.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.rest.promo.PromoWS;

import retrofit2.Retrofit;

public final class WebServicesModule_ProvidePromoWSFactory implements Factory<PromoWS>{

    private final WebServicesModule module;
    private final Provider<Retrofit> retrofitProvider;

    public WebServicesModule_ProvidePromoWSFactory(WebServicesModule module, Provider<Retrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PromoWS get() {
        return providePromoWS();
    }

    public PromoWS providePromoWS() {
        // If the module returns null, checkNotNull throws a NullPointerException with this message
        // rather than returning the null.
        return Preconditions.checkNotNull(module.providePromoWS(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PromoWS> create(WebServicesModule module, Provider<Retrofit> retrofitProvider) {
        return new WebServicesModule_ProvidePromoWSFactory(module, retrofitProvider);
    }
}
