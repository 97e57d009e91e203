/*
 * Handles sweeps actions in three ways, chosen by the action name. With no name, it starts a
 * sweeps entry for the action id through GameService, and the observer completes the action on a
 * "200" code or shows a mapped error message on failure. The name
 * SweepsController-SweepsTokenBonus counts the sweepstakes content with status 3 or 99, submits
 * that count as the game score, and shows the token award animation, whose dismissal completes the
 * action. Any other name lifts the black mask and completes the action at once. Both service calls
 * go through the presenter's subscribeWithRetry, running on the io scheduler with callbacks on the
 * main thread.
 */
package pch.apps.pchsweeps.controllers;

import android.content.DialogInterface;
import android.util.Log;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pch.apps.pchsweeps.controllers.base.ActionControllerImpl;
import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.eventbus.ActionHelperEventBus;
import pch.apps.pchsweeps.eventbus.ViewTransitionEventBus;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.domain.sweeps.exception.RxInvalidSweepSubmission;
import pch.apps.pchsweeps.mvp.model.app_load.Action;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.model.app_load.Content;
import pch.apps.pchsweeps.mvp.model.sweeps.SweepResponse;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.MainActivityI;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.TokenAwardedAnimationFactory;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SweepsController extends ActionControllerImpl {

    /**
     * Injected through the constructor; supplies the startSweeps and submitGameScore observables.
     */
    GameService gameService;

    public SweepsController(ActivityHandler activityHandler, AppPref appPref,
            GameService gameService) {
        super(activityHandler, appPref);
        this.gameService = gameService;
    }

    @Override
    public void handleAction(Action action, Presenter presenter, AppLoadManager appLoadManager) {
        super.handleAction(action, presenter, appLoadManager);

        try {
            // showWelcome is called for every sweeps action from a MainActivity host, before the
            // name is examined.
            if (activityHandler.getActivity() instanceof MainActivity) {
                ((MainActivity) activityHandler.getActivity()).showWelcome();
            }

            String actionName = action.get_actionName();
            // A null or empty action name means a plain sweeps entry; any other name but the token
            // bonus disables the black mask and completes the action.
            if (actionName != null && !actionName.isEmpty()) {
                // Matches the exact name, ignoring case. The action id becomes the game id string,
                // e.g. id 17 is sent as "17".
                if (actionName.equalsIgnoreCase("SweepsController-SweepsTokenBonus")) {
                    // submit the token bonus for this game
                    int gameId = action.get_id();
                    String strId = Integer.toString(gameId);
                    Timber.d("GameId: %s", strId);

                    submitTokenBonus(appLoadManager, presenter, strId);
                } else {
                    // unrecognized sweeps action
                    if (activityHandler.getActivity() instanceof MainActivity) {
                        ((MainActivity) activityHandler.getActivity()).disableBlackMask();
                        ((MainActivity) activityHandler.getActivity()).closeDrawer();
                    }

                    // complete the action execution and refresh data
                    presenter.executeActionWithData(
                            3,
                            Constants.ActionConstants.currentAction);
                }
            } else {
                // execute regular server call
                presenter.subscribeWithRetry(
                        gameService.startSweeps(action.get_id())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                        createSweepsObserver(presenter));
            }
        } catch (Exception ex) {
            // Exceptions raised while dispatching are only logged; the action is not completed and
            // no error event is sent.
            Log.e("SweepsController", "Error: ", ex);
        }
    }

    /**
     * Its callbacks run on the main thread because of observeOn, which the view and drawer calls
     * inside them need.
     */
    private Observer<SweepResponse[]> createSweepsObserver(final Presenter presenter) {
        return new Observer<SweepResponse[]>() {

            // Nothing happens on completion; all handling is in onNext and onError.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // From MainActivity, the mask is lifted and ACTION_ERROR is sent. The error
                // message is shown for any host, but the action is not completed here.
                if (activityHandler.getActivity() instanceof MainActivity) {
                    ((MainActivity) activityHandler.getActivity()).disableBlackMask();

                    ActionHelperEventBus.getInstance()
                            .dispatchEvent(new ActionHelperEventBus.ActionHelperEvent(
                                            ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_ERROR),
                                    this.getClass()
                                            .getName());
                }

                handleSweepsError(e, presenter);
            }

            @Override
            public void onNext(SweepResponse[] sweepResponses) {
                // Only the first response is read. Its code must equal the exact string "200", so
                // "201" or " 200" count as invalid.
                String strCode = sweepResponses[0].getCode();

                if (activityHandler.getActivity() instanceof MainActivity) {
                    ((MainActivity) activityHandler.getActivity()).disableBlackMask();
                }
                if (strCode != null && !strCode.isEmpty() && strCode.equals("200")) {
                    Timber.d("Tile Sweeps Controller: updating status and executing path",
                            new Object[0]);

                    if (activityHandler.getActivity() instanceof MainActivity) {
                        ((MainActivityI) activityHandler.getActivity()).closeDrawer();
                    }

                    // complete the action execution and refresh data
                    presenter.executeActionWithData(
                            3,
                            Constants.ActionConstants.currentAction);
                } else {
                    // An invalid code is only logged: the mask is already lifted, but the action
                    // stays uncompleted.
                    Timber.d("Sweeps Controller: invalid server response! %s",
                            sweepResponses[0].toString());
                }
            }
        };
    }

    /**
     * Maps failures to message codes. HTTP errors and unknown hosts give NETWORK_ERROR,
     * RxInvalidSweepSubmission gives SUBMIT_SWEEP_ENTRY_ERROR, and anything else is logged and
     * gives UNKNOWN_GENERAL_ERROR; each message is shown through the presenter's view.
     */
    private void handleSweepsError(Throwable e, Presenter presenter) {
        if (e instanceof HttpException || e instanceof UnknownHostException) {
            presenter.getView()
                    .showMessage(pch.apps.pchsweeps.utils.Constants.ERRORS.NETWORK_ERROR.getCode());
        } else if (e instanceof RxInvalidSweepSubmission) {
            presenter.getView()
                    .showMessage(pch.apps.pchsweeps.utils.Constants.ERRORS.SUBMIT_SWEEP_ENTRY_ERROR.getCode());
        } else {
            Timber.e(e, "SweepsController Error: %s", e.toString());
            presenter.getView()
                    .showMessage(
                            pch.apps.pchsweeps.utils.Constants.ERRORS.UNKNOWN_GENERAL_ERROR
                                    .getCode());
        }
    }

    // Submits the number of completed sweepstakes as the game score for the token bonus
    private void submitTokenBonus(AppLoadManager appLoadManager, Presenter presenter,
            String gameId) {
        List<Content> listOfContent = appLoadManager.getContentList();

        Timber.d("Content List Size: %s", listOfContent.size());
        int count = 1;  // Start from 1 because need count that includes this current one
        // Each content entry counts once when its path type is "Sweepstakes" in any case and its
        // status is 3 or 99; a null path type is skipped. For example, two such entries among five
        // give a count of 3, sent as "3".
        for (int i = 0; i < listOfContent.size(); i++) {
            if (listOfContent.get(i)
                    .get_pch_app_content_path_type() != null && listOfContent.get(i)
                    .get_pch_app_content_path_type()
                    .equalsIgnoreCase("Sweepstakes") &&
                    (listOfContent.get(i)
                            .get_status() == 3 ||
                            listOfContent.get(i)
                                    .get_status() == 99)) {
                count++;
            }
        }

        String strCount = Integer.toString(count);

        Timber.d("Completed Sweeps: %s", count);

        // The score is sent as a decimal string along with the game id string.
        presenter.subscribeWithRetry(
                gameService.submitGameScore(gameId, strCount)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                createGameOverObserver(presenter));
    }

    /**
     * Both paths of this observer complete the current action: the error path at once, and the
     * success path only after the award dialog is dismissed on a MainActivity host.
     */
    private Observer<String> createGameOverObserver(final Presenter presenter) {
        return new Observer<String>() {

            @Override
            public void onCompleted() {
                Timber.d("onGameOver onCompleted", new Object[0]);
            }

            @Override
            public void onError(Throwable e) {
                // Errors are logged and ACTION_ERROR is sent from MainActivity, while the action
                // is completed for any host.
                e.printStackTrace();
                Timber.d("onGameOver onError %s", e.getMessage());

                if (activityHandler.getActivity() instanceof MainActivity) {
                    ((MainActivity) activityHandler.getActivity()).disableBlackMask();

                    ActionHelperEventBus.getInstance()
                            .dispatchEvent(new ActionHelperEventBus.ActionHelperEvent(
                                            ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_ERROR),
                                    this.getClass()
                                            .getName());
                }

                // complete the action execution and refresh data
                presenter.executeActionWithData(
                        3,
                        Constants.ActionConstants.currentAction);
            }

            @Override
            public void onNext(String bonus) {
                Timber.d("Token Bonus Awarded=%s", bonus);
                // The server's bonus string is parsed and halved with integer division before it
                // is shown. For example, "25" becomes 12 and "1" becomes 0; a non-numeric string
                // makes parseInt throw.
                Integer iBonus = Integer.valueOf(Integer.parseInt(bonus)) / 2;
                String strBonus = Integer.toString(iBonus);
                ((MainActivity) activityHandler.getActivity()).disableBlackMask();
                showTokenAwardedDialog(strBonus, presenter);

                // The analytics event CatchAll_SweepsEntry carries the current action key under
                // "Name".
                Map<String, Object> eventParams = new HashMap<>();
                eventParams.put("Name", Constants.ActionConstants.currentAction);
                ((MainActivityI) activityHandler.getActivity()).trackEvent(
                        "CatchAll_SweepsEntry", eventParams);
            }
        };
    }

    /**
     * Shows the original token animation only from MainActivity. From any other host nothing is
     * shown, and the dismiss listener that completes the action never runs.
     */
    protected void showTokenAwardedDialog(String tokenAmount, final Presenter presenter) {
        if (activityHandler.getActivity() instanceof MainActivity) {
            ((MainActivityI) activityHandler.getActivity()).showTokenAwardedAnimation(tokenAmount,
                    new DialogInterface.OnDismissListener() {
                        // On dismissal, the drawer closes, the action completes and the mask is
                        // lifted, in that order.
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            ((MainActivityI) activityHandler.getActivity()).closeDrawer();

                            // complete the action execution and refresh data
                            presenter.executeActionWithData(
                                    3,
                                    Constants.ActionConstants.currentAction);

                            // Broadcast a transitional event. Disable the black mask when the view transition completess
                            ViewTransitionEventBus.getInstance()
                                    .dispatchEvent(ViewTransitionEventBus.BlackMaskState.DISABLE,
                                            this.getClass()
                                                    .getName());

                            dialogInterface.dismiss();
                        }
                    }, TokenAwardedAnimationFactory.Type.ORIGINAL);
        }
    }
}
