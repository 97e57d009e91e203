/*
 * Fills the four injected fields of a FullScreenSweepFragment from Dagger providers. create and
 * the constructor only store the providers. Each injectMembers call then asks every provider for a
 * value and assigns it, so the fragment's fields are set only once injection has run.
 */
package pch.apps.pchsweeps.ui.sweeps;

import dagger.MembersInjector;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.presenter.FullScreenSweepPresenter;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;
import pch.apps.pchsweeps.utils.ResourceHandler;

public final class FullScreenSweepFragment_MembersInjector
    implements MembersInjector<FullScreenSweepFragment> {
  private final Provider<FullScreenSweepPresenter> presenterProvider;
  private final Provider<ResourceHandler> resourceHandlerProvider;
  private final Provider<AppPref> appPrefProvider;
  private final Provider<PCHAppProgressDialog> progressDialogProvider;

  public FullScreenSweepFragment_MembersInjector(
      Provider<FullScreenSweepPresenter> presenterProvider,
      Provider<ResourceHandler> resourceHandlerProvider,
      Provider<AppPref> appPrefProvider,
      Provider<PCHAppProgressDialog> progressDialogProvider) {
    // assert only checks when assertions are enabled; otherwise a null provider is stored and
    // fails with NullPointerException at the first injectMembers call.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert resourceHandlerProvider != null;
    this.resourceHandlerProvider = resourceHandlerProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
    assert progressDialogProvider != null;
    this.progressDialogProvider = progressDialogProvider;
  }

  public static MembersInjector<FullScreenSweepFragment> create(
      Provider<FullScreenSweepPresenter> presenterProvider,
      Provider<ResourceHandler> resourceHandlerProvider,
      Provider<AppPref> appPrefProvider,
      Provider<PCHAppProgressDialog> progressDialogProvider) {
    return new FullScreenSweepFragment_MembersInjector(
        presenterProvider, resourceHandlerProvider, appPrefProvider, progressDialogProvider);
  }

  @Override
  public void injectMembers(FullScreenSweepFragment instance) {
    // A null fragment is rejected up front so that no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() is a new request to the provider; whether the fragment receives a shared instance
    // or a new one depends on how that binding is scoped.
    instance.presenter = presenterProvider.get();
    instance.resourceHandler = resourceHandlerProvider.get();
    instance.appPref = appPrefProvider.get();
    instance.progressDialog = progressDialogProvider.get();
  }

}
