package pch.apps.pchsweeps.utils;

import pch.apps.pchsweeps.mvp.model.app_load.Action;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.model.app_load.Content;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;

import rx.Observable;

/**
 * Contract for running content paths and their actions against the loaded app data.
 */
public interface ActionPathInterface {

    interface ActionHelperEventListener{
        void onPathChanged(String path);

        void onActionsDone();

        void onError();
    }

    //This gets the path status and executes the path (in 1 method)
    void performPathAction(String path, Presenter presenter);

    void checkPromoPathStatus(String path, Presenter presenter);

    //Get the path status as an observable
    Observable<Integer> observePathStatus(String path);

    //Update the SHARED current action's status. REMEMBER SHARED!!!!!!
    void updateCurrentActionStatus(int actionStatus,Presenter presenter);

    Action getCurrentAction();

    //Update the path status but does not start any actions
    void updatePathStatus(int status, Presenter presenter, String path);

    //Updates the current action's status and executes the path
    void updateActionAndExecute(int status, String path, Presenter presenter);

    //This is used to execute a single action
    void runAction(Action action, Presenter presenter);

    // This is used to reset the actions of a path
    void resetPathActions(String path, Presenter presenter, boolean resetContent, boolean runPath);

    Content getContent(String path, AppLoadManager appLoadManager);

    void setCurrentAction(Action action);
}
