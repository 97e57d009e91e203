/*
 * Wraps a token-award animation view in a full-screen, translucent, non-cancelable dialog. The
 * animation starts when the dialog is first shown. The dialog closes itself when the animation
 * reports its end. The activity is held only through a weak reference, and show and dismiss act
 * only while that activity is still reachable and not finishing. Each dismissal also posts a
 * DISMISSED event on TokenAwardDialogEventBus, tagged with the activity's simple class name.
 */
package pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Window;

import java.lang.ref.WeakReference;

import pch.apps.pchsweeps.eventbus.TokenAwardDialogEventBus;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.base.BaseTokenAwardAnimation;
import pch.apps.pchsweeps.utils.SoundPlayer;

import timber.log.Timber;

public class TokenAwardedAnimationDialog {

  /**
   * Weak, so this object does not keep the activity reachable; every show or dismiss re-checks it
   * for null and for isFinishing.
   */
  private WeakReference<Activity> activityRef;
  private Dialog dialog;
  /**
   * Set inside the constructor's try block, so it stays null if building fails; pauseAnimation and
   * resumeAnimation check for that.
   */
  BaseTokenAwardAnimation animation;

  public TokenAwardedAnimationDialog(Activity activity, String title, String awardAmount, DialogInterface.OnDismissListener listener, SoundPlayer soundPlayer, TokenAwardedAnimationFactory.Type type) {

    // Any exception while building is logged and swallowed, leaving dialog null, so a later show()
    // does nothing.
    try {

      activityRef = new WeakReference<>(activity);
      // This full-screen translucent theme lets the animation cover the whole screen over the
      // activity.
      AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
      animation = TokenAwardedAnimationFactory.createBuilder(type)
              .initialize(activity, title, awardAmount, soundPlayer)
              .build();
      builder.setView(animation).setCancelable(false);
      dialog = builder.create();
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      animation.setAnimationListener(new BaseTokenAwardAnimation.AnimationListener() {
        @Override
        public void onAnimationEnd() {
          // Passing false keeps the caller's dismiss listener, so it still fires when the
          // animation ends by itself.
          dismiss(false);
          Timber.d("Animation finished!", new Object[0]);
        }
      });
      dialog.setOnShowListener(new DialogInterface.OnShowListener() {

        @Override
        public void onShow(DialogInterface dialog) {
          Timber.d("Starting Animation!", new Object[0]);
          animation.play();
          // Clearing the listener after the first show means a later show() on the same dialog
          // does not replay the animation.
          TokenAwardedAnimationDialog.this.dialog.setOnShowListener(null);
        }
      });
      if (listener != null) {
        dialog.setOnDismissListener(listener);
      }
    } catch (Exception e) {
      e.printStackTrace();
      Timber.d("Error while showing The Token Award Animation!");
    }
  }

  public void show() {
    // Showing is skipped when the dialog is already visible or the activity is gone or finishing.
    if (dialog != null && !dialog.isShowing() && activityRef.get() != null && !activityRef.get().isFinishing()) {
      dialog.show();
    }
  }

  /**
   * With clearListener true, the caller's dismiss listener is removed first, so it is not called;
   * the event-bus DISMISSED event is still sent. Errors are only logged.
   */
  public void dismiss(boolean clearListener) {

    try {
      if (dialog != null && dialog.isShowing() && activityRef.get() != null && !activityRef.get().isFinishing()) {
        if (clearListener) {
          dialog.setOnDismissListener(null);
        }
        dialog.dismiss();
        TokenAwardDialogEventBus.getInstance().dispatchEvent(TokenAwardDialogEventBus.TokenAwardDialogEvent.DISMISSED, activityRef.get().getClass().getSimpleName());
      }
    } catch (Exception e) {
      Timber.d("There was an error while dismissing the token award dialog.");
    }
  }

  public void pauseAnimation() {
    if (animation != null) {
      animation.pause();
    }
  }

  public void resumeAnimation() {
    if (animation != null) {
      animation.resume();
    }
  }
}
