/*
 * Builds an AdHelper on each get() call from a progress dialog supplied by its provider; the
 * module pairs that dialog with the ActivityHandler it created itself.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.utils.AdHelper;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;

public final class ActivityModule_ProvidesAdHelperFactory implements Factory<AdHelper> {
    private final ActivityModule module;
    private final Provider<PCHAppProgressDialog> progressDialogProvider;

    public ActivityModule_ProvidesAdHelperFactory(ActivityModule module, Provider<PCHAppProgressDialog> progressDialogProvider) {
        assert module != null;
        this.module = module;
        assert progressDialogProvider != null;
        this.progressDialogProvider = progressDialogProvider;
    }

    @Override
    public AdHelper get() {
        // Only the dialog comes from a provider here; the handler is fixed by the ActivityModule
        // instance this factory was created with.
        AdHelper adHelper = module.createAdHelper(progressDialogProvider.get());
        // Null results are rejected with a NullPointerException.
        return Preconditions.checkNotNull(adHelper, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AdHelper> create(ActivityModule module, Provider<PCHAppProgressDialog> progressDialogProvider){
        return new ActivityModule_ProvidesAdHelperFactory(module, progressDialogProvider);
    }
}
