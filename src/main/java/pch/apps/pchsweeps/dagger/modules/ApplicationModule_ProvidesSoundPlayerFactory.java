/*
 * Supplies a SoundPlayer on each get() call, fetching AppPref from its provider and letting
 * ApplicationModule.createSoundPlayer combine it with the application context.
 */
package pch.apps.pchsweeps.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.SoundPlayer;

public final class ApplicationModule_ProvidesSoundPlayerFactory implements Factory<SoundPlayer> {
    private final ApplicationModule module;
    private final Provider<AppPref> appPrefProvider;

    public ApplicationModule_ProvidesSoundPlayerFactory(ApplicationModule module, Provider<AppPref> appPrefProvider) {
        assert module != null;
        this.module = module;
        assert appPrefProvider != null;
        this.appPrefProvider = appPrefProvider;
    }

    @Override
    public SoundPlayer get() {
        // The provider is queried each time, so each player gets whatever AppPref the provider
        // returns then.
        SoundPlayer player = module.createSoundPlayer(appPrefProvider.get());
        // A null player triggers a NullPointerException with this message.
        return Preconditions.checkNotNull(player, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SoundPlayer> create(ApplicationModule module, Provider<AppPref> appPrefProvider){
        return new ApplicationModule_ProvidesSoundPlayerFactory(module,appPrefProvider);
    }
}
