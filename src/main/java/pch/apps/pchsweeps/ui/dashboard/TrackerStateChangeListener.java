/*
 * Callbacks for the start and end of a tracker's unlock animation.
 */
package pch.apps.pchsweeps.ui.dashboard;

public interface TrackerStateChangeListener {
    void onUnlockStart();

    void onUnlockEnd();
}
