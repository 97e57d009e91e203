/*
 * Runs app-load actions and builds URL query strings from stored preferences. handleAction passes
 * the action to the presenter when one is given, logs it, and enables the black mask through the
 * view-transition event bus. buildParams maps a dash-separated key list to AppPref values, and
 * appendParams writes such a map onto a URL, so the two can be chained as appendParams(base,
 * buildParams(list)).
 */
package pch.apps.pchsweeps.controllers.base;

import android.net.Uri;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.eventbus.ViewTransitionEventBus;
import pch.apps.pchsweeps.mvp.model.app_load.Action;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.utils.AppPref;

import timber.log.Timber;

public class ActionControllerImpl implements ActionController {

    protected ActivityHandler activityHandler;
    protected AppPref appPref;

    public ActionControllerImpl(ActivityHandler activityHandler, AppPref appPref) {
        this.activityHandler = activityHandler;
        this.appPref = appPref;
    }

    @Override
    public void handleAction(Action action, Presenter presenter, AppLoadManager appLoadManager) {
        if (presenter != null) {
            presenter.executeAction(action);
        }
        // action must be non-null, because its name is read here even when presenter is null.
        Timber.tag("EVENT_BUS").d("action %s", action.get_actionName());
        ViewTransitionEventBus.getInstance().dispatchEvent(ViewTransitionEventBus.BlackMaskState.ENABLE, this.getClass().getName());
    }

    // paramList is a dash-separated list of keys ("em", "e", "fs", "af"); unknown keys are ignored
    public Map<String, String> buildParams(String paramList) {
        Map<String, String> params = new HashMap<>();

        if (paramList != null) {
            // Keys match without regard to case, but only "em" keeps the caller's spelling as its
            // map key, so "EM" is stored under "EM". A repeated key overwrites the earlier value.
            // Example: "em-fs" gives {em: email, fs: "source|campaign"}, and "" gives an empty
            // map.
            for (String param : paramList.split("-")) {
                if (param.equalsIgnoreCase("em")) {
                    params.put(param, appPref.getDecryptedEmail());
                } else if (param.equalsIgnoreCase("e")) {
                    params. put("e", appPref.getPlainGmt());
                } else if (param.equalsIgnoreCase("fs")) {
                    params.put("fs", appPref.getAfMediaSource() + "|" + appPref.getAfCampaign());
                } else if (param.equalsIgnoreCase("af")) {
                    // The short key "af" is stored under the longer name appsflyerId.
                    params.put("appsflyerId", appPref.getAfId());
                }
            }
        }

        return params;
    }

    /**
     * Values are URL encoded, and iteration order follows the HashMap, so
     * parameter order is not fixed.
     */
    public String appendParams(String base, Map<String, String> params) {
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        if (!base.contains("?"))
            base += "?";

        while (iterator.hasNext()) {
            Map.Entry<String, String> pair = iterator.next();
            base += "&" + pair.getKey() + "=" + Uri.encode(pair.getValue());
        }
        return base;
    }

}
