/*
 * Drives a scratch-card game: startGame runs the asset download and the game start request
 * together, and passes on the game response once both have emitted. Assets and the prize image go
 * into the scratch-card directory that the view reports. Each file is downloaded only when nothing
 * exists at its target path, and the prize image URL in the response is replaced with that local
 * path. The prize value is halved before the observer shows the prize on the main thread. A replay
 * error still starts the game, and other errors show a mapped message code.
 */
package pch.apps.pchsweeps.mvp.presenter.game;

import android.support.v4.util.Pair;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

import pch.apps.pchsweeps.eventbus.ActionHelperEventBus;
import pch.apps.pchsweeps.eventbus.ViewTransitionEventBus;
import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.domain.game.exception.RxGameStartFailedException;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.model.game.instant_win.scratch_card.SCGameStartResponse;
import pch.apps.pchsweeps.mvp.view.game.ScratchGameView;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;
import pch.apps.pchsweeps.utils.FileUtils;
import pch.apps.pchsweeps.utils.UrlUtils;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ScratchGamePresenterImpl extends BaseGamePresenterImpl<ScratchGameView> implements ScratchGamePresenter {

    private AppDataService appData;
    private AnalyticsManagerEngine analytics;

    public ScratchGamePresenterImpl(ActionPathInterface api, GameService gameService, AppDataService appData, AppPref appPref, AnalyticsManagerEngine analytics) {
        super(api,gameService,appPref);
        this.appData = appData;
        this.analytics = analytics;
    }

    @Override
    public void startGame(final int gameId, final List<String> assetsPath) {

        // zip pairs the single item from each source, and the combiner drops the Void and keeps
        // the response. If either source fails, the zipped stream fails and the observer's onError
        // runs.
        subscribeWithRetry(Observable.zip(
                downloadAssets(assetsPath),
                fetchGameWithImages(gameId),

                new Func2<Void, SCGameStartResponse, SCGameStartResponse>() {
                    @Override
                    public SCGameStartResponse call(Void aVoid, SCGameStartResponse SCGameStartResponse) {
                        return SCGameStartResponse;
                    }
                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                ,

                createObserver());

    }

    @Override
    public Pair<String, String> getTrackingPair() {
        // Names are read from preferences on each call.
        return new Pair<>(appPref.getUserFirstName(), appPref.getUserLastName());
    }

    private Observer<SCGameStartResponse> createObserver() {
        return new Observer<SCGameStartResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                ViewTransitionEventBus.getInstance().dispatchEvent(ViewTransitionEventBus.BlackMaskState.DISABLE, getClass().getName());

                // Check the error to determine if we should show an error message or not
                String errorMsg = e.toString();
                // Matches text anywhere in toString, which holds the exception class name and
                // message.
                if (errorMsg.contains("555") || errorMsg.contains("Already Played")) {
                    Timber.d("Game already played!", new Object[0]);

                    ActionHelperEventBus.getInstance().dispatchEvent(new ActionHelperEventBus.ActionHelperEvent(ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_ALREADY_PLAYED), getClass().getName());
                    // A replay is not shown as a failure: the already-played event is broadcast,
                    // the base action at index 3 runs, and the view starts the game anyway.
                    executeActionIndex(3);

                    getView().startGame();

                } else {
                    Timber.d("Error different than 555 when playing a insta win game", new Object[0]);
                    // Other errors only show the mapped code; this branch does not end the game on
                    // the view.
                    getView().showMessage(getErrorCode(e));
                }

            }

            @Override
            public void onNext(SCGameStartResponse SCGameStartResponse) {

                // Same mask reset as in onError, so the screen is uncovered however the request
                // finishes.
                ViewTransitionEventBus.getInstance().dispatchEvent(ViewTransitionEventBus.BlackMaskState.DISABLE, getClass().getName());

                // The prize already holds the local image path and the halved value set in
                // fetchGameWithImages.
                getView().showScratchPrize(SCGameStartResponse.winner.prize, SCGameStartResponse.winner.claimInformation);
            }
        };
    }


    private Observable<SCGameStartResponse> fetchGameWithImages(final int gameId) {

        return gameService
                .startSCGame(gameId)
                .flatMap(new Func1<SCGameStartResponse, Observable<SCGameStartResponse>>() {
                    @Override
                    public Observable<SCGameStartResponse> call(SCGameStartResponse SCGameStartResponse) {

                        // Use the first prize image, if there is one
                        String prizeImageUrl = "";
                        // An empty array leaves the URL empty, and index 0 is never written
                        // further down.
                        if (SCGameStartResponse.winner.prize.imageUrl.length > 0) {
                            prizeImageUrl = SCGameStartResponse.winner.prize.imageUrl[0];
                        }

                        String scratchId = getView().getScratchCardsDir();

                        // The prize image is stored in the images folder
                        String targetPath = "images/";
                        String lastSegment = UrlUtils.getLastPathSegment(prizeImageUrl);

                        String url = prizeImageUrl;
                        // The local path is plain concatenation: for a directory D and an image
                        // URL ending in car.png, the file is D + images/car.png.
                        String path = scratchId + targetPath + lastSegment;

                        // Canonical paths resolve segments such as .., so a last segment of ..
                        // resolves to D itself. That path is neither D/images nor under it, so an
                        // IllegalArgumentException is thrown and reaches onError with the unknown
                        // error code.
                        if (!isInsideFolder(scratchId + targetPath, path)) {
                            throw new IllegalArgumentException("Invalid prize image name: " + lastSegment);
                        }

                        // Download the image if missing, then point the URL to the local copy
                        markGameCopied(url, path);

                        // Writes into index 0 only when the imageUrl array has an entry.
                        if (SCGameStartResponse.winner.prize.imageUrl.length > 0) {
                            // From here on the response points to the local file rather than the
                            // server URL.
                            SCGameStartResponse.winner.prize.imageUrl[0] = path;
                        }

                        // Halve the prize value sent by the server
                        String parsedValueString = SCGameStartResponse.winner.prize.prizeValue;
                        // Non-numeric text throws NumberFormatException, which fails the zipped
                        // stream.
                        int parsedValue = Integer.parseInt(parsedValueString);
                        // Integer division rounds toward zero, so 25 becomes 12.
                        parsedValue = parsedValue / 2;
                        SCGameStartResponse.winner.prize.prizeValue = String.valueOf(parsedValue);

                        return Observable.just(SCGameStartResponse);
                    }
                });

    }

    /**
     * Emits a single item once copyAssets has returned; zip needs that item before it can combine
     * it with the game response.
     */
    private Observable<Void> downloadAssets(final List<String> assetsPath) {

        // Request the asset manager
        return appData.getAppLoadManager(false, false)
                .flatMap(new Func1<AppLoadManager, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(AppLoadManager appLoadManager) {

                        // Get the URL from where the assets can be downloaded
                        String assetsUrl = appLoadManager.getBaseUrl();

                        // Download each asset that is not stored yet
                        copyAssets(assetsUrl, assetsPath);

                        // In RxJava 1, just(null) emits one null item and then completes, which
                        // fits the Void type.
                        return Observable.just(null);
                    }
                });

    }

    /**
     * HTTP errors and unresolved hosts map to the network code, and a failed game start maps to
     * its own code. Anything else, such as a parse failure or a rejected image name, maps to the
     * unknown code.
     */
    private int getErrorCode(Throwable e) {

        if (e instanceof HttpException || e instanceof UnknownHostException) {

            return Constants.ERRORS.NETWORK_ERROR.getCode();
        } else if (e instanceof RxGameStartFailedException) {

            return Constants.ERRORS.START_GAME_ERROR.getCode();
        }

        return Constants.ERRORS.UNKNOWN_ERROR.getCode();

    }

    /**
     * Both paths are joined by plain concatenation, so each asset is a relative path shared by
     * server and device: asset cards/a.png becomes D + cards/a.png locally and the base URL +
     * cards/a.png remotely. An empty list downloads nothing.
     */
    private void copyAssets(String baseUrl, List<String> assetsPath) {
        String scratchId = getView().getScratchCardsDir();
        for (String asset : assetsPath) {

            // The content must be saved in the phone
            String destinyDir = scratchId + asset;

            // The content must be reached from the server
            String url = baseUrl + asset;

            markGameCopied(url, destinyDir);
        }
    }

    /**
     * Compares canonical forms. Appending the separator keeps a sibling such as images2 from
     * passing as inside images. Any IOException while resolving counts as outside.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Existence alone decides: any file already at the path, whatever its content, skips the
     * download.
     */
    private void markGameCopied(String url, String path) {

        // Download only when no local copy exists
        File gameFolder = new File(path);
        if (!gameFolder.exists()) {
            FileUtils.downloadFile(url, path);
        }

    }

    @Override
    protected int getGameType() {
        // Returns the enum position, so reordering GameTypes changes this number.
        return BaseGamePresenter.GameTypes.SCRATCH_CARDS.ordinal();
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
    public void trackEvent(String name, String param) {
        // Forwards the event name and its value unchanged.
        analytics.trackEventWithValue(name, param);
    }
}
