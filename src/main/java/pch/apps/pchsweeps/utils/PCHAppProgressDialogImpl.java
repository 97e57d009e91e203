package pch.apps.pchsweeps.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import pch.apps.pchsweeps.dagger.util.ActivityHandler;

/**
 * One spinner per activity component, shown over the handler's activity. Showing it twice shows it
 * once; hiding it when it is not shown does nothing. Either may be called from any thread.
 */
public class PCHAppProgressDialogImpl implements PCHAppProgressDialog {

    private final ActivityHandler activityHandler;
    private ProgressDialog dialog;

    public PCHAppProgressDialogImpl(ActivityHandler activityHandler) {
        this.activityHandler = activityHandler;
    }

    @Override
    public void show() {
        final Activity activity = activityHandler.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                // The handler may have been given another activity since the last show.
                if (dialog == null || dialog.getOwnerActivity() != activity) {
                    dismiss();
                    dialog = new ProgressDialog(activity);
                    dialog.setOwnerActivity(activity);
                    dialog.setIndeterminate(true);
                    dialog.setCancelable(false);
                }
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void hide() {
        Activity activity = activityHandler.getActivity();
        if (activity == null) {
            dismiss();
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
