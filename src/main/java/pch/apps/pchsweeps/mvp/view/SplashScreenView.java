package pch.apps.pchsweeps.mvp.view;

import java.util.List;

/**
 * View that shows permission requests with their results, and the update required prompt.
 */
public interface SplashScreenView extends View
{
    void showPermissions(List<String> permissions, List<String> results);

    void showUpdateRequired(Boolean result);
}
