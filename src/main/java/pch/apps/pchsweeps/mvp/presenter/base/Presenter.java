/*
 * Contract shared by the presenters, generic over their View type: view attach and detach,
 * subscription bookkeeping, forwarding of action-path steps, and subscribing with a network retry
 * dialog.
 */
package pch.apps.pchsweeps.mvp.presenter.base;

import pch.apps.pchsweeps.mvp.model.app_load.Action;
import pch.apps.pchsweeps.mvp.view.View;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public interface Presenter<T extends View> {

    void attachView(T baseView);

    void detachView();

    T getView();

    /**
     * In BasePresenter these subscriptions live until detachView.
     */
    void addViewSubscription(Subscription baseSubscription);

    /**
     * In BasePresenter this cancels only request subscriptions; view subscriptions survive until
     * detach.
     */
    void clearRequestSubscriptions();

    Observable<Integer> resolvePathIndex(String actionPathId);

    void onViewReady(int currentIndex);

    void executeActionIndex(int currentIndex);

    void executeIndexedActionWithData(int resultIndex, String data);

    void executeActionPath(String actionPathId);

    void navigateToPath(String promoId);

    void executeAction(Action action);

    void runAction(Action action);

    void executeActionWithData(int resultIndex, String data);

    void resetPath(String actionPathId, boolean shouldStopCurrentAction, boolean reset);

    Action getCurrentAction();

    <R> void subscribeWithRetry(Observable<R> observable, Observer<R> observer);

    /**
     * Shows the message for the given error code on the attached view, if any.
     */
    void showError(int errorCode);

}
