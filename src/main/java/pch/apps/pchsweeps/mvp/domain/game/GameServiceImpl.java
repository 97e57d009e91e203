/*
 * Turns raw HTTP responses from GameDAO into parsed game models exposed as RxJava 1 Observables,
 * and copies bundled game assets into a directory. Each network method makes one DAO call, then
 * inside flatMap rejects a null or non-200 response with a typed exception built from
 * ServiceUtils.getErrorBody, and otherwise reads the body into a String and parses it with the
 * shared Gson. Parse failures in the start, complete and detail methods are logged with appPref
 * and rethrown wrapped, while the two score methods fall back to the payout "0". Nothing changes
 * after construction, so calls need no particular order.
 */
package pch.apps.pchsweeps.mvp.domain.game;

import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.File;

import okhttp3.ResponseBody;

import pch.apps.pchsweeps.mvp.domain.game.exception.RxGameCompleteFailedException;
import pch.apps.pchsweeps.mvp.domain.game.exception.RxGameCopyFailed;
import pch.apps.pchsweeps.mvp.domain.game.exception.RxGameScoreSubmitionFailedException;
import pch.apps.pchsweeps.mvp.domain.game.exception.RxGameStartFailedException;
import pch.apps.pchsweeps.mvp.domain.game.exception.RxGetUserGameDetailException;
import pch.apps.pchsweeps.mvp.domain.util.ServiceUtils;
import pch.apps.pchsweeps.mvp.model.game.GameCompleteResponse;
import pch.apps.pchsweeps.mvp.model.game.GameScoreSubmitResponse;
import pch.apps.pchsweeps.mvp.model.game.game_award.GameAwardResponse;
import pch.apps.pchsweeps.mvp.model.game.instant_win.IWGameStartResponse;
import pch.apps.pchsweeps.mvp.model.game.instant_win.scratch_card.SCGameStartResponse;
import pch.apps.pchsweeps.mvp.model.game.user_game_details.UserGameDetailsResponse;
import pch.apps.pchsweeps.mvp.model.sweeps.SweepResponse;
import pch.apps.pchsweeps.rest.game.GameDAO;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Utility;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import timber.log.Timber;

public class GameServiceImpl implements GameService {

    /**
     * Source of the raw Response<ResponseBody> Observables; the three start methods all use its
     * startGame call and differ only in the Gson target type.
     */
    private GameDAO gameDAO;
    /**
     * Shared parser for every response body in this class.
     */
    private Gson gson;
    /**
     * Used only as an argument to ServiceUtils.logException when parsing or copying fails.
     */
    private AppPref appPref;

    /**
     * Stores the collaborators as given, with no null checks.
     */
    public GameServiceImpl(GameDAO gameDAO, Gson gson, AppPref appPref) {
        this.gameDAO = gameDAO;
        this.gson = gson;
        this.appPref = appPref;
    }

    /**
     * Only status 200 counts as success, so for example a 204 or 201 also raises
     * RxGameCompleteFailedException carrying the error body.
     */
    @Override
    public Observable<GameCompleteResponse> completeGame(int sweepsId, String gameId, String tokensEarned) {
        Timber.d("Sending request to game/start endpoint");
        return gameDAO.completeGame(sweepsId, gameId, tokensEarned)
                .flatMap(new Func1<Response<ResponseBody>, Observable<GameCompleteResponse>>() {
                    @Override
                    public Observable<GameCompleteResponse> call(Response<ResponseBody> response) {
                        // Checking null first keeps response.code() from being called on a missing
                        // response; both cases share one exception path.
                        if (response == null || response.code() != 200) {
                            throw new RxGameCompleteFailedException(ServiceUtils.getErrorBody(response));
                        }

                        try {
                            // bytes() reads the whole body and new String decodes it with the
                            // platform default charset; a null body throws inside this try and is
                            // wrapped like a parse error.
                            String jsonString = new String(response.body().bytes());
                            Timber.d("Game Complete Response: %s", jsonString);
                            return Observable.just(gson.fromJson(jsonString, GameCompleteResponse.class));

                        } catch (Exception e) {
                            ServiceUtils.logException(appPref, GameServiceImpl.class.getSimpleName() + ": Error parsing Game Complete response to " + GameCompleteResponse.class.getSimpleName(), e);
                            // Throwing from inside flatMap ends the stream, and RxJava routes the
                            // exception to the subscriber's onError.
                            throw new RxGameCompleteFailedException(e);
                        }
                    }
                });
    }

    /**
     * Sends the startGame request and parses the body as SCGameStartResponse; a bad status and a
     * bad body both raise RxGameStartFailedException.
     */
    @Override
    public Observable<SCGameStartResponse> startSCGame(int gameId) {
        Timber.d("Sending request to game/start endpoint");
        return gameDAO.startGame(gameId)
                .flatMap(new Func1<Response<ResponseBody>, Observable<SCGameStartResponse>>() {
                    @Override
                    public Observable<SCGameStartResponse> call(Response<ResponseBody> response) {
                        if (response == null || response.code() != 200) {
                            throw new RxGameStartFailedException(ServiceUtils.getErrorBody(response));
                        }

                        try {
                            String jsonString = new String(response.body().bytes());
                            Timber.d("Start Game Response: %s", jsonString);
                            return Observable.just(gson.fromJson(jsonString, SCGameStartResponse.class));

                        } catch (Exception e) {
                            ServiceUtils.logException(appPref, GameServiceImpl.class.getSimpleName() + ": Error parsing startSCGame response to " + SCGameStartResponse.class.getSimpleName(), e);
                            throw new RxGameStartFailedException(e);
                        }
                    }
                });
    }

    /**
     * Same request as startSCGame with only the parse target IWGameStartResponse differing, so
     * both methods need the same change if the start response handling changes.
     */
    @Override
    public Observable<IWGameStartResponse> startIWGame(int gameId) {
        Timber.d("Sending request to game/start endpoint");
        return gameDAO.startGame(gameId)
                .flatMap(new Func1<Response<ResponseBody>, Observable<IWGameStartResponse>>() {
                    @Override
                    public Observable<IWGameStartResponse> call(Response<ResponseBody> response) {
                        if (response == null || response.code() != 200) {
                            Timber.d("IWE ERROR Occurred!");
                            throw new RxGameStartFailedException(ServiceUtils.getErrorBody(response));
                        }

                        try {
                            String jsonString = new String(response.body().bytes());
                            Timber.d("Start Game Response: %s", jsonString);
                            return Observable.just(gson.fromJson(jsonString, IWGameStartResponse.class));

                        } catch (Exception e) {
                            ServiceUtils.logException(appPref, GameServiceImpl.class.getSimpleName() + ": Error parsing startIWGame response to " + IWGameStartResponse.class.getSimpleName(), e);
                            throw new RxGameStartFailedException(e);
                        }
                    }
                });
    }

    /**
     * Also calls startGame, here with the sweeps id, and expects a JSON array; a body of [] parses
     * to a zero-length SweepResponse[] rather than an error.
     */
    @Override
    public Observable<SweepResponse[]> startSweeps(int gameId) {
        Timber.d("Sending request to game/start endpoint");
        return gameDAO.startGame(gameId)
                .flatMap(new Func1<Response<ResponseBody>, Observable<SweepResponse[]>>() {
                    @Override
                    public Observable<SweepResponse[]> call(Response<ResponseBody> response) {
                        if (response == null || response.code() != 200) {
                            throw new RxGameStartFailedException(ServiceUtils.getErrorBody(response));
                        }

                        try {
                            String jsonString = new String(response.body().bytes());
                            Timber.d("Start Sweeps Response: " + jsonString);
                            return Observable.just(gson.fromJson(jsonString, SweepResponse[].class));

                        } catch (Exception e) {
                            ServiceUtils.logException(appPref, GameServiceImpl.class.getSimpleName() + ": Error parsing startSweeps response to " + SweepResponse.class.getSimpleName(), e);
                            throw new RxGameStartFailedException(e);
                        }
                    }
                });
    }

    /**
     * The token is passed to getGameDetails as is; handling mirrors completeGame, but both failure
     * paths raise RxGetUserGameDetailException.
     */
    @Override
    public Observable<UserGameDetailsResponse> getUserGameDetail(String appToken) {
        Timber.d("=======================getUserGameDetail=======================");
        return gameDAO.getGameDetails(appToken)
                .flatMap(new Func1<Response<ResponseBody>, Observable<UserGameDetailsResponse>>() {
                    @Override
                    public Observable<UserGameDetailsResponse> call(Response<ResponseBody> response) {
                        if (response == null || response.code() != 200) {
                            throw new RxGetUserGameDetailException(ServiceUtils.getErrorBody(response));
                        }

                        try {
                            String jsonString = new String(response.body().bytes());
                            Timber.d("getUserGameDetail  response=%s", jsonString);
                            return Observable.just(gson.fromJson(jsonString, UserGameDetailsResponse.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ServiceUtils.logException(appPref, GameServiceImpl.class.getSimpleName() + ": Error parsing getUserGameDetail response to " + UserGameDetailsResponse.class.getSimpleName(), e);
                            throw new RxGetUserGameDetailException(e);
                        }
                    }
                });
    }

    /**
     * Submits the score with the app token via submitSbgScore; a non-200 response errors, while a
     * 200 response always emits a string because extractTokenPayout catches its own failures and
     * falls back to "0".
     */
    @Override
    public Observable<String> submitGameScoreAndGetAward(String gameId, String score, String appToken) {
        Timber.d("=======================submitGameScore=======================");
        return gameDAO.submitSbgScore(gameId, score, appToken)
                .flatMap(new Func1<Response<ResponseBody>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Response<ResponseBody> response) {
                        if (response == null || response.code() != 200) {
                            throw new RxGameScoreSubmitionFailedException(ServiceUtils.getErrorBody(response));
                        }
                        return Observable.just(extractTokenPayout(response));
                    }
                });
    }

    /**
     * Like submitGameScoreAndGetAward but without a token, via submitScore, reading the payout
     * from a GameScoreSubmitResponse instead of a GameAwardResponse.
     */
    @Override
    public Observable<String> submitGameScore(String gameId, String score) {
        Timber.d("=======================submitGameScore=======================");
        return gameDAO.submitScore(gameId, score)
                .flatMap(new Func1<Response<ResponseBody>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Response<ResponseBody> response) {
                        if (response == null || response.code() != 200) {
                            throw new RxGameScoreSubmitionFailedException(ServiceUtils.getErrorBody(response));
                        }
                        return Observable.just(extractSubmitScoreTokenPayout(response));
                    }
                });
    }

    /**
     * Cold Observable: each subscription lists sourceDir again and redoes the copy on the
     * subscribing thread, then emits one Boolean and completes, or signals one error.
     */
    @Override
    public Observable<Boolean> copyGameAssets(AssetManager assestManager, String sourceDir, String destDir, boolean isRootDir) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    String[] files = assestManager.list(sourceDir);
                    // mkdirs also creates missing parents and its return value is ignored, so an
                    // already existing destDir is not an error.
                    new File(destDir).mkdirs();
                    // Starts true so an empty asset directory reports success.
                    boolean result = true;
                    for (String file : files) {
                        // Entries whose names contain a dot go down the file path and all others
                        // down the directory path, so a dotless name such as LICENSE is handled as
                        // a directory.
                        if (file.contains(".")) {
                            // &= still evaluates the copy on every entry, so one failure does not
                            // stop later ones; results true, false, true leave result false with
                            // all three copies attempted.
                            result &= Utility.copyAssetFile(assestManager, sourceDir + "/" + file, destDir + "/" + file);
                        } else {
                            // Directory entries are copied only when isRootDir is true; otherwise
                            // they are skipped and leave result unchanged.
                            if (isRootDir) {
                                result &= Utility.copyAssetDir(assestManager, sourceDir + "/" + file, destDir + "/" + file);
                            }

                        }
                    }
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // The subscriber receives a new RxGameCopyFailed with a fixed message and no
                    // cause; the original exception reaches only the log call below.
                    Exception ex = new RxGameCopyFailed("There was an error while trying to copy files from internal to external storage! ( for games)");
                    ServiceUtils.logException(appPref, GameServiceImpl.class.getSimpleName() + ": Error initHtmlGames ", e);
                    subscriber.onError(ex);
                }
            }
        });
    }

    /**
     * Reads the award body and returns its token count as a decimal string, e.g. tokens 25 gives
     * "25"; any exception, such as an unreadable body or null data, is logged and the default "0"
     * is returned.
     */
    private String extractTokenPayout(Response<ResponseBody> response) {
        String tokenPayout = "0";
        try {
            String jsonString = new String(response.body().bytes());
            GameAwardResponse gameAwardResponse = gson.fromJson(jsonString, GameAwardResponse.class);
            tokenPayout = Integer.toString(gameAwardResponse.getData().getTokens());
            Timber.d("submitGameScore response %s ", jsonString);
        } catch (Exception e) {
            ServiceUtils.logException(appPref, GameServiceImpl.class.getSimpleName() + ": Error  extractTokenPayout to " + GameAwardResponse.class.getSimpleName(), e);
        }
        return tokenPayout;
    }

    /**
     * Same "0" fallback as extractTokenPayout, but the payout is taken from
     * GameScoreSubmitResponse.getTokenPayout() as a string with no integer conversion.
     */
    private String extractSubmitScoreTokenPayout(Response<ResponseBody> response) {
        String tokenPayout = "0";
        try {
            String jsonString = new String(response.body().bytes());
            GameScoreSubmitResponse gameScoreSubmitResponse = gson.fromJson(jsonString, GameScoreSubmitResponse.class);
            tokenPayout = gameScoreSubmitResponse.getTokenPayout();
            Timber.d("submitGameScore response %s ", jsonString);
        } catch (Exception e) {
            ServiceUtils.logException(appPref, GameServiceImpl.class.getSimpleName() + ": Error  extractSubmitScoreTokenPayout to " + GameScoreSubmitResponse.class.getSimpleName(), e);
        }
        return tokenPayout;
    }
}
