/*
 * Keeps the Application and uses it to build the sound player and the analytics engine. The
 * Application sits in a static field, so constructing a second module replaces the Application
 * seen by every instance, including the first.
 */
package pch.apps.pchsweeps.dagger.modules;

import android.app.Application;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngineImpl;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.SoundPlayer;
import pch.apps.pchsweeps.utils.SoundPlayerImpl;

public class ApplicationModule {
    private static Application application;

    public ApplicationModule(Application application){
        ApplicationModule.application = application;
    }

    Application getApplication() { return application; }

    SoundPlayer createSoundPlayer(AppPref appPref){
        // Passes the application-wide context to the player, not an activity.
        return new SoundPlayerImpl(application.getApplicationContext(), appPref);
    }

    AnalyticsManagerEngine createAnalyticsManagerEngine(AppLoadManager appLoadManager, AppPref appPref ){
        return new AnalyticsManagerEngineImpl(application, appLoadManager, appPref);
    }
}
