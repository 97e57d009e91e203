package pch.apps.pchsweeps.mvp.view;

/**
 * View for the set password screen: field error and final result.
 */
public interface SetPasswordView extends View
{
    void showPasswordError(String message);

    void showResult(boolean success, Boolean newUser, String email, String password);
}
