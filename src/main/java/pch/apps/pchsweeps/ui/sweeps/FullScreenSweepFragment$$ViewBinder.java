/*
 * Connects the fragment's layout views and its action button to the fragment's fields and click
 * method, and returns an unbinder that undoes this. bind looks up each id in the source object o
 * through the Finder, casts the view and stores it on the target. The button view is also kept in
 * the unbinder so that unbind can later remove its click listener. After bind, one unbind call
 * clears every bound field and the listener; a second call throws.
 */
package pch.apps.pchsweeps.ui.sweeps;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pch.apps.pchsweeps.R;

/**
 * Binds the layout views and the click handler onto a FullScreenSweepFragment. findRequiredView fails with
 * the quoted field description if an id is missing from the layout.
 */
public class FullScreenSweepFragment$$ViewBinder<T extends FullScreenSweepFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T t, final Object o) {
        final InnerUnbinder<T> unbinder = this.createUnbinder(t);
        t.llSweepScreen = (LinearLayout) finder.castView(finder.findRequiredView(o, R.id.ll_sweep_screen, "field 'llSweepScreen'"), R.id.ll_sweep_screen, "field 'llSweepScreen'");
        t.tvLine1 = (TextView) finder.castView(finder.findRequiredView(o, R.id.tv_line_1, "field 'tvLine1'"), R.id.tv_line_1, "field 'tvLine1'");
        t.tvLine2 = (TextView) finder.castView(finder.findRequiredView(o, R.id.tv_line_2, "field 'tvLine2'"), R.id.tv_line_2, "field 'tvLine2'");
        t.ivRectangleImage = (ImageView) finder.castView(finder.findRequiredView(o, R.id.iv_rect_image, "field 'ivRectangleImage'"), R.id.iv_rect_image, "field 'ivRectangleImage'");
        // The button is looked up once and serves both the btnAction field and the click handler,
        // so its description names both; a missing id fails here before any listener is attached.
        final View actionView = finder.findRequiredView(o, R.id.btn_full_screen, "field 'btnAction' and method 'actionClick'");
        t.btnAction = (Button) finder.castView(actionView, R.id.btn_full_screen, "field 'btnAction'");
        // Kept so unbind can clear the listener; otherwise the view would keep a reference to the
        // fragment through the anonymous listener.
        unbinder.view = actionView;
        // The debouncing listener drops clicks that arrive before it has re-enabled itself after
        // the previous one, so a quick double tap does not call actionClick twice.
        actionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                t.actionClick();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(final T t) {
        return new InnerUnbinder<T>(t);
    }

    protected static class InnerUnbinder<T extends FullScreenSweepFragment> implements Unbinder {
        View view;
        private T target;

        protected InnerUnbinder(final T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // target is set to null at the end of unbind, so this check makes a second unbind fail
            // loudly instead of repeating the cleanup.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.llSweepScreen = null;
            target.tvLine1 = null;
            target.tvLine2 = null;
            target.ivRectangleImage = null;
            target.btnAction = null;
            view.setOnClickListener(null);
            view = null;
            target = null;
        }

    }
}
