/*
 * Dagger members injector for SplashActivity. It keeps one Provider per injected dependency.
 * injectMembers first fills the base class's activity handler through
 * BaseActivity_MembersInjector, then sets presenter, resourceHandler and appPref. get is called on
 * every injection, so whether an instance is shared depends on each provider's scope.
 */
package pch.apps.pchsweeps.ui.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.mvp.presenter.SplashScreenPresenter;
import pch.apps.pchsweeps.ui.base.BaseActivity_MembersInjector;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.ResourceHandler;

public final class SplashActivity_MembersInjector
    implements MembersInjector<SplashActivity> {
  /**
   * Passed on to BaseActivity_MembersInjector rather than set directly here.
   */
  private final Provider<ActivityHandler> activityHandlerProvider;

  private final Provider<SplashScreenPresenter> presenterProvider;

  private final Provider<ResourceHandler> resourceHandlerProvider;

  private final Provider<AppPref> appPrefProvider;

  public SplashActivity_MembersInjector(
      Provider<ActivityHandler> activityHandlerProvider,
      Provider<SplashScreenPresenter> presenterProvider,
      Provider<ResourceHandler> resourceHandlerProvider,
      Provider<AppPref> appPrefProvider) {
    // These checks run only when assertions are enabled. Without them, a null provider is stored
    // and fails later, at injectMembers.
    assert activityHandlerProvider != null;
    this.activityHandlerProvider = activityHandlerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert resourceHandlerProvider != null;
    this.resourceHandlerProvider = resourceHandlerProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
  }

  /**
   * Static factory that just calls the constructor with the same four providers.
   */
  public static MembersInjector<SplashActivity> create(
      Provider<ActivityHandler> activityHandlerProvider,
      Provider<SplashScreenPresenter> presenterProvider,
      Provider<ResourceHandler> resourceHandlerProvider,
      Provider<AppPref> appPrefProvider) {
    return new SplashActivity_MembersInjector(
        activityHandlerProvider,
        presenterProvider,
        resourceHandlerProvider,
        appPrefProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Rejects null up front with an explicit message instead of failing at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before SplashActivity's own, so the base class's handler is
    // in place first.
    BaseActivity_MembersInjector.injectActivityHandler(instance, activityHandlerProvider);
    instance.presenter = presenterProvider.get();
    instance.resourceHandler = resourceHandlerProvider.get();
    instance.appPref = appPrefProvider.get();
  }
}
