/*
 * Declares a presenter for a full-screen view whose only action turns off the black mask.
 */
package pch.apps.pchsweeps.mvp.presenter;

import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.View;

public interface FullScreenSweepPresenter extends Presenter<View> {

    void disableBlackMask();
}
