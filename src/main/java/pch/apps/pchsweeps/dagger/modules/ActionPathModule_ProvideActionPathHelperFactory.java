/*
 * Supplies ActionPathInterface instances on demand. It pulls an AppDataService and an
 * ActionControllerFactory from their providers and passes both to
 * ActionPathModule.createActionPathHelper. Each get() asks both providers again and runs the
 * module method once more, so whether results are shared depends on those providers and on
 * anything wrapping this factory.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.factories.ActionControllerFactory;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.utils.ActionPathInterface;

public final class ActionPathModule_ProvideActionPathHelperFactory implements Factory<ActionPathInterface> {
    private final ActionPathModule module;
    private final Provider<AppDataService> appDataServiceProvider;
    private final Provider<ActionControllerFactory> actionControllerFactoryProvider;

    public ActionPathModule_ProvideActionPathHelperFactory(ActionPathModule module, Provider<AppDataService> appDataServiceProvider, Provider<ActionControllerFactory> actionControllerFactoryProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
        // stored and fails later, at get().
        assert module != null;
        this.module = module;
        assert appDataServiceProvider != null;
        this.appDataServiceProvider = appDataServiceProvider;
        assert actionControllerFactoryProvider!=null;
        this.actionControllerFactoryProvider = actionControllerFactoryProvider;
    }

    @Override
    public ActionPathInterface get() {
        ActionPathInterface actionPathInterface = module.createActionPathHelper(appDataServiceProvider.get(), actionControllerFactoryProvider.get());
        // Turns a null from the module into a NullPointerException carrying this message instead
        // of handing null to the dependent.
        return Preconditions.checkNotNull(actionPathInterface, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ActionPathInterface> create(ActionPathModule module,
        final Provider<AppDataService> appDataServiceProvider,
            final Provider<ActionControllerFactory> actionControllerFactoryProvider){
        return new ActionPathModule_ProvideActionPathHelperFactory(module,
                appDataServiceProvider,
                actionControllerFactoryProvider);
    }
}
