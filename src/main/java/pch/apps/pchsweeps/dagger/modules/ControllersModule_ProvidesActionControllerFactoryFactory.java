/*
 * Supplies the ActionControllerFactory by drawing one controller from each of nine
 * ActionController providers and passing them to ControllersModule.createActionControllerFactory.
 * The providers are stored under neutral numbers, and get() reorders them into the module's named
 * parameter slots. The number a provider receives in create() therefore decides which controller
 * role it fills. Each get() asks all nine providers afresh, so whether controllers are shared
 * between factories depends on the providers.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.controllers.base.ActionController;
import pch.apps.pchsweeps.factories.ActionControllerFactory;

public final class ControllersModule_ProvidesActionControllerFactoryFactory implements Factory<ActionControllerFactory> {
    private final ControllersModule module;
    /**
     * Numbered 1 to 9 in constructor order; the numbers do not follow the module's parameter
     * order, see get() for the mapping.
     */
    private final Provider<ActionController> controller1Provider;
    private final Provider<ActionController> controller2Provider;
    private final Provider<ActionController> controller3Provider;
    private final Provider<ActionController> controller4Provider;
    private final Provider<ActionController> controller5Provider;
    private final Provider<ActionController> controller6Provider;
    private final Provider<ActionController> controller7Provider;
    private final Provider<ActionController> controller8Provider;
    private final Provider<ActionController> controller9Provider;

    public ControllersModule_ProvidesActionControllerFactoryFactory(ControllersModule module,
                                                                    Provider<ActionController> controller1Provider,
                                                                    Provider<ActionController> controller2Provider,
                                                                    Provider<ActionController> controller3Provider,
                                                                    Provider<ActionController> controller4Provider,
                                                                    Provider<ActionController> controller5Provider,
                                                                    Provider<ActionController> controller6Provider,
                                                                    Provider<ActionController> controller7Provider,
                                                                    Provider<ActionController> controller8Provider,
                                                                    Provider<ActionController> controller9Provider) {
        // Each assert runs only with assertions enabled; a null provider otherwise slips through
        // and fails at get().
        assert module != null;
        this.module = module;
        assert controller1Provider != null;
        this.controller1Provider = controller1Provider;
        assert controller2Provider != null;
        this.controller2Provider = controller2Provider;
        assert controller3Provider != null;
        this.controller3Provider = controller3Provider;
        assert controller4Provider != null;
        this.controller4Provider = controller4Provider;
        assert controller5Provider != null;
        this.controller5Provider = controller5Provider;
        assert controller6Provider != null;
        this.controller6Provider = controller6Provider;
        assert controller7Provider != null;
        this.controller7Provider = controller7Provider;
        assert controller8Provider != null;
        this.controller8Provider = controller8Provider;
        assert controller9Provider != null;
        this.controller9Provider = controller9Provider;
    }

    @Override
    public ActionControllerFactory get() {
        // Mapping from provider number to module slot: 6 subscreen, 4 sweeps, 5 game start, 3 ad
        // serve, 9 preload, 7 animation, 2 open URL, 1 open web-view URL, 8 popup. For example,
        // controller1Provider ends up in the eighth argument, openWebViewUrlController. Arguments
        // are evaluated left to right, so the providers are invoked in the order 6, 4, 5, 3, 9, 7,
        // 2, 1, 8. Since every argument is ActionController, a different numbering still compiles
        // but binds the wrong controllers.
        ActionControllerFactory factory = module.createActionControllerFactory(controller6Provider.get(),
                controller4Provider.get(), controller5Provider.get(), controller3Provider.get(),
                controller9Provider.get(), controller7Provider.get(), controller2Provider.get(),
                controller1Provider.get(), controller8Provider.get());
        // Rejects a null factory with a NullPointerException carrying this message.
        return Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Forwards the providers unchanged in numbered order, so callers must number them by the
     * mapping in get(); for example, the subscreen provider goes sixth and the popup provider
     * eighth.
     */
    public static Factory<ActionControllerFactory> create(ControllersModule module,
                                                          Provider<ActionController> controller1Provider,
                                                          Provider<ActionController> controller2Provider,
                                                          Provider<ActionController> controller3Provider,
                                                          Provider<ActionController> controller4Provider,
                                                          Provider<ActionController> controller5Provider,
                                                          Provider<ActionController> controller6Provider,
                                                          Provider<ActionController> controller7Provider,
                                                          Provider<ActionController> controller8Provider,
                                                          Provider<ActionController> controller9Provider) {

        return new ControllersModule_ProvidesActionControllerFactoryFactory(module, controller1Provider,
                controller2Provider, controller3Provider, controller4Provider,
                controller5Provider, controller6Provider, controller7Provider,
                controller8Provider, controller9Provider);
    }
}
