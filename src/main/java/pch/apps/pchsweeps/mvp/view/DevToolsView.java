package pch.apps.pchsweeps.mvp.view;

import java.util.List;

/**
 * View that lists the content paths for developer tools.
 */
public interface DevToolsView extends View
{
    void showContentPaths(List<String> contentPaths);
}
