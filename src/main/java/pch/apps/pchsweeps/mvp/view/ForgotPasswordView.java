package pch.apps.pchsweeps.mvp.view;

/**
 * View for the forgot password form: result message and submit button state.
 */
public interface ForgotPasswordView extends View
{
    void showResetMessage(String message);

    void setSubmitEnabled(boolean enabled);
}
