/*
 * Binds each view that a tile row needs to the matching field of a
 * TilesSubscreenRVAdapter.ViewHolder, and returns an Unbinder that can later clear those same
 * fields. bind looks up each view by resource id in the source, casts it to the field's type and
 * stores it. The unbinder keeps a reference to the holder until unbind nulls every field that bind
 * assigned. The two lists must stay in step, because a field that is bound but never cleared keeps
 * its view referenced after unbind.
 */
package pch.apps.pchsweeps.ui.tiles_subscreen;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Writes the holder's fields directly, so it relies on them being reachable from this package. The
 * type parameter lets it bind any subclass of ViewHolder.
 */
public class TilesSubscreenRVAdapter$ViewHolder$$ViewBinder<T extends TilesSubscreenRVAdapter.ViewHolder> implements ViewBinder<T> {
  /** {@inheritDoc} */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Built through createUnbinder so that a subclass can supply its own InnerUnbinder that clears
    // extra fields.
    pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenRVAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so an id missing from the layout makes bind fail at that point
    // instead of leaving the field null.
    view = finder.findRequiredView(source, 2131820982, "field 'rlHorizontalTile'");
    target.rlHorizontalTile = finder.castView(view, 2131820982, "field 'rlHorizontalTile'");
    view = finder.findRequiredView(source, 2131820984, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, 2131820984, "field 'ivLeft'");
    view = finder.findRequiredView(source, 2131820983, "field 'ivLRight'");
    target.ivLRight = finder.castView(view, 2131820983, "field 'ivLRight'");
    view = finder.findRequiredView(source, 2131820930, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, 2131820930, "field 'ivIcon'");
    view = finder.findRequiredView(source, 2131820931, "field 'tvEntry'");
    target.tvEntry = finder.castView(view, 2131820931, "field 'tvEntry'");
    view = finder.findRequiredView(source, 2131820929, "field 'rlActionBtn'");
    target.rlActionBtn = finder.castView(view, 2131820929, "field 'rlActionBtn'");
    // vOverlay is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, 2131820985, "field 'vOverlay'");
    target.vOverlay = view;
    view = finder.findRequiredView(source, 2131820986, "field 'rlCompleteBtn'");
    target.rlCompleteBtn = finder.castView(view, 2131820986, "field 'rlCompleteBtn'");
    view = finder.findRequiredView(source, 2131820987, "field 'rlCompleteContainer'");
    target.rlCompleteContainer = finder.castView(view, 2131820987, "field 'rlCompleteContainer'");
    view = finder.findRequiredView(source, 2131820990, "field 'ivCompleteIcon'");
    target.ivCompleteIcon = finder.castView(view, 2131820990, "field 'ivCompleteIcon'");
    view = finder.findRequiredView(source, 2131820992, "field 'ivCompleteCheckIcon'");
    target.ivCompleteCheckIcon = finder.castView(view, 2131820992, "field 'ivCompleteCheckIcon'");
    view = finder.findRequiredView(source, 2131820991, "field 'ivCompleteRipple'");
    target.ivCompleteRipple = finder.castView(view, 2131820991, "field 'ivCompleteRipple'");
    view = finder.findRequiredView(source, 2131820989, "field 'subScreenCompleteLayout'");
    target.subScreenCompleteLayout = finder.castView(view, 2131820989, "field 'subScreenCompleteLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TilesSubscreenRVAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Marked final so the null check and the clearing below cannot be bypassed. A second call
     * throws IllegalStateException because the first call nulled target.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the holder be collected and marks this unbinder as used.
      target = null;
    }

    /**
     * Must null the same set of fields that bind assigns; subclasses can override it to clear
     * more.
     */
    protected void unbind(T target) {
      target.rlHorizontalTile = null;
      target.ivLeft = null;
      target.ivLRight = null;
      target.ivIcon = null;
      target.tvEntry = null;
      target.rlActionBtn = null;
      target.vOverlay = null;
      target.rlCompleteBtn = null;
      target.rlCompleteContainer = null;
      target.ivCompleteIcon = null;
      target.ivCompleteCheckIcon = null;
      target.ivCompleteRipple = null;
      target.subScreenCompleteLayout = null;
    }
  }
}
