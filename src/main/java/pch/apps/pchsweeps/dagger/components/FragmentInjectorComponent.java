/*
 * Declares the fragment-level injection surface, reached through
 * ActivityInjectorComponent.getFragmentInjector. Each method takes one already-created fragment
 * and returns nothing. That is the shape Dagger uses for members injection, in which the
 * implementation fills that instance's injected members instead of constructing it. Twelve
 * fragment types are covered, from login and password screens to games, sweeps and the dashboard.
 */
package pch.apps.pchsweeps.dagger.components;

import pch.apps.pchsweeps.dagger.components.base.BaseComponent;
import pch.apps.pchsweeps.ui.appwall.AppWallFragment;
import pch.apps.pchsweeps.ui.authentication.ForgotPasswordFragment;
import pch.apps.pchsweeps.ui.authentication.LoginFragment;
import pch.apps.pchsweeps.ui.dashboard.DashboardFragment;
import pch.apps.pchsweeps.ui.dev_tools.DevToolsFragment;
import pch.apps.pchsweeps.ui.game.InstantWinGameFragment;
import pch.apps.pchsweeps.ui.game.ScratchGameFragment;
import pch.apps.pchsweeps.ui.setpassword.SetPasswordFragment;
import pch.apps.pchsweeps.ui.sweeps.FullScreenSweepFragment;
import pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragment;
import pch.apps.pchsweeps.ui.unrecognized_user.UnrecognizedUserFragment;
import pch.apps.pchsweeps.ui.user_detail.UserDetailFragment;

public interface FragmentInjectorComponent extends BaseComponent {

    void injectAppWallFragment(AppWallFragment appWallFragment);

    void injectForgotPasswordFragment(ForgotPasswordFragment forgotPasswordFragment);

    void injectLoginFragment(LoginFragment loginFragment);

    void injectDashboardFragment(DashboardFragment dashboardFragment);

    void injectDevToolsFragment(DevToolsFragment devToolsFragment);

    void injectInstantWinGameFragment(InstantWinGameFragment instantWinGameFragment);

    void injectScratchGameFragment(ScratchGameFragment scratchGameFragment);

    void injectSetPasswordFragment(SetPasswordFragment setPasswordFragment);

    void injectFullScreenSweepFragment(FullScreenSweepFragment fullScreenSweepFragment);

    void injectTilesSubscreenFragment(TilesSubscreenFragment tilesSubscreenFragment);

    void injectUnrecognizedUserFragment(UnrecognizedUserFragment unrecognizedUserFragment);

    void injectUserDetailFragment(UserDetailFragment userDetailFragment);

}
