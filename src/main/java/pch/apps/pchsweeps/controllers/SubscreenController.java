/*
 * Routes a subscreen action to a screen of MainActivity, using the second dash-separated part of
 * the action name as the key. Known keys open the app wall header, ad preferences, the home
 * progress state or a full-screen sweep. Any other key opens a tile sub screen from a Bundle that
 * holds the key and the action. When the host isn't MainActivity, the branches lift the black mask
 * or send ACTION_ERROR on the event bus instead. Only a name that yields one token completes the
 * action through the presenter; exceptions are logged and, for a MainActivityI host, reported as
 * ACTION_ERROR.
 */
package pch.apps.pchsweeps.controllers;

import android.os.Bundle;
import android.util.Log;

import pch.apps.pchsweeps.controllers.base.ActionControllerImpl;
import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.eventbus.ActionHelperEventBus;
import pch.apps.pchsweeps.eventbus.ViewTransitionEventBus;
import pch.apps.pchsweeps.mvp.model.app_load.Action;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.model.app_load.Content;
import pch.apps.pchsweeps.mvp.model.app_load.ScreenHeader;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.MainActivityI;
import pch.apps.pchsweeps.ui.vip.VipAnimationDialog;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;

import timber.log.Timber;

public class SubscreenController extends ActionControllerImpl {
    /**
     * Stored on each handleAction call; the FSSweeps and tile branches put the same action object
     * into the bundle.
     */
    Action action;

    public SubscreenController(ActivityHandler activityHandler, AppPref appPref) {
        super(activityHandler, appPref);
    }

    @Override
    public void handleAction(Action action, Presenter presenter, AppLoadManager appLoadManager) {
        super.handleAction(action, presenter, appLoadManager);
        // Created before the try, but only the FSSweeps and tile branches fill it.
        Bundle bundle = new Bundle();
        this.action = action;

        try {
            // Only the part after the first dash is used. For example, "SubscreenController-VIP"
            // gives the key "VIP", and in "A-B-C" the third part is ignored. A null name throws
            // here and goes to the catch.
            String[] actionParts = this.action.get_actionName().split("-");

            // split drops trailing empty strings, so a name with no dash, an empty name and one
            // like "Subscreen-" all yield a single token.
            if (actionParts.length == 1) {
                Timber.d("Action Name Split resulted in a single token. Please check the Action Name and try again.");

                if (activityHandler.getActivity() instanceof MainActivity) {
                    ((MainActivityI) activityHandler.getActivity()).closeDrawer();
                }
                // complete the action execution and refresh data
                presenter.executeActionWithData(
                        3,
                        Constants.ActionConstants.currentAction);
            } else {
                String subScreenKey = actionParts[1];

                // All key comparisons ignore case.
                if (subScreenKey.equalsIgnoreCase("APPWALL")) {
                    if (activityHandler.getActivity() instanceof MainActivity) {
                        // Both the content entry for the current action key and the "APPWALL"
                        // screen must exist. A missing one throws a NullPointerException, which
                        // the catch reports as ACTION_ERROR.
                        final String sweepRules = appLoadManager.getMapContent()
                                .get(Constants.ActionConstants.currentAction)
                                .getSweepRules();
                        Timber.d("Sweeps Rules: " + sweepRules, new Object[0]);

                        ScreenHeader screenHeader = appLoadManager.getScreensMap()
                                .get("APPWALL")
                                .get_header();
                        String baseUrl = appLoadManager.getBaseUrl();

                        ((MainActivity) activityHandler.getActivity()).showToast(sweepRules);
                        ((MainActivity) activityHandler.getActivity()).loadScreenHeader(
                                screenHeader, baseUrl);
                    } else {
                        // Outside MainActivity the app wall is not loaded, so only the black mask
                        // is lifted.
                        ViewTransitionEventBus.getInstance()
                                .dispatchEvent(ViewTransitionEventBus.BlackMaskState.DISABLE,
                                        this.getClass()
                                                .getName());

                        Timber.d("Failed to fetch App Wall. Must insert App Wall Fragment into the Main Activity.");
                    }
                } else if (subScreenKey.equalsIgnoreCase("ADPREFERENCES")) {
                    // Ad preferences open only from MainActivity; any other host gets nothing for
                    // this key.
                    if (activityHandler.getActivity() instanceof MainActivity) {
                        ((MainActivity) activityHandler.getActivity()).openAdPreferences();
                    }
                } else if (subScreenKey.equalsIgnoreCase("HOME")) {
                    // special case
                    if (activityHandler.getActivity() instanceof MainActivity) {
                        // For an undefined user type, progress is shown unless the visible
                        // fragment is UNRECOGNIZED_TAG, in which case only the black mask is
                        // lifted. For any other user type, progress is hidden unless DASHBOARD_TAG
                        // is visible, which likewise only lifts the mask.
                        if (appPref.isUserTypeUndefined()) {
                            String visibleFragmentTag = ((MainActivity) activityHandler.getActivity()).getVisibleFragmentTag();
                            if (!visibleFragmentTag.equalsIgnoreCase("UNRECOGNIZED_TAG")) {
                                ((MainActivityI) activityHandler.getActivity()).showProgress();
                            } else {
                                ViewTransitionEventBus.getInstance()
                                        .dispatchEvent(
                                                ViewTransitionEventBus.BlackMaskState.DISABLE,
                                                this.getClass()
                                                        .getName());
                            }
                        } else {
                            String visibleFragmentTag = ((MainActivity) activityHandler.getActivity()).getVisibleFragmentTag();
                            if (!visibleFragmentTag.equalsIgnoreCase("DASHBOARD_TAG")) {
                                ((MainActivityI) activityHandler.getActivity()).hideProgress();
                            } else {
                                ViewTransitionEventBus.getInstance()
                                        .dispatchEvent(
                                                ViewTransitionEventBus.BlackMaskState.DISABLE,
                                                this.getClass()
                                                        .getName());
                            }
                        }
                    }
                } else if (subScreenKey.equalsIgnoreCase("FSSweeps")) {
                    if (activityHandler.getActivity() instanceof MainActivity) {
                        Content currentContent = appLoadManager.getMapContent()
                                .get(Constants.ActionConstants.currentAction);
                        String labelStatus = null;
                        // The rules text goes under "black_bar_status" only when the status is
                        // neither 3 nor 99. For example, status 1 puts the rules in the bundle,
                        // while status 3 or 99 puts null.
                        if (currentContent.get_status() != 3) {
                            if (currentContent.get_status() != 99) {
                                labelStatus = currentContent.getSweepRules();
                            }
                        }
                        bundle.putString(
                                "black_bar_status",
                                labelStatus);
                        // The whole action goes in as a Parcelable under
                        // "full_screen_sweep_action".
                        bundle.putParcelable(
                                "full_screen_sweep_action",
                                action);
                        ((MainActivity) activityHandler.getActivity()).showFullScreenSweep(bundle);
                    }
                } else {
                    // some other control path - launch a tile sub screen view
                    bundle.putString("ScreenKey", subScreenKey);
                    // The tile screen reads the key and the action from these two bundle entries;
                    // Bundle keys are case sensitive.
                    bundle.putParcelable("Action", action);

                    if (activityHandler.getActivity() instanceof MainActivity) {
                        // The VIP key shows its animation dialog and still opens the tiles
                        // fragment for that key.
                        if (subScreenKey.equalsIgnoreCase("VIP")) {
                            new VipAnimationDialog(activityHandler.getActivity()).show();
                        }

                        ((MainActivity) activityHandler.getActivity()).showTilesFragment(bundle);
                    } else {
                        // Without MainActivity no tile screen opens. A MainActivityI host gets the
                        // mask lifted and an ACTION_ERROR event; any other host gets only the log
                        // line.
                        if (activityHandler.getActivity() != null &&
                                activityHandler.getActivity() instanceof MainActivityI) {

                            // Broadcast a transitional event. Disable the black mask when the view transition completess
                            ViewTransitionEventBus.getInstance()
                                    .dispatchEvent(ViewTransitionEventBus.BlackMaskState.DISABLE,
                                            this.getClass()
                                                    .getName());

                            // Broadcast screen page error event
                            ActionHelperEventBus.getInstance()
                                    .dispatchEvent(new ActionHelperEventBus.ActionHelperEvent(
                                                    ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_ERROR),
                                            this.getClass()
                                                    .getName());
                        }

                        Timber.d("Failed to load Tile Sub Screen.");
                    }
                }
            }
        } catch (Exception e) {
            // The catch never completes the action. It only reports ACTION_ERROR to a
            // MainActivityI host and logs through both Timber and Log.
            e.printStackTrace();

            if (activityHandler.getActivity() != null && activityHandler.getActivity() instanceof MainActivityI) {

                ActionHelperEventBus.getInstance()
                        .dispatchEvent(new ActionHelperEventBus.ActionHelperEvent(
                                        ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_ERROR),
                                this.getClass()
                                        .getName());
            }

            Timber.d("Error occurred in SubscreenController: " + e.toString());
            Log.e("SubscreenController", "Error occurred in SubscreenController", e);
        }
    }
}
