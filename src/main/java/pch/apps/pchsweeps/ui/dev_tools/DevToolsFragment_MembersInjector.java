/*
 * A Dagger member injector that fills DevToolsFragment's presenter, appPref and resourceHandler
 * fields from three providers. The constructor, or create, keeps the providers. Each injectMembers
 * call asks every provider once and assigns the results straight to the fragment's package-private
 * fields.
 */
package pch.apps.pchsweeps.ui.dev_tools;

import dagger.MembersInjector;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.presenter.DevToolsPresenter;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.ResourceHandler;

public final class DevToolsFragment_MembersInjector implements MembersInjector<DevToolsFragment> {
    private final Provider<DevToolsPresenter> presenterProvider;

    private final Provider<AppPref> appPrefProvider;

    private final Provider<ResourceHandler> resourceHandlerProvider;

    public DevToolsFragment_MembersInjector(Provider<DevToolsPresenter> presenterProvider,
                                            Provider<AppPref> appPrefProvider,
                                            Provider<ResourceHandler> resourceHandlerProvider) {
        // These asserts are checked only when JVM assertions are enabled. Otherwise a null
        // provider is accepted and fails later, inside injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert appPrefProvider != null;
        this.appPrefProvider = appPrefProvider;
        assert resourceHandlerProvider != null;
        this.resourceHandlerProvider = resourceHandlerProvider;
    }

    public static MembersInjector<DevToolsFragment> create(
            Provider<DevToolsPresenter> presenterProvider,
            Provider<AppPref> appPrefProvider,
            Provider<ResourceHandler> resourceHandlerProvider) {
        return new DevToolsFragment_MembersInjector(
                presenterProvider, appPrefProvider, resourceHandlerProvider);
    }

    @Override
    public void injectMembers(DevToolsFragment instance) {
        // A null fragment is rejected before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are filled in declaration order. If a provider throws, the fields assigned before
        // it stay set.
        instance.presenter = presenterProvider.get();
        instance.appPref = appPrefProvider.get();
        instance.resourceHandler = resourceHandlerProvider.get();
    }
}
