/*
 * Supplies ForgotPasswordPresenter instances to Dagger. get resolves an AppDataService, a
 * SessionService and an action path and hands them to
 * FragmentPresentersModule.createForgotPasswordPresenter, which builds a new
 * ForgotPasswordPresenterImpl on each call. Construction only stores the module and the three
 * providers.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.presenter.ForgotPasswordPresenter;
import pch.apps.pchsweeps.utils.ActionPathInterface;

public final class FragmentPresentersModule_ProvideForgotPasswordPresenterFactory implements Factory<ForgotPasswordPresenter> {
    private final FragmentPresentersModule module;

    private final Provider<AppDataService> appDataServiceProvider;

    private final Provider<SessionService> sessionServiceProvider;

    private final Provider<ActionPathInterface> actionPathProvider;

    public FragmentPresentersModule_ProvideForgotPasswordPresenterFactory(
            FragmentPresentersModule module,
            Provider<AppDataService> appDataServiceProvider,
            Provider<SessionService> sessionServiceProvider,
            Provider<ActionPathInterface> actionPathProvider) {
        // These asserts guard the arguments only when assertions are enabled at runtime.
        assert module != null;
        this.module = module;
        assert appDataServiceProvider != null;
        this.appDataServiceProvider = appDataServiceProvider;
        assert sessionServiceProvider != null;
        this.sessionServiceProvider = sessionServiceProvider;
        assert actionPathProvider != null;
        this.actionPathProvider = actionPathProvider;
    }

    @Override
    public ForgotPasswordPresenter get() {
        // The AppDataService provider feeds the module parameter named service; the order is app
        // data, session, action path, and a null result throws NullPointerException with the
        // message below.
        return Preconditions.checkNotNull(
                module.createForgotPasswordPresenter(appDataServiceProvider.get(), sessionServiceProvider.get(), actionPathProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Takes the same three providers in the same order as the constructor; each call returns a new
     * factory.
     */
    public static Factory<ForgotPasswordPresenter> create(FragmentPresentersModule module,
                                                           Provider<AppDataService> appDataServiceProvider,
                                                           Provider<SessionService> sessionServiceProvider,
                                                           Provider<ActionPathInterface> actionPathProvider) {
        return new FragmentPresentersModule_ProvideForgotPasswordPresenterFactory(module, appDataServiceProvider, sessionServiceProvider, actionPathProvider);
    }
}
