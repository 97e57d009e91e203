/*
 * Contract for the user-detail presenter: load the user's details and log events, with or without
 * a single string value.
 */
package pch.apps.pchsweeps.mvp.presenter;

import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.UserDetailView;

public interface UserDetailPresenter extends Presenter<UserDetailView> {

  /**
   * Retrieves the user details
   */
  void loadUserDetails();

  void logEvent(String event);
  void logEventWithParams(String event, String val);
}
