/*
 * Lists content path names for the view and relays the results of path actions to it.
 * resetSettings gets an access token off the main thread and then the app load data; the result
 * handlers either show the keys of its content map as a list or show an error code and clear the
 * list. applySettings listens on the shared ActionHelperEventBus and turns three event types into
 * listener callbacks on the view, so the view must also implement
 * ActionPathInterface.ActionHelperEventListener. setEnvironment passes the environment to the base
 * presenter's resetPath.
 */
package pch.apps.pchsweeps.mvp.presenter;

import java.util.ArrayList;
import java.util.Map;

import pch.apps.pchsweeps.eventbus.ActionHelperEventBus;
import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.appwall.AppWallService;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxInvalidAccessToken;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.domain.promo.PromoService;
import pch.apps.pchsweeps.mvp.domain.subscriptions.SubscriptionService;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.presenter.base.BasePresenter;
import pch.apps.pchsweeps.mvp.view.DevToolsView;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;
import pch.apps.pchsweeps.utils.ResourceHandler;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DevToolsPresenterImpl extends BasePresenter<DevToolsView> implements DevToolsPresenter {

    private AppPref appPref;

    /**
     * Package-private. createAppLoadAction replaces it after each successful load, so it holds the
     * last AppLoadManager whose content map keys were shown.
     */
    AppLoadManager appLoadManager;
    private SessionService sessionService;
    private AppDataService appDataService;
    private AppWallService appWallService;
    private PromoService promoService;
    private UserDetailsService userDetailsService;
    private GameService gameService;
    private SubscriptionService subscriptionService;
    private AnalyticsManagerEngine analyticsManager;
    private ResourceHandler resourceHandler;

    /**
     * actionPathAPI goes to BasePresenter. The other arguments are kept as fields for as long as
     * the presenter lives.
     */
    public DevToolsPresenterImpl(ActionPathInterface actionPathAPI, AppPref appPref, SessionService sessionService,
                                 AppDataService appDataService, AppWallService appWallService, PromoService promoService,
                                 UserDetailsService userDetailsService, GameService gameService, SubscriptionService subscriptionService,
                                 AnalyticsManagerEngine analyticsManager, ResourceHandler resourceHandler) {
        super(actionPathAPI);

        this.appPref = appPref;
        this.sessionService = sessionService;
        this.appDataService = appDataService;
        this.appWallService = appWallService;
        this.promoService = promoService;
        this.userDetailsService = userDetailsService;
        this.gameService = gameService;
        this.subscriptionService = subscriptionService;
        this.analyticsManager = analyticsManager;
        this.resourceHandler = resourceHandler;
    }

    /**
     * Resets the path's content and actions, then runs it again.
     */
    @Override
    public void setEnvironment(String env) {
        resetPath(env, true, true);
    }

    @Override
    public void applySettings() {
        // The subscription is registered through addRequestSubscription, so its lifetime is the
        // one the base presenter gives request subscriptions. Events are observed on the Android
        // main thread because every handler touches the view.
        addRequestSubscription(ActionHelperEventBus.getInstance().subscribeToEvent()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ActionHelperEventBus.ActionHelperEvent>() {
                    @Override
                    public void call(ActionHelperEventBus.ActionHelperEvent event) {
                        // ACTION_DONE passes the event message to onPathChanged, ACTION_ERROR
                        // calls onActionsDone, and ACTION_ALREADY_PLAYED calls onError; any other
                        // type, including NONE, is ignored. Each handled branch then dispatches a
                        // NONE event tagged with this class name. NONE matches no branch, so
                        // receiving it back here starts no loop.
                        if (event.getType() ==
                                ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_DONE) {
                            ((ActionPathInterface.ActionHelperEventListener) getView()).onPathChanged(event.getMessage());
                            //reset event back to none
                            ActionHelperEventBus.getInstance().dispatchEvent(new ActionHelperEventBus.ActionHelperEvent(
                                    ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.NONE), getClass().getName());

                        } else if (event.getType() ==
                                ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_ERROR) {
                            ((ActionPathInterface.ActionHelperEventListener) getView()).onActionsDone();
                            //reset event back to none
                            ActionHelperEventBus.getInstance().dispatchEvent(new ActionHelperEventBus.ActionHelperEvent(
                                    ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.NONE), getClass().getName());
                        } else if (event.getType() ==
                                ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_ALREADY_PLAYED) {
                            ((ActionPathInterface.ActionHelperEventListener) getView()).onError();
                            //reset event back to none
                            ActionHelperEventBus.getInstance().dispatchEvent(new ActionHelperEventBus.ActionHelperEvent(
                                    ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.NONE), getClass().getName());
                        }
                    }
                }, createErrorAction()));
    }

    /**
     * After the base handling, nextScreenIndex itself is given to showMessage as the message code.
     */
    @Override
    public void onViewReady(int nextScreenIndex) {
        super.onViewReady(nextScreenIndex);
        getView().showMessage(nextScreenIndex);
    }

    @Override
    public void resetSettings() {
        // getAccessToken(false) runs first and its token feeds createAccessTokenFunc, which chains
        // to the app load request. The whole chain subscribes on the io scheduler and delivers on
        // the main thread, where the handlers update the view.
        Observable<AppLoadManager> request = sessionService.getAccessToken(false)
                .flatMap(createAccessTokenFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        subscribeWithCallbacks(request, createAppLoadAction(), createErrorAction());
    }


    private Func1<String, Observable<AppLoadManager>> createAccessTokenFunc() {
        return new Func1<String, Observable<AppLoadManager>>() {
            @Override
            public Observable<AppLoadManager> call(String accessToken) {
                // A null or empty token throws RxInvalidAccessToken inside flatMap. RxJava routes
                // that to onError, so createErrorAction handles it and no app load request is
                // made.
                if (accessToken == null || accessToken.isEmpty()) { // Throw exception
                    throw new RxInvalidAccessToken();
                } else {
                    return appDataService.getAppLoadManager(false, true);
                }
            }
        };
    }

    private Action1<AppLoadManager> createAppLoadAction() {
        return new Action1<AppLoadManager>() {
            @Override
            public void call(AppLoadManager appLoadManager) {
                // For a non-null result, the content map's keys are copied into a new ArrayList
                // for the view. For a map with keys "home" and "promo", the view gets a two-item
                // list in the map's own iteration order. A null result shows
                // NO_CONTENT_PATH_FOUND, and passing null clears the list.
                if (appLoadManager != null) {
                    DevToolsPresenterImpl.this.appLoadManager = appLoadManager;
                    Map mapContent = appLoadManager.getMapContent();
                    getView().showContentPaths(new ArrayList<>(mapContent.keySet()));
                } else {
                    getView().showMessage(Constants.ERRORS.NO_CONTENT_PATH_FOUND.getCode());
                    getView().showContentPaths(null);
                }
            }
        };
    }

    /**
     * Any failure, including an invalid token, shows one generic app-load error and clears the
     * content path list.
     */
    private Action1<Throwable> createErrorAction() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                getView().showMessage(Constants.ERRORS.PROCESS_APPLOAD_ERROR.getCode());
                getView().showContentPaths(null);
            }
        };
    }

}
