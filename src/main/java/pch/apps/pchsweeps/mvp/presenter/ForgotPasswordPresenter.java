/*
 * Declares what the password-reset screen can ask of its presenter: show the privacy link and
 * request a reset.
 */
package pch.apps.pchsweeps.mvp.presenter;

import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.ForgotPasswordView;

public interface ForgotPasswordPresenter extends Presenter<ForgotPasswordView> {

    void loadPrivacyUrl();

    void requestPasswordReset(String email);
}
