/*
 * Wires the VIP dialog's eight animated views to its fields. bind looks each view up in the source
 * by resource id, casts it to the field's type and assigns it, then returns an unbinder that holds
 * the dialog. Every lookup is required, so a layout lacking any of these ids fails the bind
 * instead of leaving a field null. Calling unbind on the returned object later nulls all eight
 * fields and the held reference, and a second call throws.
 */
package pch.apps.pchsweeps.ui.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pch.apps.pchsweeps.widgets.CircleOverlayView;
import pch.apps.pchsweeps.widgets.StarBurstRemixView;

public class VipAnimationDialog$$ViewBinder<T extends VipAnimationDialog> implements ViewBinder<T> {
  /**
   * The unbinder is created first and returned only after every field is set. Each id goes to its
   * own field, so the order of the lookups has no effect on the result.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.castView((View) finder.findRequiredView(source, 2131820784, "field 'vipDoors'"), 2131820784, "field 'vipDoors'");
    target.vipDoors = (RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131820785, "field 'leftDoor'"), 2131820785, "field 'leftDoor'");
    target.leftDoor = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131820786, "field 'rightDoor'"), 2131820786, "field 'rightDoor'");
    target.rightDoor = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131820783, "field 'blackBg'"), 2131820783, "field 'blackBg'");
    target.blackBg = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131820789, "field 'goldCircle'"), 2131820789, "field 'goldCircle'");
    target.goldCircle = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131820788, "field 'vipLogo'"), 2131820788, "field 'vipLogo'");
    target.vipLogo = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131820787, "field 'circleView'"), 2131820787, "field 'circleView'");
    target.circleView = (CircleOverlayView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131820790, "field 'starBurst'"), 2131820790, "field 'starBurst'");
    target.starBurst = (StarBurstRemixView) view;
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the dialog that was bound; unbind clears its fields.
   */
  protected static class InnerUnbinder<T extends VipAnimationDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // The held dialog is nulled at the end of this method, so this check rejects any repeated
      // unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.vipDoors = null;
      target.leftDoor = null;
      target.rightDoor = null;
      target.blackBg = null;
      target.goldCircle = null;
      target.vipLogo = null;
      target.circleView = null;
      target.starBurst = null;
      target = null;
    }
  }
}
