/*
 * Adds skill-game calls to the game presenter contract: load a user's game details and submit a
 * finished score.
 */
package pch.apps.pchsweeps.mvp.presenter.game;

import pch.apps.pchsweeps.mvp.view.game.GameActivityView;

public interface GameActivityPresenter extends BaseGamePresenter<GameActivityView>{

    void loadUserGameDetails(String game);

    void submitGameScore(final String itemId, final String sessionKey, String score, String displayScore);
}
