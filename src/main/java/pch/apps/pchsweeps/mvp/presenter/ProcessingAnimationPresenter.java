/*
 * Declares a presenter that takes a list of sweep ids to submit for the processing animation
 * screen.
 */
package pch.apps.pchsweeps.mvp.presenter;

import java.util.ArrayList;

import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.ProcessingAnimationView;

public interface ProcessingAnimationPresenter extends Presenter<ProcessingAnimationView> {

    void submitSweeps(ArrayList<Integer> sweepIds);

}
