/*
 * Binds the eleven @BindView fields of a WhiteBoxContent to views found in a source through
 * ButterKnife's Finder, and clears them again through the Unbinder it returns. bind looks up each
 * field by the same number its @BindView annotation carries, casts the view to the field's type
 * and stores it on the target. The InnerUnbinder made by createUnbinder keeps the target so that
 * unbind can null those same fields later. lowerCoinGroup has no annotation and is not handled
 * here; WhiteBoxContent looks it up itself in initLowerCoinGroup.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.original;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingBreakeableAnimatedTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseRepositionableTextView;

public class WhiteBoxContent$$ViewBinder<T extends WhiteBoxContent> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup but is only returned after every field is
        // bound, so if a lookup throws, the caller gets no unbinder at all.
        InnerUnbinder<T> unbinder = this.createUnbinder(target);
        // findRequiredView throws, naming the quoted field, when no view matches the number, and
        // castView throws when the view is not of the cast type. A layout change that drops or
        // retypes one of these views therefore fails here at bind time rather than leaving a null
        // field to fail later.
        target.vGreeting = (BaseRepositionableTextView)finder.castView((View)finder.findRequiredView(source, 2131820809, "field \'vGreeting\'"), 2131820809, "field \'vGreeting\'");
        target.vMessage = (BaseRepositionableTextView)finder.castView((View)finder.findRequiredView(source, 2131820812, "field \'vMessage\'"), 2131820812, "field \'vMessage\'");
        target.cvTokensLabel = (BaseGlowingBreakeableAnimatedTextView)finder.castView((View)finder.findRequiredView(source, 2131820811, "field \'cvTokensLabel\'"), 2131820811, "field \'cvTokensLabel\'");
        target.cvTokensAmount = (BaseGlowingBreakeableAnimatedTextView)finder.castView((View)finder.findRequiredView(source, 2131820810, "field \'cvTokensAmount\'"), 2131820810, "field \'cvTokensAmount\'");
        target.vWayToGo = (BaseRepositionableTextView)finder.castView((View)finder.findRequiredView(source, 2131820801, "field \'vWayToGo\'"), 2131820801, "field \'vWayToGo\'");
        target.user_name = (BaseRepositionableTextView)finder.castView((View)finder.findRequiredView(source, 2131820802, "field \'user_name\'"), 2131820802, "field \'user_name\'");
        target.double_award_message = (BaseRepositionableTextView)finder.castView((View)finder.findRequiredView(source, 2131820803, "field \'double_award_message\'"), 2131820803, "field \'double_award_message\'");
        target.tokens_message = (BaseRepositionableTextView)finder.castView((View)finder.findRequiredView(source, 2131820805, "field \'tokens_message\'"), 2131820805, "field \'tokens_message\'");
        target.upperCoinGroup = (CoinGroup)finder.castView((View)finder.findRequiredView(source, 2131821114, "field \'upperCoinGroup\'"), 2131821114, "field \'upperCoinGroup\'");
        target.finalTokenAmount = (BaseGlowingTextView)finder.castView((View)finder.findRequiredView(source, 2131820806, "field \'finalTokenAmount\'"), 2131820806, "field \'finalTokenAmount\'");
        target.tokensWordLabel = (BaseGlowingTextView)finder.castView((View)finder.findRequiredView(source, 2131820807, "field \'tokensWordLabel\'"), 2131820807, "field \'tokensWordLabel\'");
        return unbinder;
    }

    /**
     * This is protected so that a subclass of this binder can return its own InnerUnbinder, for
     * example one that also clears extra fields.
     */
    protected WhiteBoxContent$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new WhiteBoxContent$$ViewBinder.InnerUnbinder<>(target);
    }

    /**
     * Holds the target only; unbind clears the fields bound here.
     */
    protected static class InnerUnbinder<T extends WhiteBoxContent> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // The first call nulls every field bound above and then the target itself. A second
            // call then finds target null and throws instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.vGreeting = null;
            target.vMessage = null;
            target.cvTokensLabel = null;
            target.cvTokensAmount = null;
            target.vWayToGo = null;
            target.user_name = null;
            target.double_award_message = null;
            target.tokens_message = null;
            target.upperCoinGroup = null;
            target.finalTokenAmount = null;
            target.tokensWordLabel = null;
            target = null;
        }
    }
}
