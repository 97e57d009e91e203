/*
 * Builds the individual ActionController implementations and the ActionControllerFactory that
 * gathers nine of them. Every controller method returns a new controller typed only as
 * ActionController. Each takes the ActivityHandler and AppPref, and some also take a user-details
 * service, a game service or an ad helper. Because all controllers share one return type, the
 * factory method tells them apart only by parameter position, so callers of
 * createActionControllerFactory must pass each controller in the slot matching its name.
 */
package pch.apps.pchsweeps.dagger.modules;

import pch.apps.pchsweeps.controllers.AdServeController;
import pch.apps.pchsweeps.controllers.AnimationController;
import pch.apps.pchsweeps.controllers.AppNexusPreloadController;
import pch.apps.pchsweeps.controllers.GameStartController;
import pch.apps.pchsweeps.controllers.OpenUrlController;
import pch.apps.pchsweeps.controllers.OpenWebViewUrlController;
import pch.apps.pchsweeps.controllers.PopupController;
import pch.apps.pchsweeps.controllers.SubscreenController;
import pch.apps.pchsweeps.controllers.SweepsController;
import pch.apps.pchsweeps.controllers.base.ActionController;
import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.factories.ActionControllerFactory;
import pch.apps.pchsweeps.factories.ActionControllerFactoryImpl;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.utils.AdHelper;
import pch.apps.pchsweeps.utils.AppPref;

public class ControllersModule {
    /**
     * Parameter order is the contract here: subscreen, sweeps, game start, ad serve, preload,
     * animation, open URL, open web-view URL, popup. ActionControllerFactoryImpl receives them in
     * that same order, and swapping two arguments still compiles because every parameter is
     * ActionController.
     */
    public ActionControllerFactory createActionControllerFactory(ActionController subscreenController,
                                                          ActionController sweepsController,
                                                          ActionController gameStartController,
                                                          ActionController adserveController,
                                                          ActionController appNexusPreloadController,
                                                          ActionController animationController,
                                                          ActionController openUrlController,
                                                          ActionController openWebViewUrlController,
                                                          ActionController popupController){
        return new ActionControllerFactoryImpl(subscreenController, sweepsController,
                gameStartController, adserveController, appNexusPreloadController,
                animationController, openUrlController, openWebViewUrlController, popupController);
    }

    /**
     * Unlike most controllers here, this one also receives the UserDetailsService.
     */
    public ActionController createAppNexusPreloadController(ActivityHandler activityHandler, AppPref appPref, UserDetailsService userDetailsService) {
        return new AppNexusPreloadController(activityHandler, appPref, userDetailsService);
    }

    public ActionController createAnimationController(ActivityHandler activityHandler, AppPref appPref) {
        return new AnimationController(activityHandler, appPref);
    }

    /**
     * A two-argument controller; the subscreen, game start, animation, open-URL, web-view and
     * popup controllers all take only the ActivityHandler and AppPref.
     */
    public ActionController providesSubscreenController(ActivityHandler activityHandler, AppPref appPref) {
        return new SubscreenController(activityHandler, appPref);
    }

    /**
     * Builds a SweepsController, the only controller in this module that takes a GameService.
     */
    public ActionController providesGrantRewardControllerController(ActivityHandler activityHandler, AppPref appPref, GameService gameService) {
        return new SweepsController(activityHandler, appPref, gameService);
    }

    public ActionController createGameStartController(ActivityHandler activityHandler, AppPref appPref) {
        return new GameStartController(activityHandler, appPref);
    }

    public ActionController providesOpenUrlController(ActivityHandler activityHandler, AppPref appPref) {
        return new OpenUrlController(activityHandler, appPref);
    }

    public ActionController providesOpenWebViewUrlController(ActivityHandler activityHandler, AppPref appPref) {
        return new OpenWebViewUrlController(activityHandler, appPref);
    }

    /**
     * The ad-serve controller needs the most inputs: besides the handler and preferences it takes
     * the AdHelper, which is itself bound to an activity, and the user-details service.
     */
    public ActionController createAdServeController(ActivityHandler activityHandler,
                                             AppPref appPref,
                                             AdHelper adHelper,
                                             UserDetailsService userDetailsService) {
        return new AdServeController(activityHandler, appPref, adHelper, userDetailsService);
    }

    public ActionController providesPopupController(ActivityHandler activityHandler, AppPref appPref) {
        return new PopupController(activityHandler, appPref);
    }
}
