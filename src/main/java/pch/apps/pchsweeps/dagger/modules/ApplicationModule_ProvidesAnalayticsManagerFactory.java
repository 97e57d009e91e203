/*
 * Supplies AnalyticsManagerEngine instances by pulling an AppLoadManager and an AppPref from their
 * providers and handing them to ApplicationModule.createAnalyticsManagerEngine, which adds the
 * module's stored Application.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.utils.AppPref;

public final class ApplicationModule_ProvidesAnalayticsManagerFactory implements Factory<AnalyticsManagerEngine> {
    private final ApplicationModule module;
    private final Provider<AppLoadManager> appLoadManagerProvider;
    private final Provider<AppPref> appPrefProvider;

    public ApplicationModule_ProvidesAnalayticsManagerFactory(ApplicationModule module, Provider<AppLoadManager> appLoadManagerProvider, Provider<AppPref> appPrefProvider) {
        // Assertions guard construction only when enabled with -ea; without them a null provider
        // is kept and fails at the first get().
        assert module != null;
        this.module = module;
        assert appLoadManagerProvider != null;
        this.appLoadManagerProvider = appLoadManagerProvider;
        assert appPrefProvider != null;
        this.appPrefProvider = appPrefProvider;
    }

    @Override
    public AnalyticsManagerEngine get() {
        // Each call builds a new engine; the Application it receives is whatever the static field
        // in ApplicationModule holds at that moment.
        AnalyticsManagerEngine engine = module.createAnalyticsManagerEngine(appLoadManagerProvider.get(), appPrefProvider.get());
        // Null becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(engine, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AnalyticsManagerEngine> create(ApplicationModule module,
                                                         final Provider<AppLoadManager> appLoadManagerProvider,
                                                         final Provider<AppPref> appPrefProvider){
        return new ApplicationModule_ProvidesAnalayticsManagerFactory(module, appLoadManagerProvider,
                appPrefProvider);
    }

}
