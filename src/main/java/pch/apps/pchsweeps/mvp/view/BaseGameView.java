/*
 * Shared game screen contract: start, enable or disable play, and end a game.
 */
package pch.apps.pchsweeps.mvp.view;

public interface BaseGameView extends View
{
    void startGame();

    void setGameEnabled(boolean enabled);

    void endGame();
}
