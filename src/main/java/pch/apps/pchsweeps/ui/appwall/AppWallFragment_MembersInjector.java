/*
 * Supplies AppWallFragment's presenter and resourceHandler from two Dagger providers. create wraps
 * the providers, and each injectMembers call takes one value from each provider and writes it into
 * the fragment's package-private fields.
 */
package pch.apps.pchsweeps.ui.appwall;

import dagger.MembersInjector;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.presenter.AppWallPresenter;
import pch.apps.pchsweeps.utils.ResourceHandler;

public final class AppWallFragment_MembersInjector implements MembersInjector<AppWallFragment> {
  private final Provider<AppWallPresenter> presenterProvider;

  private final Provider<ResourceHandler> resourceHandlerProvider;

  public AppWallFragment_MembersInjector(
      Provider<AppWallPresenter> presenterProvider,
      Provider<ResourceHandler> resourceHandlerProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert resourceHandlerProvider != null;
    this.resourceHandlerProvider = resourceHandlerProvider;
  }

  public static MembersInjector<AppWallFragment> create(
      Provider<AppWallPresenter> presenterProvider,
      Provider<ResourceHandler> resourceHandlerProvider) {
      return new AppWallFragment_MembersInjector(presenterProvider, resourceHandlerProvider);
  }

  @Override
  public void injectMembers(AppWallFragment instance) {
    // A null fragment fails with this NullPointerException before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so the provider's scope decides whether the same
    // instance comes back.
    instance.presenter = presenterProvider.get();
    instance.resourceHandler = resourceHandlerProvider.get();
  }
}
