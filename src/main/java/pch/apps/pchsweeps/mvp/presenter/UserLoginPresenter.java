/*
 * Declares the login screen's presenter contract: loading app data, submitting credentials and
 * recording an analytics event.
 */
package pch.apps.pchsweeps.mvp.presenter;

import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.UserLoginView;

public interface UserLoginPresenter extends Presenter<UserLoginView> {
    void loadAppData();
    void login(String username, String password);
    void trackEvent(String event, String value);
}
