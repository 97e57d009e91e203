/*
 * Lets a presenter push dashboard state into the screen and read back the sound setting and the
 * player it uses for sounds.
 */
package pch.apps.pchsweeps.mvp.view;

import java.util.ArrayList;
import java.util.Map;

import pch.apps.pchsweeps.mvp.model.app_load.Content;
import pch.apps.pchsweeps.mvp.model.app_load.PathItem;
import pch.apps.pchsweeps.utils.SoundPlayer;

/**
 * View contract for the dashboard tabs, path items, progress, badges, sounds, tiles and the
 * missions complete banner.
 */
public interface DashboardView extends View
{
    /* Updates UI for refresh */
    void refresh();

    void showLoadError(int errorCode);

    void updateBadge(int tabPosition, String value);

    /**
     * Takes the played count as a string but the remaining and available attempts as ints, so the
     * view shows the count as given.
     */
    void updateProgress(String instantWinGamePlayed,
                        int instantWinGamePlayedAttemptsRemaining,
                        int instantWinGamePlayedNumberOfAttemptsAvailable);

    void openScreen(String id);

    void sendEvent(String eventName, Map<String, Object> params);

    void showPathItems(ArrayList<PathItem> pathItems, Map<String, Content> content);

    /**
     * Unlike showPathItems, also takes a per-key visit flag map and the mission name.
     */
    void showDashboard(ArrayList<PathItem> pathItems, Map<String, Content> content, Map<String, Boolean> visit, String missionName);

    /**
     * Two flags let the missions area and the complete banner be toggled on their own.
     */
    void setMissionsVisible(boolean showMissions, boolean showMissionsComplete);

    void hideProgress();

    void getFragmentComponent();

    boolean isSoundEnabled();

    SoundPlayer getSoundPlayer();

    void playWelcomeSound();

    void showTiles();

    void hideMissionsComplete();
}
