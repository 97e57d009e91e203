/*
 * Connects a WhiteBoxContent to the views of its inflated layout: bind looks up each of nine
 * required views by resource id in the given source through the Finder, casts it and stores it in
 * the matching public field of the target. It then returns an InnerUnbinder that holds the target.
 * Calling unbind on that object drops its reference to the target, and calling it a second time
 * throws.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.scratch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingBreakeableAnimatedTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseGlowingTextView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseRepositionableTextView;

public class WhiteBoxContent$$ViewBinder<T extends WhiteBoxContent> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup, so an override of createUnbinder can supply
        // its own subclass; it is returned only after every view below has been found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each lookup names the field it fills, so the error raised for a missing view or a view
        // of the wrong type points at that field; the explicit cast then narrows the View to the
        // field's declared type.
        view = finder.castView((View) finder.findRequiredView(source, R.id.text_v_greeting_msg, "field 'vGreeting'"), R.id.text_v_greeting_msg, "field 'vGreeting'");
        target.vGreeting = (BaseRepositionableTextView)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.scratch_v_awarded_msg, "field 'vMessage'"), R.id.scratch_v_awarded_msg, "field 'vMessage'");
        target.vMessage = (BaseRepositionableTextView)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.scratch_v_pre_total_label, "field 'cvTokensLabel'"), R.id.scratch_v_pre_total_label, "field 'cvTokensLabel'");
        target.cvTokensLabel = (BaseGlowingBreakeableAnimatedTextView)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.scratch_v_pre_total_amount, "field 'cvTokensAmount'"), R.id.scratch_v_pre_total_amount, "field 'cvTokensAmount'");
        target.cvTokensAmount = (ScratchGlowingBreakeableAnimatedTextView)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.scratch_v_way_to_go_msg, "field 'vWayToGo'"), R.id.scratch_v_way_to_go_msg, "field 'vWayToGo'");
        target.vWayToGo = (BaseRepositionableTextView)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.scratch_v_stylish_name_msg, "field 'userName'"), R.id.scratch_v_stylish_name_msg, "field 'userName'");
        target.userName = (BaseRepositionableTextView)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.scratch_v_current_total_msg, "field 'youEarnedMessage'"), R.id.scratch_v_current_total_msg, "field 'youEarnedMessage'");
        target.youEarnedMessage = (BaseRepositionableTextView)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.scratch_v_awarded_msg_2, "field 'youEarnedTokensMessage'"), R.id.scratch_v_awarded_msg_2, "field 'youEarnedTokensMessage'");
        target.youEarnedTokensMessage = (BaseRepositionableTextView)view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.scratch_v_total_msg, "field 'finalTokenAmount'"), R.id.scratch_v_total_msg, "field 'finalTokenAmount'");
        target.finalTokenAmount = (BaseGlowingTextView)view;
        return unbinder;
    }

    /**
     * Overridable factory for the object that bind returns.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends WhiteBoxContent> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Guards against a second unbind: the first call nulls target, so any later call fails
            // here with IllegalStateException. The fields that bind set on the target are left as
            // they are.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target = null;
        }
    }
}
