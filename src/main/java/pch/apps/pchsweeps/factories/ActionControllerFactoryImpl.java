/*
 * Implements the factory with a fixed name-to-controller map built once in the constructor. Any
 * name not in the map, including null, falls back to one default controller, so getController
 * never returns null unless a null controller was passed in.
 */
package pch.apps.pchsweeps.factories;

import java.util.HashMap;
import java.util.Map;

import pch.apps.pchsweeps.controllers.base.ActionController;

import timber.log.Timber;

/**
 * Maps the "actioncontroller" keys of the app-load data to the nine controllers. "GameController"
 * (skill games) and "InstantwinController" (scratch-off and instant-win cards) both go to the game
 * start controller, which tells them apart by the key again. A key with no controller of its own
 * goes to the web view controller, which opens the action's URL whatever the action is named.
 */
public class ActionControllerFactoryImpl implements ActionControllerFactory {

    /**
     * The keys are case-sensitive: "gamecontroller" is not found and goes to the default.
     */
    private final Map<String, ActionController> controllers = new HashMap<>();
    /**
     * openWebViewUrlController is reached only through this fallback; no key maps to it.
     */
    private final ActionController defaultController;

    /**
     * In the order ControllersModule.createActionControllerFactory passes them.
     */
    public ActionControllerFactoryImpl(ActionController subscreenController,
                                       ActionController sweepsController,
                                       ActionController gameStartController,
                                       ActionController adserveController,
                                       ActionController appNexusPreloadController,
                                       ActionController animationController,
                                       ActionController openUrlController,
                                       ActionController openWebViewUrlController,
                                       ActionController popupController) {
        // Nine arguments but eight keys, because two keys share gameStartController and the web
        // view controller stays out of the map. A wrong argument order compiles silently, since
        // every parameter has the same type.
        controllers.put("SubscreenController", subscreenController);
        controllers.put("SweepsController", sweepsController);
        controllers.put("GameController", gameStartController);
        controllers.put("InstantwinController", gameStartController);
        controllers.put("AdController", adserveController);
        controllers.put("AppNexusPreloadController", appNexusPreloadController);
        controllers.put("AnimationController", animationController);
        controllers.put("WebController", openUrlController);
        controllers.put("PopupController", popupController);
        defaultController = openWebViewUrlController;
    }

    @Override
    public ActionController getController(String controllerName) {
        // HashMap.get(null) returns null, so a null name also takes the fallback. Example:
        // "WebController" gives openUrlController, while "Unknown" gives the web view controller.
        ActionController controller = controllers.get(controllerName);
        if (controller == null) {
            Timber.tag("ACTION_HELPER_EXECUTION").d("no controller named %s, opening the action in the web view", controllerName);
            return defaultController;
        }
        return controller;
    }
}
