/*
 * Declares the activity-level injection surface, with one method for each of six activities. Each
 * method receives the instance to inject and returns nothing. getFragmentInjector hands back the
 * FragmentInjectorComponent that serves the fragment classes.
 */
package pch.apps.pchsweeps.dagger.components;

import pch.apps.pchsweeps.dagger.components.base.BaseComponent;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.ProcessingAnimationActivity;
import pch.apps.pchsweeps.ui.game.GameActivity;
import pch.apps.pchsweeps.ui.game.TokenAwardActivity;
import pch.apps.pchsweeps.ui.secretspot.SecretSpotActivity;
import pch.apps.pchsweeps.ui.splash.SplashActivity;

public interface ActivityInjectorComponent extends BaseComponent {

    FragmentInjectorComponent getFragmentInjector();

    void injectMainActivity(MainActivity mainActivity);

    void injectProcessingAnimationActivity(ProcessingAnimationActivity processingAnimationActivity);

    void injectGameActivity(GameActivity gameActivity);

    void injectTokenAwardActivity(TokenAwardActivity tokenAwardActivity);

    void injectSecretSpotActivity(SecretSpotActivity secretSpotActivity);

    void injectSplashActivity(SplashActivity splashActivity);
}
