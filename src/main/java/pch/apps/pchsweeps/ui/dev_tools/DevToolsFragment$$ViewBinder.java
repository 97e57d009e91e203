/*
 * Binds DevToolsFragment's two widget fields and five button click handlers from a root view, and
 * returns an unbinder that undoes the binding. bind looks up each required view through the
 * Finder, casts the fields to their declared widget types, and wraps each click in a
 * DebouncingOnClickListener that forwards to the matching fragment method. InnerUnbinder keeps the
 * button views so unbind can detach their listeners. It clears the target reference last, so a
 * second unbind call fails.
 */
package pch.apps.pchsweeps.ui.dev_tools;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pch.apps.pchsweeps.R;

public class DevToolsFragment$$ViewBinder<T extends DevToolsFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created first so that each button can be recorded in it as soon as it is wired.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView fails if the id is missing from source. The quoted description names
        // the field in that error, and castView checks the view's type against
        // AutoCompleteTextView.
        target.pathAutoComplete = (AutoCompleteTextView) finder.castView((View) finder.findRequiredView(source, R.id.AutoComplete, "field 'pathAutoComplete'"), R.id.AutoComplete, "field 'pathAutoComplete'");
        target.cbResetPath = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_reset_path, "field 'cbResetPath'"), R.id.cb_reset_path, "field 'cbResetPath'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_standard_token_award, "method 'showStandardTokenAwardAnimation'");
        unbinder.standardButton = view;
        // The debouncing wrapper drops a repeat click that arrives before the previous click has
        // been handled. The view v that was clicked is passed to the fragment method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showStandardTokenAwardAnimation(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_balloon_burst_token_award, "method 'showBalloonTokenAwardAnimation'");
        unbinder.balloonButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showBalloonTokenAwardAnimation(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_scratch_off_token_award, "method 'showScratchTokenAwardAnimation'");
        unbinder.scratchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showScratchTokenAwardAnimation(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_spaceship_token_award, "method 'showSpaceshipTokenAwardAnimation'");
        unbinder.spaceshipButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showSpaceshipTokenAwardAnimation(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_launch_content, "method 'launchContent'");
        unbinder.launchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.launchContent(v);
            }
        });
        return unbinder;
    }

    /**
     * A protected hook, so a subclass can return its own InnerUnbinder subclass.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends DevToolsFragment> implements Unbinder {
        /**
         * Package-private so that bind can record each button directly.
         */
        View standardButton;
        View balloonButton;
        View scratchButton;
        View spaceshipButton;
        View launchButton;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // target is nulled at the end of unbind, so a second call reaches this throw.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.pathAutoComplete = null;
            target.cbResetPath = null;
            // Detaching the listener drops the anonymous listener, which holds the fragment as
            // target.
            standardButton.setOnClickListener(null);
            standardButton = null;
            balloonButton.setOnClickListener(null);
            balloonButton = null;
            scratchButton.setOnClickListener(null);
            scratchButton = null;
            spaceshipButton.setOnClickListener(null);
            spaceshipButton = null;
            launchButton.setOnClickListener(null);
            launchButton = null;
            target = null;
        }
    }
}
