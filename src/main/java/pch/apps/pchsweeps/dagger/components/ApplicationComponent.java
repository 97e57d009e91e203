/*
 * Application-wide graph that injects the PCHApp instance and exposes the shared AppPref,
 * ResourceHandler, SoundPlayer, analytics manager and app-load manager.
 * DaggerBaseApplicationComponent reads these through its bridging providers.
 */
package pch.apps.pchsweeps.dagger.components;

import pch.apps.pchsweeps.PCHApp;
import pch.apps.pchsweeps.dagger.components.base.BaseComponent;
import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.SoundPlayer;

public interface ApplicationComponent extends BaseComponent {

    void inject(PCHApp app);

    AppPref getAppPref();

    ResourceHandler getResourceHandler();

    SoundPlayer getSoundPlayer();

    AnalyticsManagerEngine getAnalyticsManager();

    AppLoadManager getAppLoadManager();

}
