/*
 * Writes componentKey into the Bundle under a constant key when state is saved and reads it back
 * on restore, with each step also calling the superclass injector.
 */
package pch.apps.pchsweeps.ui.base;

import android.os.Bundle;

import icepick.Injector;

/**
 * Saves and restores BaseActivity's componentKey through a Bundle; the $$Icepick classes of the
 * subclasses extend it.
 */
public class BaseActivity$$Icepick<T extends pch.apps.pchsweeps.ui.base.BaseActivity> extends Injector.Object<T> {
  /**
   * save and restore must use this same key, or the saved componentKey is not found.
   */
  private static final String COMPONENT_KEY = "pch.apps.pchsweeps.ui.base.BaseActivity$$Icepick.componentKey";

  @Override public void restore(T target, Bundle state) {
    // No saved state means a fresh start, so the field keeps its default.
    if (state == null) return;
    target.componentKey = state.getString(COMPONENT_KEY);
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    state.putString(COMPONENT_KEY, target.componentKey);
  }
}
