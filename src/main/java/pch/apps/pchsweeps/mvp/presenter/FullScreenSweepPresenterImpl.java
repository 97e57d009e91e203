/*
 * Turns off the black mask by dispatching DISABLE on the shared ViewTransitionEventBus; it keeps
 * no state of its own.
 */
package pch.apps.pchsweeps.mvp.presenter;

import pch.apps.pchsweeps.eventbus.ViewTransitionEventBus;
import pch.apps.pchsweeps.mvp.presenter.base.BasePresenter;
import pch.apps.pchsweeps.mvp.view.View;
import pch.apps.pchsweeps.utils.ActionPathInterface;

public class FullScreenSweepPresenterImpl extends BasePresenter<View> implements FullScreenSweepPresenter {

    public FullScreenSweepPresenterImpl(ActionPathInterface actionPathInterface) {
        super(actionPathInterface);
    }

    @Override
    public void disableBlackMask() {
        // The event is tagged with this class's name as its sender.
        ViewTransitionEventBus.getInstance().dispatchEvent(ViewTransitionEventBus.BlackMaskState.DISABLE, getClass().getName());
    }
}
