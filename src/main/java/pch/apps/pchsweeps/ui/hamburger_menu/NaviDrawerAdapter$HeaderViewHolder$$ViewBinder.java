/*
 * Binds the five header-row view fields of NaviDrawerAdapter.HeaderViewHolder from a layout source
 * and returns an unbinder that clears them again. Each view is looked up by resource id as a
 * required view, cast to its field's type where needed, and assigned. The unbinder can be used
 * once.
 */
package pch.apps.pchsweeps.ui.hamburger_menu;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class NaviDrawerAdapter$HeaderViewHolder$$ViewBinder<T extends NaviDrawerAdapter.HeaderViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before the lookups and keeps only the target; it is returned
        // after every field is assigned.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView and castView throw IllegalStateException naming the quoted field when a
        // view is missing or has the wrong type, so a layout lacking one of these views fails at
        // bind time.
        view = (View) finder.findRequiredView(source, 2131821037, "field 'btnLock'");
        target.btnLock = (Button) finder.castView(view, 2131821037, "field 'btnLock'");
        view = (View) finder.findRequiredView(source, 2131821039, "field 'tvUserName'");
        target.tvUserName = (TextView) finder.castView(view, 2131821039, "field 'tvUserName'");
        view = (View) finder.findRequiredView(source, 2131821040, "field 'tvUserEmail'");
        target.tvUserEmail = (TextView) finder.castView(view, 2131821040, "field 'tvUserEmail'");
        view = (View) finder.findRequiredView(source, 2131821041, "field 'tvVersion'");
        target.tvVersion = (TextView) finder.castView(view, 2131821041, "field 'tvVersion'");
        view = (View) finder.findRequiredView(source, 2131821036, "field 'vSecretSpot'");
        // vSecretSpot is declared as a plain View, so it is assigned without a cast.
        target.vSecretSpot = view;
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Keeps only the target; unbind clears the bound fields.
     */
    protected static class InnerUnbinder<T extends NaviDrawerAdapter.HeaderViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A second unbind throws instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.btnLock = null;
            target.tvUserName = null;
            target.tvUserEmail = null;
            target.tvVersion = null;
            target.vSecretSpot = null;
            // Dropping the target reference is what marks the bindings as cleared.
            target = null;
        }
    }
}
