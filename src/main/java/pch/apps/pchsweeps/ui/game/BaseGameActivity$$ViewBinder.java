/*
 * Binds six views of the game activity's layout to its fields and clears them again on unbind.
 * bind looks up each resource id as a required view, casts it to the field's type and returns an
 * InnerUnbinder that holds the target. unbind nulls every field and then the target, so a second
 * unbind throws IllegalStateException. createUnbinder is a protected hook that lets a subclass
 * binder supply its own unbinder.
 */
package pch.apps.pchsweeps.ui.game;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class BaseGameActivity$$ViewBinder<T extends pch.apps.pchsweeps.ui.game.BaseGameActivity> implements ViewBinder<T> {
  protected static class InnerUnbinder<T extends pch.apps.pchsweeps.ui.game.BaseGameActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public void unbind() {
      // A null target means unbind already ran once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mWebView = null;
      target.llRestartScreen = null;
      target.clPlayAgain = null;
      target.clBackToMenu = null;
      target.tvTokenAwards = null;
      target.tvScore = null;

      target = null;
    }
  }

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // The description string names the field, so a failed lookup or cast reports which binding
    // went wrong.
    view = finder.findRequiredView(source, pch.apps.pchsweeps.R.id.wvBaseGame, "field 'mWebView'");
    target.mWebView = finder.castView(view, pch.apps.pchsweeps.R.id.wvBaseGame, "field 'mWebView'");
    view = finder.findRequiredView(source, pch.apps.pchsweeps.R.id.llRestartScreen, "field 'llRestartScreen'");
    target.llRestartScreen = finder.castView(view, pch.apps.pchsweeps.R.id.llRestartScreen, "field 'llRestartScreen'");
    view = finder.findRequiredView(source, pch.apps.pchsweeps.R.id.clPlayAgain, "field 'clPlayAgain'");
    target.clPlayAgain = finder.castView(view, pch.apps.pchsweeps.R.id.clPlayAgain, "field 'clPlayAgain'");
    view = finder.findRequiredView(source, pch.apps.pchsweeps.R.id.clBackToMenu, "field 'clBackToMenu'");
    target.clBackToMenu = finder.castView(view, pch.apps.pchsweeps.R.id.clBackToMenu, "field 'clBackToMenu'");
    // The layout id tvTokens fills the field tvTokenAwards, so the id and the field name differ
    // here.
    view = finder.findRequiredView(source, pch.apps.pchsweeps.R.id.tvTokens, "field 'tvTokenAwards'");
    target.tvTokenAwards = finder.castView(view, pch.apps.pchsweeps.R.id.tvTokens, "field 'tvTokenAwards'");
    view = finder.findRequiredView(source, pch.apps.pchsweeps.R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.castView(view, pch.apps.pchsweeps.R.id.tvScore, "field 'tvScore'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }
}
