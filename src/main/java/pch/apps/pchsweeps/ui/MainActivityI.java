package pch.apps.pchsweeps.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.Map;

import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.TokenAwardedAnimationFactory;
import pch.apps.pchsweeps.widgets.StarBurstRemixView;

/**
 * Acts as the API for navigating the main activity.
 */
public interface MainActivityI {
  /**
   * Event listener for custom events involving active sessions.
   */
  interface MainActivityEventListener {
    /**
     * Sets before back press listener.
     *
     * @param listener the listener
     */
    void setBeforeBackPressListener(MainActivityBeforeBackPressListener listener);

    /**
     * When the session timer is started via presenter.
     */
    void onEventStarted();

    /**
     * Is there an active session.
     *
     * @return the boolean
     */
    boolean isSessionActive();

    /**
     * Does the current fragment want to handle the back press?
     *
     * @return the boolean
     */
    boolean canHandleBackPress();

    /**
     * When the event has ended.
     */
    void onEventEnded();
  }

  /**
   * Replaces whatever is in the container, playing the given enter animation.
   */
  void replaceFragment(Fragment fragment, int container, int enterAnim);

  /**
   * Adds the fragment on top of the container's current content instead of replacing it.
   */
  void addFragment(Fragment fragment, int container, int enterAnim);

  void openScreen(String screenName, Bundle linkData);

  void showProgress();

  void hideProgress();

  void showToast(String message);

  void showMessage(String message);

  void trackEvent(String eventName);

  /**
   * Moves the main screen to the given dashboard state under the given fragment tag and title.
   */
  void navigateToState(String fragTag, String title, DashBoardStates state, boolean showInDrawer);

  void setProgressVisible(boolean visible);

  /**
   * openOnCreate marks a state set while the activity is being created.
   */
  void setDashBoardState(DashBoardStates dashBoardState, boolean openOnCreate);

  void closeDrawer();

  void trackEvent(String eventName, Map<String, Object> params);

  /**
   * The dismiss listener runs when the animation dialog closes.
   */
  void showTokenAwardedAnimation(String tokenAwardString, DialogInterface.OnDismissListener dismissListener, TokenAwardedAnimationFactory.Type type);

  StarBurstRemixView getStarBurstView();

  /**
   * Events passed around the back-press flow.
   */
  enum MainActivityEvents {
    ON_BACK_PRESS, BEFORE_BACK_PRESS
  }

  enum DashBoardStates {
    LOGIN, FORGET_PASSWORD, INITIAL_DASHBOARD, LOADED_DASHBOARD, RECOVER_PASSWORD
  }

  interface MainActivityBeforeBackPressListener {
    /**
     * allowOnBackPress tells whether the back press may go on.
     */
    void onBeforeBackPress(boolean allowOnBackPress);
  }
}
