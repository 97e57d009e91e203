/*
 * Injects the activity handler, presenter and sound player into a TokenAwardActivity, taking each
 * value from its own provider.
 */
package pch.apps.pchsweeps.ui.game;

import dagger.MembersInjector;

import javax.inject.Provider;

import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.mvp.presenter.game.TokenAwardActivityPresenter;
import pch.apps.pchsweeps.ui.base.BaseActivity_MembersInjector;
import pch.apps.pchsweeps.utils.SoundPlayer;

public final class TokenAwardActivity_MembersInjector implements MembersInjector<TokenAwardActivity> {
    private final Provider<ActivityHandler> activityHandlerProvider;
    private final Provider<TokenAwardActivityPresenter> presenterProvider;
    private final Provider<SoundPlayer> soundPlayerProvider;

    /**
     * The asserts reject null providers only when JVM assertions are enabled; otherwise a null
     * provider fails later in injectMembers.
     */
    public TokenAwardActivity_MembersInjector(Provider<ActivityHandler> activityHandlerProvider, Provider<TokenAwardActivityPresenter> presenterProvider, Provider<SoundPlayer> soundPlayerProvider) {
        assert activityHandlerProvider != null;
        this.activityHandlerProvider = activityHandlerProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert soundPlayerProvider != null;
        this.soundPlayerProvider = soundPlayerProvider;
    }

    @Override
    public void injectMembers(TokenAwardActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are injected first through the BaseActivity injector, then this
        // class's own two fields.
        BaseActivity_MembersInjector.injectActivityHandler(instance, this.activityHandlerProvider);
        // Each injection pulls a new value from the provider, so whether instances are shared
        // depends on how the provider is scoped.
        instance.presenter = this.presenterProvider.get();
        instance.soundPlayer = this.soundPlayerProvider.get();
    }

    /**
     * Static factory with the same effect as the constructor.
     */
    public static MembersInjector<TokenAwardActivity> create(Provider<ActivityHandler> activityHandlerProvider, Provider<TokenAwardActivityPresenter> presenterProvider, Provider<SoundPlayer> soundPlayerProvider) {
        return new TokenAwardActivity_MembersInjector(activityHandlerProvider, presenterProvider, soundPlayerProvider);
    }
}
