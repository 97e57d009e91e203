/*
 * Connects a BalloonLoaderLayout to its child views. bind looks up each required view in the
 * source by its integer id, casts it to the target field's type and assigns the field, then
 * returns an InnerUnbinder that keeps the target. Calling unbind sets each of those fields back to
 * null and drops the target, so an unbinder works only once. createUnbinder is protected so a
 * subclass can supply its own InnerUnbinder.
 */
package pch.apps.pchsweeps.ui.floating_balloons_loader;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class BalloonLoaderLayout$$ViewBinder<T extends BalloonLoaderLayout> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup. If a required view is absent, findRequiredView
    // fails, no unbinder is returned, and the fields assigned so far stay set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair of calls first finds the view and then casts it. The quoted string names the field
    // in the error raised when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, 2131820749, "field 'dot1'");
    target.dot1 = finder.castView(view, 2131820749, "field 'dot1'");
    view = finder.findRequiredView(source, 2131820750, "field 'dot2'");
    target.dot2 = finder.castView(view, 2131820750, "field 'dot2'");
    view = finder.findRequiredView(source, 2131820751, "field 'dot3'");
    target.dot3 = finder.castView(view, 2131820751, "field 'dot3'");
    view = finder.findRequiredView(source, 2131820727, "field 'balloon1'");
    target.balloon1 = finder.castView(view, 2131820727, "field 'balloon1'");
    view = finder.findRequiredView(source, 2131820728, "field 'balloon2'");
    target.balloon2 = finder.castView(view, 2131820728, "field 'balloon2'");
    view = finder.findRequiredView(source, 2131820729, "field 'balloon3'");
    target.balloon3 = finder.castView(view, 2131820729, "field 'balloon3'");
    view = finder.findRequiredView(source, 2131820730, "field 'balloon4'");
    target.balloon4 = finder.castView(view, 2131820730, "field 'balloon4'");
    view = finder.findRequiredView(source, 2131820731, "field 'balloon5'");
    target.balloon5 = finder.castView(view, 2131820731, "field 'balloon5'");
    view = finder.findRequiredView(source, 2131820732, "field 'balloon6'");
    target.balloon6 = finder.castView(view, 2131820732, "field 'balloon6'");
    view = finder.findRequiredView(source, 2131820733, "field 'balloon7'");
    target.balloon7 = finder.castView(view, 2131820733, "field 'balloon7'");
    view = finder.findRequiredView(source, 2131820874, "field 'balloon8'");
    target.balloon8 = finder.castView(view, 2131820874, "field 'balloon8'");
    view = finder.findRequiredView(source, 2131820875, "field 'balloon9'");
    target.balloon9 = finder.castView(view, 2131820875, "field 'balloon9'");
    view = finder.findRequiredView(source, 2131820876, "field 'balloon10'");
    target.balloon10 = finder.castView(view, 2131820876, "field 'balloon10'");
    view = finder.findRequiredView(source, 2131820726, "field 'balloons_ll'");
    target.balloons_ll = finder.castView(view, 2131820726, "field 'balloons_ll'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind so that the same fields can be cleared later.
   */
  protected static class InnerUnbinder<T extends BalloonLoaderLayout> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A second unbind throws instead of silently doing nothing, because the first call left
      // target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.dot1 = null;
      target.dot2 = null;
      target.dot3 = null;
      target.balloon1 = null;
      target.balloon2 = null;
      target.balloon3 = null;
      target.balloon4 = null;
      target.balloon5 = null;
      target.balloon6 = null;
      target.balloon7 = null;
      target.balloon8 = null;
      target.balloon9 = null;
      target.balloon10 = null;
      target.balloons_ll = null;
      target = null;
    }
  }
}
