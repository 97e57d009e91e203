/*
 * Presenter contract for the dashboard: loading the home screen, with or without a forced refresh,
 * hiding loading, analytics logging, login state, a pending action path, and action-event routing.
 */
package pch.apps.pchsweeps.mvp.presenter;

import java.util.Map;

import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.DashboardView;

public interface DashboardPresenter extends Presenter<DashboardView> {
    void loadHomeScreen(boolean isForceRefresh);
    void hideLoading();
    void logScreen(String screenName);
    void logEvent(String eventName, Map<String, Object> params);
    boolean isLoggedIn();
    void setPendingActionPath(String actionPath);
    void subscribeToActionEvents();

}
