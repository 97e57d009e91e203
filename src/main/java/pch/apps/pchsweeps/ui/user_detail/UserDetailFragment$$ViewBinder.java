/*
 * Binds the views of a UserDetailFragment's layout into its fields and wires two of its buttons to
 * its methods, using Butterknife's Finder against whatever source (view or activity) it is given.
 * bind looks up each id, casts it to the field's type, and assigns it. For the reject and "more"
 * buttons it installs click listeners that call rejectBtn() and openMoreURL(). Those two button
 * views are kept in the returned InnerUnbinder, so unbind can later detach the listeners. bind
 * must run before the fragment reads any bound field.
 */
package pch.apps.pchsweeps.ui.user_detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import pch.apps.pchsweeps.R;

/**
 * T is bounded to UserDetailFragment so the binder can assign the fragment's package-private
 * fields directly.
 */
public class UserDetailFragment$$ViewBinder<T extends UserDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each button view can be stored in it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted description if the id is absent from the source;
    // castView then converts the found View to the field's declared type, here a TextView.
    target.lblUserDetailWelcome = finder.castView(
        finder.findRequiredView(source, R.id.lblUserDetailWelcome, "field 'lblUserDetailWelcome'"), R.id.lblUserDetailWelcome, "field 'lblUserDetailWelcome'");
    target.spinnerWelcomeLabel = finder.castView(
        finder.findRequiredView(source, R.id.spinnerWelcomeLabel, "field 'spinnerWelcomeLabel'"), R.id.spinnerWelcomeLabel, "field 'spinnerWelcomeLabel'");
    // Fields typed as plain View need no castView step.
    target.layoutVipStatus = finder.findRequiredView(source, R.id.layoutVipStatus, "field 'layoutVipStatus'");
    target.lblVIPdesc = finder.castView(
        finder.findRequiredView(source, R.id.lblVIPdesc, "field 'lblVIPdesc'"), R.id.lblVIPdesc, "field 'lblVIPdesc'");
    target.imgUserLevelStatus = finder.castView(
        finder.findRequiredView(source, R.id.imgUserLevelStatus, "field 'imgUserLevelStatus'"), R.id.imgUserLevelStatus, "field 'imgUserLevelStatus'");
    target.spinnerImgUserLevel = finder.castView(
        finder.findRequiredView(source, R.id.spinnerImgUserLevel, "field 'spinnerImgUserLevel'"), R.id.spinnerImgUserLevel, "field 'spinnerImgUserLevel'");
    target.lblUserLevelDesc = finder.castView(
        finder.findRequiredView(source, R.id.lblUserLevelDesc, "field 'lblUserLevelDesc'"), R.id.lblUserLevelDesc, "field 'lblUserLevelDesc'");
    target.spinnerUserLevelDesc = finder.castView(
        finder.findRequiredView(source, R.id.spinnerUserLevelDesc, "field 'spinnerUserLevelDesc'"), R.id.spinnerUserLevelDesc, "field 'spinnerUserLevelDesc'");
    target.lblCurrentBalanceValue = finder.castView(
        finder.findRequiredView(source, R.id.lblCurrentBalanceValue, "field 'lblCurrentBalanceValue'"), R.id.lblCurrentBalanceValue, "field 'lblCurrentBalanceValue'");
    target.spinnerCurrentBalance = finder.castView(
        finder.findRequiredView(source, R.id.spinnerCurrentBalance, "field 'spinnerCurrentBalance'"), R.id.spinnerCurrentBalance, "field 'spinnerCurrentBalance'");
    target.lblAllTimeTokensValue = finder.castView(
        finder.findRequiredView(source, R.id.lblAllTimeTokensValue, "field 'lblAllTimeTokensValue'"), R.id.lblAllTimeTokensValue, "field 'lblAllTimeTokensValue'");
    target.spinnerTokensValue = finder.castView(
        finder.findRequiredView(source, R.id.spinnerTokensValue, "field 'spinnerTokensValue'"), R.id.spinnerTokensValue, "field 'spinnerTokensValue'");
    target.scrollUserInfo = finder.findRequiredView(source, R.id.scrollUserInfo, "field 'scrollUserInfo'");
    target.fakeView = finder.findRequiredView(source, R.id.fakeView, "field 'fakeView'");
    target.userInfoLayout = finder.findRequiredView(source, R.id.userInfoLayout, "field 'userInfoLayout'");
    // The button views are not fragment fields; only the unbinder holds them, which is what lets
    // unbind clear their listeners.
    unbinder.rejectButton = finder.findRequiredView(source, R.id.rejectBtn, "method 'rejectBtn'");
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a double tap
    // calls rejectBtn once.
    unbinder.rejectButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.rejectBtn();
      }
    });
    unbinder.openMoreButton = finder.findRequiredView(source, R.id.openMoreButton, "method 'openMoreURL'");
    unbinder.openMoreButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openMoreURL();
      }
    });
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UserDetailFragment> implements Unbinder {
    private T target;

    View rejectButton;

    View openMoreButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A null target means unbind already ran, which makes a second call a no-op.
      if (target == null) {
        return;
      }
      rejectButton.setOnClickListener(null);
      rejectButton = null;
      openMoreButton.setOnClickListener(null);
      openMoreButton = null;
      // target is cleared last so the guard above catches any repeated call.
      target = null;
    }
  }
}
