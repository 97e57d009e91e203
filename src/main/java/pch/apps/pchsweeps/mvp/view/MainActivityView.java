package pch.apps.pchsweeps.mvp.view;

import android.content.pm.PackageManager;

import com.jalbevik.mobile.sdk.JalbeVikSDK;

import java.util.List;

import pch.apps.pchsweeps.mvp.model.app_load.MenuLink;
import pch.apps.pchsweeps.mvp.model.app_load.ScreenHeader;
import pch.apps.pchsweeps.mvp.model.appwall.Offers;
import pch.apps.pchsweeps.ui.setpassword.SetPasswordFragment;

/**
 * Contract for the main activity: menu, app wall, dialogs, sign in flow screens and activity
 * control.
 */
public interface MainActivityView extends View
{
    // Menu
    void showMenu(List<MenuLink> data);

    void showAppWall(List<Offers> offers, ScreenHeader header, String title);

    void reloadMenuAndShowHome();

    void showAlert(int titleId, String message);

    void openAdPreferencesPage(String url);

    void showDialog(String title, String message);

    void showUpgradeDialog(boolean forced);

    // Menu
    void hideDrawer();

    // Signin sign out
    void disableBlackMask();

    void showWelcome();

    /**
     * newUser is a boxed Boolean here, so callers may pass null.
     */
    void showSetPassword(Boolean newUser, SetPasswordFragment.Types type, String deliveryType, String token, boolean showMessage);

    JalbeVikSDK getJalbevikSdk();

    /**
     * Hides the progress dialog.
     */
    void hideProgressDialog();

    void showBlackMask();

    void showUserDetail();

    void showHome();

    /**
     * The suffix 2 keeps these apart from the same named methods of the activity itself.
     */
    String getString2(int resId);

    PackageManager getPackageManager2();

    void reloadMenu();

    /**
     * The text of a string resource, compared with the tracker's position.
     */
    String getResourceString(int resId);

    /**
     * Opens the sign in screen.
     */
    void showSignIn();

    /**
     * Shows the progress indicator while a logout, refresh or promo request runs.
     */
    void showProgress();

    /**
     * Called once a logout and the app load after it are done.
     */
    void onLoggedOut();

    /**
     * Dismisses the black mask (any ViewTransitionEventBus state but ENABLE).
     */
    void hideBlackMask();
}
