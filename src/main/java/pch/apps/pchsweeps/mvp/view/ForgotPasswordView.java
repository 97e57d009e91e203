package pch.apps.pchsweeps.mvp.view;

/**
 * View for the forgot password form: privacy policy URL and submit button state.
 */
public interface ForgotPasswordView extends View
{
    void setPrivacyPolicyUrl(String privacyUrl);

    void setSubmitEnabled(boolean enabled);
}
