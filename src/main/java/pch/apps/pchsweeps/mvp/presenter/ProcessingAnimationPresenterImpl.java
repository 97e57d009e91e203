/*
 * Submits sweep entries behind a processing screen and ends the screen through the view's
 * finishWithSuccess or finishCancelled. submitSweeps starts the request for the first id with
 * createSubmitObserver. That observer starts the request for the second id with
 * createRetryObserver only when the list has more than one id. The first observer writes the
 * submitted flag and the second reads it. Both treat an error whose text contains "1307" or the
 * quantity-exceeds message like an accepted entry; other errors only show a message code.
 */
package pch.apps.pchsweeps.mvp.presenter;

import java.net.UnknownHostException;
import java.util.ArrayList;

import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.domain.sweeps.exception.RxInvalidSweepSubmission;
import pch.apps.pchsweeps.mvp.model.sweeps.SweepResponse;
import pch.apps.pchsweeps.mvp.presenter.base.BasePresenter;
import pch.apps.pchsweeps.mvp.view.ProcessingAnimationView;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.Constants;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Submits up to two sweep entries one after another. The screen finishes with success once the
 * entries are accepted or the daily limit has been reached, and finishes cancelled on a bad
 * response.
 */
public class ProcessingAnimationPresenterImpl extends BasePresenter<ProcessingAnimationView> implements ProcessingAnimationPresenter {

    private GameService gameService;
    /**
     * Set by submitSweeps so the observers can read index 1 later. It is the caller's list itself,
     * not a copy.
     */
    private ArrayList<Integer> sweepIds;
    /**
     * Set once the first entry is accepted or hits the daily limit. The second response uses it to
     * decide whether to finish with success or cancelled.
     */
    private boolean submitted = false;

    public ProcessingAnimationPresenterImpl(GameService gameService, ActionPathInterface actionPathInterface) {
        super(actionPathInterface);

        this.gameService = gameService;
    }

    @Override
    public void submitSweeps(ArrayList<Integer> contentIds) {
        // A null or empty list leaves request null, so nothing is sent and the view is never
        // finished. For [5, 9], id 5 is sent now and id 9 only after the first response. Ids after
        // index 1 are never sent.
        sweepIds = contentIds;
        Observable<SweepResponse[]> request = null;
        if (sweepIds != null && !sweepIds.isEmpty()) {
            request = gameService.startSweeps(sweepIds.get(0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        if (request != null) {
            // The base presenter's subscribeWithRetry receives an Observer, so the onNext and
            // onError below decide the outcome.
            subscribeWithRetry(request, createSubmitObserver());
        }
    }

    private Observer<SweepResponse[]> createSubmitObserver() {
        return new Observer<SweepResponse[]>() {
            @Override
            public void onCompleted() {
                // Nothing to do here, handled by success
            }

            @Override
            public void onError(Throwable e) {
                // The match is made on the error's toString text. Such an error counts as the
                // first entry being done, and the flow continues exactly as on a "200".
                String error = e.toString();
                if (error.contains("1307") ||
                        error.contains("Quanitity exceeds the number of entries that this user can submit today")) {
                    submitted = true;
                    // With a second id the flow moves on to it; with a single id the screen
                    // finishes with success at once.
                    if (sweepIds != null && !sweepIds.isEmpty() && sweepIds.size() > 1) {
                        Observable<SweepResponse[]> request = gameService.startSweeps(sweepIds.get(1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        subscribeWithRetry(request, createRetryObserver());
                    } else {
                        getView().finishWithSuccess();
                    }
                } else {
                    // handleError only shows a message; this path calls neither finish method.
                    handleError(e);
                }
            }

            @Override
            public void onNext(SweepResponse[] sweepResponse) {
                // Only the first element of the response array is read.
                SweepResponse response = sweepResponse[0];
                String code = response.getCode();
                Timber.d("Code: %s", code);
                // Only code "200" counts as success; anything else finishes cancelled.
                if (code != null && !code.isEmpty() && code.equals("200")) {
                    Timber.d("Sweeps Submit was Successful!");
                    submitted = true;
                    // For ids [5, 9], a "200" for 5 sets submitted and sends 9 with the retry
                    // observer. For [5], the view finishes with success right away.
                    if (sweepIds != null && !sweepIds.isEmpty() && sweepIds.size() > 1) {
                        Observable<SweepResponse[]> request = gameService.startSweeps(sweepIds.get(1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        subscribeWithRetry(request, createRetryObserver());
                    } else {
                        getView().finishWithSuccess(); // All done, finish with success
                    }
                } else {
                    Timber.d("Sweeps Controller: invalid server response! %s", sweepResponse[0].toString());
                    getView().finishCancelled(); // Bad response
                }
            }
        };
    }

    private Observer<SweepResponse[]> createRetryObserver() {
        return new Observer<SweepResponse[]>() {
            @Override
            public void onCompleted() {
                // Nothing to do here, handled by success
            }

            @Override
            public void onError(Throwable e) {
                String error = e.toString();
                // The daily limit on the second entry still finishes with success.
                if (error.contains("1307") ||
                        error.contains("Quanitity exceeds the number of entries that this user can submit today")) {
                    getView().finishWithSuccess();
                } else {
                    handleError(e);
                }
            }

            @Override
            public void onNext(SweepResponse[] sweepResponse) {
                // Responses that arrive after the view is detached are dropped by this null check.
                if (getView() != null) {
                    SweepResponse response = sweepResponse[0];
                    String code = response.getCode();
                    // "200" and "1307" both finish with success when submitted is set and
                    // cancelled when it is not; any other code, including null or empty, finishes
                    // cancelled. For example, "200" on the first entry and "1307" on the second
                    // gives finishWithSuccess.
                    if (code != null && !code.isEmpty() && code.equals("200")) {
                        if (submitted) {
                            getView().finishWithSuccess();
                        } else {
                            getView().finishCancelled(); // Bad response
                        }
                    } else if (code != null && !code.isEmpty() && code.equals("1307")) {
                        if (submitted) {
                            getView().finishWithSuccess();
                        } else {
                            getView().finishCancelled(); // Bad response
                        }
                    } else {
                        Timber.d("Sweeps Controller: invalid server response! %s", sweepResponse[0].toString());
                        getView().finishCancelled(); // Bad response
                    }
                }
            }
        };
    }

    /**
     * Handles errors
     */
    private void handleError(Throwable throwable) {
        Timber.e(throwable, "SweepsController Error");
        // The throwable is logged first. HttpException and UnknownHostException both map to
        // NETWORK_ERROR, RxInvalidSweepSubmission maps to SUBMIT_SWEEP_ENTRY_ERROR, and anything
        // else maps to UNKNOWN_GENERAL_ERROR.
        if (throwable instanceof HttpException ||
                throwable instanceof UnknownHostException) {
            getView().showMessage(Constants.ERRORS.NETWORK_ERROR.getCode());
        } else if (throwable instanceof RxInvalidSweepSubmission) {
            getView().showMessage(Constants.ERRORS.SUBMIT_SWEEP_ENTRY_ERROR.getCode());
        } else {
            getView().showMessage(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.getCode());
        }
    }

}
