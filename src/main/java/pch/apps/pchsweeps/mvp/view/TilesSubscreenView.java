package pch.apps.pchsweeps.mvp.view;

import java.util.ArrayList;
import java.util.Map;

import pch.apps.pchsweeps.mvp.model.app_load.Content;
import pch.apps.pchsweeps.mvp.model.app_load.PathItem;
import pch.apps.pchsweeps.mvp.model.app_load.ScreenHeader;

/**
 * View for a tile subscreen: tiles, their content, the header and the wall complete banner.
 */
public interface TilesSubscreenView extends View
{
    void hideProgress();

    void showTiles(ArrayList<PathItem> pathItems);

    void showContent(Map<String, Content> content, String missionName);

    void showHeader(ScreenHeader header);

    void showWallComplete(boolean animate);
}
