/*
 * Finds the star views for a BaseStarkyBackGround and stores them in its two public arrays, then
 * returns an unbinder that clears them. Every view is required, so a missing id makes binding fail
 * instead of leaving a null slot.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

public class BaseStarkyBackGround$$ViewBinder<T extends BaseStarkyBackGround> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Binds nine stars, in the order of the ids listed on the field.
    target.stars = Utils.arrayOf(new BaseWhiteStar[]{
        (BaseWhiteStar) finder.findRequiredView(source, 2131821099, "field 'stars'"),
        (BaseWhiteStar) finder.findRequiredView(source, 2131821100, "field 'stars'"),
        (BaseWhiteStar) finder.findRequiredView(source, 2131821101, "field 'stars'"),
        (BaseWhiteStar) finder.findRequiredView(source, 2131821102, "field 'stars'"),
        (BaseWhiteStar) finder.findRequiredView(source, 2131821103, "field 'stars'"),
        (BaseWhiteStar) finder.findRequiredView(source, 2131821104, "field 'stars'"),
        (BaseWhiteStar) finder.findRequiredView(source, 2131821105, "field 'stars'"),
        (BaseWhiteStar) finder.findRequiredView(source, 2131821106, "field 'stars'"),
        (BaseWhiteStar) finder.findRequiredView(source, 2131821107, "field 'stars'")});
    // Binds six stars, in the order of the ids listed on the field.
    target.phaseTwoStars = Utils.arrayOf(new BaseWhiteStar[]{
        (BaseWhiteStar) finder.findRequiredView(source, 2131821109, "field 'phaseTwoStars'"),
        (BaseWhiteStar) finder.findRequiredView(source, 2131821110, "field 'phaseTwoStars'"),
        (BaseWhiteStar) finder.findRequiredView(source, 2131821111, "field 'phaseTwoStars'"),
        (BaseWhiteStar) finder.findRequiredView(source, 2131821112, "field 'phaseTwoStars'"),
        (BaseWhiteStar) finder.findRequiredView(source, 2131821113, "field 'phaseTwoStars'"),
        (BaseWhiteStar) finder.findRequiredView(source, 2131821108, "field 'phaseTwoStars'")});
    return unbinder;
  }

  /**
   * Kept separate so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BaseStarkyBackGround> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Unbinding twice throws. After the first call both arrays are null, so the star animation
      // methods must not run afterwards.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.stars = null;
      target.phaseTwoStars = null;
      target = null;
    }
  }
}
