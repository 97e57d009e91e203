/*
 * Supplies AppWallPresenter instances to Dagger by resolving an action path, an AppWallService, an
 * AppPref and an analytics engine and passing them to
 * FragmentPresentersModule.createAppWallPresenter. The constructor and create only store the
 * module and the four providers. The module method builds a new AppWallPresenterImpl on each call,
 * so every get returns a distinct presenter even when the providers return shared services.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.appwall.AppWallService;
import pch.apps.pchsweeps.mvp.presenter.AppWallPresenter;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;

public final class FragmentPresentersModule_ProvideAppWallPresenterFactory implements Factory<AppWallPresenter> {
    private final FragmentPresentersModule module;

    private final Provider<ActionPathInterface> actionPathProvider;

    private final Provider<AppWallService> appWallServiceProvider;

    private final Provider<AppPref> appPrefProvider;

    private final Provider<AnalyticsManagerEngine> analyticsEngineProvider;

    public FragmentPresentersModule_ProvideAppWallPresenterFactory(
            FragmentPresentersModule module,
            Provider<ActionPathInterface> actionPathProvider,
            Provider<AppWallService> appWallServiceProvider,
            Provider<AppPref> appPrefProvider,
            Provider<AnalyticsManagerEngine> analyticsEngineProvider) {
        // These asserts are skipped unless assertions are enabled; with them off, a null argument
        // is kept and fails in get instead.
        assert module != null;
        this.module = module;
        assert actionPathProvider != null;
        this.actionPathProvider = actionPathProvider;
        assert appWallServiceProvider != null;
        this.appWallServiceProvider = appWallServiceProvider;
        assert appPrefProvider != null;
        this.appPrefProvider = appPrefProvider;
        assert analyticsEngineProvider != null;
        this.analyticsEngineProvider = analyticsEngineProvider;
    }

    @Override
    public AppWallPresenter get() {
        // Providers are read in the module method's parameter order, action path first. The module
        // method as shown always returns a new object, so the null check below does not trigger
        // with it.
        return Preconditions.checkNotNull(
                module.createAppWallPresenter(actionPathProvider.get(), appWallServiceProvider.get(), appPrefProvider.get(), analyticsEngineProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Arguments mirror the constructor's order; each call makes a new factory holding the given
     * module and providers.
     */
    public static Factory<AppWallPresenter> create(FragmentPresentersModule module,
                                                   Provider<ActionPathInterface> actionPathProvider,
                                                   Provider<AppWallService> appWallServiceProvider,
                                                   Provider<AppPref> appPrefProvider,
                                                   Provider<AnalyticsManagerEngine> analyticsEngineProvider) {
        return new FragmentPresentersModule_ProvideAppWallPresenterFactory(module,
                actionPathProvider, appWallServiceProvider,  appPrefProvider, analyticsEngineProvider);
    }
}
