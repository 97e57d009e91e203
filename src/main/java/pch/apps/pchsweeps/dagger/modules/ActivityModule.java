/*
 * Wraps one Activity in an ActivityHandler at construction and builds the progress dialog and ad
 * helper for that activity. The ad helper always takes the module's own handler, while the dialog
 * takes whichever handler is passed in.
 */
package pch.apps.pchsweeps.dagger.modules;

import android.app.Activity;

import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.utils.AdHelper;
import pch.apps.pchsweeps.utils.AdHelperImpl;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;
import pch.apps.pchsweeps.utils.PCHAppProgressDialogImpl;

public class ActivityModule {

    private ActivityHandler activityHandler;

    public ActivityModule(Activity activity){
        activityHandler = new ActivityHandler(activity);
    }

    ActivityHandler getActivityHandler() { return activityHandler; }

    public PCHAppProgressDialog createProgressDialog(ActivityHandler activityHandler){
        return new PCHAppProgressDialogImpl(activityHandler);
    }

    public AdHelper createAdHelper(PCHAppProgressDialog progressDialog){
        return new AdHelperImpl(progressDialog, activityHandler);
    }
}
