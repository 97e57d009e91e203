/*
 * Contract for the tiles subscreen presenter: load a screen by key, mark tiles as visited, set a
 * pending screen, log analytics and listen to action-helper events.
 */
package pch.apps.pchsweeps.mvp.presenter;

import java.util.Map;

import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.TilesSubscreenView;

public interface TilesSubscreenPresenter extends Presenter<TilesSubscreenView> {


    void loadScreen(String screenKey, boolean forceClear);

  void markItemDone( String actionPath);

  void logEventWithParams(String sEvent, Map<String,Object> params);

  void setPendingScreen(String screenKey);

  void subscribeActionEvents();
}
