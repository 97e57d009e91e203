/*
 * Fills UnrecognizedUserFragment's presenter, appPref and resourceHandler fields from three
 * providers. The providers are stored once, through the constructor or create. injectMembers calls
 * get on each of them on every injection, so each call receives whatever instance its provider
 * hands out at that moment. A null fragment is rejected with NullPointerException before any field
 * is set.
 */
package pch.apps.pchsweeps.ui.unrecognized_user;

import dagger.MembersInjector;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.presenter.UnrecognizedUserPresenter;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.ResourceHandler;

public final class UnrecognizedUserFragment_MembersInjector implements MembersInjector<UnrecognizedUserFragment> {
  private final Provider<UnrecognizedUserPresenter> presenterProvider;

  private final Provider<AppPref> appPrefProvider;

  private final Provider<ResourceHandler> resourceHandlerProvider;

  public UnrecognizedUserFragment_MembersInjector(
      Provider<UnrecognizedUserPresenter> presenterProvider,
      Provider<AppPref> appPrefProvider,
      Provider<ResourceHandler> resourceHandlerProvider) {  
    // These null checks are Java assert statements, so they take effect only when assertions are
    // enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
    assert resourceHandlerProvider != null;
    this.resourceHandlerProvider = resourceHandlerProvider;
  }

  public static MembersInjector<UnrecognizedUserFragment> create(
      Provider<UnrecognizedUserPresenter> presenterProvider,
      Provider<AppPref> appPrefProvider,
      Provider<ResourceHandler> resourceHandlerProvider) {  
      return new UnrecognizedUserFragment_MembersInjector(presenterProvider, appPrefProvider, resourceHandlerProvider);
  }

  @Override
  public void injectMembers(UnrecognizedUserFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.appPref = appPrefProvider.get();
    instance.resourceHandler = resourceHandlerProvider.get();
  }
}
