/*
 * Base contract each screen view extends: option dialogs with a selection callback and resource
 * messages.
 */
package pch.apps.pchsweeps.mvp.view;

public interface View
{
    interface OptionCallback
    {
        void onOptionSelected();
    }

    void showOptionDialog(int titleId, String message, OptionCallback callback);

    void showMessage(int stringId);
}
