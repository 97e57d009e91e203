/*
 * Token award presenter with no behaviour of its own; all of it comes from the base presenter.
 */
package pch.apps.pchsweeps.mvp.presenter.game;

import pch.apps.pchsweeps.mvp.presenter.base.BasePresenter;
import pch.apps.pchsweeps.mvp.view.game.TokenAwardActivityView;
import pch.apps.pchsweeps.utils.ActionPathInterface;

public class TokenAwardActivityPresenterImpl extends BasePresenter<TokenAwardActivityView> implements TokenAwardActivityPresenter {

    /**
     * Passes the action path interface to the base presenter.
     */
    public TokenAwardActivityPresenterImpl(ActionPathInterface api) {
        super(api);
    }
}
