/*
 * Fills a TilesSubscreenFragment's four package-visible fields, the presenter, progress dialog,
 * sound player and resource handler, each from its own Provider. The constructor and create only
 * store the providers, and the asserts check them for null only when assertions are enabled. Each
 * injectMembers call asks every provider for one value. Whether fragments share an object or get
 * fresh ones therefore depends on how each provider is bound. The fragment dereferences presenter
 * and progressDialog without null checks in onActivityCreated, onExpired and the tap handlers, so
 * injection has to happen before those run.
 */
package pch.apps.pchsweeps.ui.tiles_subscreen;

import dagger.MembersInjector;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.presenter.TilesSubscreenPresenter;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.SoundPlayer;

public final class TilesSubscreenFragment_MembersInjector
    implements MembersInjector<TilesSubscreenFragment> {
  private final Provider<TilesSubscreenPresenter> presenterProvider;
  private final Provider<pch.apps.pchsweeps.utils.PCHAppProgressDialog> progressDialogProvider;
  private final Provider<SoundPlayer> soundPlayerProvider;
  private final Provider<ResourceHandler> resourceHandlerProvider;

  public TilesSubscreenFragment_MembersInjector(
      Provider<TilesSubscreenPresenter> presenterProvider,
      Provider<pch.apps.pchsweeps.utils.PCHAppProgressDialog> progressDialogProvider,
      Provider<SoundPlayer> soundPlayerProvider,
      Provider<ResourceHandler> resourceHandlerProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert progressDialogProvider != null;
    this.progressDialogProvider = progressDialogProvider;
    assert soundPlayerProvider != null;
    this.soundPlayerProvider = soundPlayerProvider;
    assert resourceHandlerProvider != null;
    this.resourceHandlerProvider = resourceHandlerProvider;
  }

  public static MembersInjector<TilesSubscreenFragment> create(
      Provider<TilesSubscreenPresenter> presenterProvider,
      Provider<pch.apps.pchsweeps.utils.PCHAppProgressDialog> progressDialogProvider,
      Provider<SoundPlayer> soundPlayerProvider,
      Provider<ResourceHandler> resourceHandlerProvider) {
    return new TilesSubscreenFragment_MembersInjector(
        presenterProvider, progressDialogProvider, soundPlayerProvider, resourceHandlerProvider);
  }

  @Override
  public void injectMembers(TilesSubscreenFragment instance) {
    // A null instance fails up front with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in a fixed order. If a provider throws, the fields before it are already
    // set and the ones after it stay null.
    instance.presenter = presenterProvider.get();
    instance.progressDialog = progressDialogProvider.get();
    instance.soundPlayer = soundPlayerProvider.get();
    instance.resourceHandler = resourceHandlerProvider.get();
  }
}
