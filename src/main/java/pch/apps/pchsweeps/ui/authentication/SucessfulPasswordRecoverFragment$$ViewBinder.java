/*
 * Binds SucessfulPasswordRecoverFragment's arrow image field and sends clicks on the continue
 * layout to goBackToLobby. The returned InnerUnbinder keeps the clicked view so that unbind can
 * later null the field and detach the listener.
 */
package pch.apps.pchsweeps.ui.authentication;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pch.apps.pchsweeps.R;

public class SucessfulPasswordRecoverFragment$$ViewBinder<T extends SucessfulPasswordRecoverFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the layout has no view with this id. The description string names
    // the field in that failure.
    view = finder.castView((View) finder.findRequiredView(source, R.id.iv_button_arrow, "field 'ivButtonArrow'"), R.id.iv_button_arrow, "field 'ivButtonArrow'");
    target.ivButtonArrow = (ImageView) view;
    // The continue layout has no fragment field. It is held only by the unbinder so its listener
    // can be removed.
    view = finder.findRequiredView(source, R.id.rl_continuebutton, "method 'goBackToLobby'");
    unbinder.backButtonView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is pending, so one
    // quick double tap navigates once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBackToLobby();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SucessfulPasswordRecoverFragment> implements Unbinder {
    private T target;

    View backButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // target is nulled at the end, so a second unbind throws instead of clearing already-cleared
      // references.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.ivButtonArrow = null;
      this.backButtonView.setOnClickListener(null);
      this.backButtonView = null;this.target = null;
    }
  }
}
