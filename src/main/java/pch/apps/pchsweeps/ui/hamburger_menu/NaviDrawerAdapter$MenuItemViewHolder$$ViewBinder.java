/*
 * Binds the container, title and sound-indicator fields of NaviDrawerAdapter.MenuItemViewHolder by
 * resource id and returns an unbinder that nulls them again. A missing view or one of the wrong
 * type makes bind throw.
 */
package pch.apps.pchsweeps.ui.hamburger_menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pch.apps.pchsweeps.R;

public class NaviDrawerAdapter$MenuItemViewHolder$$ViewBinder<T extends NaviDrawerAdapter.MenuItemViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each required lookup throws IllegalStateException naming the quoted field if the row
        // layout lacks the view or it has another type.
        view = (View) finder.findRequiredView(source, 2131820998, "field 'rlContainer'");
        target.rlContainer = (RelativeLayout) finder.castView(view, 2131820998, "field 'rlContainer'");
        // The title view is looked up through the R.id.title constant; the other two use raw ids.
        view = (View) finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, 2131820999, "field 'ivSoundIndicator'");
        target.ivSoundIndicator = (ImageView) finder.castView(view, 2131820999, "field 'ivSoundIndicator'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target; unbind clears the bound fields.
     */
    protected static class InnerUnbinder<T extends NaviDrawerAdapter.MenuItemViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A second unbind throws because the target was cleared by the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.rlContainer = null;
            target.tvTitle = null;
            target.ivSoundIndicator = null;
            // Clearing the target marks this unbinder as used.
            target = null;
        }
    }
}
