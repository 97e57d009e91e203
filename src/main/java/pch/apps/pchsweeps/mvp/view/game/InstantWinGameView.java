/*
 * Instant win game screen that, beyond the base game calls, shows a prize with claim information.
 */
package pch.apps.pchsweeps.mvp.view.game;

import pch.apps.pchsweeps.mvp.model.game.GameClaimInformation;
import pch.apps.pchsweeps.mvp.model.game.instant_win.IWGamePrize;
import pch.apps.pchsweeps.mvp.view.BaseGameView;

public interface InstantWinGameView extends BaseGameView
{
    void showPrize(IWGamePrize prize, GameClaimInformation userInformation);
}
