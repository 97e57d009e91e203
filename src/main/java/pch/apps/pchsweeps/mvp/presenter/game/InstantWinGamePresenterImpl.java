/*
 * Drives an instant-win game screen: selectPrize asks the game service to start the game, halves
 * the returned prize value, and passes the response to an observer that updates the view on the
 * main thread. Success and failure both turn off the black transition mask first. An error whose
 * text contains 555 or Already Played is treated as a replay and still starts the game. Other
 * errors are mapped to a message code and end the game. Analytics calls are forwarded unchanged.
 */
package pch.apps.pchsweeps.mvp.presenter.game;

import android.support.v4.util.Pair;

import java.net.UnknownHostException;
import java.util.Map;

import pch.apps.pchsweeps.eventbus.ActionHelperEventBus;
import pch.apps.pchsweeps.eventbus.ViewTransitionEventBus;
import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.domain.game.exception.RxGameStartFailedException;
import pch.apps.pchsweeps.mvp.model.game.instant_win.IWGameStartResponse;
import pch.apps.pchsweeps.mvp.view.game.InstantWinGameView;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InstantWinGamePresenterImpl extends BaseGamePresenterImpl<InstantWinGameView> implements InstantWinGamePresenter {

    private AnalyticsManagerEngine analytics;

    public InstantWinGamePresenterImpl(ActionPathInterface api, GameService gameService, AppPref appPref, AnalyticsManagerEngine analytics) {
        super(api,gameService,appPref);
        this.analytics = analytics;
    }

    @Override
    public void selectPrize(int gameId) {

        // subscribeOn applies to the whole upstream chain wherever it sits, so the service call
        // and the halving run on the IO scheduler, while observeOn delivers onNext and onError on
        // the main thread, where the view is touched.
        subscribeWithRetry(fetchGameStart(gameId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                ,

                createObserver());

    }

    private Observer<IWGameStartResponse> createObserver() {
        return new Observer<IWGameStartResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // Disabling the mask before branching clears it on every error path.
                ViewTransitionEventBus.getInstance().dispatchEvent(ViewTransitionEventBus.BlackMaskState.DISABLE, getClass().getName());

                // toString holds the exception class name and its message, so the check matches
                // these texts anywhere in it, for example in an HTTP status line such as HTTP 555.
                String errorMsg = e.toString();
                // Code 555 or "Already Played" means the user has played this game before
                if (errorMsg.contains("555") || errorMsg.contains("Already Played")) {

                    // A replay is not shown as a failure: the already-played event is broadcast,
                    // the base action at index 3 runs, and the view starts the game anyway.
                    ActionHelperEventBus.getInstance().dispatchEvent(new ActionHelperEventBus.ActionHelperEvent(ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_ALREADY_PLAYED), getClass().getName());
                    executeActionIndex(3);

                    getView().startGame();

                } else {

                    // Any other error shows its mapped code and then ends the game on the view.
                    getView().showMessage(getErrorCode(e));
                    getView().endGame();

                }

            }

            @Override
            public void onNext(IWGameStartResponse iwGameStartResponse) {

                // Same mask reset as in onError, so the screen is uncovered however the request
                // finishes.
                ViewTransitionEventBus.getInstance().dispatchEvent(ViewTransitionEventBus.BlackMaskState.DISABLE, getClass().getName());

                getView().showPrize(iwGameStartResponse.winner.prize, iwGameStartResponse.winner.claimInformation);
            }
        };
    }

    @Override
    public Pair<String,String> getWinnerPair() {
        // Names are read from preferences on each call, so a changed name shows up on the next
        // call.
        return new Pair<>(appPref.getUserFirstName(), appPref.getUserLastName());
    }

    private Observable<IWGameStartResponse> fetchGameStart(final int gameId) {

        return gameService.
                startIWGame(gameId)
                .flatMap(new Func1<IWGameStartResponse, Observable<IWGameStartResponse>>() {
                    @Override
                    public Observable<IWGameStartResponse> call(IWGameStartResponse gameStartResponse) {

                        // Halve the prize value sent by the server
                        String parsedValueString = gameStartResponse.winner.prize.prizeValue;
                        // parseInt rejects null, blank and decimal text with
                        // NumberFormatException; that error reaches onError and maps to the
                        // unknown error code.
                        int parsedValue = Integer.parseInt(parsedValueString);
                        // Integer division rounds toward zero: 25 becomes 12 and 1 becomes 0.
                        parsedValue = parsedValue / 2;
                        // The response is changed in place, so showPrize receives the rewritten
                        // string.
                        gameStartResponse.winner.prize.prizeValue = String.valueOf(parsedValue);

                        return Observable.just(gameStartResponse);
                    }
                });

    }

    /**
     * Transport failures (HTTP errors and unresolved hosts) map to the network code, and a failed
     * game start maps to its own code. Anything else, such as a parse failure, maps to the unknown
     * code.
     */
    private int getErrorCode(Throwable e) {

        if (e instanceof HttpException || e instanceof UnknownHostException) {

            return Constants.ERRORS.NETWORK_ERROR.getCode();
        } else if (e instanceof RxGameStartFailedException) {

            return Constants.ERRORS.START_GAME_ERROR.getCode();
        }

        return Constants.ERRORS.UNKNOWN_ERROR.getCode();

    }

    @Override
    protected int getGameType() {
        // Returns the enum position, so reordering GameTypes changes this number.
        return BaseGamePresenter.GameTypes.IW.ordinal();
    }

    @Override
    protected void handleError(Throwable error) {

        // HttpException maps to the network message; every other error falls through to the
        // general unknown message.
        if (error instanceof HttpException) {
            getView().showMessage(Constants.ERRORS.NETWORK_ERROR.getCode());
        } else if (error instanceof HttpException) {
            getView().showMessage(Constants.ERRORS.COPY_GAME_ASSET_ERROR.getCode());
        } else {
            getView().showMessage(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.getCode());
        }

    }

    @Override
    public void trackGameEvent(String action, Map<String, Object> payload) {
        analytics.trackEventWithParams(action, payload);
    }
}
