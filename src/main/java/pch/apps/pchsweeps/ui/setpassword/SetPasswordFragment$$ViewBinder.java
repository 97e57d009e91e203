/*
 * Looks up each required view of the set-password dialog through a Finder, stores it in the
 * matching SetPasswordFragment field, and routes clicks on four views to the fragment's
 * goToPrivacyPolitics, submitBtn and rejectBtn methods. bind returns an InnerUnbinder that records
 * those four click views as they are wired. Later, unbind can detach their listeners and null the
 * fragment's view fields. Each bind is meant to be paired with exactly one unbind, since a second
 * unbind throws.
 */
package pch.apps.pchsweeps.ui.setpassword;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SetPasswordFragment$$ViewBinder<T extends SetPasswordFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made first so each click view can be recorded in it as soon as its listener
    // is attached; createUnbinder is protected so a subclass can return its own unbinder.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The description string names the field and goes into the error the Finder raises when the
    // view is absent from the source.
    view = finder.findRequiredView(source, 2131821069, "field 'scrollSetPassword'");
    target.scrollSetPassword = finder.castView(view, 2131821069, "field 'scrollSetPassword'");
    view = finder.findRequiredView(source, 2131821077, "field 'password1Txt'");
    target.password1Txt = finder.castView(view, 2131821077, "field 'password1Txt'");
    view = finder.findRequiredView(source, 2131821078, "field 'password2Txt'");
    target.password2Txt = finder.castView(view, 2131821078, "field 'password2Txt'");
    view = finder.findRequiredView(source, 2131821070, "field 'setPasswordLayout'");
    // setPasswordLayout is declared as a plain View, so no cast is needed.
    target.setPasswordLayout = view;
    // This view is both a field and a click target, so it is cast into the field, kept in the
    // unbinder for later cleanup, and given a listener.
    view = finder.findRequiredView(source, 2131820964, "field 'mPrivacyPoliticsTxt' and method 'goToPrivacyPolitics'");
    target.mPrivacyPoliticsTxt = finder.castView(view, 2131820964, "field 'mPrivacyPoliticsTxt'");
    unbinder.privacyPoliticsView = view;
    // The anonymous listener captures target, which is why unbind must clear it to drop that
    // reference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goToPrivacyPolitics();
      }
    });
    view = finder.findRequiredView(source, 2131821080, "field 'mLblRejectPassword' and method 'rejectBtn'");
    target.mLblRejectPassword = finder.castView(view, 2131821080, "field 'mLblRejectPassword'");
    unbinder.rejectPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.rejectBtn();
      }
    });
    view = finder.findRequiredView(source, 2131821075, "field 'lblTitle'");
    target.lblTitle = finder.castView(view, 2131821075, "field 'lblTitle'");
    view = finder.findRequiredView(source, 2131821076, "field 'lblDesc'");
    target.lblDesc = finder.castView(view, 2131821076, "field 'lblDesc'");
    // The submit view has no field in the fragment; it is looked up only to attach its click
    // handler.
    view = finder.findRequiredView(source, 2131821079, "method 'submitBtn'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.submitBtn();
      }
    });
    // A second, separate view also calls rejectBtn, so the reject path has two triggers, both of
    // which unbind must clean up.
    view = finder.findRequiredView(source, 2131821081, "method 'rejectBtn'");
    unbinder.rejectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.rejectBtn();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SetPasswordFragment> implements Unbinder {
    /**
     * Cleared at the end of unbind; a null value marks the bindings as already released.
     */
    private T target;

    View privacyPoliticsView;

    View rejectPasswordView;

    View submitView;

    View rejectButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A repeated unbind fails here because target was nulled by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.scrollSetPassword = null;
      target.password1Txt = null;
      target.password2Txt = null;
      target.setPasswordLayout = null;
      target.mPrivacyPoliticsTxt = null;
      target.mLblRejectPassword = null;
      target.lblTitle = null;
      target.lblDesc = null;
      // Removing each listener stops the view from keeping the fragment alive through the captured
      // target.
      privacyPoliticsView.setOnClickListener(null);
      privacyPoliticsView = null;
      rejectPasswordView.setOnClickListener(null);
      rejectPasswordView = null;
      submitView.setOnClickListener(null);
      submitView = null;
      rejectButtonView.setOnClickListener(null);
      rejectButtonView = null;
      target = null;
    }
  }
}
