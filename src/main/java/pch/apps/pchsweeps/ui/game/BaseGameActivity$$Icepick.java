/*
 * Saves and restores the game activity's shouldCloseActivity flag in a Bundle and chains to the
 * parent class's saver. A null Bundle on restore is ignored, so the field keeps its default of
 * true. save calls the parent first, and restore sets this field before calling the parent.
 */
package pch.apps.pchsweeps.ui.game;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class BaseGameActivity$$Icepick<T extends pch.apps.pchsweeps.ui.game.BaseGameActivity > extends pch.apps.pchsweeps.ui.base.BaseActivity$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("pch.apps.pchsweeps.ui.game.BaseGameActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.shouldCloseActivity = H.getBoxedBoolean(state, "shouldCloseActivity");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoxedBoolean(state, "shouldCloseActivity", target.shouldCloseActivity);
  }
}
