/*
 * Fills the three injectable fields of a SetPasswordFragment from Dagger providers. create and the
 * constructor only store the providers. Each injectMembers call then takes one value from each
 * provider and assigns presenter, resourceHandler and progressDialog, in that order. This works
 * only because those fields are not private.
 */
package pch.apps.pchsweeps.ui.setpassword;

import dagger.MembersInjector;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.presenter.SetPasswordPresenter;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;
import pch.apps.pchsweeps.utils.ResourceHandler;

public final class SetPasswordFragment_MembersInjector
    implements MembersInjector<SetPasswordFragment> {
  private final Provider<SetPasswordPresenter> presenterProvider;

  private final Provider<ResourceHandler> resourceHandlerProvider;

  private final Provider<PCHAppProgressDialog> progressDialogProvider;

  public SetPasswordFragment_MembersInjector(
      Provider<SetPasswordPresenter> presenterProvider,
      Provider<ResourceHandler> resourceHandlerProvider,
      Provider<PCHAppProgressDialog> progressDialogProvider) {
    // These null checks take effect only when JVM assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert resourceHandlerProvider != null;
    this.resourceHandlerProvider = resourceHandlerProvider;
    assert progressDialogProvider != null;
    this.progressDialogProvider = progressDialogProvider;
  }

  public static MembersInjector<SetPasswordFragment> create(
      Provider<SetPasswordPresenter> presenterProvider,
      Provider<ResourceHandler> resourceHandlerProvider,
      Provider<PCHAppProgressDialog> progressDialogProvider) {
    return new SetPasswordFragment_MembersInjector(
        presenterProvider, resourceHandlerProvider, progressDialogProvider);
  }

  @Override
  public void injectMembers(SetPasswordFragment instance) {
    // A null fragment is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get() returns a new or a shared object depends on how each provider is bound, not on
    // this class.
    instance.presenter = presenterProvider.get();
    instance.resourceHandler = resourceHandlerProvider.get();
    instance.progressDialog = progressDialogProvider.get();
  }
}
