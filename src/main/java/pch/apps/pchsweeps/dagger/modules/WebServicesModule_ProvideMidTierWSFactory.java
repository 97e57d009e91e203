/*
 * Supplies a MidTierWS for dependency injection by taking a Retrofit instance from its provider
 * and passing it to the module's provideMidTierWS method. Because a Factory is also a Provider,
 * this factory can serve as the Provider<MidTierWS> that the MidTierDAO and BostonBackEndDAO
 * factories take.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.rest.mid_tier.MidTierWS;

import retrofit2.Retrofit;

public final class WebServicesModule_ProvideMidTierWSFactory implements Factory<MidTierWS> {

    private final WebServicesModule module;
    private final Provider<Retrofit> retrofitProvider;

    /**
     * The asserts check for null only when assertions are enabled.
     */
    public WebServicesModule_ProvideMidTierWSFactory(WebServicesModule module, Provider<Retrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MidTierWS get() {
        return provideMidTierWS();
    }

    public MidTierWS provideMidTierWS() {
        return Preconditions.checkNotNull(module.provideMidTierWS(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MidTierWS> create(WebServicesModule module, Provider<Retrofit> retrofitProvider) {
        return new WebServicesModule_ProvideMidTierWSFactory(module, retrofitProvider);
    }
}
