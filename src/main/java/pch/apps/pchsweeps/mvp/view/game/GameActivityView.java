/*
 * Game activity contract: the presenter sets and reads back the game id, then shows details, a
 * result or a claim for it.
 */
package pch.apps.pchsweeps.mvp.view.game;

import pch.apps.pchsweeps.mvp.model.game.user_game_details.UserGameDetailsResponse;
import pch.apps.pchsweeps.mvp.view.BaseGameView;

public interface GameActivityView extends BaseGameView
{
    void showGameDetails(UserGameDetailsResponse userGameDetailsResponse);

    void showGameResult(String resultMessage, String gameId);

    void setGameId(String gameId);

    void showGameClaim(String finalGameToken, String info);

    String getGameId();
}
