/*
 * Base for the presenter implementations. It holds at most one attached view, two lazily created
 * groups of Rx subscriptions, and an ActionPathInterface that the path and action methods forward
 * to, passing this presenter along. attachView must run before anything that calls getView().
 * detachView unsubscribes and drops both groups, so requests still in flight stop delivering to
 * the view. subscribeWithRetry is the common way to start a request: it files the subscription
 * under the view group and turns network failures into a retry dialog that re-subscribes the same
 * observable. The three other subscribe helpers are thinner wrappers that all end in
 * subscribeWithRetry.
 */
package pch.apps.pchsweeps.mvp.presenter.base;

import java.net.ConnectException;
import java.net.UnknownHostException;

import pch.apps.pchsweeps.mvp.model.app_load.Action;
import pch.apps.pchsweeps.mvp.view.View;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.Constants;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public abstract class BasePresenter<T extends View> implements Presenter<T> {

    /**
     * Null while detached; every getView() caller depends on attachView having run.
     */
    private T view;
    /**
     * Filled by subscribeWithRetry and the helpers built on it; cancelled only by detachView.
     */
    private CompositeSubscription viewSubscriptions;
    /**
     * Filled only through addRequestSubscription and cancellable on its own with
     * clearRequestSubscriptions while the view stays attached.
     */
    private CompositeSubscription requestSubscriptions;
    protected ActionPathInterface actionPath;

    public BasePresenter(ActionPathInterface actionPath) {
        this.actionPath = actionPath;
    }

    @Override
    public void attachView(T baseView) {
        // A second attach is ignored with a warning rather than replacing the view, so detachView
        // must come first.
        if (view == null) {
            this.view = baseView;
        } else {
            Timber.w("Tried attaching an already attached view! (" + getClass().getSimpleName() + ")");
        }
    }

    @Override
    public void detachView() {
        if (view != null) {
            this.view = null;
        } else {
            Timber.w("Tried to remove an already detached view! (" + getClass().getSimpleName() + ")");
        }
        // An unsubscribed CompositeSubscription stays closed and unsubscribes anything added later
        // at once, so the field is nulled and the next add creates a fresh one.
        if (viewSubscriptions != null) {
            viewSubscriptions.unsubscribe();
            viewSubscriptions = null;
        }
        if (requestSubscriptions != null) {
            requestSubscriptions.unsubscribe();
            requestSubscriptions = null;
        }
    }

    @Override
    public T getView() {
        return view;
    }

    @Override
    public void showError(int errorCode) {
        // Nothing is shown while no view is attached.
        if (view != null) {
            view.showMessage(errorCode);
        }
    }

    @Override
    public void addViewSubscription(Subscription subbasePresenter) {
        // Created on first use, including after detachView has nulled it.
        if (viewSubscriptions == null) {
            viewSubscriptions = new CompositeSubscription();
        }
        viewSubscriptions.add(subbasePresenter);
    }

    public void addRequestSubscription(Subscription subscription) {
        // Same lazy creation as the view group, also after clearRequestSubscriptions has nulled
        // it.
        if (requestSubscriptions == null) {
            requestSubscriptions = new CompositeSubscription();
        }
        requestSubscriptions.add(subscription);
    }

    @Override
    public void clearRequestSubscriptions() {
        if (requestSubscriptions != null) {
            requestSubscriptions.unsubscribe();
            requestSubscriptions = null;
        }
    }

    @Override
    public Observable<Integer> resolvePathIndex(String actionPath) {
        return this.actionPath.observePathStatus(actionPath);
    }

    @Override
    public void executeActionIndex(int currentIndex) {
        actionPath.updateCurrentActionStatus(currentIndex, this);
    }

    @Override
    public void executeIndexedActionWithData(int resultIndex, String data) {
        actionPath.updatePathStatus(resultIndex, this, data);
    }

    @Override
    public void executeActionPath(String actionPathID) {
        Timber.d("Tile executeActionPath %s", actionPathID);
        // Null or empty ids are ignored; equalsIgnoreCase("") matches only the empty string.
        if (actionPathID != null && !actionPathID.equalsIgnoreCase("")) {
            actionPath.performPathAction(actionPathID, this);
        }
    }

    @Override
    public void navigateToPath(String promoId) {

        if (promoId != null && ! promoId.isEmpty()) {
            actionPath.checkPromoPathStatus(promoId, this);
        }
    }

    @Override
    public void resetPath(String actionPathID, boolean shouldStopCurrentAction, boolean reset) {
        Timber.d("Resetting Path %s", actionPathID);
        if (actionPathID != null && !actionPathID.equalsIgnoreCase("")) {
            actionPath.resetPathActions(actionPathID, this, shouldStopCurrentAction, reset);
        }
    }

    @Override
    public void executeAction(Action model) {
        actionPath.setCurrentAction(model);
    }

    @Override
    public Action getCurrentAction() {
        return actionPath.getCurrentAction();
    }

    @Override
    public void executeActionWithData(int resultIndex, String data) {
        actionPath.updateActionAndExecute(resultIndex, data, this);
    }

    @Override
    public void runAction(Action action) {
        actionPath.runAction(action, this);
    }

    /**
     * No-op by default; currentCode is not used here.
     */
    @Override
    public void onViewReady(int currentCode) {
        // do nothing
    }

    @Override
    public <R> void subscribeWithRetry(final Observable<R> observable, final Observer<R> observer) {
        // Selecting the dialog option calls this method again with the same observable and
        // observer, adding a new subscription each time, so a user can retry any number of times.
        final View.OptionCallback callback = new View.OptionCallback() {
            @Override
            public void onOptionSelected() {
                subscribeWithRetry(observable, observer);
            }
        };

        // Filing the subscription under the view group means detachView cancels it.
        addViewSubscription(observable.subscribe(new Observer<R>() {
            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable throwable) {
                // Network errors are detected on the throwable itself or on its direct cause, one
                // level only. For example, an exception whose cause is a ConnectException still
                // gets the dialog, but one nested two levels deep goes to observer.onError.
                // Network errors never reach observer.onError.
                if (throwable instanceof HttpException || throwable instanceof UnknownHostException || throwable instanceof ConnectException)
                    getView().showOptionDialog(Constants.ERRORS.NETWORK_ERROR.getCode(), "RETRY", callback);
                else if (throwable.getCause() != null) {
                    if (throwable.getCause() instanceof HttpException || throwable.getCause() instanceof UnknownHostException || throwable.getCause() instanceof ConnectException)
                        getView().showOptionDialog(Constants.ERRORS.NETWORK_ERROR.getCode(), "RETRY", callback);
                    else
                        observer.onError(throwable);
                } else
                    observer.onError(throwable);
            }

            @Override
            public void onNext(R r) {
                observer.onNext(r);
            }
        }));
    }


    /**
     * Adapts two callbacks to an Observer; completion is ignored.
     */
    public <R> void subscribeWithCallbacks(final Observable<R> observable, final Action1<R> responseAction, final Action1<Throwable> errorAction) {

        subscribeWithRetry(observable, new Observer<R>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                errorAction.call(throwable);
            }

            @Override
            public void onNext(R r) {
                responseAction.call(r);
            }
        });
    }

    /**
     * For callers that need only failures; emitted values are dropped.
     */
    public <R> void subscribeWithErrorCallback(final Observable<R> observable, final Action1<Throwable> errorAction) {

        subscribeWithCallbacks(observable, new Action1<R>() {
            @Override
            public void call(R r) {
                //do nothing
            }
        }, errorAction);
    }

    /**
     * Runs the observable for its side effects, dropping values and non-network errors; network
     * errors still raise the retry dialog because this goes through subscribeWithRetry.
     */
    public <R> void subscribeQuietly(final Observable<R> observable) {

        subscribeWithCallbacks(observable, new Action1<R>() {
            @Override
            public void call(R r) {
                //do nothing
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                //do nothing
            }
        });
    }

}
