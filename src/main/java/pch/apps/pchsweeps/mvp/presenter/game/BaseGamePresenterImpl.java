/*
 * Prepares a game's files before play and reports readiness to the view. Below API 21 it copies a
 * shared assets folder, then the game's own folder, from internal to external paths. Any copy
 * whose key is already in the preference set is skipped, and on success the game is enabled. On
 * API 21 and above nothing is copied and setLoadingState(false) is called straight away. Copy keys
 * combine the subclass's game type, a folder name and the app version, so a new app version
 * triggers fresh copies. Subclasses supply getGameType and handleError.
 */
package pch.apps.pchsweeps.mvp.presenter.game;

import android.content.res.AssetManager;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.domain.game.exception.RxGameCopyFailed;
import pch.apps.pchsweeps.mvp.presenter.base.BasePresenter;
import pch.apps.pchsweeps.mvp.view.BaseGameView;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseGamePresenterImpl<V extends BaseGameView> extends BasePresenter<V> implements BaseGamePresenter<V> {

    protected GameService gameService;
    protected AppPref appPref;

    public BaseGamePresenterImpl(ActionPathInterface resolver, GameService gameService, AppPref appPref) {
        super(resolver);
        this.gameService = gameService;
        this.appPref = appPref;
    }


    @Override
    public void prepareGameAssets(final AssetManager assetManager, final String internalFolder, final String externalFolder, final String gameFolder, final String assetsVersion) {
        // The app version is part of every copy key, so marks made under an older version no
        // longer match.
        String appVersion = appPref.getAppVersion();
        if (Build.VERSION.SDK_INT < 21) {

            // The two copies run in sequence on the io scheduler, shared folder first, then game
            // folder, with the final boolean delivered on the main thread.
            final Observable<Boolean> copyObservable = copyGameAssets(assetManager, internalFolder, externalFolder, assetsVersion, appVersion)
                    .flatMap(createPostCopyFunction(assetManager, internalFolder, externalFolder, gameFolder, assetsVersion, appVersion))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            // Because this goes through subscribeWithRetry, network-type failures show the retry
            // dialog instead of reaching createErrorAction.
            subscribeWithCallbacks(copyObservable, createCopyResultAction(gameFolder, appVersion), createErrorAction());

        } else {
            setLoadingState(false);
        }
    }

    private Observable<Boolean> copyGameAssets(AssetManager assetManager, String internalFolder,
                                               String externalFolder, String assetsFolder, String appVersion) {
        // The shared folder's key gets an f_ prefix, keeping it apart from game-folder keys. With
        // game type 1, assetsVersion "v3" and appVersion "2.0", the key checked is "1_f_v3_2.0".
        if (isGameCopied("f_" + assetsFolder, appVersion)) {
            return Observable.just(true);
        }

        // With an empty game name, buildPath gives prefix plus folder, e.g. "/in/" and "v3" give
        // "/in/v3".
        String internal = buildPath(internalFolder, assetsFolder, "");
        String external = buildPath(externalFolder, assetsFolder, "");
        return gameService.copyGameAssets(assetManager, internal, external, false);
    }


    private Func1<Boolean, Observable<Boolean>> createPostCopyFunction(final AssetManager assetManager, final String internalFolder,
                                                                       final String externalFolder, final String gameFolder,
                                                                       final String assetsVersion, final String appVersion) {
        return new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean copySucceed) {
                // A null or false result becomes RxGameCopyFailed, ending the chain in
                // createErrorAction, which calls the view's endGame and then handleError.
                if (copySucceed == null || !copySucceed) {
                    throw new RxGameCopyFailed("There was an error while trying to copy files from internal to external storage! ( for games)");
                }
                // Marked only after a successful copy, so a failed shared copy is attempted again
                // on the next call.
                markGameCopied("f_" + assetsVersion, appVersion);

                // The game folder key uses the bare folder name; it is marked later by
                // createCopyResultAction, and only if the final result is true.
                if (!isGameCopied(gameFolder, appVersion)) {
                    String src = buildPath(internalFolder, assetsVersion, gameFolder);
                    String dest = buildPath(externalFolder, assetsVersion, gameFolder);
                    return gameService.copyGameAssets(assetManager, src, dest, true);
                } else {
                    return Observable.just(true);
                }
            }
        };
    }


    /**
     * No separator is inserted after prefix, so it must already end with one. Traces: ("/in/",
     * "v3", "g") gives "/in/v3/g"; ("/in/", "", "g") gives "/in/g"; ("/in/", "", "") drops the
     * last character, giving "/in"; an empty prefix with both parts empty gives "".
     */
    private String buildPath(String prefix, String assetsFolder, String gameName) {
        StringBuilder builder = new StringBuilder(prefix);
        if (assetsFolder != null && !assetsFolder.isEmpty()) {
            builder.append(assetsFolder);
            if (gameName != null && !gameName.isEmpty()) {
                builder.append("/").append(gameName);
            }
        } else if ((assetsFolder == null || assetsFolder.isEmpty()) && (gameName == null || gameName.isEmpty())) {
            return builder.substring(0, builder.length() > 0 ? builder.length() - 1 : 0);
        } else {
            builder.append(gameName);
        }
        return builder.toString();
    }

    /**
     * Checks whether a copy key is stored in preferences.
     */
    private boolean isGameCopied(String game, String version) {
        String key = buildCopyKey(game, version);
        Set<String> prefs = appPref.getGameAssetsVersion();
        // A null set means nothing has been marked yet.
        return prefs != null && prefs.contains(key);
    }

    /**
     * Adds the key and writes the whole set back; keys from older app versions stay in it.
     */
    private void markGameCopied(String game, String version) {
        Set<String> prefs = appPref.getGameAssetsVersion();
        if (prefs == null) {
            prefs = new HashSet<>();
        }
        prefs.add(buildCopyKey(game, version));
        appPref.setGameAssetsVersion(prefs);
    }


    /**
     * Format is gameType_folder_version, e.g. type 1, folder "puzzle", version "2.0" give
     * "1_puzzle_2.0".
     */
    private String buildCopyKey(String gameFolderName, String version) {
        StringBuilder builder = new StringBuilder("");
        builder.append(getGameType()).append("_").append(gameFolderName).append("_").append(version);
        return builder.toString();
    }


    private Action1<Boolean> createCopyResultAction(final String gameFolder, final String version) {
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean copied) {
                // On true the game folder is marked and the game enabled. Otherwise the copy-asset
                // error is shown and the game is not enabled.
                if (copied) {
                    markGameCopied(gameFolder, version);
                    setLoadingState(true);
                } else {
                    getView().showMessage(Constants.ERRORS.COPY_GAME_ASSET_ERROR.getCode());
                }
            }
        };
    }

    protected Action1<Throwable> createErrorAction() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The view ends the game before the subclass maps the error to a message.
                getView().endGame();
                handleError(throwable);
            }
        };
    }

    abstract protected void handleError(Throwable throwable);

    /**
     * The one place the base class toggles the view's game-enabled flag; subclasses may override
     * it.
     */
    protected void setLoadingState(boolean loaded) {
        getView().setGameEnabled(loaded);
    }



    abstract protected int getGameType();
}
