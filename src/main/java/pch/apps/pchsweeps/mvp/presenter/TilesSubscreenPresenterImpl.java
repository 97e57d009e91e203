/*
 * Loads one screen of tiles from the app load data after confirming a non-empty access token, then
 * renders its content map, header carousel and tiles. The screen's list of uncompleted items is
 * kept between calls. markItemDone shrinks that list and shows the wall-complete banner once it is
 * empty. A key set through setPendingScreen changes the next successful load: an already-empty
 * list logs a per-wall all-complete event instead of showing the banner, and the key is then
 * cleared. subscribeActionEvents forwards action-helper bus events to the view.
 */
package pch.apps.pchsweeps.mvp.presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pch.apps.pchsweeps.eventbus.ActionHelperEventBus;
import pch.apps.pchsweeps.eventbus.ViewTransitionEventBus;
import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxInvalidAccessToken;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.model.app_load.Content;
import pch.apps.pchsweeps.mvp.model.app_load.PathItem;
import pch.apps.pchsweeps.mvp.model.app_load.Screen;
import pch.apps.pchsweeps.mvp.presenter.base.BasePresenter;
import pch.apps.pchsweeps.mvp.view.TilesSubscreenView;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.Constants;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class TilesSubscreenPresenterImpl extends BasePresenter<TilesSubscreenView>
        implements TilesSubscreenPresenter {


    private SessionService sessionService;
    private AppDataService appDataService;

  private AnalyticsManagerEngine analyticsManager;

    /**
     * Set by setPendingScreen and cleared by the next successful screen load, whatever key that
     * load used.
     */
    private String pendingScreenKey;

  /**
   * Null until the first successful load. It is replaced with the manager's list for the loaded
   * screen on each success, and markItemDone reads it, so markItemDone needs a completed load
   * first.
   */
  private ArrayList<String> uncompleteItems;


    public TilesSubscreenPresenterImpl(AppDataService appDataService,
                                       SessionService sessionService,
                                       ActionPathInterface actionPathHelper,
                                       AnalyticsManagerEngine analyticsManager) {
        super(actionPathHelper);
        this.appDataService = appDataService;
        this.sessionService = sessionService;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void loadScreen(final String screenKey, final boolean forceClear) {

        // forceClear becomes the first argument of getAppLoadManager, and the second is always
        // true here. On error, loadErrorHandler only hides progress and logs; no message is shown.
        Observable<AppLoadManager> sub =
                sessionService.getAccessToken(false)
                        .flatMap(sessionCheckStep(forceClear))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());

        subscribeWithCallbacks(sub, screenLoadHandler(screenKey), loadErrorHandler());

    }

    @Override
    public void markItemDone(String actionPath) {
        // remove drops one occurrence per call. Example: [a, b] then markItemDone("a") gives [b]
        // and no banner; markItemDone("b") then gives [] and showWallComplete(true). An unknown
        // path leaves the list as it is but still re-checks the size.
        if(uncompleteItems.contains(actionPath)){
            uncompleteItems.remove(actionPath);
        }
        //All the items were visited, show the wall complete banner
        if(uncompleteItems.size() == 0 && getView() != null) {
            getView().showWallComplete(true);
        }
    }

    /**
     * Method that checks for an active session and validates it, if the session is
     * valid the next step is taken
     *
     * @return an Observable to downlaod app load manager
     */
    private Func1<String, Observable<AppLoadManager>> sessionCheckStep(boolean clearData) {
        final boolean isClearing = clearData;
        return new Func1<String, Observable<AppLoadManager>>() {
            @Override
            public Observable<AppLoadManager> call(String sessionToken) {
                // An empty token aborts the load through onError, so getAppLoadManager is never
                // called.
                if (sessionToken == null || sessionToken.isEmpty()) {
                    throw new RxInvalidAccessToken();
                }
                return appDataService.getAppLoadManager(isClearing, true);
            }
        };
    }

    // ---------------------------------------------
    //                 CALL HANDLERS
    // ---------------------------------------------

    /**
     * Handles the loaded screen data
     */
    private Action1<AppLoadManager> screenLoadHandler(final String screenKey) {
        return new Action1<AppLoadManager>() {
            @Override
            public void call(AppLoadManager appLoadManager) {

                // The progress dialog is hidden before anything else, so it is gone even when the
                // lookup fails.
                getView().hideProgress();
                // If the manager or its screens map is null, NO_CONTENT_PATH_FOUND is shown and
                // the uncompleted list is left as it was.
                if (appLoadManager != null && appLoadManager.getScreensMap() != null) {
                    Screen selectedScreen = appLoadManager.getScreensMap().get(screenKey);
                    ArrayList<PathItem> itemsList = new ArrayList<PathItem>();
                    Map<String, Content> mapContent = appLoadManager.getMapContent();

                    // Set base URL for all images
                    getView().showContent(mapContent, appLoadManager.getBaseUrl());

                    //Load uncompleted items
                    uncompleteItems = appLoadManager.getUncompleteItems(screenKey);

                    if (selectedScreen != null) {
                        // Get elements for Carousel
                        if (selectedScreen.get_header() != null) {
                            getView().showHeader(selectedScreen.get_header());
                        }

                        // Get elements for the content section
                        if (selectedScreen.get_content() != null
                                && selectedScreen.get_content().get_items() != null
                                && selectedScreen.get_content().get_items().size() > 0) {
                            itemsList = selectedScreen.get_content().get_items();
                            getView().showTiles(itemsList);

                        }
                    } else {
                        getView().showMessage(Constants.ERRORS.NO_CONTENT_PATH_FOUND.getCode());
                    }

                    // In the pending case an empty list logs an event named after the wall. For
                    // example, key "SC" with 6 tiles logs ScratchWall_AllComplete with Length 6.
                    // Other keys log nothing, and Length is 0 when no tiles were shown.
                    if( pendingScreenKey != null ) {

                        if( uncompleteItems.size() == 0 ) {
                          Map<String,Object> eventParams = new HashMap<>();
                          eventParams.put("Length",itemsList.size());
                          if( screenKey.compareTo("SWEEPS") == 0 ) logEventWithParams("SweepsWall_AllComplete",eventParams);
                          else if( screenKey.compareTo("SC") == 0 ) logEventWithParams("ScratchWall_AllComplete",eventParams);
                          else if( screenKey.compareTo("IW") == 0 ) logEventWithParams("InstantWinWall_AllComplete",eventParams);
                          else if( screenKey.compareTo("VIP") == 0 ) logEventWithParams("VIPWall_AllComplete",eventParams);
                        }

                        pendingScreenKey = null;
                    } else {
                        // Without a pending key the banner is shown with false, whereas
                        // markItemDone passes true.
                        if( uncompleteItems.size() == 0 ) {
                            getView().showWallComplete(false);
                        }
                    }
                } else {
                    getView().showMessage(Constants.ERRORS.NO_CONTENT_PATH_FOUND.getCode());
                }
                // The black mask is disabled after every successful emission, including the
                // no-content paths, but loadErrorHandler does not disable it.
                ViewTransitionEventBus.getInstance().dispatchEvent(ViewTransitionEventBus.BlackMaskState.DISABLE, getClass().getName());
            }
        };
    }

    /**
     * Handles errors when trying to get load information
     *
     * @return error handling call
     */
    private Action1<Throwable> loadErrorHandler() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                // Also serves as the error callback for the event-bus subscription in
                // subscribeActionEvents.
                getView().hideProgress();
                Timber.e(throwable, "There was an error while getting the AppLoadManager in the dashBoard !");
            }
        };
    }



  @Override
  public void logEventWithParams(String sEvent, Map<String,Object> params){
    analyticsManager.trackEventWithParams(sEvent,params);
  }

    @Override
    public void setPendingScreen(String screenKey) {
        this.pendingScreenKey = screenKey;
    }

  @Override
  public void subscribeActionEvents() {
    // The view must implement ActionPathInterface.ActionHelperEventListener, or the casts fail.
    // ACTION_DONE passes the event message to onPathChanged, and ACTION_ERROR calls onActionsDone.
    // Each of these then dispatches a NONE event under this class's name; any other type is
    // ignored.
    addRequestSubscription( ActionHelperEventBus.getInstance().subscribeToEvent()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ActionHelperEventBus.ActionHelperEvent>() {
                        @Override
                        public void call(ActionHelperEventBus.ActionHelperEvent event) {
                            if (event.getType() == ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_DONE) {
                                ((ActionPathInterface.ActionHelperEventListener) getView()).onPathChanged(event.getMessage());
                                ActionHelperEventBus.getInstance().dispatchEvent(
                                        new ActionHelperEventBus.ActionHelperEvent(ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.NONE),
                                        getClass().getName());
                            }else if (event.getType() == ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_ERROR) {
                                ((ActionPathInterface.ActionHelperEventListener) getView()).onActionsDone();
                                ActionHelperEventBus.getInstance().dispatchEvent(
                                        new ActionHelperEventBus.ActionHelperEvent(ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.NONE),
                                        getClass().getName());
                            }
                        }
                    }, loadErrorHandler()));
  }
}
