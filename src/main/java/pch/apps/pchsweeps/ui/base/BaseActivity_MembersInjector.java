package pch.apps.pchsweeps.ui.base;

import javax.inject.Provider;

import pch.apps.pchsweeps.dagger.util.ActivityHandler;

/**
 * Injects BaseActivity's own field; called first by the members injector of each activity.
 */
public final class BaseActivity_MembersInjector {

  private BaseActivity_MembersInjector() {
  }

  public static void injectActivityHandler(BaseActivity instance, Provider<ActivityHandler> activityHandlerProvider) {
    instance.activityHandler = activityHandlerProvider.get();
  }
}
