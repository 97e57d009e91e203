/*
 * Shows and hides a blocking wait indicator over the screen.
 */
package pch.apps.pchsweeps.utils;

/**
 * The "please wait" spinner over the current screen.
 */
public interface PCHAppProgressDialog {

    void show();

    void hide();
}
