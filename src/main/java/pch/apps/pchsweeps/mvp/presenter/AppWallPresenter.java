/*
 * Presenter contract for the app wall view: loading offers, resolving a store URL from request
 * parameters, and forwarding analytics events with a value or a parameter map.
 */
package pch.apps.pchsweeps.mvp.presenter;

import java.util.Map;

import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.AppWallView;

public interface AppWallPresenter extends Presenter<AppWallView> {
    void loadAppWall();
    void trackEvent(String eventName, String value);
    void trackEventWithParams(String eventName, Map<String, Object> params);
    void loadAppWallWithParams(Map<String, String> params);
}
