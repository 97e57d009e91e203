/*
 * Supplies DevToolsPresenter instances to Dagger by resolving eleven collaborators, from the
 * action path through the ResourceHandler, and passing them to
 * FragmentPresentersModule.createDevToolsPresenter, which builds a new DevToolsPresenterImpl each
 * time. The constructor and create only record the module and the providers. All eleven providers
 * are queried afresh on every get call, so the cost of a get grows with whatever those providers
 * do. Field order, constructor order, create order and the argument order in get all follow the
 * module method's parameter list.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.appwall.AppWallService;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.domain.promo.PromoService;
import pch.apps.pchsweeps.mvp.domain.subscriptions.SubscriptionService;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.mvp.presenter.DevToolsPresenter;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.ResourceHandler;

public final class FragmentPresentersModule_ProvideDevToolsPresenterFactory implements Factory<DevToolsPresenter> {
    /**
     * This module's createDevToolsPresenter does the actual construction; the module holds no
     * state.
     */
    private final FragmentPresentersModule module;

    /**
     * Providers are held rather than instances so that each get can ask them again; their order
     * below matches the module method's parameters, action path first and resource handler last.
     */
    private final Provider<ActionPathInterface> actionPathProvider;

    private final Provider<AppPref> appPrefProvider;

    private final Provider<SessionService> sessionServiceProvider;

    private final Provider<AppDataService> appDataServiceProvider;

    private final Provider<AppWallService> appWallServiceProvider;

    private final Provider<PromoService> promoServiceProvider;

    private final Provider<UserDetailsService> userDetailsServiceProvider;

    private final Provider<GameService> gameServiceProvider;

    private final Provider<SubscriptionService> subscriptionServiceProvider;

    private final Provider<AnalyticsManagerEngine> analyticsEngineProvider;

    private final Provider<ResourceHandler> resourceHandlerProvider;


    /**
     * Expects the module followed by eleven providers, twelve arguments in all. Every provider has
     * a different type parameter, so passing them out of order fails to compile rather than mixing
     * up dependencies.
     */
    public FragmentPresentersModule_ProvideDevToolsPresenterFactory(
            FragmentPresentersModule module,
            Provider<ActionPathInterface> actionPathProvider,
            Provider<AppPref> appPrefProvider,
            Provider<SessionService> sessionServiceProvider,
            Provider<AppDataService> appDataServiceProvider,
            Provider<AppWallService> appWallServiceProvider,
            Provider<PromoService> promoServiceProvider,
            Provider<UserDetailsService> userDetailsServiceProvider,
            Provider<GameService> gameServiceProvider,
            Provider<SubscriptionService> subscriptionServiceProvider,
            Provider<AnalyticsManagerEngine> analyticsEngineProvider,
            Provider<ResourceHandler> resourceHandlerProvider) {
        // Each assert is evaluated only with assertions enabled; with them off, a null provider is
        // stored and the failure moves to the matching provider call in get.
        assert module != null;
        this.module = module;
        assert actionPathProvider != null;
        this.actionPathProvider = actionPathProvider;
        assert appPrefProvider != null;
        this.appPrefProvider = appPrefProvider;
        assert sessionServiceProvider != null;
        this.sessionServiceProvider = sessionServiceProvider;
        assert appDataServiceProvider != null;
        this.appDataServiceProvider = appDataServiceProvider;
        assert appWallServiceProvider != null;
        this.appWallServiceProvider = appWallServiceProvider;
        assert promoServiceProvider != null;
        this.promoServiceProvider = promoServiceProvider;
        assert userDetailsServiceProvider != null;
        this.userDetailsServiceProvider = userDetailsServiceProvider;
        assert gameServiceProvider != null;
        this.gameServiceProvider = gameServiceProvider;
        assert subscriptionServiceProvider != null;
        this.subscriptionServiceProvider = subscriptionServiceProvider;
        assert analyticsEngineProvider != null;
        this.analyticsEngineProvider = analyticsEngineProvider;
        assert resourceHandlerProvider != null;
        this.resourceHandlerProvider = resourceHandlerProvider;
    }

    @Override
    public DevToolsPresenter get() {
        // Arguments are evaluated left to right, so the providers are queried in the order listed,
        // action path first. If any of them throws, the ones after it are not called and no
        // presenter is built.
        return Preconditions.checkNotNull(
                module.createDevToolsPresenter(
                        actionPathProvider.get(),
                        appPrefProvider.get(),
                        sessionServiceProvider.get(),
                        appDataServiceProvider.get(),
                        appWallServiceProvider.get(),
                        promoServiceProvider.get(),
                        userDetailsServiceProvider.get(),
                        gameServiceProvider.get(),
                        subscriptionServiceProvider.get(),
                        analyticsEngineProvider.get(),
                        resourceHandlerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * This static entry point takes the same twelve arguments as the constructor in the same order
     * and adds no checks, so the constructor's asserts are the only null guards.
     */
    public static Factory<DevToolsPresenter> create(FragmentPresentersModule module,
                                                    Provider<ActionPathInterface> actionPathProvider,
                                                    Provider<AppPref> appPrefProvider,
                                                    Provider<SessionService> sessionServiceProvider,
                                                    Provider<AppDataService> appDataServiceProvider,
                                                    Provider<AppWallService> appWallServiceProvider,
                                                    Provider<PromoService> promoServiceProvider,
                                                    Provider<UserDetailsService> userDetailsServiceProvider,
                                                    Provider<GameService> gameServiceProvider,
                                                    Provider<SubscriptionService> subscriptionServiceProvider,
                                                    Provider<AnalyticsManagerEngine> analyticsEngineProvider,
                                                    Provider<ResourceHandler> resourceHandlerProvider) {
        return new FragmentPresentersModule_ProvideDevToolsPresenterFactory(
                module, actionPathProvider, appPrefProvider, sessionServiceProvider, appDataServiceProvider,
                appWallServiceProvider, promoServiceProvider, userDetailsServiceProvider, gameServiceProvider,
                subscriptionServiceProvider, analyticsEngineProvider, resourceHandlerProvider);
    }
}
