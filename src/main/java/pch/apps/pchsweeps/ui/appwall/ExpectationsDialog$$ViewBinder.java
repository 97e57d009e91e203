/*
 * Looks up the five views of an ExpectationsDialog by resource id, assigns them to the dialog's
 * fields and returns an unbinder that clears those same fields. Each lookup uses findRequiredView,
 * so a layout that lacks any of these ids fails when binding rather than leaving a field null.
 */
package pch.apps.pchsweeps.ui.appwall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ExpectationsDialog$$ViewBinder<T extends ExpectationsDialog> implements ViewBinder<T> {



    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each view is fetched and then cast to the field's declared type. The string is the
        // description used in the error if the view is absent or has the wrong type.
        view = finder.findRequiredView(source, 2131820871, "field 'go_to_play_store'");
        target.go_to_play_store = finder.castView(view, 2131820871, "field 'go_to_play_store'");
        view = finder.findRequiredView(source, 2131820793, "field 'appMask'");
        target.appMask = finder.castView(view, 2131820793, "field 'appMask'");
        view = finder.findRequiredView(source, 2131820795, "field 'appTitle'");
        target.appTitle = finder.castView(view, 2131820795, "field 'appTitle'");
        view = finder.findRequiredView(source, 2131820796, "field 'appInstructions'");
        target.appInstructions = finder.castView(view, 2131820796, "field 'appInstructions'");
        view = finder.findRequiredView(source, 2131820872, "field 'closeButton'");
        target.closeButton = finder.castView(view, 2131820872, "field 'closeButton'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Keeps only the target and holds no views, since this dialog registers no click listeners
     * through the binder.
     */
    protected static class InnerUnbinder<T extends ExpectationsDialog> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A second unbind call throws, because the first call nulls target at its end.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.go_to_play_store = null;
            target.appMask = null;
            target.appTitle = null;
            target.appInstructions = null;
            target.closeButton = null;
            target = null;
        }

    }
}
