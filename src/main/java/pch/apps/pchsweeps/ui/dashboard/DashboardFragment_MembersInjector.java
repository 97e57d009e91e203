/*
 * Sets the five injected fields of a DashboardFragment from their providers. create builds the
 * injector, the constructor keeps the providers, and injectMembers assigns one value from each
 * provider to the package-private fields, in declaration order. DashboardFragment reaches this
 * through its component's injectDashboardFragment call in onAttach, so the fields are set before
 * any view callback.
 */
package pch.apps.pchsweeps.ui.dashboard;

import dagger.MembersInjector;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.presenter.DashboardPresenter;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.SoundPlayer;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  private final Provider<DashboardPresenter> presenterProvider;

  private final Provider<AppPref> appPrefProvider;

  private final Provider<ResourceHandler> resourceHandlerProvider;

  private final Provider<PCHAppProgressDialog> progressDialogProvider;

  private final Provider<SoundPlayer> soundPlayerProvider;

  public DashboardFragment_MembersInjector(
      Provider<DashboardPresenter> presenterProvider,
      Provider<AppPref> appPrefProvider,
      Provider<ResourceHandler> resourceHandlerProvider,
      Provider<PCHAppProgressDialog> progressDialogProvider,
      Provider<SoundPlayer> soundPlayerProvider) {
    // These asserts only run when assertions are enabled; otherwise null providers are stored and
    // fail later, at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
    assert resourceHandlerProvider != null;
    this.resourceHandlerProvider = resourceHandlerProvider;
    assert progressDialogProvider != null;
    this.progressDialogProvider = progressDialogProvider;
    assert soundPlayerProvider != null;
    this.soundPlayerProvider = soundPlayerProvider;
  }

  /**
   * Static factory with the same argument order as the constructor.
   */
  public static MembersInjector<DashboardFragment> create(
      Provider<DashboardPresenter> presenterProvider,
      Provider<AppPref> appPrefProvider,
      Provider<ResourceHandler> resourceHandlerProvider,
      Provider<PCHAppProgressDialog> progressDialogProvider,
      Provider<SoundPlayer> soundPlayerProvider) {
      return new DashboardFragment_MembersInjector(presenterProvider, appPrefProvider, resourceHandlerProvider, progressDialogProvider, soundPlayerProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    if (instance == null) {
      // A null target is rejected before any provider is asked for a value.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether two fragments share an instance depends on
    // how each provider is scoped.
    instance.presenter = presenterProvider.get();
    instance.appPref = appPrefProvider.get();
    instance.resourceHandler = resourceHandlerProvider.get();
    instance.progressDialog = progressDialogProvider.get();
    instance.soundPlayer = soundPlayerProvider.get();
  }
}
