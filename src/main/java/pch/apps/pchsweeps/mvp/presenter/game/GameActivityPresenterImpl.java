/*
 * Presenter for a skill-based game screen. It fetches the user's details for a game and submits a
 * final score to receive a token award, both on the io scheduler with results on the main thread
 * through subscribeWithRetry. Results go to the view and are recorded as analytics events with
 * name, score and token parameters. Failures are mapped to view messages by mapErrorToCode. The
 * game alias stored on the view when details load is read back when a score result is tracked, so
 * details should load before a score is submitted.
 */
package pch.apps.pchsweeps.mvp.presenter.game;

import android.text.TextUtils;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.domain.game.exception.RxGameScoreSubmitionFailedException;
import pch.apps.pchsweeps.mvp.domain.game.exception.RxGetUserGameDetailException;
import pch.apps.pchsweeps.mvp.model.game.user_game_details.UserGameDetailsResponse;
import pch.apps.pchsweeps.mvp.view.game.GameActivityView;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class GameActivityPresenterImpl extends BaseGamePresenterImpl<GameActivityView> implements GameActivityPresenter {

    private AnalyticsManagerEngine analyticsManager;

    public GameActivityPresenterImpl(GameService gameService, ActionPathInterface resolver, AppPref appPref, AnalyticsManagerEngine analyticsManager) {
        super(resolver, gameService, appPref);
        this.analyticsManager = analyticsManager;
    }


    @Override
    public void loadUserGameDetails(String game) {
        Timber.d("=======================getUserGameDetails gameId=%s=======================", game);
        final Observable<UserGameDetailsResponse> userGameDetailsObservable = gameService.getUserGameDetail(game)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Network failures become the base class's retry dialog; other errors reach this
        // observer's onError.
        subscribeWithRetry(userGameDetailsObservable, createUserGameDetailsObserver());

    }


    private Observer<UserGameDetailsResponse> createUserGameDetailsObserver() {
        return new Observer<UserGameDetailsResponse>() {

            @Override
            public void onCompleted() {
                Timber.d("getUserGameDetail onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Timber.e(e, "onGameOver onError %s", e.getMessage());
                getView().showMessage(mapErrorToCode(e));
            }

            @Override
            public void onNext(UserGameDetailsResponse userGameDetails) {
                getView().showGameDetails(userGameDetails);
                // The alias is kept on the view so the score observer can read it back as the game
                // name for GameComplete tracking.
                getView().setGameId(userGameDetails.getData().getGame().getAlias());
                final Map<String, Object> params = new HashMap<>();
                params.put("Name", userGameDetails.getData().getGame().getAlias());
                trackEvent("TokenGameWall_GameStart", params);
            }
        };
    }

    @Override
    public void submitGameScore(final String itemId, String sessionKey, String finalScore, final String displayScore) {
        Timber.d("=======================onGameOver %s %s %s=======================", itemId, sessionKey, finalScore);
        // Empty or exactly "0" scores are not sent, and the view shows a zero result directly.
        // Only the literal "0" matches, so "00" would still be submitted.
        if (!TextUtils.isEmpty(finalScore) && !finalScore.equals("0")) {
            final Observable<String> submitScoreObservable = gameService.submitGameScoreAndGetAward(itemId, sessionKey, finalScore)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            subscribeWithRetry(submitScoreObservable, createScoreObserver(displayScore));

        } else {
            getView().showGameResult("0", displayScore);
        }
    }

    private Observer<String> createScoreObserver(final String score) {
        return new Observer<String>() {

            @Override
            public void onCompleted() {
                Timber.d("onGameOver onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Timber.e(e, "onGameOver onError %s", e.getMessage());
                getView().showMessage(mapErrorToCode(e));
            }

            @Override
            public void onNext(String token) {
                Timber.d("onGameOver onNext token=%s", token);
                // The returned string is read as a whole number: non-zero shows the claim screen
                // and empty or zero shows the plain result, e.g. "25" leads to showGameClaim("25",
                // score).
                if (!TextUtils.isEmpty(token) && Integer.parseInt(token) != 0) {
                    getView().showGameClaim(token, score);
                } else {
                    getView().showGameResult(token, score);
                }

                // Tracked after the view update for every token value, including zero.
                final Map<String, Object> params = new HashMap<>();
                params.put("Name", getView().getGameId());
                params.put("Score", score);
                params.put("Tokens", token);
                trackEvent("TokenGameWall_GameComplete", params);
            }
        };
    }


    private int mapErrorToCode(Throwable throwable) {
        int errorCode;
        // The first matching type wins; anything unlisted, such as ConnectException, maps to
        // UNKNOWN_ERROR.
        if (throwable instanceof HttpException || throwable instanceof UnknownHostException) {
            errorCode = Constants.ERRORS.NETWORK_ERROR.getCode();
        } else if (throwable instanceof RxGetUserGameDetailException) {
            errorCode = Constants.ERRORS.GET_USER_GAME_DETAILS_ERROR.getCode();
        } else if (throwable instanceof RxGameScoreSubmitionFailedException) {
            errorCode = Constants.ERRORS.SUBMIT_GAME_SCORE_ERROR.getCode();
        } else {
            errorCode = Constants.ERRORS.UNKNOWN_ERROR.getCode();
        }

        return errorCode;
    }



    @Override
    protected int getGameType() {
        // With the current enum order this is 1, which prefixes every copy key the base class
        // stores for this presenter.
        return GameTypes.SKILL_BASED.ordinal();
    }

    @Override
    protected void handleError(Throwable throwable) {
        // Reached from createErrorAction after the view ends the game: an HttpException shows the
        // network error, and anything else, including RxGameCopyFailed, shows the general error.
        if (throwable instanceof  HttpException) {
            getView().showMessage(Constants.ERRORS.NETWORK_ERROR.getCode());
        } else if (throwable instanceof HttpException) {
            getView().showMessage(Constants.ERRORS.COPY_GAME_ASSET_ERROR.getCode());
        } else {
            getView().showMessage(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.getCode());
        }
    }


    /**
     * Public, and used by both observers; the map is passed unchanged.
     */
    public void trackEvent(String category, Map<String, Object> params) {
        analyticsManager.trackEventWithParams(category, params);
    }

}
