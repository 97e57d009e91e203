/*
 * Looks up the thirteen views of a ShipBlastWhiteBoxContent in a source view by resource id and
 * assigns them straight into the target's public fields. It returns an unbinder that later sets
 * the same thirteen fields back to null. Every lookup goes through findRequiredView, so the source
 * layout has to contain each id.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.shipblast;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseRepositionableTextView;

public class ShipBlastWhiteBoxContent$$ViewBinder<T extends ShipBlastWhiteBoxContent> implements ViewBinder<T> {
  /**
   * The unbinder is created first and keeps a reference to the target. Fields declared as a
   * subclass type also go through castView, which gets the same id and field description so that a
   * failure can name the field. Fields typed as plain View skip the cast. The bind order does not
   * matter, because each assignment is independent.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mPhase1and2Container = (View) finder.findRequiredView(source, 2131820808, "field 'mPhase1and2Container'");
    target.vGreeting = (BaseRepositionableTextView) finder.castView((View) finder.findRequiredView(source, 2131820809, "field 'vGreeting'"), 2131820809, "field 'vGreeting'");
    target.vMessage = (BaseRepositionableTextView) finder.castView((View) finder.findRequiredView(source, 2131820812, "field 'vMessage'"), 2131820812, "field 'vMessage'");
    target.cvTokensLabel = (ShipGlowingBreakeableAnimatedTextView) finder.castView((View) finder.findRequiredView(source, 2131820811, "field 'cvTokensLabel'"), 2131820811, "field 'cvTokensLabel'");
    target.cvTokensAmount = (ShipGlowingBreakeableAnimatedTextView) finder.castView((View) finder.findRequiredView(source, 2131820810, "field 'cvTokensAmount'"), 2131820810, "field 'cvTokensAmount'");
    target.mPhase3Container = (View) finder.findRequiredView(source, 2131820800, "field 'mPhase3Container'");
    target.mWayToGo = (View) finder.findRequiredView(source, 2131820801, "field 'mWayToGo'");
    target.mUserName = (BaseRepositionableTextView) finder.castView((View) finder.findRequiredView(source, 2131820802, "field 'mUserName'"), 2131820802, "field 'mUserName'");
    target.mDoubleAwardMessage = (View) finder.findRequiredView(source, 2131820803, "field 'mDoubleAwardMessage'");
    target.mImg2X = (View) finder.findRequiredView(source, 2131820804, "field 'mImg2X'");
    target.mTokensMessage = (View) finder.findRequiredView(source, 2131820805, "field 'mTokensMessage'");
    target.mTokensAmountAfter = (BaseGlowingTextView) finder.castView((View) finder.findRequiredView(source, 2131820806, "field 'mTokensAmountAfter'"), 2131820806, "field 'mTokensAmountAfter'");
    target.mTokensWordLabel = (View) finder.findRequiredView(source, 2131820807, "field 'mTokensWordLabel'");
    return unbinder;
  }

  /**
   * This unbinder only holds the target; unbind clears the bound fields.
   */
  protected static class InnerUnbinder<T extends ShipBlastWhiteBoxContent> implements Unbinder {
    /**
     * This reference is the only state the unbinder holds. Setting it to null at the end of unbind
     * marks the bindings as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A second unbind finds the target already null and throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mPhase1and2Container = null;
      target.vGreeting = null;
      target.vMessage = null;
      target.cvTokensLabel = null;
      target.cvTokensAmount = null;
      target.mPhase3Container = null;
      target.mWayToGo = null;
      target.mUserName = null;
      target.mDoubleAwardMessage = null;
      target.mImg2X = null;
      target.mTokensMessage = null;
      target.mTokensAmountAfter = null;
      target.mTokensWordLabel = null;
      target = null;
    }
  }

  /**
   * Kept as a separate protected method so that a subclass of this binder can return its own
   * InnerUnbinder subtype, which bind then hands back.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }
}
