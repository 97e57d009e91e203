/*
 * Connects a WallCompleteLayout's seven view fields to the views with matching ids found in a
 * source, and returns an Unbinder that later clears them. bind looks up each id with
 * findRequiredView and, for every field except divider, casts the view to the field's declared
 * type through castView. The quoted field names appear only in the messages the finder raises when
 * a view is missing or of the wrong type. The Unbinder comes from createUnbinder, which a subclass
 * can override to return its own InnerUnbinder.
 */
package pch.apps.pchsweeps.ui.tiles_subscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.widgets.AnimatedButton;

public class WallCompleteLayout$$ViewBinder<T extends WallCompleteLayout> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // divider is declared as a plain View, so it is assigned without castView.
    target.divider = (View) finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.headline = finder.castView((View) finder.findRequiredView(source, R.id.headline, "field 'headline'"), R.id.headline, "field 'headline'");
    target.subtext = finder.castView((View) finder.findRequiredView(source, R.id.subtext, "field 'subtext'"), R.id.subtext, "field 'subtext'");
    target.bottomBackground = finder.castView((View) finder.findRequiredView(source, R.id.bottom_background, "field 'bottomBackground'"), R.id.bottom_background, "field 'bottomBackground'");
    target.actionButton = finder.castView((View) finder.findRequiredView(source, R.id.action_button, "field 'actionButton'"), R.id.action_button, "field 'actionButton'");
    target.secondaryButton = finder.castView((View) finder.findRequiredView(source, R.id.secondary_button, "field 'secondaryButton'"), R.id.secondary_button, "field 'secondaryButton'");
    target.separator = finder.castView((View) finder.findRequiredView(source, R.id.separator, "field 'separator'"), R.id.separator, "field 'separator'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target only; unbind clears the bound fields.
   */
  protected static class InnerUnbinder<T extends WallCompleteLayout> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // target is nulled at the end of the first call, so a second unbind on the same Unbinder
      // fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.divider = null;
      target.headline = null;
      target.subtext = null;
      target.bottomBackground = null;
      target.actionButton = null;
      target.secondaryButton = null;
      target.separator = null;
      target = null;
    }
  }
}
