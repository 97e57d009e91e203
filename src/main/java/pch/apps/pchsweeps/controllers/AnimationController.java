/*
 * Handles the processing-entry action by starting ProcessingAnimationActivity for a result,
 * passing the action's start, end, message and sweeps ids as extras. Any other action name closes
 * the drawer and hands the current action back to the presenter with code 3. A sweeps observer and
 * error mapper serve the start-sweeps request: a response whose first element carries code "200"
 * continues the same presenter path, while errors clear the black mask and show a message. Any
 * exception during handling dispatches an error event and then takes the presenter path.
 */
package pch.apps.pchsweeps.controllers;

import android.content.Intent;

import java.net.UnknownHostException;
import java.util.ArrayList;

import pch.apps.pchsweeps.controllers.base.ActionControllerImpl;
import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.eventbus.ActionHelperEventBus;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.domain.sweeps.exception.RxInvalidSweepSubmission;
import pch.apps.pchsweeps.mvp.model.app_load.Action;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.model.sweeps.SweepResponse;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.MainActivityI;
import pch.apps.pchsweeps.ui.ProcessingAnimationActivity;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AnimationController extends ActionControllerImpl {
    GameService gameService;

    public AnimationController(ActivityHandler activityHandler, AppPref appPref) {
        super(activityHandler, appPref);
    }

    @Override
    public void handleAction(Action action, Presenter presenter, AppLoadManager appLoadManager) {
        super.handleAction(action, presenter, appLoadManager);

        String start;
        String end;
        String message;

        try {
            // Only this name, compared without regard to case, opens the animation screen.
            if (action.get_actionName().equalsIgnoreCase("AnimationController-ProcessingEntry")) {

                if (action.getSweepsSubmit() != null && !action.getSweepsSubmit().isEmpty() &&
                        (action.get_actionName() == null || action.get_actionName().isEmpty())) {
                    presenter.subscribeWithRetry(gameService.startSweeps(action.get_id())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()), createSweepsObserver(presenter, action));
                }

                start = action.getStart();
                end = action.getEnd();
                message = action.getMessage();

                Intent intent = new Intent(activityHandler.getActivity(), ProcessingAnimationActivity.class);
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                intent.putExtra("message", message);
                // The sweeps list is cast to ArrayList for the extra; a list of another type
                // throws here and lands in the catch block below.
                intent.putIntegerArrayListExtra("sweeps", (ArrayList<Integer>) action.getSweepsSubmit());
                // The result returns to the host activity under request code 809.
                activityHandler.getActivity().startActivityForResult(intent, 809);

            } else {
                if (activityHandler.getActivity() instanceof MainActivity) {
                    ((MainActivityI) activityHandler.getActivity()).closeDrawer();
                }

                presenter.executeActionWithData(3, Constants.ActionConstants.currentAction);
            }
        } catch (Exception e) {
            Timber.e(e, "Error: %s", e.getStackTrace());

            // The error event is dispatched on the shared bus, tagged with this class name, only
            // when the host is a non-null MainActivity; the presenter fallback after it runs in
            // every case.
            if (activityHandler.getActivity() != null && activityHandler.getActivity() instanceof MainActivity) {
                ((MainActivityI) activityHandler.getActivity()).closeDrawer();
                ActionHelperEventBus.getInstance().dispatchEvent(
                        new ActionHelperEventBus.ActionHelperEvent(ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_ERROR),
                        getClass().getName());
            }

            presenter.executeActionWithData(3, Constants.ActionConstants.currentAction);
        }
    }

    private Observer<SweepResponse[]> createSweepsObserver(final Presenter presenter, final Action action) {
        return new Observer<SweepResponse[]>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

                // The black mask is removed first when the host is MainActivity, then the error is
                // mapped to a message.
                if (activityHandler.getActivity() instanceof MainActivity) {
                    ((MainActivity) activityHandler.getActivity()).disableBlackMask();
                }

                handleSweepsError(e, presenter);
            }

            @Override
            public void onNext(SweepResponse[] intermediateResponseArray) {
                // Only the first element of the array decides the outcome, and its code must equal
                // the string "200"; any other code is logged and nothing else happens.
                String code = intermediateResponseArray[0].getCode();
                if (code != null && !code.isEmpty() && code.equals("200")) {

                    Timber.d("Tile Sweeps Controller: updating status and executing path", new Object[0]);

                    if (activityHandler.getActivity() instanceof MainActivity) {
                        ((MainActivityI) activityHandler.getActivity()).closeDrawer();
                    }

                    presenter.executeActionWithData(3, Constants.ActionConstants.currentAction);
                } else {
                    Timber.d("Sweeps Controller: invalid server response! %s", intermediateResponseArray[0].toString());
                }
            }
        };
    }

    /**
     * HTTP failures and unknown hosts show the network error, a rejected sweeps submission shows
     * the submission error, and other throwables are logged and show the general error.
     */
    private void handleSweepsError(Throwable throwable, Presenter presenter) {
        if (throwable instanceof HttpException || throwable instanceof UnknownHostException) {
            presenter.getView().showMessage(Constants.ERRORS.NETWORK_ERROR.getCode());
        } else if (throwable instanceof RxInvalidSweepSubmission) {
            presenter.getView().showMessage(Constants.ERRORS.SUBMIT_SWEEP_ENTRY_ERROR.getCode());
        } else {
            Timber.d("SweepsController Error: %s", throwable.toString());
            presenter.getView().showMessage(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.getCode());
        }
    }

}
