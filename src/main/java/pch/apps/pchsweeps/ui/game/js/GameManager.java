/*
 * Callback that the JavaScript game bridges invoke when the page reports that the game is over.
 */
package pch.apps.pchsweeps.ui.game.js;

public interface GameManager {
    void onGameOver();
}
