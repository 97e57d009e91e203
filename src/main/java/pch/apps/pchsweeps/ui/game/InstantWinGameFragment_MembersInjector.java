/*
 * Implements Dagger's MembersInjector for InstantWinGameFragment, writing four provided
 * dependencies straight into the fragment's non-private fields. The shared base fields appPref and
 * progressDialog are set alongside the fragment's own resourceHandler and presenter, with no
 * base-class injector. create and the constructor only store the providers. Each injectMembers
 * call asks every provider for a value again.
 */
package pch.apps.pchsweeps.ui.game;

import dagger.MembersInjector;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.presenter.game.InstantWinGamePresenter;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;
import pch.apps.pchsweeps.utils.ResourceHandler;

public final class InstantWinGameFragment_MembersInjector
    implements MembersInjector<InstantWinGameFragment> {
  private final Provider<AppPref> appPrefProvider;

  private final Provider<PCHAppProgressDialog> progressDialogProvider;

  private final Provider<ResourceHandler> resourceHandlerProvider;

  private final Provider<InstantWinGamePresenter> presenterProvider;

  public InstantWinGameFragment_MembersInjector(
      Provider<AppPref> appPrefProvider,
      Provider<PCHAppProgressDialog> progressDialogProvider,
      Provider<ResourceHandler> resourceHandlerProvider,
      Provider<InstantWinGamePresenter> presenterProvider) {
    // The asserts only run when Java assertions are enabled; in any other case a null provider
    // fails later at get().
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
    assert progressDialogProvider != null;
    this.progressDialogProvider = progressDialogProvider;
    assert resourceHandlerProvider != null;
    this.resourceHandlerProvider = resourceHandlerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InstantWinGameFragment> create(
      Provider<AppPref> appPrefProvider,
      Provider<PCHAppProgressDialog> progressDialogProvider,
      Provider<ResourceHandler> resourceHandlerProvider,
      Provider<InstantWinGamePresenter> presenterProvider) {
    return new InstantWinGameFragment_MembersInjector(
        appPrefProvider, progressDialogProvider, resourceHandlerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(InstantWinGameFragment instance) {
    // Rejects a null target up front, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order. Each assignment needs the target field to be
    // visible from this package, which is why the fragment declares presenter and resourceHandler
    // as protected.
    instance.appPref = appPrefProvider.get();
    instance.progressDialog = progressDialogProvider.get();
    instance.resourceHandler = resourceHandlerProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
