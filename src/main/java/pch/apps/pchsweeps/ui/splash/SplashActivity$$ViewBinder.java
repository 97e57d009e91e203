/*
 * Binds SplashActivity's view fields for ButterKnife. bind looks up each required view in the
 * source by its integer id, casts it to the field's declared type when that type is narrower than
 * View, and stores it on the target. It then returns an InnerUnbinder that later nulls the same
 * sixteen fields. bind must run before the activity reads any of these fields, and each unbinder
 * can be unbound only once.
 */
package pch.apps.pchsweeps.ui.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup. createUnbinder is protected, so a subclass can
    // return its own InnerUnbinder holding the same target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, naming the quoted field, if the id is absent from the source. A
    // layout missing any one of these views stops binding at that lookup and leaves every later
    // field unset.
    view = finder.findRequiredView(source, 2131820735, "field 'progress'");
    target.progress = finder.castView(view, 2131820735, "field 'progress'");
    view = finder.findRequiredView(source, 2131820766, "field 'top_view'");
    target.top_view = finder.castView(view, 2131820766, "field 'top_view'");
    view = finder.findRequiredView(source, 2131820769, "field 'bottom_view'");
    target.bottom_view = finder.castView(view, 2131820769, "field 'bottom_view'");
    view = finder.findRequiredView(source, 2131820775, "field 'white_left_line'");
    // white_left_line, white_right_line, semiCircle and blackLine are declared as plain View, so
    // they are assigned directly without castView.
    target.white_left_line = view;
    view = finder.findRequiredView(source, 2131820774, "field 'white_right_line'");
    target.white_right_line = view;
    view = finder.findRequiredView(source, 2131820726, "field 'balloon_view'");
    target.balloon_view = finder.castView(view, 2131820726, "field 'balloon_view'");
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
    view = finder.findRequiredView(source, 2131820771, "field 'splashMask'");
    target.splashMask = finder.castView(view, 2131820771, "field 'splashMask'");
    view = finder.findRequiredView(source, 2131820776, "field 'semiCircle'");
    target.semiCircle = view;
    view = finder.findRequiredView(source, 2131820777, "field 'blackLine'");
    target.blackLine = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target only; unbind clears the bound fields.
   */
  protected static class InnerUnbinder<T extends SplashActivity> implements Unbinder {
    /**
     * Cleared to null at the end of unbind. A null target is what marks the bindings as already
     * released.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A second unbind throws instead of returning quietly, so double unbinding shows up at once
      // rather than passing unnoticed.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.progress = null;
      target.top_view = null;
      target.bottom_view = null;
      target.white_left_line = null;
      target.white_right_line = null;
      target.balloon_view = null;
      target.balloon1 = null;
      target.balloon2 = null;
      target.balloon3 = null;
      target.balloon4 = null;
      target.balloon5 = null;
      target.balloon6 = null;
      target.balloon7 = null;
      target.splashMask = null;
      target.semiCircle = null;
      target.blackLine = null;
      target = null;
    }

  }
}
