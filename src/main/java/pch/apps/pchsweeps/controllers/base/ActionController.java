/*
 * Contract for acting on an app-load action, given an optional presenter and the app-load manager.
 */
package pch.apps.pchsweeps.controllers.base;

import pch.apps.pchsweeps.mvp.model.app_load.Action;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;

public interface ActionController {

    void handleAction(Action action, Presenter presenter, AppLoadManager appLoadManager);
}
