/*
 * Tracker stages; the tcentre_state attribute selects one by ordinal.
 */
package pch.apps.pchsweeps.ui.dashboard;

public enum TrackerState {
    LOCKED,
    UNLOCKED,
    COMPLETE
}
