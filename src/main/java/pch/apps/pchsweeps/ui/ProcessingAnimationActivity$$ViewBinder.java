/*
 * Binds the views of the processing-animation layout into the fields of
 * ProcessingAnimationActivity for ButterKnife. bind looks up each id in source through Finder,
 * casts the view to the type of the field it fills and assigns it directly to the target, one id
 * after another. It then returns an InnerUnbinder that was created before any lookup. That
 * unbinder holds only the target: unbind drops its own reference and leaves every bound field on
 * the activity as it was. The activity reaches this code through ButterKnife.bind(this) in its
 * onCreate.
 */
package pch.apps.pchsweeps.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pch.apps.pchsweeps.R;

/**
 * T is bounded by the activity, so the same binder serves any subclass of it. The fields it writes
 * are assigned directly, so they must stay non-private and in this package.
 */
public class ProcessingAnimationActivity$$ViewBinder<T extends ProcessingAnimationActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is made first and returned only after every field is set. If any lookup or
        // cast below throws, bind ends without returning it.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws if source has no view with this id, and castView throws if the
        // view is not of the field's type. The quoted text is the description ButterKnife puts
        // into those errors, so it should name the field being filled.
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.dot_1, "field 'dot1'");
        target.dot1 = finder.castView(view, R.id.dot_1, "field 'dot1'");
        view = finder.findRequiredView(source, R.id.dot_2, "field 'dot2'");
        target.dot2 = finder.castView(view, R.id.dot_2, "field 'dot2'");
        view = finder.findRequiredView(source, R.id.dot_3, "field 'dot3'");
        target.dot3 = finder.castView(view, R.id.dot_3, "field 'dot3'");
        view = finder.findRequiredView(source, R.id.balloon_1, "field 'balloon1'");
        target.balloon1 = finder.castView(view, R.id.balloon_1, "field 'balloon1'");
        view = finder.findRequiredView(source, R.id.balloon_2, "field 'balloon2'");
        target.balloon2 = finder.castView(view, R.id.balloon_2, "field 'balloon2'");
        view = finder.findRequiredView(source, R.id.balloon_3, "field 'balloon3'");
        target.balloon3 = finder.castView(view, R.id.balloon_3, "field 'balloon3'");
        view = finder.findRequiredView(source, R.id.balloon_4, "field 'balloon4'");
        target.balloon4 = finder.castView(view, R.id.balloon_4, "field 'balloon4'");
        view = finder.findRequiredView(source, R.id.balloon_5, "field 'balloon5'");
        target.balloon5 = finder.castView(view, R.id.balloon_5, "field 'balloon5'");
        view = finder.findRequiredView(source, R.id.balloon_6, "field 'balloon6'");
        target.balloon6 = finder.castView(view, R.id.balloon_6, "field 'balloon6'");
        view = finder.findRequiredView(source, R.id.balloon_7, "field 'balloon7'");
        target.balloon7 = finder.castView(view, R.id.balloon_7, "field 'balloon7'");
        // Each pair repeats the same lookup-then-cast. The cast type comes from the field being
        // assigned: processingText gets a TextView, entryLayout a RelativeLayout,
        // starburstProcessing a StarBurstRemixView.
        view = finder.findRequiredView(source, R.id.processing_text, "field 'processingText'");
        target.processingText = finder.castView(view, R.id.processing_text, "field 'processingText'");
        view = finder.findRequiredView(source, R.id.loading_message, "field 'loadingMessage'");
        target.loadingMessage = finder.castView(view, R.id.loading_message, "field 'loadingMessage'");
        view = finder.findRequiredView(source, R.id.loading_message_2, "field 'loadingMessage2'");
        target.loadingMessage2 = finder.castView(view, R.id.loading_message_2, "field 'loadingMessage2'");
        view = finder.findRequiredView(source, R.id.loading_text, "field 'loadingText'");
        target.loadingText = finder.castView(view, R.id.loading_text, "field 'loadingText'");
        view = finder.findRequiredView(source, R.id.load_mask, "field 'loadMask'");
        target.loadMask = finder.castView(view, R.id.load_mask, "field 'loadMask'");
        view = finder.findRequiredView(source, R.id.entry_layout, "field 'entryLayout'");
        target.entryLayout = finder.castView(view, R.id.entry_layout, "field 'entryLayout'");
        view = finder.findRequiredView(source, R.id.entry_1, "field 'entry1'");
        target.entry1 = finder.castView(view, R.id.entry_1, "field 'entry1'");
        view = finder.findRequiredView(source, R.id.entry_2, "field 'entry2'");
        target.entry2 = finder.castView(view, R.id.entry_2, "field 'entry2'");
        view = finder.findRequiredView(source, R.id.check_mark_entry_1, "field 'checkMarkEntry1'");
        // The description is the same 'field ...' text, only split across two lines by
        // concatenation.
        target.checkMarkEntry1 = finder.castView(view, R.id.check_mark_entry_1, "field " +
                "'checkMarkEntry1'");
        view = finder.findRequiredView(source, R.id.orange_halo, "field 'orangeHalo'");
        target.orangeHalo = finder.castView(view, R.id.orange_halo, "field 'orangeHalo'");
        view = finder.findRequiredView(source, R.id.gray_halo, "field 'grayHalo'");
        target.grayHalo = finder.castView(view, R.id.gray_halo, "field 'grayHalo'");
        view = finder.findRequiredView(source, R.id.white_halo, "field 'whiteHalo'");
        target.whiteHalo = finder.castView(view, R.id.white_halo, "field 'whiteHalo'");
        view = finder.findRequiredView(source, R.id.starburst_processing, "field 'starburstProcessing'");
        target.starburstProcessing = finder.castView(view, R.id.starburst_processing, "field " +
                "'starburstProcessing'");
        view = finder.findRequiredView(source, R.id.starburst_entry_2, "field 'starburstEntry2'");
        target.starburstEntry2 = finder.castView(view, R.id.starburst_entry_2, "field 'starburstEntry2'");
        return unbinder;
    }

    /**
     * A subclass binder can override this to hand back its own Unbinder subtype; bind calls it
     * before touching any view.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ProcessingAnimationActivity> implements
            Unbinder {
        /**
         * Holds only the bound activity, not the individual views.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // Clears only this reference. The views stay assigned to the activity's fields, and a
            // second call changes nothing.
            target = null;
        }
    }
}
