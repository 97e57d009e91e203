/*
 * Drives the home screen. It gets an access token, loads app data, and turns header and content
 * items into mission layers, progress and dashboard tiles on the view. Header items that carry
 * unlock paths become the groups stored in pathGroups, and mission handling runs only when exactly
 * two non-empty groups exist. resolveStatus rewrites layer statuses on the loaded Content objects
 * before the view reads them. A pending action path is checked on the next load to log a
 * per-mission event. Load errors and action-bus errors share one handler.
 */
package pch.apps.pchsweeps.mvp.presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pch.apps.pchsweeps.eventbus.ActionHelperEventBus;
import pch.apps.pchsweeps.eventbus.ViewTransitionEventBus;
import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.app_data.exception.RxErrorWhileProcessingAppData;
import pch.apps.pchsweeps.mvp.domain.app_data.exception.RxErrorWithAppLoadRequest;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxInvalidAccessToken;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxInvalidAuthentication;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.model.app_load.Content;
import pch.apps.pchsweeps.mvp.model.app_load.PathItem;
import pch.apps.pchsweeps.mvp.presenter.base.BasePresenter;
import pch.apps.pchsweeps.mvp.view.DashboardView;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.Constants;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class DashboardPresenterImpl extends BasePresenter<DashboardView> implements DashboardPresenter {

    private AppDataService appDataService;
    private SessionService sessionService;

    private AnalyticsManagerEngine analyticsManager;

    /**
     * Set from outside before an action. It is read and cleared on the next home-screen emission,
     * but only inside the two-group mission branch, so it stays set when that branch is skipped.
     */
    private String pendingActionPath;

    /**
     * Rebuilt on each successful load, with one list of unlock-path items per qualifying header
     * item; it is null until the first load.
     */
    private ArrayList<ArrayList<PathItem>> pathGroups;

    public DashboardPresenterImpl(AppDataService appDataService, SessionService sessionService, ActionPathInterface api, AnalyticsManagerEngine analyticsManager) {
        super(api);
        this.appDataService = appDataService;
        this.sessionService = sessionService;
        this.analyticsManager = analyticsManager;
    }

    /**
     * The token is fetched first and flat-mapped into the app data load, so a missing token ends
     * the chain before any app data request. Both steps run on io, and results arrive on the main
     * thread.
     */
    @Override
    public void loadHomeScreen(final boolean isForceRefresh) {
        Observable<AppLoadManager> observable =
                sessionService.getAccessToken(false)
                        .flatMap(createAppLoadFunc(isForceRefresh))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
        subscribeWithCallbacks(observable,
                createHomeScreenAction(),
                createErrorAction());
    }

    private Func1<String, Observable<AppLoadManager>> createAppLoadFunc(final boolean isForceRefresh) {
        return new Func1<String, Observable<AppLoadManager>>() {
            @Override
            public Observable<AppLoadManager> call(String token) {
                if (token == null || token.isEmpty()) {
                    throw new RxInvalidAccessToken();
                }
                return appDataService.getAppLoadManager(isForceRefresh, true);
            }
        };
    }

    private Action1<AppLoadManager> createHomeScreenAction() {
        return new Action1<AppLoadManager>() {
            @Override
            public void call(AppLoadManager appLoadManager) {
                // Progress is hidden first, so it is cleared even when the home screen is null and
                // nothing else is drawn.
                hideLoading();
                // A new list is assigned instead of clearing the old one, so findPathGroup only
                // sees groups from this load.
                pathGroups = new ArrayList<>();

                // Holds the header indexes that produced each group, in the same order as
                // pathGroups.
                ArrayList<Integer> idxLayers = new ArrayList<>();

                if (appLoadManager != null && appLoadManager.getHomeScreen() != null) {
                    Map<String, Content> mapContent = appLoadManager.getMapContent();
                    if (appLoadManager.getHomeScreen().get_header() != null && appLoadManager.getHomeScreen().get_header().get_items() != null) {
                        // Find layers
                        ArrayList<PathItem> items = appLoadManager.getHomeScreen().get_header().get_items();
                        for (int i=0; i<items.size(); ++i) {
                            PathItem pathItem = items.get(i);
                            // Any header item with an unlock-path list, even an empty one, becomes
                            // a layer; for example, lists at indexes 1 and 3 give idxLayers [1,
                            // 3].
                            if (pathItem.get_unlockPaths() != null) {
                                idxLayers.add(i);
                                ArrayList<PathItem> subItems = pathItem.get_unlockPaths();
                                pathGroups.add(subItems);
                            }
                        }
                        // Mission handling needs exactly two groups, both non-empty; one group,
                        // three groups or an empty group skips progress, mission visibility and
                        // pending-path logging.
                        if (pathGroups != null && pathGroups.size() == 2) {
                            if (pathGroups.get(0).size() > 0 && pathGroups.get(1).size() > 0) {
                                ArrayList<Integer> statuses = new ArrayList<>();
                                if (idxLayers.size() == 2) {
                                    String actionPath = items.get(idxLayers.get(0)).get_actionPath();
                                    // resolveStatus may change a layer's stored status before it
                                    // is collected, so the lock check below sees the adjusted
                                    // first-layer value.
                                    int status1 = resolveStatus(actionPath, pathGroups.get(0), appLoadManager);
                                    statuses.add(status1);

                                    actionPath = items.get(idxLayers.get(1)).get_actionPath();
                                    int status2 = resolveStatus(actionPath, pathGroups.get(1), appLoadManager);
                                    // The second layer stays locked while the first one is not finished
                                    if(status1 == 100 || status1 == 101 || status1 == 1 || status1 == 2)
                                    {
                                        // The lock is also written into the content map, so the
                                        // view gets 102 for the second layer. For example, a
                                        // status1 of 100 forces 102 whatever resolveStatus
                                        // returned for the second layer.
                                        mapContent.get(actionPath).set_status(102);
                                        status2 = 102;
                                    }
                                    statuses.add(status2);
                                }
                                // A group whose sub-items all have status 3 or 99 logs an event
                                // only if the pending path lies in that same group; findPathGroup
                                // is 1-based, so index 0 pairs with 1.
                                if (pendingActionPath != null) {
                                    for (int i=0; i<pathGroups.size(); ++i) {
                                        ArrayList<PathItem> group = pathGroups.get(i);
                                        int errorCount = 0;
                                        for (int j = 0; j < group.size(); ++j) {
                                            Content c = mapContent.get(group.get(j).get_actionPath());
                                            int status = c.get_status();
                                            if (status == 3 || status == 99) {
                                                errorCount++;
                                            }
                                        }
                                        if (errorCount == group.size()) {
                                            if(i == 0 && findPathGroup(pendingActionPath) == 1)
                                                logScreen("Mission1_StepsComplete");
                                            else if(i==1 && findPathGroup(pendingActionPath) == 2)
                                                logScreen("Mission2_StepsComplete");
                                        }
                                    }

                                    // Cleared so the same pending path is not logged again on a
                                    // later load.
                                    pendingActionPath = null;
                                }

                                int errorCount = 0;
                                int completedCount = 0;
                                // Statuses 3 and 99 both count as completed, and 99 also counts as
                                // an error; for example, [3, 99] gives completedCount 2 and
                                // errorCount 1.
                                for (int i=0; i<statuses.size(); ++i) {
                                    if (statuses.get(i) == 3 || statuses.get(i) == 99) {
                                        completedCount++;
                                    }
                                    if (statuses.get(i) == 99) {
                                        errorCount++;
                                    }
                                }

                                // Every view update in this branch also requires isSoundEnabled to
                                // return true, not just a non-null view.
                                if (getView() != null && getView().isSoundEnabled()) {

                                    boolean completed = (completedCount == statuses.size());
                                    // Path items and progress are drawn unless both layers have
                                    // status 3; [3, 3] skips drawing, while [3, 99] draws because
                                    // of the error.
                                    if(!completed || errorCount != 0) {
                                        getView().showPathItems(items, mapContent);
                                        if(appLoadManager.isUpdatedData())
                                            getView().playWelcomeSound();
                                        // Each count is the group size plus one; groups of 3 and 4
                                        // sub-items pass 4 and 5.
                                        getView().updateProgress(
                                                appLoadManager.getBaseUrl(),
                                                pathGroups.get(0).size() + 1,
                                                pathGroups.get(1).size() + 1);
                                        getView().refresh();
                                    }

                                    // The completed state is shown exactly when the drawing above
                                    // was skipped; otherwise it is hidden.
                                    if(completed && errorCount == 0)
                                        getView().setMissionsVisible(false, true);
                                    else
                                        getView().hideMissionsComplete();
                                }
                            }
                        }
                    }
                    // Content items are handled whenever the view allows, independent of the
                    // header mission branch.
                    if (getView() != null && getView().isSoundEnabled()) {
                        if (appLoadManager.getHomeScreen().get_content() != null
                                && appLoadManager.getHomeScreen().get_content().get_items() != null) {
                            ArrayList<PathItem> allItems = appLoadManager.getHomeScreen().get_content().get_items();

                            Map<String, Boolean> allCompletions = new HashMap<>();
                            for (PathItem pathItem : allItems) {
                                // Only PATH_SUBSCREEN_ paths can be complete: the prefix is
                                // removed to form the screen key, so PATH_SUBSCREEN_ABC checks
                                // ABC, and any other path maps to false.
                                boolean completed = pathItem.get_actionPath().startsWith("PATH_SUBSCREEN_")
                                        ? appLoadManager.isScreenComplete(pathItem.get_actionPath().replace("PATH_SUBSCREEN_", ""))
                                        : false;
                                allCompletions.put(pathItem.get_actionPath(), completed);
                            }

                            ((DashboardView) getView()).showDashboard(allItems, mapContent, allCompletions, appLoadManager.getBaseUrl());
                        }
                        // showTiles and a second hideLoading run even when there are no content
                        // items.
                        getView().showTiles();
                        hideLoading();
                    }
                }
                // Runs for every emission, including a null result, so the transition mask is
                // lifted after each successful load.
                ViewTransitionEventBus.getInstance().dispatchEvent(ViewTransitionEventBus.BlackMaskState.DISABLE, getClass().getName());
            }
        };
    }

    /**
     * Returns the layer's status after adjustment, or -1 when the layer has no Content. A sub-item
     * at 1 or 2 sets the layer to 100 and stops the loop. If the loop reaches the last sub-item
     * without that happening, a layer at 100 or 102 becomes 101, and any other value is kept. For
     * example, sub-items [3, 2] give 100, and [3, 99] with the layer at 102 give 101. An empty
     * list leaves the status unchanged.
     */
    private int resolveStatus(String actionPath, ArrayList<PathItem> subItems, AppLoadManager appLoadManager) {
        Content c = appLoadManager.getMapContent().get(actionPath);

        if (c != null) {
            for (int j = 0; j < subItems.size(); ++j) {
                String actionPathSubitem = subItems.get(j).get_actionPath();
                Content cSub = appLoadManager.getMapContent().get(actionPathSubitem);
                int statusSubitem = cSub.get_status();
                if (statusSubitem == 1 || statusSubitem == 2) {
                    c.set_status(100);
                    break;
                }

                if (j == subItems.size() - 1) {
                    if(c.get_status() == 100 || c.get_status() == 102)
                        c.set_status(101);
                }
            }

            return c.get_status();
        }

        return -1;
    }

    /**
     * Also used for the event bus subscription. Known load errors show the load error with a
     * retry; others show a message.
     */
    private Action1<Throwable> createErrorAction() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Timber.e(throwable, "");
                hideLoading();
                ViewTransitionEventBus.getInstance().dispatchEvent(ViewTransitionEventBus.BlackMaskState.DISABLE, getClass().getName());
                if (throwable instanceof RxErrorWithAppLoadRequest) {
                    showError(true, Constants.ERRORS.REQUEST_APPLOAD_ERROR);
                } else if (throwable instanceof RxErrorWhileProcessingAppData) {
                    showError(true, Constants.ERRORS.PROCESS_APPLOAD_ERROR);
                }else if(throwable instanceof RxInvalidAuthentication) {
                    showError(true, Constants.ERRORS.SESSION_REFRESH_ERROR);
                }
                else {
                    Timber.e(throwable, "DashboardPresenter error.");
                    showError(false, Constants.ERRORS.UNKNOWN_GENERAL_ERROR);
                }
            }
        };
    }

    /**
     * selectHomeTab chooses showLoadError over showMessage; with no view attached, nothing is
     * shown.
     */
    private void showError(boolean selectHomeTab, Constants.ERRORS error) {
        if (getView() != null) {
            if (selectHomeTab) {
                getView().showLoadError(error.getCode());
            } else {
                getView().showMessage(error.getCode());
            }
        }
    }

    public boolean isLoggedIn() {
        return sessionService.isLoggedIn();
    }

    public void hideLoading() {
        if (getView() != null && getView().isSoundEnabled()) {
            getView().hideProgress();
        }
    }

    @Override
    public void logScreen(String screenNane) {
        analyticsManager.trackEvent(screenNane);
    }

    public void logEvent(String eventName, Map<String, Object> params){
        analyticsManager.trackEventWithParams(eventName,  params);
    }

    /**
     * Returns the 1-based group holding this exact action path, or -1; a path in the second group
     * gives 2. It needs an earlier home-screen emission, since pathGroups is assigned there.
     */
    public int findPathGroup(String actionPath) {
        for (int i=0; i<pathGroups.size(); ++i) {
            ArrayList<PathItem> group = pathGroups.get(i);
            for (int j=0; j<group.size(); ++j) {
                if(group.get(j).get_actionPath().compareTo(actionPath) == 0)
                    return i+1;
            }
        }
        return -1;
    }

    @Override
    public void setPendingActionPath(String actionPath) {
        this.pendingActionPath = actionPath;
    }

    /**
     * Listens on the main thread and registers the subscription through addRequestSubscription.
     * The view must implement ActionHelperEventListener for the casts below to succeed. After a
     * DONE or ERROR event, a NONE event is dispatched, which this handler ignores; stream errors
     * go to the shared error action.
     */
    public void subscribeToActionEvents() {
        addRequestSubscription(
                ActionHelperEventBus.getInstance()
                        .subscribeToEvent()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ActionHelperEventBus.ActionHelperEvent>() {
                            @Override
                            public void call(ActionHelperEventBus.ActionHelperEvent actionHelperEvent) {
                                if (actionHelperEvent.getType() == ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_DONE) {
                                    ((ActionPathInterface.ActionHelperEventListener) getView()).onPathChanged(actionHelperEvent.getMessage());
                                    ActionHelperEventBus.getInstance().dispatchEvent(new ActionHelperEventBus.ActionHelperEvent(ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.NONE), getClass().getName());
                                } else if (actionHelperEvent.getType() == ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_ERROR) {
                                    ((ActionPathInterface.ActionHelperEventListener) getView()).onActionsDone();
                                    ActionHelperEventBus.getInstance().dispatchEvent(new ActionHelperEventBus.ActionHelperEvent(ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.NONE), getClass().getName());
                                }
                            }

                        }, createErrorAction())
        );
    }

}
