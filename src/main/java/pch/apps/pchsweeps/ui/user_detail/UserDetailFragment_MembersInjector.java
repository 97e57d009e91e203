/*
 * Dagger MembersInjector that fills a UserDetailFragment's resourceHandler and presenter fields
 * from two providers. Each injectMembers call invokes get() on both providers, so whether
 * fragments share instances depends on how the providers are scoped. A null fragment throws
 * NullPointerException. The constructor's null checks are Java asserts and only run when
 * assertions are enabled.
 */
package pch.apps.pchsweeps.ui.user_detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.presenter.UserDetailPresenter;
import pch.apps.pchsweeps.utils.ResourceHandler;

public final class UserDetailFragment_MembersInjector implements MembersInjector<UserDetailFragment> {
  private final Provider<ResourceHandler> resourceHandlerProvider;

  private final Provider<UserDetailPresenter> presenterProvider;

  public UserDetailFragment_MembersInjector(
      Provider<ResourceHandler> resourceHandlerProvider,
      Provider<UserDetailPresenter> presenterProvider) {
    assert resourceHandlerProvider != null;
    this.resourceHandlerProvider = resourceHandlerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserDetailFragment> create(
      Provider<ResourceHandler> resourceHandlerProvider,
      Provider<UserDetailPresenter> presenterProvider) {
    return new UserDetailFragment_MembersInjector(resourceHandlerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(UserDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.resourceHandler = resourceHandlerProvider.get();
    instance.presenter = presenterProvider.get();
  }

}
