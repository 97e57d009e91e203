/*
 * Drives a content path, a named list of actions, through its statuses and hands the next action
 * to a controller from the factory. Each public entry subscribes to the AppLoadManager from
 * AppDataService, maps it on the io scheduler, and finishes in an observer on the main thread,
 * mostly by calling executePath. Two pieces of shared static state tie the calls together: the
 * current path name in Constants.ActionConstants.currentAction and the current Action in this
 * class's static field, which applyActionStatus updates and refreshCurrentAction re-binds. When
 * executePath or executeActionObserver finds a path done, an ACTION_DONE event goes out on
 * ActionHelperEventBus; with ads enabled, entering a path also preloads its first pending ad
 * placement.
 */
package pch.apps.pchsweeps.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import pch.apps.pchsweeps.eventbus.ActionHelperEventBus;
import pch.apps.pchsweeps.factories.ActionControllerFactory;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.model.app_load.Action;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.model.app_load.Content;
import pch.apps.pchsweeps.mvp.presenter.DashboardPresenter;
import pch.apps.pchsweeps.mvp.presenter.MainActivityPresenter;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Instances differ only in their service and factory, while the current path name and the current
 * action are shared statically across all of them.
 */
public class ActionPathHelper implements ActionPathInterface {

    /**
     * Each public operation subscribes to getAppLoadManager(false, false) afresh rather than
     * keeping a manager here.
     */
    private AppDataService appDataService;
    /**
     * Resolves the controller name of an action to the controller that handles it.
     */
    private ActionControllerFactory controllerFactory;
    /**
     * Static, so every instance sees one current action; applyActionStatus writes its status and
     * refreshCurrentAction swaps it for the matching object in a newer manager.
     */
    private static Action currentAction;

    public ActionPathHelper(AppDataService appDataService, ActionControllerFactory controllerFactory) {
        this.appDataService = appDataService;
        this.controllerFactory = controllerFactory;
    }

    /**
     * The manager is wrapped with a null flag, then executeActionObserver checks the path's status
     * before anything is run.
     */
    @Override
    public void performPathAction(String path, Presenter presenter) {
        Timber.tag("ACTION_HELPER_EXECUTION").d("Tile performPathAction " + path);

        Timber.d("performPathAction without update!");
        // The manager is mapped and work is subscribed on Schedulers.io(), then results are
        // observed on the Android main thread, so controllers run on the UI thread.
        presenter.subscribeWithRetry(appDataService.getAppLoadManager(false, false)
                .map(toStatusWrapper())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
                executeActionObserver(path, presenter));
    }

    /**
     * Same pipeline as performPathAction, but promoPathObserver refuses paths already at status 3
     * or 99 and lets one special path skip the status lookup.
     */
    @Override
    public void checkPromoPathStatus(String path, Presenter presenter) {
        Timber.tag("ACTION_HELPER_PROMO").d("checkPromoPathStatus for " + path);

        presenter.subscribeWithRetry(appDataService.getAppLoadManager(false, false)
                .map(toStatusWrapper())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
                promoPathObserver(path, presenter));
    }

    /**
     * resetContent also puts the path's Content back to status 1; runPath then re-executes the
     * path once every action is reset.
     */
    @Override
    public void resetPathActions(String pathName, Presenter presenter, boolean resetContent, boolean runPath) {
        presenter.subscribeWithRetry(appDataService.getAppLoadManager(false, false)
                .map(toStatusWrapper())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
                resetPathObserver(pathName, presenter, resetContent, runPath));
    }

    /**
     * The null flag is read by executePath as not computed and becomes true only when the path
     * status itself is 3 or 99.
     */
    private Func1<AppLoadManager, AfterStatusUpdateWrapper> toStatusWrapper() {
        return new Func1<AppLoadManager, AfterStatusUpdateWrapper>() {
            @Override
            public AfterStatusUpdateWrapper call(AppLoadManager manager) {
                if (manager != null) {
                    return new AfterStatusUpdateWrapper(manager, null);
                }
                return null;
            }
        };
    }

    private Observer<AfterStatusUpdateWrapper> promoPathObserver(final String path, final Presenter presenter) {

        return new Observer<AfterStatusUpdateWrapper>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "processCheckPromoPath Error");
                // Ending the presenter's loading state here keeps a failed fetch from leaving the
                // screen loading.
                refreshPresenter(presenter);
            }

            @Override
            public void onNext(AfterStatusUpdateWrapper wrapperResult) {
                AppLoadManager appLoadManager = wrapperResult.manager;
                Timber.d("Promo Path name: " + path);
                // This path needs no Content entry: a built Action naming SubscreenController goes
                // straight to the factory and the status check below is skipped.
                if (path.equals("PATH_SUBSCREEN_HOME")) {
                    Action action = new Action();
                    action.set_id(4553);
                    action.set_actionController("SubscreenController");
                    action.set_actionName("SubscreenController-HOME");
                    controllerFactory.getController(action.get_actionController()).handleAction(action, presenter, appLoadManager);
                    return;
                }

                // getMapContent gives the per-path Content with its overall status, while
                // getContentMap gives the path's action list.
                Content stat = appLoadManager.getMapContent().get(path);
                int status = stat.get_status();
                // A path at status 3 or 99 is treated as finished, so the presenter shows the
                // completed-content error instead of running anything.
                if (status == 3 || status == 99)
                    presenter.showError(Constants.ERRORS.COMPLETED_CONTENT_ERROR.getCode());
                else {
                    executePath(path, presenter, wrapperResult);
                }
            }
        };
    }

    /**
     * Observer for performPathAction: from the path's Content status it either runs executePath,
     * or for a path at status 2 checks its actions and may close the path.
     */
    private Observer<AfterStatusUpdateWrapper> executeActionObserver(final String path, final Presenter presenter) {
        return new Observer<AfterStatusUpdateWrapper>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "processExecuteActionResult Error");
                refreshPresenter(presenter);
            }

            @Override
            public void onNext(AfterStatusUpdateWrapper wrapperResult) {
                AppLoadManager appLoadManager = wrapperResult.manager;
                Content stat = appLoadManager.getMapContent().get(path);
                int status = stat.get_status();
                // Only a path at status 2 is inspected action by action; any other status goes
                // straight to executePath below.
                if (status == 2) {//in progress
                    List<Action> actions = appLoadManager.getContentMap().get(path);
                    int completed = 0;
                    // Example: statuses [3, 2, 1]: index 0 counts, index 1 is set to 3 and counts,
                    // index 2 is 1 so executePath runs the path, and the change to index 1 stays.
                    // With [3, 2] the loop ends with completed 2, equal to the size.
                    for (int i = 0; i < actions.size(); i++) {
                        if (actions.get(i).get_status() == 1) {//one incomplete action is found
                            Timber.d("Executed action for %s (1)", path);
                            executePath(path, presenter, wrapperResult);
                            return;
                        } else if (actions.get(i).get_status() != 3) {//action not yet marked complete
                            actions.get(i).set_status(3);
                        }
                        completed++;
                    }
                    // Reached when no action had status 1; the path is forced to 99, loading ends,
                    // and ACTION_DONE is dispatched here rather than through executePath.
                    if (completed == actions.size()) {
                        //When no actions are left we force the path to "99" here.
                        stat.set_status(99);
                        Timber.tag("ACTION_HELPER_EXECUTION")
                                .d("Forcing UPDATE of Path %s to status 99!, please verify if the json (appLoadManager) status is NOT 2(in progress)",
                                        Constants.ActionConstants.currentAction);
                        refreshPresenter(presenter);
                        ActionHelperEventBus.getInstance().dispatchEvent(
                                new ActionHelperEventBus.ActionHelperEvent(ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_DONE, path),
                                getClass().getName()
                        );
                        return;
                    }
                    return;
                }

                Timber.d("executed action for %s", path);
                // executePath itself handles statuses 3 and 99 and a path without Content.
                executePath(path, presenter, wrapperResult);
            }
        };
    }

    /**
     * Ends the loading state for the presenters the helper knows. MainActivityPresenter
     * ends loading and DashboardPresenter hides loading. Other presenter types get no
     * call.
     */
    private void refreshPresenter(Presenter presenter) {
        if (presenter instanceof MainActivityPresenter) {
            ((MainActivityPresenter) presenter).endLoading();
        } else if (presenter instanceof DashboardPresenter) {
            ((DashboardPresenter) presenter).hideLoading();
        }
    }

    /**
     * Used by updateActionAndExecute; it does no status checks and passes the wrapper, with the
     * flag from applyActionStatus, straight to executePath.
     */
    private Observer<AfterStatusUpdateWrapper> executePathObserver(final String path, final Presenter presenter) {
        return new Observer<AfterStatusUpdateWrapper>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.tag("ACTION_HELPER_EXECUTION").e(e, "processExecuteActionResult Error");
                refreshPresenter(presenter);
            }

            @Override
            public void onNext(AfterStatusUpdateWrapper wrapperResult) {
                executePath(path, presenter, wrapperResult);
                Timber.tag("ACTION_HELPER_EXECUTION").d("executed action for %s", path);
            }
        };
    }

    /**
     * The controller is picked by the action's controller name and handles the action with the
     * given presenter and manager.
     */
    private void executeAction(Action action, Presenter presenter, AppLoadManager appLoadManager) {
        controllerFactory.getController(action.get_actionController()).handleAction(action, presenter, appLoadManager);
    }

    /**
     * @param appLoadManagerPathDone - first part of the pair is the appLoadManager, second part is if the content path is done
     */
    private void executePath(String path, Presenter presenter, AfterStatusUpdateWrapper appLoadManagerPathDone) {
        AppLoadManager appLoadManager = appLoadManagerPathDone.manager;
        // Null when the wrapper came from toStatusWrapper; true or false when actionStatusMapper
        // computed it with applyActionStatus.
        Boolean contentPathDone = appLoadManagerPathDone.flag;
        // Any exception in the body is caught below and only logged, so the shared current path
        // keeps whatever was written before the failure.
        try {
            Timber.tag("ACTION_HELPER_EXECUTION").d("Tile ActionPathHelper execute path " + path);

            // Set only when a path switch closes the previous path to 99; it suppresses the
            // ACTION_DONE dispatch at the end.
            boolean changeToNewPath = false;

            if (path != null) {
                //If the current path is null we set it to the path we are executing.
                if (Constants.ActionConstants.currentAction == null) {
                    Constants.ActionConstants.currentAction = path;
                    if (Constants.ADS.adsEnabled) {
                        // Placement IDs of the path's AppNexus ad actions not yet at status 3, in
                        // list order, so index 0 is the next ad to preload.
                        Constants.ActionConstants.actionList = collectPlacementIds(getActionList(path, appLoadManager));
                        //Preload the next ad
                        if (Constants.ActionConstants.actionList != null && !Constants.ActionConstants.actionList.isEmpty()) {
                            Action action = new Action();
                            action.setPlacementID(Constants.ActionConstants.actionList.get(0));
                            // The preload action carries only the placement ID; its controller is
                            // fetched by the fixed name AppNexusPreloadController.
                            controllerFactory.getController("AppNexusPreloadController").handleAction(action, presenter, appLoadManager);
                        }
                    }
                }

                //If the current path does not equal the previous path, then update the current path
                if (!Constants.ActionConstants.currentAction.equalsIgnoreCase(path)) {
                    int previousPathStatus = 0;
                    // When the previous path has no Content its status stays 0, which skips the
                    // check below and so never reads the null Content.
                    Content previousContent = appLoadManager.getMapContent().get(Constants.ActionConstants.currentAction);
                    if (previousContent != null) {
                        previousPathStatus = previousContent.get_status();
                    }

                    Timber.tag("ACTION_HELPER_EXECUTION").d("Previous Content Path Status: " + previousPathStatus);

                    //If the previous path's status is not 0, 3 or 4:
                    if (previousPathStatus != 0
                            && previousPathStatus != 3
                            && previousPathStatus != 4) {
                        //Check the status of the previous path's actions
                        List<Action> actions = previousContent.get_actions();
                        boolean hasCompletableActions = false;
                        // Any action at status 1 keeps the previous path open. Example: statuses
                        // [3, 2] have no status-1 action, so the previous path becomes 99.
                        for (int i = 0; i < actions.size(); i++) {
                            Action action = actions.get(i);
                            if (action.get_status() == 1) {
                                hasCompletableActions = true;
                            }
                        }
                        Timber.tag("ACTION_HELPER_EXECUTION").d("hasCompletableActions: " + hasCompletableActions);

                        //If the previous path has no completable actions
                        if (!hasCompletableActions) {
                            //set it to status 99;
                            previousContent.set_status(99);
                            changeToNewPath = true;
                        }
                    }

                    // After this, the shared current path matches path, ignoring case, whether or
                    // not the previous path was closed.
                    Constants.ActionConstants.currentAction = path;
                    if (Constants.ADS.adsEnabled) {
                        Constants.ActionConstants.actionList = collectPlacementIds(getActionList(path, appLoadManager));
                        //Preload the next ad
                        if (Constants.ActionConstants.actionList != null && !Constants.ActionConstants.actionList.isEmpty()) {
                            Action action = new Action();
                            action.setPlacementID(Constants.ActionConstants.actionList.get(0));
                            controllerFactory.getController("AppNexusPreloadController").handleAction(action, presenter, appLoadManager);
                        }
                    }
                }

                Timber.tag("ACTION_HELPER_EXECUTION").d("Executing Current Path: " + Constants.ActionConstants.currentAction);
                // A path without Content yields 404, which falls into the else branch, where
                // getActionList may give null and the null check covers it.
                Integer pathStatus = getPathStatus(path, presenter, appLoadManager);
                Timber.tag("ACTION_HELPER_EXECUTION").d("Tile pathStatus = " + pathStatus);
                if ((pathStatus == 3) || (pathStatus == 99)) {
                    // Only status 3 ends the presenter's loading here; status 99 leaves it as it
                    // is.
                    if (pathStatus == 3) refreshPresenter(presenter);

                    // A computed flag is kept, but a null one becomes true because the path status
                    // already shows the path finished.
                    contentPathDone = (contentPathDone == null) ? true : contentPathDone;
                    Timber.tag("ACTION_HELPER_EXECUTION").d("Action Status: %s", pathStatus);
                } else {
                    List<Action> actionList = getActionList(path, appLoadManager);
                    Timber.tag("ACTION_HELPER_EXECUTION").d("Tile getActionList " + path);
                    if (actionList != null) {
                        Timber.tag("ACTION_HELPER_EXECUTION").d("Tile actionList is not null!");
                        Timber.tag("ACTION_HELPER_EXECUTION").d("Tile actionList size = " + actionList.size());
                        int actionStatus;

                        // Runs one action per call: the first whose status is not 3, whatever that
                        // status is, then breaks. Example: statuses [3, 3, 1, 1] run index 2 only.
                        for (int i = 0; i < actionList.size(); i++) {
                            Action action = actionList.get(i);
                            actionStatus = action.get_status();
                            if (actionStatus != 3) {
                                Timber.tag("ACTION_HELPER_EXECUTION").d("executing  next action  the contentPath  action: %s controller %s", action.get_actionName(), action.get_actionController());
                                controllerFactory.getController(action.get_actionController()).handleAction(action, presenter, appLoadManager);
                                break;
                            }
                        }
                    }
                }
            } else {
                Timber.tag("ACTION_HELPER_EXECUTION").d("Path was null!");
            }
            Timber.d("contentPathDone: %s  and changeToNewPath %s", ((contentPathDone == null) ? "null" : contentPathDone), changeToNewPath);
            // The event is sent only when the path is known to be done and this call did not close
            // a previous path to 99.
            if (contentPathDone != null && contentPathDone && !changeToNewPath) {
                Timber.d("callBackAfterExecuteAndUpdate notifying!");

                ActionHelperEventBus.getInstance().dispatchEvent(
                        new ActionHelperEventBus.ActionHelperEvent(ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_DONE, path),
                        getClass().getName()
                );
            }

        } catch (Exception e) {
            Timber.tag("ACTION_HELPER_EXECUTION").e(e, "Error occurred in executePathAction!");
        }
    }

    /**
     * Case-insensitive match on the action name AdController-AppNexus; actions at status 3 are
     * left out, and an empty result means no ad is preloaded.
     */
    private List<String> collectPlacementIds(List<Action> list) {
        int actionStatus;
        String name;
        List<String> placementIds = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Action action = list.get(i);
            name = action.get_actionName();
            actionStatus = action.get_status();
            if ((actionStatus != 3) && name.equalsIgnoreCase("AdController-AppNexus")) {
                Timber.d("Placement ID: " + action.getPlacementID());
                placementIds.add(action.getPlacementID());
            }
        }
        return placementIds;
    }

    /**
     * May give null for a path with no action list, which executePath checks before iterating.
     */
    private List<Action> getActionList(String path, AppLoadManager appLoadManager) {
        return appLoadManager.getContentMap().get(path);
    }

    /**
     * Delegates to readPathStatus; applyActionStatus calls it with a null presenter.
     */
    private Integer getPathStatus(String path, Presenter presenterInstance, AppLoadManager appLoadManager) {
        return readPathStatus(path, appLoadManager);
    }

    /**
     * A path without Content gives 404 instead of a Content status, so callers compare it like any
     * other status.
     */
    private Integer readPathStatus(String contentPathName, AppLoadManager appLoadManager) {
        Content stat = appLoadManager.getMapContent().get(contentPathName);
        if (stat != null) {
            return stat.get_status();
        } else {
            return 404;
        }
    }

    // The runPath flag is used to tell if the actions should be ran after they have been reset
    private void resetAllPathActions(String pathName, Presenter presenter, AfterStatusUpdateWrapper wrapperResult, boolean resetContent, boolean runPath) {
        // Errors here are only logged at debug level and do not reach the observer's onError.
        try {
            Timber.d("resetAllPathActions pathName is " + pathName);
            AppLoadManager appLoadManager = wrapperResult.manager;
            Content content = appLoadManager.getMapContent().get(pathName);
            if (content != null) {
                if (resetContent) content.set_status(1);
                List<Action> actions = content.get_actions();
                // Every action goes back to 1 whatever its previous status, so a rerun starts from
                // the first action.
                for (Action action : actions) {
                    action.set_status(1);
                    Timber.d("Action: " + action.get_actionName() + " Status: " + action.get_status());
                }
                // Set whether or not to finish by resuming execution of the actions
                if (runPath) {
                    Timber.d("Finished resetting path actions, run path " + pathName);
                    // The flag is still null from toStatusWrapper. With resetContent true the
                    // status is 1, so the first action runs; with it false, a path still at 3 or
                    // 99 runs nothing and may dispatch ACTION_DONE.
                    executePath(pathName, presenter, wrapperResult);
                }
            }
        } catch (Exception e) {
            Timber.d("resetAllPathActions Error: " + e);
        }
    }

    // The runPath flag is used to tell if the actions should be ran after they have been reset
    private Observer<AfterStatusUpdateWrapper> resetPathObserver(final String pathName, final Presenter presenter, final boolean resetContent, final boolean runPath) {
        return new Observer<AfterStatusUpdateWrapper>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only logs; unlike the execute observers it does not end the presenter's loading
                // state.
                Timber.e(e, "processResetActionPath Error");
            }

            @Override
            public void onNext(AfterStatusUpdateWrapper wrapperResult) {
                resetAllPathActions(pathName, presenter, wrapperResult, resetContent, runPath);
            }
        };
    }

    @Override
    public Observable<Integer> observePathStatus(String path) {
        // No subscribeOn or observeOn is applied, so threading is left to the subscriber; each
        // emitted manager maps to the path's status or 404.
        return appDataService.getAppLoadManager(false, false).map(mapPathStatus(path));
    }

    private Func1<AppLoadManager, Integer> mapPathStatus(final String pathName) {
        Func1<AppLoadManager, Integer> func = new Func1<AppLoadManager, Integer>() {
            @Override
            public Integer call(AppLoadManager appLoadManager) {
                return readPathStatus(pathName, appLoadManager);
            }
        };

        return func;
    }


    /**
     * The status change happens inside map on the io scheduler; the observer only logs, so no
     * action is run afterwards.
     */
    @Override
    public void updateCurrentActionStatus(final int status, final Presenter presenter) {
        presenter.subscribeWithRetry(appDataService.getAppLoadManager(false, false)
                        .map(actionStatusMapper(status))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                updateActionStatusObserver());
    }

    private Func1<AppLoadManager, AfterStatusUpdateWrapper> actionStatusMapper(final int status) {
        Func1<AppLoadManager, AfterStatusUpdateWrapper> func = new Func1<AppLoadManager, AfterStatusUpdateWrapper>() {
            @Override
            public AfterStatusUpdateWrapper call(AppLoadManager appLoadManager) {
                // Changes the shared current action and may close the current path to 99; the flag
                // tells executePath whether that path is done.
                boolean flag = applyActionStatus(status, appLoadManager);
                return new AfterStatusUpdateWrapper(appLoadManager, flag);
            }
        };

        return func;
    }

    @Override
    public void updatePathStatus(final int status, final Presenter presenter, final String path) {
        // Writes the status inside map on the io scheduler and passes the same manager on; a path
        // at status 4 is not changed.
        presenter.subscribeWithRetry(appDataService.getAppLoadManager(false, false)
                        .map(setPathStatusMapper(status, path))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                updatePathStatusObserver());
    }

    private Func1<AppLoadManager, AppLoadManager> setPathStatusMapper(final int status, final String pathName) {
        Func1<AppLoadManager, AppLoadManager> func = new Func1<AppLoadManager, AppLoadManager>() {
            @Override
            public AppLoadManager call(AppLoadManager appLoadManager) {
                setPathStatus(pathName, status, appLoadManager);
                return appLoadManager;
            }
        };

        return func;
    }

    /**
     * Returns false with no change unless both the static current action and the shared current
     * path name are set.
     */
    private boolean applyActionStatus(int status, AppLoadManager updatedAppLoadManager) {
        if (currentAction != null && Constants.ActionConstants.currentAction != null) {
            currentAction.set_status(status);

            int pathStatus = getPathStatus(Constants.ActionConstants.currentAction, null, updatedAppLoadManager);
            boolean contentPathDone = false;
            // Status 3 or 4 counts as done without looking at the actions; the current action's
            // new status has already been written above.
            if (pathStatus == 3 || pathStatus == 4) {
                contentPathDone = true;
            } else {
                Content content = updatedAppLoadManager.getMapContent().get(Constants.ActionConstants.currentAction);
                // Reached for a current path without Content, whose status read as 404.
                if (content == null) return false;
                int total = 0;
                int completed = 0;
                for (Action action : content.get_actions()) {
                    total++;
                    if (action.get_status() == 3) {
                        completed++;
                    }
                }
                //If ALL actions are completed, update the status to 99
                if (total != 0 && completed != 0 && total == completed) {
                    content.set_status(99);
                    Timber.tag("ACTION_HELPER_EXECUTION")
                            .d("Setting Path %s to status 99!", Constants.ActionConstants.currentAction);

                    contentPathDone = true;
                    Timber.tag("ACTION_HELPER_EXECUTION")
                            .d("ACTION PATH COMPLETE: %s is now complete. %s of %s actions are complete.",
                                    Constants.ActionConstants.currentAction, completed, total);
                }
            }
            return contentPathDone;
        }

        return false;
    }

    /**
     * Public so a caller holding a manager can set a status directly; status 4 is never
     * overwritten and a path without Content is ignored.
     */
    public void setPathStatus(String contentPath, int pathStatus, AppLoadManager appLoadManager) {
        Content content = appLoadManager.getMapContent().get(contentPath);
        if (content != null && content.get_status() != 4) {
            content.set_status(pathStatus);
            Timber.tag("ACTION_HELPER_EXECUTION").d("Set Path " + contentPath + " to status " + pathStatus + "!");
        }
    }

    private Observer<AfterStatusUpdateWrapper> updateActionStatusObserver() {
        return new Observer<AfterStatusUpdateWrapper>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.tag("ACTION_HELPER_EXECUTION").e(e, "processUpdateActionStatusResult Error");
            }

            @Override
            public void onNext(AfterStatusUpdateWrapper wrapperResult) {
                Timber.tag("ACTION_HELPER_EXECUTION").d("Updated status of the action successfully!");
            }
        };
    }

    private Observer<AppLoadManager> updatePathStatusObserver() {
        return new Observer<AppLoadManager>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.tag("ACTION_HELPER_EXECUTION").e(e, "processUpdatePathStatusResult Error");
            }

            @Override
            public void onNext(AppLoadManager appLoadManager) {
                Timber.tag("ACTION_HELPER_EXECUTION").d("Updated status of the path successfully!");
            }
        };
    }

    /**
     * When path is the current path and this update finishes it, executePath sees status 99 and a
     * true flag, so it dispatches ACTION_DONE instead of running another action.
     */
    @Override
    public void updateActionAndExecute(final int status, final String path, final Presenter presenter) {
        presenter.subscribeWithRetry(appDataService.getAppLoadManager(false, false)
                        .map(actionStatusMapper(status))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                executePathObserver(path, presenter));
    }

    @Override
    public synchronized void setCurrentAction(Action currentAction) {
        Timber.d("Current action " + (currentAction == null ? "null" : currentAction.get_name()));
        ActionPathHelper.currentAction = currentAction;
    }

    @Override
    public Action getCurrentAction() {
        return currentAction;
    }

    @Override
    public void runAction(Action action, Presenter presenter) {
        presenter.subscribeWithRetry(appDataService.getAppLoadManager(false, false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                executeSingleActionObserver(action, presenter));
    }

    private Observer<AppLoadManager> executeSingleActionObserver(final Action action, final Presenter presenter) {
        return new Observer<AppLoadManager>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.tag("ACTION_HELPER_EXECUTION").e(e, "processExecuteActionResult Error");
            }

            @Override
            public void onNext(AppLoadManager wrapperResult) {
                executeAction(action, presenter, wrapperResult);
                Timber.tag("ACTION_HELPER_EXECUTION").d("executed action %s", action.get_actionName());
            }
        };
    }

    @Override
    public Content getContent(String path, AppLoadManager appLoadManager) {
        return appLoadManager.getMapContent().get(path);
    }

    // Re-binds the current action to the matching action of the given manager, or clears it if none matches
    public static void refreshCurrentAction(AppLoadManager appLoadManager) {
        // Nothing is re-bound unless both a current path name and a current action are set.
        if (TextUtils.isEmpty(Constants.ActionConstants.currentAction) || currentAction == null)
            return;
        // Actions are matched by get_name in the new manager's list for the current path, so later
        // status updates change the object held by that manager.
        List<Action> actions = appLoadManager.getContentMap().get(Constants.ActionConstants.currentAction);
        boolean found = false;
        for (Action action : actions) {
            if (action.get_name().equals(currentAction.get_name())) {
                found = true;
                currentAction = action;
                break;
            }
        }
        // The current action is cleared when the new list has no action with that name.
        if (!found) currentAction = null;
    }

    /**
     * Pairs the manager with a nullable done flag; null means the flag was not computed, as with
     * toStatusWrapper.
     */
    private class AfterStatusUpdateWrapper {
        AppLoadManager manager;
        Boolean flag;

        public AfterStatusUpdateWrapper(AppLoadManager manager, Boolean flag) {
            this.manager = manager;
            this.flag = flag;
        }
    }
}
