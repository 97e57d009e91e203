/*
 * Declares the game operations as RxJava 1 Observables, each meant to emit a single result or an
 * error: network calls that start games or sweeps, complete a game, load game details and submit
 * scores for a token payout string, plus a local copy of bundled assets into a directory.
 */
package pch.apps.pchsweeps.mvp.domain.game;

import android.content.res.AssetManager;

import pch.apps.pchsweeps.mvp.model.game.GameCompleteResponse;
import pch.apps.pchsweeps.mvp.model.game.instant_win.IWGameStartResponse;
import pch.apps.pchsweeps.mvp.model.game.instant_win.scratch_card.SCGameStartResponse;
import pch.apps.pchsweeps.mvp.model.game.user_game_details.UserGameDetailsResponse;
import pch.apps.pchsweeps.mvp.model.sweeps.SweepResponse;

import rx.Observable;

public interface GameService {
    Observable<GameCompleteResponse> completeGame(int sweepsId, String gameId, String tokensEarned);
    Observable<UserGameDetailsResponse> getUserGameDetail(String userId);
    Observable<SweepResponse[]> startSweeps(int sweepsId);
    Observable<SCGameStartResponse> startSCGame(int gameId);
    Observable<IWGameStartResponse> startIWGame(int gameId);
    Observable<String> submitGameScore(String gameId, String score);
    Observable<String> submitGameScoreAndGetAward(String gameId, String score, String token);
    Observable<Boolean> copyGameAssets(AssetManager mAssets, String sourceDir, String destDir, boolean isRootDir);
}
