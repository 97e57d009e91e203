/*
 * Sign-in screen contract: policy link, sign-up switch, pending state and success.
 */
package pch.apps.pchsweeps.mvp.view;

public interface UserLoginView extends View
{
    void setPrivacyPolicyUrl(String privacyUrl);

    void showSignUp();

    void markLoginPending();

    void onSignInSucceeded();
}
