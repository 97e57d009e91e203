/*
 * Always opens the action URL inside SimpleWebViewActivity with request code 805. When the action
 * has a non-empty credentials string, the URL is first rebuilt through the inherited buildParams
 * and appendParams. Unlike the internal branch of OpenUrlController, it passes no "id" extra and
 * has neither a catch nor a call that completes the action.
 */
package pch.apps.pchsweeps.controllers;

import android.content.Intent;

import java.util.Map;

import pch.apps.pchsweeps.controllers.base.ActionControllerImpl;
import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.mvp.model.app_load.Action;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.ui.web.SimpleWebViewActivity;
import pch.apps.pchsweeps.utils.AppPref;

public class OpenWebViewUrlController extends ActionControllerImpl {
    Action action;

    public OpenWebViewUrlController(ActivityHandler activityHandler, AppPref appPref) {
        super(activityHandler, appPref);
    }

    @Override
    public void handleAction(Action action, Presenter presenter, AppLoadManager appLoadManager) {
        super.handleAction(action, presenter, appLoadManager);
        this.action = action;
        String actionName = this.action.get_actionName();
        String orUrl = this.action.get_actionUrl();

        // Null or empty credentials open the raw action URL unchanged.
        if (this.action.get_credentials() != null && !this.action.get_credentials()
                .equals("")) {
            openWithCredentials();
        } else {
            Intent intent = new Intent(activityHandler.getActivity(), SimpleWebViewActivity.class);
            intent.putExtra("url", orUrl);
            activityHandler.getActivity()
                    .startActivityForResult(intent, 805);
        }
    }

    /**
     * Reads the action field, so it depends on handleAction having stored it first.
     */
    private void openWithCredentials() {
        Map<String, String> paramsMap = buildParams(action.get_credentials());
        String orUrl = appendParams(action.get_actionUrl(), paramsMap);

        Intent intent = new Intent(activityHandler.getActivity(), SimpleWebViewActivity.class);
        intent.putExtra("url", orUrl);
        activityHandler.getActivity().startActivityForResult(intent, 805);
    }
}
