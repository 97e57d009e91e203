package pch.apps.pchsweeps.mvp.view;

import java.util.List;

/**
 * View that lists log lines for developer tools.
 */
public interface DevToolsView extends View
{
    void showLogs(List<String> logs);
}
