/*
 * Declares the instant-win game presenter: a winner pair of strings, prize selection by position,
 * and tracking a named game's result map.
 */
package pch.apps.pchsweeps.mvp.presenter.game;

import android.support.v4.util.Pair;

import java.util.Map;

import pch.apps.pchsweeps.mvp.view.game.InstantWinGameView;

public interface InstantWinGamePresenter extends BaseGamePresenter<InstantWinGameView> {

    Pair<String, String> getWinnerPair();

    void trackGameEvent(String gameName, Map<String, Object> result);
    void selectPrize(int position);
}
