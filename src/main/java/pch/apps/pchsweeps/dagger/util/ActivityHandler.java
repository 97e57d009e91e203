/*
 * Holds a mutable reference to an Android Activity, set at construction and replaceable through
 * setActivity; neither path checks for null.
 */
package pch.apps.pchsweeps.dagger.util;

import android.app.Activity;

public class ActivityHandler {

    private Activity activity;

    public ActivityHandler(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
