/*
 * Implements Dagger's MembersInjector for GameActivity. Each of the five providers supplies one
 * dependency, and injectMembers writes them straight into the activity's non-private fields. The
 * activity handler is assigned through BaseActivity_MembersInjector, because that field belongs to
 * the base class. A new get() happens on every injection, so whether instances are shared depends
 * on how each provider is scoped. create is a static factory that simply forwards to the
 * constructor.
 */
package pch.apps.pchsweeps.ui.game;

import dagger.MembersInjector;

import javax.inject.Provider;

import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.mvp.presenter.game.GameActivityPresenter;
import pch.apps.pchsweeps.ui.base.BaseActivity_MembersInjector;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;
import pch.apps.pchsweeps.utils.ResourceHandler;

public final class GameActivity_MembersInjector implements MembersInjector<GameActivity> {
  private final Provider<ActivityHandler> activityHandlerProvider;

  private final Provider<AppPref> appPrefProvider;

  private final Provider<PCHAppProgressDialog> progressDialogProvider;

  private final Provider<GameActivityPresenter> presenterProvider;

  private final Provider<ResourceHandler> resourceHandlerProvider;

  public GameActivity_MembersInjector(
      Provider<ActivityHandler> activityHandlerProvider,
      Provider<AppPref> appPrefProvider,
      Provider<PCHAppProgressDialog> progressDialogProvider,
      Provider<GameActivityPresenter> presenterProvider,
      Provider<ResourceHandler> resourceHandlerProvider) {
    // These asserts only check anything when Java assertions are enabled; otherwise a null
    // provider is stored and fails later at get().
    assert activityHandlerProvider != null;
    this.activityHandlerProvider = activityHandlerProvider;
    assert appPrefProvider != null;
    this.appPrefProvider = appPrefProvider;
    assert progressDialogProvider != null;
    this.progressDialogProvider = progressDialogProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert resourceHandlerProvider != null;
    this.resourceHandlerProvider = resourceHandlerProvider;
  }

  public static MembersInjector<GameActivity> create(
      Provider<ActivityHandler> activityHandlerProvider,
      Provider<AppPref> appPrefProvider,
      Provider<PCHAppProgressDialog> progressDialogProvider,
      Provider<GameActivityPresenter> presenterProvider,
      Provider<ResourceHandler> resourceHandlerProvider) {
    return new GameActivity_MembersInjector(
        activityHandlerProvider,
        appPrefProvider,
        progressDialogProvider,
        presenterProvider,
        resourceHandlerProvider);
  }

  @Override
  public void injectMembers(GameActivity instance) {
    // An explicit check, so a null target fails with a clear message instead of at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class field is injected first, through the base class's own injector, so the same
    // code covers every subclass.
    BaseActivity_MembersInjector.injectActivityHandler(instance, activityHandlerProvider);
    instance.appPref = appPrefProvider.get();
    instance.progressDialog = progressDialogProvider.get();
    instance.presenter = presenterProvider.get();
    instance.resourceHandler = resourceHandlerProvider.get();
  }
}
