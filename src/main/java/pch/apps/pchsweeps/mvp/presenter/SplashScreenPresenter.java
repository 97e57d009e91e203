/*
 * Declares a splash screen presenter that receives a deep link as a string.
 */
package pch.apps.pchsweeps.mvp.presenter;

import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.SplashScreenView;

public interface SplashScreenPresenter extends Presenter<SplashScreenView> {

    void onDeepLink(String deepLink);

}
