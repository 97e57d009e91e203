/*
 * Supplies TilesSubscreenPresenter instances to Dagger. get resolves an AppDataService, a
 * SessionService, an action path and an analytics engine and passes them to
 * FragmentPresentersModule.createTilesSubscreenPresenter, which builds a new
 * TilesSubscreenPresenterImpl each time. It uses the same four dependencies in the same order as
 * the dashboard factory. Construction only stores the module and providers.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.presenter.TilesSubscreenPresenter;
import pch.apps.pchsweeps.utils.ActionPathInterface;

public final class FragmentPresentersModule_ProvideTilesSubscreenPresenterFactory implements Factory<TilesSubscreenPresenter> {
    /**
     * Holds the module whose createTilesSubscreenPresenter builds each presenter; the module keeps
     * no fields.
     */
    private final FragmentPresentersModule module;

    private final Provider<AppDataService> appDataServiceProvider;

    private final Provider<SessionService> sessionServiceProvider;

    private final Provider<ActionPathInterface> actionPathProvider;

    private final Provider<AnalyticsManagerEngine> analyticsEngineProvider;

    public FragmentPresentersModule_ProvideTilesSubscreenPresenterFactory(
            FragmentPresentersModule module,
            Provider<AppDataService> appDataServiceProvider,
            Provider<SessionService> sessionServiceProvider,
            Provider<ActionPathInterface> actionPathProvider,
            Provider<AnalyticsManagerEngine> analyticsEngineProvider) {
        // These asserts are evaluated only with assertions enabled; otherwise nulls are kept and
        // surface in get.
        assert module != null;
        this.module = module;
        assert appDataServiceProvider != null;
        this.appDataServiceProvider = appDataServiceProvider;
        assert sessionServiceProvider != null;
        this.sessionServiceProvider = sessionServiceProvider;
        assert actionPathProvider != null;
        this.actionPathProvider = actionPathProvider;
        assert analyticsEngineProvider != null;
        this.analyticsEngineProvider = analyticsEngineProvider;
    }

    @Override
    public TilesSubscreenPresenter get() {
        // Providers are read left to right: app data, session, action path, analytics. If one
        // throws, later ones are skipped and no presenter is made, and a null module result throws
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.createTilesSubscreenPresenter(appDataServiceProvider.get(), sessionServiceProvider.get(), actionPathProvider.get(), analyticsEngineProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Mirrors the constructor's argument order; each call creates a new factory instance.
     */
    public static Factory<TilesSubscreenPresenter> create(FragmentPresentersModule module,
                                                          Provider<AppDataService> appDataServiceProvider,
                                                          Provider<SessionService> sessionServiceProvider,
                                                          Provider<ActionPathInterface> actionPathProvider,
                                                          Provider<AnalyticsManagerEngine> analyticsEngineProvider) {
        return new FragmentPresentersModule_ProvideTilesSubscreenPresenterFactory(module, appDataServiceProvider, sessionServiceProvider, actionPathProvider, analyticsEngineProvider);
    }
}
