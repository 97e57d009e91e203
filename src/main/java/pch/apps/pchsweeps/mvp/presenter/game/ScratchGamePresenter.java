/*
 * Contract for a scratch-card presenter: start a game with its asset paths, send tracking events,
 * and supply a name pair for tracking.
 */
package pch.apps.pchsweeps.mvp.presenter.game;

import android.support.v4.util.Pair;

import java.util.List;

import pch.apps.pchsweeps.mvp.view.game.ScratchGameView;

public interface ScratchGamePresenter extends BaseGamePresenter<ScratchGameView>{

    void startGame (int gameId, List<String> assets);
    void trackEvent(String action, String value);
    Pair<String, String> getTrackingPair();

}
