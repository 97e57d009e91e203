/*
 * Supplies SetPasswordPresenter instances to Dagger by resolving a SessionService, an action path,
 * an AppPref, an AppDataService and an analytics engine and passing them to
 * FragmentPresentersModule.createSetPasswordPresenter. That method builds a new
 * SetPasswordPresenterImpl on every call, so each get returns its own presenter. The constructor
 * and create do nothing beyond storing the module and the five providers.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.presenter.SetPasswordPresenter;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;

public final class FragmentPresentersModule_ProvideSetPasswordPresenterFactory implements Factory<SetPasswordPresenter> {
    /**
     * Holds the module whose createSetPasswordPresenter performs construction; the module keeps no
     * state of its own.
     */
    private final FragmentPresentersModule module;

    private final Provider<SessionService> sessionServiceProvider;

    private final Provider<ActionPathInterface> actionPathProvider;

    private final Provider<AppPref> appPrefProvider;

    private final Provider<AppDataService> appDataServiceProvider;

    private final Provider<AnalyticsManagerEngine> analyticsEngineProvider;

    public FragmentPresentersModule_ProvideSetPasswordPresenterFactory(
            FragmentPresentersModule module,
            Provider<SessionService> sessionServiceProvider,
            Provider<ActionPathInterface> actionPathProvider,
            Provider<AppPref> appPrefProvider,
            Provider<AppDataService> appDataServiceProvider,
            Provider<AnalyticsManagerEngine> analyticsEngineProvider) {
        // These asserts only run with assertions enabled; without them a null is stored and fails
        // in get.
        assert module != null;
        this.module = module;
        assert sessionServiceProvider != null;
        this.sessionServiceProvider = sessionServiceProvider;
        assert actionPathProvider != null;
        this.actionPathProvider = actionPathProvider;
        assert appPrefProvider != null;
        this.appPrefProvider = appPrefProvider;
        assert appDataServiceProvider != null;
        this.appDataServiceProvider = appDataServiceProvider;
        assert analyticsEngineProvider != null;
        this.analyticsEngineProvider = analyticsEngineProvider;
    }

    @Override
    public SetPasswordPresenter get() {
        // Unlike the dashboard and tiles factories, this one leads with the session provider, then
        // action path, AppPref, app data and analytics, matching the module method's parameters. A
        // null result throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.createSetPasswordPresenter(sessionServiceProvider.get(), actionPathProvider.get(), appPrefProvider.get(), appDataServiceProvider.get(), analyticsEngineProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Takes the same five providers in the same order as the constructor, with no checks of its
     * own.
     */
    public static Factory<SetPasswordPresenter> create(FragmentPresentersModule module,
                                                       Provider<SessionService> sessionServiceProvider,
                                                       Provider<ActionPathInterface> actionPathProvider,
                                                       Provider<AppPref> appPrefProvider,
                                                       Provider<AppDataService> appDataServiceProvider,
                                                       Provider<AnalyticsManagerEngine> analyticsEngineProvider) {
        return new FragmentPresentersModule_ProvideSetPasswordPresenterFactory(module, sessionServiceProvider, actionPathProvider, appPrefProvider, appDataServiceProvider, analyticsEngineProvider);
    }
}
