/*
 * Binds and unbinds the mainContainer view of a BaseTokenAwardAnimation for Butter Knife. bind
 * looks the view up in source, casts it into the target's field and returns an InnerUnbinder that
 * holds the target; that unbinder's unbind sets the field back to null.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class BaseTokenAwardAnimation$$ViewBinder<T extends BaseTokenAwardAnimation> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails with an exception that names the field when the view is missing from
    // source.
    view = finder.findRequiredView(source, 2131820816, "field 'mainContainer'");
    target.mainContainer = finder.castView(view, 2131820816, "field 'mainContainer'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  public static class InnerUnbinder<T extends BaseTokenAwardAnimation> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Once unbind has run, target is null, so a second call throws and each unbinder works only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mainContainer = null;
      target = null;
    }

  }
}
