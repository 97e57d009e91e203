/*
 * Supplies DashboardPresenter instances to Dagger. get resolves an AppDataService, a
 * SessionService, an action path and an analytics engine and passes them to
 * FragmentPresentersModule.createDashboardPresenter, which constructs a new
 * DashboardPresenterImpl. Construction through create or the constructor just stores the module
 * and the four providers, so nothing is resolved until get, and each get yields a separate
 * presenter.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.presenter.DashboardPresenter;
import pch.apps.pchsweeps.utils.ActionPathInterface;

public final class FragmentPresentersModule_ProvideDashboardPresenterFactory implements Factory<DashboardPresenter> {
    /**
     * The module is kept so that get can call its createDashboardPresenter; the module has no
     * fields, so one instance may be shared across factories.
     */
    private final FragmentPresentersModule module;

    private final Provider<AppDataService> appDataServiceProvider;

    private final Provider<SessionService> sessionServiceProvider;

    private final Provider<ActionPathInterface> actionPathProvider;

    private final Provider<AnalyticsManagerEngine> analyticsEngineProvider;

    public FragmentPresentersModule_ProvideDashboardPresenterFactory(
            FragmentPresentersModule module,
            Provider<AppDataService> appDataServiceProvider,
            Provider<SessionService> sessionServiceProvider,
            Provider<ActionPathInterface> actionPathProvider,
            Provider<AnalyticsManagerEngine> analyticsEngineProvider) {
        // These assert checks only execute with assertions enabled; otherwise nulls pass through
        // and surface in get.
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
    public DashboardPresenter get() {
        // Provider order follows the module method's parameters: app data, then session, action
        // path and analytics. A null from the module would throw NullPointerException with the
        // message below.
        return Preconditions.checkNotNull(
                module.createDashboardPresenter(appDataServiceProvider.get(), sessionServiceProvider.get(), actionPathProvider.get(), analyticsEngineProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DashboardPresenter> create(FragmentPresentersModule module,
                                                     Provider<AppDataService> appDataServiceProvider,
                                                     Provider<SessionService> sessionServiceProvider,
                                                     Provider<ActionPathInterface> actionPathProvider,
                                                     Provider<AnalyticsManagerEngine> analyticsEngineProvider) {
        return new FragmentPresentersModule_ProvideDashboardPresenterFactory(module, appDataServiceProvider, sessionServiceProvider, actionPathProvider, analyticsEngineProvider);
    }
}
