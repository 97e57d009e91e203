/*
 * Binds thirteen child views of a BalloonWhiteBoxContent to its fields and hands back an object
 * that clears them again. bind looks up each id in the given source through Butter Knife's Finder,
 * casts the result to the field's type and writes it straight into the target's fields. The
 * returned InnerUnbinder keeps the target until unbind runs, then nulls every field it set. So
 * bind must run before any field is read, and unbind may run only once per bind.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.ballonburst;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingBreakeableAnimatedTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseRepositionableTextView;

public class BalloonWhiteBoxContent$$ViewBinder<T extends BalloonWhiteBoxContent> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Built before the lookups so it wraps the same target the fields are written into; it is
        // returned unchanged at the end.
        Unbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted field name goes
        // into that error message; castView fails the same way when the found view is not of the
        // field's type.
        view = (View) finder.findRequiredView(source, R.id.vGreeting, "field 'vGreeting'");
        target.vGreeting = (BaseRepositionableTextView) finder.castView(view, R.id.vGreeting, "field 'vGreeting'");
        view = (View) finder.findRequiredView(source, R.id.vMessage, "field 'vMessage'");
        target.vMessage = (BaseRepositionableTextView) finder.castView(view, R.id.vMessage, "field 'vMessage'");
        view = (View) finder.findRequiredView(source, R.id.cvTokensLabel, "field 'cvTokensLabel'");
        target.cvTokensLabel = (BaseGlowingBreakeableAnimatedTextView) finder.castView(view, R.id.cvTokensLabel, "field 'cvTokensLabel'");
        view = (View) finder.findRequiredView(source, R.id.cvTokensAmount, "field 'cvTokensAmount'");
        target.cvTokensAmount = (BaseGlowingBreakeableAnimatedTextView) finder.castView(view, R.id.cvTokensAmount, "field 'cvTokensAmount'");
        view = (View) finder.findRequiredView(source, R.id.vWayToGo, "field 'vWayToGo'");
        target.vWayToGo = (BaseRepositionableTextView) finder.castView(view, R.id.vWayToGo, "field 'vWayToGo'");
        view = (View) finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
        target.user_name = (BaseRepositionableTextView) finder.castView(view, R.id.user_name, "field 'user_name'");
        view = (View) finder.findRequiredView(source, R.id.double_award_message, "field 'double_award_message'");
        target.double_award_message = (BaseRepositionableTextView) finder.castView(view, R.id.double_award_message, "field 'double_award_message'");
        view = (View) finder.findRequiredView(source, R.id.tokens_message, "field 'tokens_message'");
        target.tokens_message = (BaseRepositionableTextView) finder.castView(view, R.id.tokens_message, "field 'tokens_message'");
        view = (View) finder.findRequiredView(source, R.id.finalTokenAmount, "field 'finalTokenAmount'");
        target.finalTokenAmount = (BaseGlowingTextView) finder.castView(view, R.id.finalTokenAmount, "field 'finalTokenAmount'");
        view = (View) finder.findRequiredView(source, R.id.tokensWordLabel, "field 'tokensWordLabel'");
        target.tokensWordLabel = (BaseGlowingTextView) finder.castView(view, R.id.tokensWordLabel, "field 'tokensWordLabel'");
        view = (View) finder.findRequiredView(source, R.id.mImage2X, "field 'mImage2X'");
        target.mImage2X = (ImageView) finder.castView(view, R.id.mImage2X, "field 'mImage2X'");
        // The two phase containers are plain View fields, so the found view is stored without a
        // castView step.
        view = (View) finder.findRequiredView(source, R.id.mPhase3Container, "field 'mPhase3Container'");
        target.mPhase3Container = view;
        view = (View) finder.findRequiredView(source, R.id.mPhase1nad2Container, "field 'mPhase1nad2Container'");
        target.mPhase1nad2Container = view;
        return unbinder;
    }

    /**
     * Protected, so a binder for a subclass can override it and return its own unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends BalloonWhiteBoxContent> implements Unbinder {
        /**
         * Holding null here marks the bindings as already cleared.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A second unbind call on the same object throws instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // The fields are nulled in the same set bind filled, so the target keeps no reference
            // to the old views.
            target.vGreeting = null;
            target.vMessage = null;
            target.cvTokensLabel = null;
            target.cvTokensAmount = null;
            target.vWayToGo = null;
            target.user_name = null;
            target.double_award_message = null;
            target.tokens_message = null;
            target.finalTokenAmount = null;
            target.tokensWordLabel = null;
            target.mImage2X = null;
            target.mPhase3Container = null;
            target.mPhase1nad2Container = null;
            // Dropping the target releases it and arms the guard above for any later call.
            target = null;
        }
    }
}
