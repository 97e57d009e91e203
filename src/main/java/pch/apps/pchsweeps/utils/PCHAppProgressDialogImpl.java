/*
 * Puts a single non-cancelable dialog holding a BalloonLoaderLayout over the activity that
 * activityHandler currently gives, and does the dialog work on that activity's UI thread. show
 * builds a fresh dialog only when none is showing for that activity. hide and the private dismiss
 * close it, and closing it stops the loader's animations.
 */
package pch.apps.pchsweeps.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;

import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.ui.floating_balloons_loader.BalloonLoaderLayout;

/**
 * One balloon loader per activity component, shown over the handler's activity. Showing it twice
 * shows it once; hiding it when it is not shown does nothing. Either may be called from any thread.
 */
public class PCHAppProgressDialogImpl implements PCHAppProgressDialog {

    private final ActivityHandler activityHandler;
    /**
     * The dialog built last; it is replaced on each new showing and stays in place after it is
     * dismissed.
     */
    private Dialog dialog;

    public PCHAppProgressDialogImpl(ActivityHandler activityHandler) {
        this.activityHandler = activityHandler;
    }

    @Override
    public void show() {
        final Activity activity = activityHandler.getActivity();
        // A dialog cannot be shown for a finishing activity, so show does nothing then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because the posted run may come after the activity has started
                // finishing.
                if (activity.isFinishing()) {
                    return;
                }
                // The handler may have been given another activity since the last show.
                if (dialog != null && dialog.getOwnerActivity() != activity) {
                    dismiss();
                }
                // A loader whose animations were stopped does not start again, so each showing
                // gets a new one.
                if (dialog == null || !dialog.isShowing()) {
                    final BalloonLoaderLayout loader = new BalloonLoaderLayout(activity);
                    dialog = new Dialog(activity);
                    dialog.setOwnerActivity(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setContentView(loader);
                    // Back does not close it; only hide does.
                    dialog.setCancelable(false);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface shown) {
                            loader.stopAnimations();
                        }
                    });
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
        // The isShowing check makes a second hide, or a hide with nothing shown, do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
