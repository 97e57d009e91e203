/*
 * Contract for the unrecognized-user presenter: load that screen's data and log analytics events.
 */
package pch.apps.pchsweeps.mvp.presenter;

import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.UnrecognizedUserView;

public interface UnrecognizedUserPresenter extends Presenter<UnrecognizedUserView> {
  /**
   * Collects sweep information and available games
   */
  void loadUnrecognizedScreen();

  void logEvent( String event );
}
