/*
 * Binds the two text views and the image of a SweepsActivity to its fields and attaches the
 * continue button's click to clickOnSubmitbtn. The button is not stored on the activity; only the
 * unbinder keeps it, so that unbind can remove the listener before clearing the fields and itself.
 */
package pch.apps.pchsweeps.ui.sweeps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pch.apps.pchsweeps.R;

public class SweepsActivity$$ViewBinder<T extends SweepsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T t, final Object o) {
        final InnerUnbinder<T> unbinder = this.createUnbinder(t);
        t.sweepsFacts = (TextView) finder.castView(finder.findRequiredView(o, R.id.tv_sweeps_facts, "field 'sweepsFacts'"), R.id.tv_sweeps_facts, "field 'sweepsFacts'");
        t.sweepsRules = (TextView) finder.castView(finder.findRequiredView(o, R.id.tv_sweeps_rules, "field 'sweepsRules'"), R.id.tv_sweeps_rules, "field 'sweepsRules'");
        t.sweepImage = (ImageView) finder.castView(finder.findRequiredView(o, R.id.img_sweeps, "field 'sweepImage'"), R.id.img_sweeps, "field 'sweepImage'");
        (unbinder.view = finder.findRequiredView(o, R.id.sr_btn_continue, "method 'clickOnSubmitbtn'")).setOnClickListener(new DebouncingOnClickListener() {
            // The continue button is looked up with only a method description because no field
            // receives it. The debouncing listener drops clicks that arrive before it re-enables
            // after the previous one.
            @Override
            public void doClick(final View view) {
                t.clickOnSubmitbtn();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(final T t) {
        return new InnerUnbinder<T>(t);
    }

    protected static class InnerUnbinder<T extends SweepsActivity> implements Unbinder {
        View view;
        private T target;

        protected InnerUnbinder(final T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A second unbind throws, because the first one set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.sweepsFacts = null;
            target.sweepsRules = null;
            target.sweepImage = null;
            // view is non-null whenever bind finished, since findRequiredView throws rather than
            // returning null for a missing id.
            view.setOnClickListener(null);
            view = null;
            target = null;
        }

    }
}
