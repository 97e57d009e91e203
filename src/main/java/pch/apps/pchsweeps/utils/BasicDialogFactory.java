package pch.apps.pchsweeps.utils;

import android.content.Context;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.mvp.view.View;
import pch.apps.pchsweeps.ui.modal.GenericDlgCompleteListener;
import pch.apps.pchsweeps.ui.modal.PopupGeneric;

/**
 * Helper class to create and configure simple, one-action dialogs
 */
public class BasicDialogFactory {
    /**
     * Create a new basic dialog, with a generic info icon
     */
    public static PopupGeneric create(Context context, String title, String message) {
        // Uses the info icon and the localized OK text, with no callback.
        return createWithCallback(context, title, message, R.drawable.ic_info_white_48dp, context.getString(R.string.ok_text), null);
    }

    /**
     * Create a new basic dialog, providing a custom icon, button text, and option callback
     */
    public static PopupGeneric createWithCallback(Context context, String title, String message, int icon, String okText,
                                                  final View.OptionCallback callback) {
        final PopupGeneric dialog = new PopupGeneric(context, title, message, okText);
        dialog.setIconResource(icon);
        dialog.setCompleteListener(new GenericDlgCompleteListener() {
            @Override
            public void onButtonSelected(int buttonNumber) {
                // Only the first button closes the dialog; any other button number is ignored.
                if (buttonNumber == PopupGeneric.BUTTON_ONE) {
                    dialog.dismiss();
                    // The dialog is dismissed before the callback runs, so the callback can open
                    // another dialog.
                    if (callback != null) callback.onOptionSelected();
                }
            }
        });
        // Clicks outside the dialog are disabled, so the OK button is the only way to close it.
        dialog.disableClickToDismiss();
        return dialog;
    }
}
