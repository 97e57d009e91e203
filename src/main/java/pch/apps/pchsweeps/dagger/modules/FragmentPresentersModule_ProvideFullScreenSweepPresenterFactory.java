/*
 * Supplies FullScreenSweepPresenter instances to Dagger by resolving one action path and passing
 * it to FragmentPresentersModule.createFullScreenSweepPresenter, which builds a new
 * FullScreenSweepPresenterImpl each call. Construction only stores the module and that provider.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.presenter.FullScreenSweepPresenter;
import pch.apps.pchsweeps.utils.ActionPathInterface;

public final class FragmentPresentersModule_ProvideFullScreenSweepPresenterFactory implements Factory<FullScreenSweepPresenter> {
    private final FragmentPresentersModule module;

    private final Provider<ActionPathInterface> actionPathProvider;

    public FragmentPresentersModule_ProvideFullScreenSweepPresenterFactory(
            FragmentPresentersModule module,
            Provider<ActionPathInterface> actionPathProvider) {
        // These are checked only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert actionPathProvider != null;
        this.actionPathProvider = actionPathProvider;
    }

    @Override
    public FullScreenSweepPresenter get() {
        // The action path provider is asked once per get call, so each presenter receives whatever
        // that provider returns at that moment.
        return Preconditions.checkNotNull(
                module.createFullScreenSweepPresenter(actionPathProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FullScreenSweepPresenter> create(FragmentPresentersModule module,
                                                           Provider<ActionPathInterface> actionPathProvider) {
        return new FragmentPresentersModule_ProvideFullScreenSweepPresenterFactory(module, actionPathProvider);
    }
}
