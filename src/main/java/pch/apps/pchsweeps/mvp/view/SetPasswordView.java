package pch.apps.pchsweeps.mvp.view;

/**
 * View for the set password screen: privacy policy URL and final result.
 */
public interface SetPasswordView extends View
{
    void setPrivacyPolicyUrl(String privacyUrl);

    void showResult(boolean success, Boolean newUser, String email, String password);
}
