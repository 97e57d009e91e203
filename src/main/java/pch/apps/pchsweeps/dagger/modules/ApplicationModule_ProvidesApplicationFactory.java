/*
 * Returns the Application held by ApplicationModule; because that field is static, every call
 * yields the Application passed to the most recently constructed module.
 */
package pch.apps.pchsweeps.dagger.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesApplicationFactory implements Factory<Application> {
    private final ApplicationModule module;

    public ApplicationModule_ProvidesApplicationFactory(ApplicationModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Application get() {
        Application application = module.getApplication();
        // Rejects a null Application, such as one passed to the module's constructor, by throwing
        // NullPointerException.
        return Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Application> create(ApplicationModule module){
        return new ApplicationModule_ProvidesApplicationFactory(module);
    }
}
