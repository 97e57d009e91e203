/*
 * Creates the user-manager service from an ActivityHandler and the app preferences, and exposes it
 * only as the UserManagerService interface.
 */
package pch.apps.pchsweeps.dagger.modules;

import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.mvp.domain.analytics.UserManagerService;
import pch.apps.pchsweeps.mvp.domain.analytics.UserManagerServiceImpl;
import pch.apps.pchsweeps.utils.AppPref;

public class AnalyticsModule {

    public UserManagerService createUserManagerService(ActivityHandler handler, AppPref appPref){
        return new UserManagerServiceImpl(handler, appPref);
    }
}
