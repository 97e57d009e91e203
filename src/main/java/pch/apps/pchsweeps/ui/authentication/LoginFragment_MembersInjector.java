/*
 * Fills LoginFragment's three @Inject fields from providers supplied at construction. Each
 * injectMembers call asks every provider for a value once, in the order presenter, resource
 * handler, progress dialog. create is a static factory that builds the same injector.
 */
package pch.apps.pchsweeps.ui.authentication;

import dagger.MembersInjector;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.presenter.UserLoginPresenter;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;
import pch.apps.pchsweeps.utils.ResourceHandler;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<UserLoginPresenter> presenterProvider;
  private final Provider<ResourceHandler> resourceHandlerProvider;
  private final Provider<PCHAppProgressDialog> progressDialogProvider;

  public LoginFragment_MembersInjector(Provider<UserLoginPresenter> presenterProvider, Provider<ResourceHandler> resourceHandlerProvider, Provider<PCHAppProgressDialog> progressDialogProvider) {  
    // These asserts run only when JVM assertions are enabled. Without them, a null provider is
    // stored and fails later with a NullPointerException inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert resourceHandlerProvider != null;
    this.resourceHandlerProvider = resourceHandlerProvider;
    assert progressDialogProvider != null;
    this.progressDialogProvider = progressDialogProvider;
  }

  public static MembersInjector<LoginFragment> create(Provider<UserLoginPresenter> presenterProvider, Provider<ResourceHandler> resourceHandlerProvider, Provider<PCHAppProgressDialog> progressDialogProvider) {  
      return new LoginFragment_MembersInjector(presenterProvider, resourceHandlerProvider, progressDialogProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {  
    // Rejects a null fragment before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a fresh get() from each provider. Whether that yields a shared or a new
    // instance depends on the provider's binding.
    instance.presenter = presenterProvider.get();
    instance.resourceHandler = resourceHandlerProvider.get();
    instance.progressDialog = progressDialogProvider.get();
  }
}
