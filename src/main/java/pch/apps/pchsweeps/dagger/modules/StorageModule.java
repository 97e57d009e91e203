/*
 * Builds storage and configuration helpers. The preference and resource implementations are
 * created from the Application. The server configuration is built from an AppPref. The app load
 * manager needs no inputs. Every method constructs a new object on each call.
 */
package pch.apps.pchsweeps.dagger.modules;

import android.app.Application;

import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.AppPrefImpl;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.ResourceHandlerImpl;
import pch.apps.pchsweeps.utils.ServerConfig;
import pch.apps.pchsweeps.utils.ServerConfigImpl;

public class StorageModule {

    public AppPref provideAppPref(Application application) {
        return new AppPrefImpl(application);
    }

    public ResourceHandler provideResourceHandler(Application application) {
        return new ResourceHandlerImpl(application);
    }

    /**
     * Package-private, like provideServerConfig, so only code in this package can call it.
     */
    AppLoadManager provideAppLoadManager() {
        return new AppLoadManager();
    }


    /**
     * The resulting ServerConfigImpl is built on whichever AppPref instance is passed in.
     */
    ServerConfig provideServerConfig(AppPref appPref) {
        return new ServerConfigImpl(appPref);
    }
}
