/*
 * Connects a HeroFragment to its inflated view. bind creates the unbinder first, then looks up the
 * required image view by id, casts it and stores it in the fragment's ivHero field. The unbinder
 * it returns later clears that field, and it can be used only once.
 */
package pch.apps.pchsweeps.ui.tiles_subscreen;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pch.apps.pchsweeps.R;

public class HeroFragment$$ViewBinder<T extends HeroFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> innerUnbinder = createUnbinder(target);
    // The lookup is marked required, so a layout without iv_hero fails here instead of leaving
    // ivHero null.
    target.ivHero = finder.castView((View) finder.findRequiredView(source, R.id.iv_hero, "field 'ivHero'"), R.id.iv_hero, "field 'ivHero'");
    return innerUnbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds only the bound fragment; unbind clears the bound view.
   */
  protected static class InnerUnbinder<T extends pch.apps.pchsweeps.ui.tiles_subscreen.HeroFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.ivHero = null;
      // Dropping the fragment reference is what makes a second unbind call throw instead of
      // silently running again.
      target = null;
    }

  }
}
