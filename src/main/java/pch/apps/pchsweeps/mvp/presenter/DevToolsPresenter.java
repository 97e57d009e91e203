/*
 * Presenter contract for developer tools: resetting settings, choosing an environment by name, and
 * applying them.
 */
package pch.apps.pchsweeps.mvp.presenter;

import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.DevToolsView;

public interface DevToolsPresenter extends Presenter<DevToolsView> {
    void resetSettings();
    void setEnvironment(String environment);
    void applySettings();
}
