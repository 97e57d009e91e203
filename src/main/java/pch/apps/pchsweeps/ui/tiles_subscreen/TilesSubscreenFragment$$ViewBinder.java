/*
 * Connects a TilesSubscreenFragment to its inflated view. bind fills tilesList, mPager and
 * wallCompleteLayout by id and makes a click on the menu icon call the fragment's goBack. The
 * returned unbinder holds the fragment and the menu view. unbind nulls the three fields, removes
 * the click listener and then refuses a second call with IllegalStateException.
 */
package pch.apps.pchsweeps.ui.tiles_subscreen;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pch.apps.pchsweeps.R;

public class TilesSubscreenFragment$$ViewBinder<T extends TilesSubscreenFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> innerUnbinder = createUnbinder(target);
    target.tilesList = finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'tilesList'"), R.id.rv_list, "field 'tilesList'");
    target.mPager = finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'mPager'"), R.id.pager, "field 'mPager'");
    target.wallCompleteLayout = finder.castView((View) finder.findRequiredView(source, R.id.wall_complete_layout, "field 'wallCompleteLayout'"), R.id.wall_complete_layout, "field 'wallCompleteLayout'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_menu, "method 'goBack'");
    // The menu view is handed to the unbinder before the listener is attached, so unbind can later
    // detach exactly this listener.
    innerUnbinder.target = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goBack();
      }
    });
    return innerUnbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragment> implements Unbinder {
    private T fragment;

    /**
     * Package-visible so bind can set it after construction; it is the only bound view whose
     * listener needs removing.
     */
    View target;

    protected InnerUnbinder(T fragment) {
      this.fragment = fragment;
    }

    @Override
    public void unbind() {
      if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
      fragment.tilesList = null;
      fragment.mPager = null;
      fragment.wallCompleteLayout = null;
      // Removing the listener before nulling target releases the view's hold on the fragment
      // through the anonymous listener.
      target.setOnClickListener(null);
      target = null;
      fragment = null;
    }

  }
}
