/*
 * Binds UnrecognizedUserFragment's four view fields to the views with matching ids in a source,
 * and returns an Unbinder that sets them back to null. Each field is looked up with
 * findRequiredView and cast to its declared type with castView. A missing id or a wrong view type
 * therefore fails during bind, with the quoted field name in the message.
 */
package pch.apps.pchsweeps.ui.unrecognized_user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pch.apps.pchsweeps.R;

public class UnrecognizedUserFragment$$ViewBinder<T extends UnrecognizedUserFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.button = finder.castView((View) finder.findRequiredView(source, R.id.sign_in_button, "field 'button'"), R.id.sign_in_button, "field 'button'");
    target.headerImage = finder.castView((View) finder.findRequiredView(source, R.id.headerImage, "field 'headerImage'"), R.id.headerImage, "field 'headerImage'");
    target.subHeader = finder.castView((View) finder.findRequiredView(source, R.id.subheader, "field 'subHeader'"), R.id.subheader, "field 'subHeader'");
    target.mainLayout = finder.castView((View) finder.findRequiredView(source, R.id.main_activity, "field 'mainLayout'"), R.id.main_activity, "field 'mainLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps a reference to the fragment; unbind clears the bound fields.
   */
  protected static class InnerUnbinder<T extends UnrecognizedUserFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Throws on a second call, since target is set to null at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.button = null;
      target.headerImage = null;
      target.subHeader = null;
      target.mainLayout = null;
      target = null;
    }
  }
}
