/*
 * Opens the game screen that an action points to. The controller name chooses the family: skill
 * games start SkillGameActivity for a result. Instant-win controller actions open a scratch-off or
 * instant-win screen through MainActivity, with a Bundle of the action's assets and links, picked
 * by exact action-name match. Every call ends by tracking a game-play event, even when no game
 * matched.
 */
package pch.apps.pchsweeps.controllers;

import android.content.Intent;
import android.os.Bundle;

import pch.apps.pchsweeps.controllers.base.ActionControllerImpl;
import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.mvp.model.app_load.Action;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.ui.MainActivityI;
import pch.apps.pchsweeps.ui.game.SkillGameActivity;
import pch.apps.pchsweeps.utils.AppPref;

public class GameStartController extends ActionControllerImpl {

    public GameStartController(ActivityHandler activityHandler, AppPref appPref) {
        super(activityHandler, appPref);
    }

    @Override
    public void handleAction(Action action, Presenter presenter, AppLoadManager appLoadManager) {
        super.handleAction(action, presenter, appLoadManager);

        // A switch on a String throws NullPointerException for a null controller name; unknown
        // names open nothing.
        switch (action.get_actionController()) {
            case "GameController":
                launchSkillGame(action);
                break;
            case "InstantwinController":
                // Scratch-off names are tested first; a name matching neither helper opens
                // nothing.
                if (isScratchOffAction(action)) {
                    openScratchOffGame(action);
                } else if (isInstantWinAction(action)) {
                    openInstantWinGame(action);
                }
                break;
            default:
                break;
        }

        ((MainActivityI) activityHandler.getActivity()).trackEvent("CatchAll_GamePlay");
    }

    private void launchSkillGame(Action action) {

        Intent intent = new Intent(activityHandler.getActivity(), SkillGameActivity.class);

        intent.putExtra("game_id", action.getSbgGameId());
        intent.putExtra("game_dir_name", action.getSbgPackageDir());
        intent.putExtra("game_orientation", action.getsGameOrientation());

        // The result comes back to the host activity under request code 808.
        activityHandler.getActivity().startActivityForResult(intent, 808);
    }

    private void openScratchOffGame(Action action) {
        Bundle args = new Bundle();

        args.putInt("gameId", action.get_id());
        // The version comes from the action name; for "InstantwinController-SCv2b" it is "v2b".
        args.putString("version", getScratchOffVersion(action));
        args.putString("background", action.getScBackground());
        args.putString("bigTile", action.getScBigTile());
        args.putString("smallTile", action.getScSmallTile());
        args.putString("rules", action.get_rulesUrl());
        args.putString("facts", action.get_factsUrl());
        args.putString("gameNumber", action.getGameNumber());

        ((MainActivityI) activityHandler.getActivity()).openScreen("GAME_FRAGMENT_SCRATCH_GAMES", args);
        ((MainActivityI) activityHandler.getActivity()).trackEvent("CatchAll_ScratchOffPlays");

    }

    private void openInstantWinGame(Action action) {
        Bundle args = new Bundle();

        args.putInt("game_id", action.get_id());
        args.putString("directory_name", action.getIwPackageDir());
        args.putString("orientation", action.getsGameOrientation());
        args.putString("rules", action.get_rulesUrl());
        args.putString("facts", action.get_factsUrl());
        args.putString("gameNumber", action.getGameNumber());

        ((MainActivityI) activityHandler.getActivity()).openScreen("GAME_FRAGMENT_IW_GAMES", args);
        ((MainActivityI) activityHandler.getActivity()).trackEvent("CatchAll_InstantWinPlays");
    }

    /**
     * Matches are exact and case-sensitive, unlike the case-insensitive name checks in the other
     * controllers; a null name throws here.
     */
    private boolean isScratchOffAction(Action action) {
        String type = action.get_actionName();
        return (type.equals("InstantwinController-SCv1") ||
                type.equals("InstantwinController-SCv2") ||
                type.equals("InstantwinController-SCv2b"));
    }

    private boolean isInstantWinAction(Action action) {
        String type = action.get_actionName();
        return type.equals("InstantwinController-IW");
    }

    /**
     * Returns null for any other name, but it is only reached after isScratchOffAction accepted
     * one of these three.
     */
    private String getScratchOffVersion(Action action) {
        switch (action.get_actionName()) {
            case "InstantwinController-SCv1":
                return "v1";
            case "InstantwinController-SCv2":
                return "v2";
            case "InstantwinController-SCv2b":
                return "v2b";
        }
        return null;
    }
}
