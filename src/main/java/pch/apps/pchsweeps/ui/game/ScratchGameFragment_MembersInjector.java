/*
 * Implements Dagger's MembersInjector for ScratchGameFragment. The constructor and create only
 * keep four providers. injectMembers writes a freshly requested value from each provider into the
 * fragment's non-private fields: the base appPref and progressDialog, then resourceHandler and
 * presenter. Whether instances are shared depends on each provider's scoping, because get() is
 * called on every injection.
 */
package pch.apps.pchsweeps.ui.game;

import dagger.MembersInjector;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.presenter.game.ScratchGamePresenter;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;
import pch.apps.pchsweeps.utils.ResourceHandler;

public final class ScratchGameFragment_MembersInjector
    implements MembersInjector<ScratchGameFragment> {
  private final Provider<AppPref> appPrefProvider;

  private final Provider<PCHAppProgressDialog> progressDialogProvider;

  private final Provider<ResourceHandler> resourceHandlerProvider;

  private final Provider<ScratchGamePresenter> presenterProvider;

  public ScratchGameFragment_MembersInjector(
      Provider<AppPref> appPrefProvider,
      Provider<PCHAppProgressDialog> progressDialogProvider,
      Provider<ResourceHandler> resourceHandlerProvider,
      Provider<ScratchGamePresenter> presenterProvider) {
    // The asserts only take effect when Java assertions are enabled.
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
    assert progressDialogProvider != null;
    this.progressDialogProvider = progressDialogProvider;
    assert resourceHandlerProvider != null;
    this.resourceHandlerProvider = resourceHandlerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ScratchGameFragment> create(
      Provider<AppPref> appPrefProvider,
      Provider<PCHAppProgressDialog> progressDialogProvider,
      Provider<ResourceHandler> resourceHandlerProvider,
      Provider<ScratchGamePresenter> presenterProvider) {
    return new ScratchGameFragment_MembersInjector(
        appPrefProvider, progressDialogProvider, resourceHandlerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ScratchGameFragment instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appPref = appPrefProvider.get();
    instance.progressDialog = progressDialogProvider.get();
    instance.resourceHandler = resourceHandlerProvider.get();
    // The presenter is assigned last, after the other dependencies, following the same order as
    // the constructor's parameters.
    instance.presenter = presenterProvider.get();
  }
}
