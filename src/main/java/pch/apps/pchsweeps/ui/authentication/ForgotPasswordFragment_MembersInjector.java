/*
 * Fills a ForgotPasswordFragment's presenter, resourceHandler and progressDialog fields from three
 * providers. create and the constructor only store the providers. Each injectMembers call asks
 * every provider for a value, so whether instances are shared depends on how those providers are
 * scoped.
 */
package pch.apps.pchsweeps.ui.authentication;

import dagger.MembersInjector;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.presenter.ForgotPasswordPresenter;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;
import pch.apps.pchsweeps.utils.ResourceHandler;

public final class ForgotPasswordFragment_MembersInjector implements MembersInjector<ForgotPasswordFragment> {
    private final Provider<ForgotPasswordPresenter> presenterProvider;
    private final Provider<ResourceHandler> resourceHandlerProvider;
    private final Provider<PCHAppProgressDialog> progressDialogProvider;

    /**
     * Constructor for Members injector
     */
    public ForgotPasswordFragment_MembersInjector(Provider<ForgotPasswordPresenter> presenterProvider,
                                                  Provider<ResourceHandler> resourceHandlerProvider,
                                                  Provider<PCHAppProgressDialog> progressDialogProvider) {
        // These asserts run only when assertions are enabled. With them off, a null provider is
        // accepted here and fails later in injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert resourceHandlerProvider != null;
        this.resourceHandlerProvider = resourceHandlerProvider;
        assert progressDialogProvider != null;
        this.progressDialogProvider = progressDialogProvider;
    }

    /**
     * Static factory method to create the injector
     */
    public static MembersInjector<ForgotPasswordFragment> create(Provider<ForgotPasswordPresenter> presenterProvider,
                                                                 Provider<ResourceHandler> resourceHandlerProvider,
                                                                 Provider<PCHAppProgressDialog> progressDialogProvider) {
        return new ForgotPasswordFragment_MembersInjector(presenterProvider, resourceHandlerProvider, progressDialogProvider);
    }

    @Override
    public void injectMembers(ForgotPasswordFragment instance) {
        // A null fragment is rejected with NullPointerException before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The fragment's fields are package-private, so this direct assignment works only from
            // the same package.
            instance.presenter = presenterProvider.get();
            instance.resourceHandler = resourceHandlerProvider.get();
            instance.progressDialog = progressDialogProvider.get();
        }

    }
}
