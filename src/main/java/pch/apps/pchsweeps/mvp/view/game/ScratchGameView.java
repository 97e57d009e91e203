package pch.apps.pchsweeps.mvp.view.game;

import pch.apps.pchsweeps.mvp.model.game.GameClaimInformation;
import pch.apps.pchsweeps.mvp.model.game.instant_win.IWGamePrize;
import pch.apps.pchsweeps.mvp.view.BaseGameView;

/**
 * Scratch game view that shows the prize and supplies the scratch cards folder.
 */
public interface ScratchGameView extends BaseGameView
{
    void showScratchPrize(IWGamePrize prize, GameClaimInformation claimInformation);

    String getScratchCardsDir();
}
