/*
 * Opens the URL of an action, either inside SimpleWebViewActivity or in an outside app through an
 * ACTION_VIEW intent, and the action name decides which. When the action carries a non-empty
 * credentials string, the URL is first rebuilt with the inherited buildParams and appendParams
 * helpers. Any other action name, and any exception, ends with presenter.executeActionWithData for
 * the current action key. The action is kept in a field so the two private openers can read it
 * after handleAction has stored it.
 */
package pch.apps.pchsweeps.controllers;

import android.content.Intent;
import android.net.Uri;

import java.util.Map;

import pch.apps.pchsweeps.controllers.base.ActionControllerImpl;
import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.eventbus.ActionHelperEventBus;
import pch.apps.pchsweeps.eventbus.ViewTransitionEventBus;
import pch.apps.pchsweeps.mvp.model.app_load.Action;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.MainActivityI;
import pch.apps.pchsweeps.ui.web.SimpleWebViewActivity;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;

import timber.log.Timber;

public class OpenUrlController extends ActionControllerImpl {

    /**
     * Set at the start of handleAction; the private open methods read it, so they must only run
     * after that assignment.
     */
    Action action;

    public OpenUrlController(ActivityHandler activityHandler, AppPref appPref) {
        super(activityHandler, appPref);
    }

    @Override
    public void handleAction(Action action, Presenter presenter, AppLoadManager appLoadManager) {
        super.handleAction(action, presenter, appLoadManager);

        try {
            this.action = action;
            String actionName = this.action.get_actionName();
            String orUrl = this.action.get_actionUrl();
            // The name match ignores case, so "webcontroller-internal" also opens in-app. A null
            // action name throws here and goes to the catch, which completes the action.
            if (actionName.equalsIgnoreCase("WebController-Internal")) {
                // Null and empty credentials both take the plain path; only a non-empty string
                // goes through the credential helpers.
                if (this.action.get_credentials() != null && !this.action.get_credentials()
                        .equals("")) {
                    openInternalWithCredentials();
                } else {
                    Intent intent = new Intent(activityHandler.getActivity(),
                            SimpleWebViewActivity.class);
                    // The in-app viewer receives the URL under the "url" extra and the action id
                    // as a decimal string under "id", e.g. id 42 becomes "42".
                    intent.putExtra("url", orUrl);

                    // add game id
                    Timber.d("Game ID: " + this.action.get_id(),
                            new Object[0]);
                    intent.putExtra("id",
                            Integer.toString(this.action.get_id()));

                    // Request code 805 lets the launching activity recognize the viewer's result
                    // when it returns; the action is not completed on this path.
                    activityHandler.getActivity()
                            .startActivityForResult(intent, 805);
                }
            } else if (actionName.equalsIgnoreCase("WebController-External")) {
                if (this.action.get_credentials() != null && !this.action.get_credentials()
                        .equals("")) {
                    openExternalWithCredentials();

                    // The drawer is closed only when the current activity is MainActivity; other
                    // hosts are left as they are.
                    if (activityHandler.getActivity() instanceof MainActivity) {
                        ((MainActivityI) (activityHandler.getActivity())).closeDrawer();
                    }

                } else {
                    // Without credentials the raw action URL goes to whatever app handles
                    // ACTION_VIEW for it; if none does, startActivity throws and the catch
                    // completes the action.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(orUrl));
                    activityHandler.getActivity().startActivity(intent);

                    if (activityHandler.getActivity() instanceof MainActivity) {
                        ((MainActivityI) (activityHandler.getActivity())).closeDrawer();
                    }
                }
                // The page opens outside the app: the black mask is lifted for the member's return.
                ViewTransitionEventBus.getInstance().dispatchEvent(ViewTransitionEventBus.BlackMaskState.DISABLE, getClass().getName());
            } else {
                // complete the action execution and refresh data
                presenter.executeActionWithData(3,
                        Constants.ActionConstants.currentAction);
            }
        } catch (Exception ex) {
            Timber.d("OpenUrlController Error: " + ex.getStackTrace());

            // ACTION_ERROR is sent on the event bus only from MainActivity, but the action is
            // completed for every host.
            if (activityHandler.getActivity() instanceof MainActivity) {
                ((MainActivityI) (activityHandler.getActivity())).closeDrawer();

                ActionHelperEventBus.getInstance()
                        .dispatchEvent(new ActionHelperEventBus.ActionHelperEvent(
                                        ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_ERROR),
                                this.getClass()
                                        .getName());
            }

            // complete the action execution and refresh data
            presenter.executeActionWithData(3,
                    Constants.ActionConstants.currentAction);
        }
    }

    private void openExternalWithCredentials() {
        // Builds the URL the same way as the internal opener, but it is launched with
        // startActivity, so no result comes back to the app.
        Map<String, String> paramsMap = buildParams(action.get_credentials());
        String url = appendParams(action.get_actionUrl(), paramsMap);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(url));
        activityHandler.getActivity().startActivity(intent);
    }

    private void openInternalWithCredentials() {
        Map<String, String> paramsMap = buildParams(action.get_credentials());
        String orUrl = appendParams(action.get_actionUrl(), paramsMap);
        Intent intent = new Intent(activityHandler.getActivity(),
                SimpleWebViewActivity.class);
        // log the url without the appended credentials
        Timber.d("OpenUrl: " + action.get_actionUrl(), new Object[0]);
        intent.putExtra("url", orUrl);

        // add game id
        Timber.d("Game ID: " + this.action.get_id(), new Object[0]);
        intent.putExtra("id",
                Integer.toString(this.action.get_id()));
        // Uses the same request code 805 as the plain internal path, so both return through the
        // same result handling.
        activityHandler.getActivity()
                .startActivityForResult(intent, 805);
    }
}
