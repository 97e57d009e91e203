/*
 * Produces a PCHAppProgressDialog on each get() call by fetching an ActivityHandler from its
 * provider and passing it to ActivityModule.createProgressDialog, which builds a new
 * PCHAppProgressDialogImpl each time.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;

public final class ActivityModule_ProvidePCHAppProgressDialogFactory implements Factory<PCHAppProgressDialog> {
    private final ActivityModule module;
    private final Provider<ActivityHandler> activityHandlerProvider;

    public ActivityModule_ProvidePCHAppProgressDialogFactory(ActivityModule module, Provider<ActivityHandler> activityHandlerProvider) {
        assert module != null;
        this.module = module;
        // Checked only when assertions are enabled.
        assert activityHandlerProvider != null;
        this.activityHandlerProvider = activityHandlerProvider;
    }

    @Override
    public PCHAppProgressDialog get() {
        // The handler comes from the provider, not from the module's field, so wiring a different
        // handler provider changes which activity the dialog is bound to.
        PCHAppProgressDialog progressDialog = module.createProgressDialog(activityHandlerProvider.get());
        return Preconditions.checkNotNull(progressDialog, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PCHAppProgressDialog> create(ActivityModule module, Provider<ActivityHandler> activityHandlerProvider){
        return new ActivityModule_ProvidePCHAppProgressDialogFactory(module, activityHandlerProvider);
    }
}
