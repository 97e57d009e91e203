/*
 * Fills MainActivity's injected fields from seven providers stored at construction. injectMembers
 * first hands the ActivityHandler field to BaseActivity_MembersInjector, then takes one value from
 * each remaining provider and assigns it directly to the matching package-visible field of the
 * activity. Providers are queried at injection time, not when the injector is built, so each
 * injectMembers call asks every provider again.
 */
package pch.apps.pchsweeps.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.mvp.presenter.MainActivityPresenter;
import pch.apps.pchsweeps.ui.base.BaseActivity_MembersInjector;
import pch.apps.pchsweeps.utils.AdHelper;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.SoundPlayer;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ActivityHandler> activityHandlerProvider;
  private final Provider<SoundPlayer> soundPlayerProvider;
  private final Provider<AppPref> appPrefProvider;
  private final Provider<MainActivityPresenter> presenterProvider;
  private final Provider<ResourceHandler> resourceHandlerProvider;
  private final Provider<PCHAppProgressDialog> progressDialogProvider;
  private final Provider<AdHelper> adHelperProvider;

  /**
   * Each provider is checked with assert, which runs only when assertions are enabled; otherwise a
   * null provider is stored and fails later, at its get() call inside injectMembers.
   */
  public MainActivity_MembersInjector(Provider<ActivityHandler> activityHandlerProvider, Provider<SoundPlayer> soundPlayerProvider, Provider<AppPref> appPrefProvider, Provider<MainActivityPresenter> presenterProvider, Provider<ResourceHandler> resourceHandlerProvider, Provider<PCHAppProgressDialog> progressDialogProvider, Provider<AdHelper> adHelperProvider) {
    assert activityHandlerProvider != null;
    this.activityHandlerProvider = activityHandlerProvider;
    assert soundPlayerProvider != null;
    this.soundPlayerProvider = soundPlayerProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert resourceHandlerProvider != null;
    this.resourceHandlerProvider = resourceHandlerProvider;
    assert progressDialogProvider != null;
    this.progressDialogProvider = progressDialogProvider;
    assert adHelperProvider != null;
    this.adHelperProvider = adHelperProvider;
  }

  /**
   * Static factory that passes its seven providers, in the same order, straight to the
   * constructor.
   */
  public static MembersInjector<MainActivity> create(Provider<ActivityHandler> activityHandlerProvider, Provider<SoundPlayer> soundPlayerProvider, Provider<AppPref> appPrefProvider, Provider<MainActivityPresenter> presenterProvider, Provider<ResourceHandler> resourceHandlerProvider, Provider<PCHAppProgressDialog> progressDialogProvider, Provider<AdHelper> adHelperProvider) {
    return new MainActivity_MembersInjector(activityHandlerProvider, soundPlayerProvider, appPrefProvider, presenterProvider, resourceHandlerProvider, progressDialogProvider, adHelperProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity is rejected with an explicit NullPointerException before any provider is
    // touched, so no get() call happens for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class field is set first, through the base injector's helper, which receives the
    // provider itself rather than a value. The six remaining fields are then assigned one get()
    // call each, in field declaration order.
    BaseActivity_MembersInjector.injectActivityHandler(instance, activityHandlerProvider);
    instance.soundPlayer = soundPlayerProvider.get();
    instance.appPref = appPrefProvider.get();
    instance.presenter = presenterProvider.get();
    instance.resourceHandler = resourceHandlerProvider.get();
    instance.progressDialog = progressDialogProvider.get();
    instance.adHelper = adHelperProvider.get();
  }
}
