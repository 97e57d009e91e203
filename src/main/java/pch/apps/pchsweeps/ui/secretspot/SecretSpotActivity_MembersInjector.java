/*
 * Fills SecretSpotActivity's injected fields from three providers. injectMembers first runs
 * BaseActivity's activity-handler injection, then sets prefs and resourceHandler from their
 * providers' get() calls.
 */
package pch.apps.pchsweeps.ui.secretspot;

import dagger.MembersInjector;

import javax.inject.Provider;

import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.ui.base.BaseActivity_MembersInjector;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.ResourceHandler;

public final class SecretSpotActivity_MembersInjector
    implements MembersInjector<SecretSpotActivity> {
  private final Provider<ActivityHandler> activityHandlerProvider;
  private final Provider<AppPref> prefsProvider;
  private final Provider<ResourceHandler> resourceHandlerProvider;

  public SecretSpotActivity_MembersInjector(
      Provider<ActivityHandler> activityHandlerProvider,
      Provider<AppPref> prefsProvider,
      Provider<ResourceHandler> resourceHandlerProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider is kept
    // silently.
    assert activityHandlerProvider != null;
    this.activityHandlerProvider = activityHandlerProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert resourceHandlerProvider != null;
    this.resourceHandlerProvider = resourceHandlerProvider;
  }

  public static MembersInjector<SecretSpotActivity> create(
      Provider<ActivityHandler> activityHandlerProvider,
      Provider<AppPref> prefsProvider,
      Provider<ResourceHandler> resourceHandlerProvider) {
    return new SecretSpotActivity_MembersInjector(
        activityHandlerProvider, prefsProvider, resourceHandlerProvider);
  }

  @Override
  public void injectMembers(SecretSpotActivity instance) {
    // A null instance fails fast here rather than at a field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class injection goes first, matching the activity's superclass-before-subclass field
    // order.
    BaseActivity_MembersInjector.injectActivityHandler(instance, activityHandlerProvider);
    instance.prefs = prefsProvider.get();
    instance.resourceHandler = resourceHandlerProvider.get();
  }
}
