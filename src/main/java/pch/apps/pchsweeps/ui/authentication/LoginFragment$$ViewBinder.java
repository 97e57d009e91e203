/*
 * Binds a LoginFragment's widget fields to views looked up by id in the given source, and sends
 * clicks on four of those views to the fragment's methods. bind finds and casts each required
 * view, stores it in the matching fragment field, and for each clickable view records it in an
 * InnerUnbinder and attaches a debouncing click listener. The returned unbinder is what later
 * reverses all of this. Its unbind must run after bind and only once: it nulls the fragment fields
 * and detaches the listeners.
 */
package pch.apps.pchsweeps.ui.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pch.apps.pchsweeps.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the source. The description string names the
    // field or method that needed the view, so the failure points at it.
    view = finder.castView((View) finder.findRequiredView(source, R.id.et_emailPassword, "field 'mPasswordTxt'"), R.id.et_emailPassword, "field 'mPasswordTxt'");
    target.mPasswordTxt = (EditText) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.et_user_login_mail, "field 'mEmailTxt'"), R.id.et_user_login_mail, "field 'mEmailTxt'");
    target.mEmailTxt = (EditText) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.iv_Privacy_Politics, "field 'mPrivacyPoliticsTxt' and method 'goToPrivacyPolitics'"), R.id.iv_Privacy_Politics, "field 'mPrivacyPoliticsTxt'");
    target.mPrivacyPoliticsTxt = (TextView) view;
    unbinder.privacyPoliticsView = view;
    // ButterKnife's DebouncingOnClickListener drops a tap that arrives while an earlier one is
    // still pending, so a quick double tap calls goToPrivacyPolitics once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToPrivacyPolitics();
      }
    });
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_forgotpassword, "field 'mForgotPasswordTxt' and method 'goToForgotPassword'"), R.id.tv_forgotpassword, "field 'mForgotPasswordTxt'");
    target.mForgotPasswordTxt = (TextView) view;
    unbinder.forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToForgotPassword();
      }
    });
    // The login button gets both a field and a click route to logUser, so it is tracked on the
    // unbinder like the other clickable views.
    view = finder.castView((View) finder.findRequiredView(source, R.id.btn_login_user, "field 'mLoginBtn' and method 'logUser'"), R.id.btn_login_user, "field 'mLoginBtn'");
    target.mLoginBtn = (Button) view;
    unbinder.loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logUser();
      }
    });
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_back_to_dashboard, "field 'mlBackToDashboard'"), R.id.tv_back_to_dashboard, "field 'mlBackToDashboard'");
    target.mlBackToDashboard = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.sv_login_user_scroll, "field 'scroll'"), R.id.sv_login_user_scroll, "field 'scroll'");
    target.scroll = (ScrollView) view;
    // rl_DashboardBack has no fragment field, only a click route to goBack, so it is not cast and
    // is kept only on the unbinder.
    view = finder.findRequiredView(source, R.id.rl_DashboardBack, "method 'goBack'");
    unbinder.backToDashboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target fragment plus the four views that received listeners, because only those need
   * listener removal on unbind.
   */
  protected static class InnerUnbinder<T extends LoginFragment> implements Unbinder {
    private T target;

    View privacyPoliticsView;

    View forgotPasswordView;

    View loginButtonView;

    View backToDashboardView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // target is nulled at the end of unbind, so a second call fails here instead of touching
      // views that were already cleared.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.mPasswordTxt = null;
      this.target.mEmailTxt = null;
      this.target.mPrivacyPoliticsTxt = null;
      this.target.mForgotPasswordTxt = null;
      this.target.mLoginBtn = null;
      this.target.mlBackToDashboard = null;
      this.target.scroll = null;
      // Removing each listener drops the anonymous listener's captured reference to the fragment
      // before the view reference itself is cleared.
      this.privacyPoliticsView.setOnClickListener(null);
      this.privacyPoliticsView = null;
      this.forgotPasswordView.setOnClickListener(null);
      this.forgotPasswordView = null;
      this.loginButtonView.setOnClickListener(null);
      this.loginButtonView = null;
      this.backToDashboardView.setOnClickListener(null);
      this.backToDashboardView = null;this.target = null;
    }
  }
}
