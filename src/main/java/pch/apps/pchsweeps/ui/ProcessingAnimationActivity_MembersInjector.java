/*
 * Fills ProcessingAnimationActivity's injected fields from four providers stored at construction.
 * injectMembers passes the ActivityHandler provider to BaseActivity_MembersInjector's helper, then
 * assigns the sound player, presenter and resource handler fields with one get() call each.
 * Nothing is fetched when the injector is built, so every injection queries the providers again.
 */
package pch.apps.pchsweeps.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.mvp.presenter.ProcessingAnimationPresenter;
import pch.apps.pchsweeps.ui.base.BaseActivity_MembersInjector;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.SoundPlayer;

public final class ProcessingAnimationActivity_MembersInjector implements MembersInjector<ProcessingAnimationActivity> {
  private final Provider<ActivityHandler> activityHandlerProvider;
  private final Provider<SoundPlayer> soundPlayerProvider;
  private final Provider<ProcessingAnimationPresenter> presenterProvider;
  private final Provider<ResourceHandler> resourceHandlerProvider;

  /**
   * The asserts guard against null providers only when assertions are enabled; otherwise a null
   * one fails later, at its get() call.
   */
  public ProcessingAnimationActivity_MembersInjector(Provider<ActivityHandler> activityHandlerProvider, Provider<SoundPlayer> soundPlayerProvider, Provider<ProcessingAnimationPresenter> presenterProvider, Provider<ResourceHandler> resourceHandlerProvider) {
    assert activityHandlerProvider != null;
    this.activityHandlerProvider = activityHandlerProvider;
    assert soundPlayerProvider != null;
    this.soundPlayerProvider = soundPlayerProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert resourceHandlerProvider != null;
    this.resourceHandlerProvider = resourceHandlerProvider;
  }

  public static MembersInjector<ProcessingAnimationActivity> create(Provider<ActivityHandler> activityHandlerProvider, Provider<SoundPlayer> soundPlayerProvider, Provider<ProcessingAnimationPresenter> presenterProvider, Provider<ResourceHandler> resourceHandlerProvider) {
    return new ProcessingAnimationActivity_MembersInjector(activityHandlerProvider, soundPlayerProvider, presenterProvider, resourceHandlerProvider);
  }

  @Override
  public void injectMembers(ProcessingAnimationActivity instance) {
    // A null activity is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The ActivityHandler is set through the base injector first, and the subclass fields follow.
    BaseActivity_MembersInjector.injectActivityHandler(instance, activityHandlerProvider);
    instance.soundPlayer = soundPlayerProvider.get();
    instance.presenter = presenterProvider.get();
    instance.resourceHandler = resourceHandlerProvider.get();
  }
}
