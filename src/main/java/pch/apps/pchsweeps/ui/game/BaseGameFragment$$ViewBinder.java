/*
 * Binds five views of the game layout to a BaseGameFragment's fields and clears them on unbind;
 * unlike the activity binder, it has no tvScore binding. bind looks up each id as a required view,
 * casts it to the field's type and returns an InnerUnbinder for the target. unbind nulls each
 * field and then the target, so calling it twice throws IllegalStateException. createUnbinder lets
 * a subclass binder supply its own unbinder.
 */
package pch.apps.pchsweeps.ui.game;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class BaseGameFragment$$ViewBinder<T extends pch.apps.pchsweeps.ui.game.BaseGameFragment> implements ViewBinder<T> {
  protected static class InnerUnbinder<T extends pch.apps.pchsweeps.ui.game.BaseGameFragment> implements Unbinder {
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
    // The layout id tvTokens fills the field tvTokenAwards.
    view = finder.findRequiredView(source, pch.apps.pchsweeps.R.id.tvTokens, "field 'tvTokenAwards'");
    target.tvTokenAwards = finder.castView(view, pch.apps.pchsweeps.R.id.tvTokens, "field 'tvTokenAwards'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }
}
