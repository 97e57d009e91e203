/*
 * Hands out the module's single ActivityHandler, so every get() returns the same instance created
 * when ActivityModule was constructed.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pch.apps.pchsweeps.dagger.util.ActivityHandler;

public final class ActivityModule_ProvideActivityFactory implements Factory<ActivityHandler> {
    private final ActivityModule module;

    public ActivityModule_ProvideActivityFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ActivityHandler get() {
        ActivityHandler handler = module.getActivityHandler();
        // A null handler becomes a NullPointerException with this message rather than being passed
        // on.
        return Preconditions.checkNotNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ActivityHandler> create(ActivityModule module){
        return new ActivityModule_ProvideActivityFactory(module);
    }
}
