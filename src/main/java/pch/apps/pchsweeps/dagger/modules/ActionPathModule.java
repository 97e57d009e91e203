/*
 * Builds the action-path helper from an app-data service and an action-controller factory, and
 * returns it through ActionPathInterface so callers depend only on that interface.
 */
package pch.apps.pchsweeps.dagger.modules;

import pch.apps.pchsweeps.factories.ActionControllerFactory;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.utils.ActionPathHelper;
import pch.apps.pchsweeps.utils.ActionPathInterface;

public class ActionPathModule {

    public ActionPathInterface createActionPathHelper(AppDataService appDataService, ActionControllerFactory actionControllerFactory){
        return new ActionPathHelper(appDataService, actionControllerFactory);
    }
}
