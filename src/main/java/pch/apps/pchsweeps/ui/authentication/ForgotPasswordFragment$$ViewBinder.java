/*
 * Binds the views of a ForgotPasswordFragment by resource id and attaches click listeners that
 * call the fragment's reset, privacy and back handlers. The returned unbinder keeps the three
 * clicked views so it can detach their listeners and clear the fragment's fields when the view is
 * torn down.
 */
package pch.apps.pchsweeps.ui.authentication;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ForgotPasswordFragment$$ViewBinder<T extends ForgotPasswordFragment> implements
        ViewBinder<T> {



    /**
     * target is final because the anonymous listeners below capture it.
     */
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // This view serves both as a field and as a click source, so one lookup covers both uses.
        // The view is also stored in the unbinder for later cleanup.
        view = finder.findRequiredView(source, 2131820947, "field 'mForgotPassBtn' and method 'forgotPasswordBtn'");
        target.mForgotPassBtn = finder.castView(view, 2131820947, "field 'mForgotPassBtn'");
        unbinder.forgotPasswordButton = view;
        // DebouncingOnClickListener ignores taps that arrive before its posted re-enable has run
        // on the main thread, so a quick double tap calls forgotPasswordBtn only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.forgotPasswordBtn();
            }
        });
        view = finder.findRequiredView(source, 2131820948, "field 'mPrivacyPoliticsTxt' and method 'goToPrivacyPolitics'");
        target.mPrivacyPoliticsTxt = finder.castView(view, 2131820948, "field 'mPrivacyPoliticsTxt'");
        unbinder.privacyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.goToPrivacyPolitics();
            }
        });
        view = finder.findRequiredView(source, 2131820946, "field 'mEmailTxt'");
        target.mEmailTxt = finder.castView(view, 2131820946, "field 'mEmailTxt'");
        view = finder.findRequiredView(source, 2131820799, "field 'mlBackToDashboard'");
        target.mlBackToDashboard = finder.castView(view, 2131820799, "field 'mlBackToDashboard'");
        view = finder.findRequiredView(source, 2131820941, "field 'scroll'");
        target.scroll = finder.castView(view, 2131820941, "field 'scroll'");
        // The fragment has no field for this view. It is kept only in the unbinder so that its
        // listener can be removed.
        view = finder.findRequiredView(source, 2131820797, "method 'goBack'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.goBack();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends ForgotPasswordFragment> implements Unbinder {
        View forgotPasswordButton;
        View privacyButton;
        View backView;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // Calling unbind twice throws, because the first call nulls target below.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mForgotPassBtn = null;
            target.mPrivacyPoliticsTxt = null;
            target.mEmailTxt = null;
            target.mlBackToDashboard = null;
            target.scroll = null;
            forgotPasswordButton.setOnClickListener(null);
            forgotPasswordButton = null;
            privacyButton.setOnClickListener(null);
            privacyButton = null;
            backView.setOnClickListener(null);
            backView = null;
            target = null;
        }

    }
}
