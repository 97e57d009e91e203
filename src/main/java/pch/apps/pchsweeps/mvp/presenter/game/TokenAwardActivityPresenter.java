/*
 * Presenter contract for the token award screen that adds no methods to the base presenter.
 */
package pch.apps.pchsweeps.mvp.presenter.game;

import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.game.TokenAwardActivityView;

public interface TokenAwardActivityPresenter extends Presenter<TokenAwardActivityView> {
}
