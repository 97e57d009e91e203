/*
 * Declares the set-password screen's presenter: privacy link, a check for a stored temporary
 * email, changing or adding a password, and screen-name tracking.
 */
package pch.apps.pchsweeps.mvp.presenter;

import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.SetPasswordView;

public interface SetPasswordPresenter extends Presenter<SetPasswordView> {

    void loadPrivacyUrl();

    boolean hasPassword();

    void changePassword(String newPassword, String confirmPassword);

    void addPassword(String firstName, String lastName, String email, String password);

    void trackScreenName(String screenName);
}
