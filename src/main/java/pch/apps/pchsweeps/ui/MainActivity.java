/*
 * Drives the app's single screen stack around a presenter that owns the logic. onCreate builds the
 * toolbar, drawer and mask, then starts the splash; only its RESULT_OK unlocks the presenter's
 * start-up, the hourly expiry alarm and any waiting deep link. Screens are built by tag in
 * createFragment and placed through showFragment, showOverlay or direct transactions, and the
 * drawer, dialogs and ad helper route their follow-ups back to the presenter. Results of the
 * screens an action starts, whether from started activities or from fragments calling
 * replaceFragment and addFragment, all meet in onActivityResult, which either completes the
 * running action or lifts the black mask. menuLinks and drawerAdapter are rebuilt together by
 * showMenu and read by onMenuItemClick.
 */
package pch.apps.pchsweeps.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.appnexus.opensdk.BannerAdView;
import com.jalbevik.mobile.sdk.AppInfo;
import com.jalbevik.mobile.sdk.JalbeVikSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pch.apps.pchsweeps.PCHApp;
import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.dagger.components.ActivityInjectorComponent;
import pch.apps.pchsweeps.eventbus.ActionHelperEventBus;
import pch.apps.pchsweeps.eventbus.ViewTransitionEventBus;
import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.model.app_load.AppData;
import pch.apps.pchsweeps.mvp.model.app_load.GameData;
import pch.apps.pchsweeps.mvp.model.app_load.MenuLink;
import pch.apps.pchsweeps.mvp.model.app_load.ScreenHeader;
import pch.apps.pchsweeps.mvp.model.appwall.Offers;
import pch.apps.pchsweeps.mvp.presenter.MainActivityPresenter;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.view.MainActivityView;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.TokenAwardedAnimationDialog;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.TokenAwardedAnimationFactory;
import pch.apps.pchsweeps.ui.appwall.AppWallFragment;
import pch.apps.pchsweeps.ui.authentication.ForgotPasswordFragment;
import pch.apps.pchsweeps.ui.authentication.LoginFragment;
import pch.apps.pchsweeps.ui.authentication.SucessfulPasswordRecoverFragment;
import pch.apps.pchsweeps.ui.base.AnalyticsAndAdsBaseActivity;
import pch.apps.pchsweeps.ui.dashboard.DashboardFragment;
import pch.apps.pchsweeps.ui.dev_tools.DevToolsFragment;
import pch.apps.pchsweeps.ui.game.InstantWinGameFragment;
import pch.apps.pchsweeps.ui.game.ScratchGameFragment;
import pch.apps.pchsweeps.ui.hamburger_menu.NaviDrawerAdapter;
import pch.apps.pchsweeps.ui.modal.GenericDlgCompleteListener;
import pch.apps.pchsweeps.ui.modal.PopupGeneric;
import pch.apps.pchsweeps.ui.secretspot.SecretSpotActivity;
import pch.apps.pchsweeps.ui.setpassword.SetPasswordFragment;
import pch.apps.pchsweeps.ui.splash.SplashActivity;
import pch.apps.pchsweeps.ui.sweeps.FullScreenSweepFragment;
import pch.apps.pchsweeps.ui.tiles_subscreen.TilesSubscreenFragment;
import pch.apps.pchsweeps.ui.unrecognized_user.UnrecognizedUserFragment;
import pch.apps.pchsweeps.ui.user_detail.UserDetailFragment;
import pch.apps.pchsweeps.ui.web.SimpleWebViewActivity;
import pch.apps.pchsweeps.utils.AdHelper;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.BasicDialogFactory;
import pch.apps.pchsweeps.utils.Constants;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.SoundPlayer;
import pch.apps.pchsweeps.widgets.StarBurstRemixView;

import timber.log.Timber;

/**
 * The launcher: runs the splash for a result, then hosts the app's screens as fragments (main
 * screens in mainContent, panels and games over them in fragment_container), the drawer menu, the
 * black mask shown while an action runs, and the results of the screens the actions start.
 * Several MainActivityView and MainActivityI names do not say what their callers use them for;
 * each method's comment says what it does.
 */
public class MainActivity extends AnalyticsAndAdsBaseActivity<MainActivityView> implements MainActivityI,
        MainActivityView, NaviDrawerAdapter.NaviDrawerItemListener, UserDetailFragment.ModalListener,
        SetPasswordFragment.ModalListener {

    /**
     * Request code of the splash, which answers RESULT_OK once the app is loaded.
     */
    private static final int REQUEST_SPLASH = 800;

    /**
     * These tags double as back stack entry names for overlays, so closeOverlay and
     * findFragmentByTag locate screens by these exact strings; the other screens use string
     * literals that createFragment matches.
     */
    private static final String TILES_TAG = "TILES_TAG";
    private static final String APPWALL_TAG = "APPWALL_TAG";
    private static final String FULL_SCREEN_SWEEP_TAG = "FULL_SCREEN_SWEEP_TAG";
    private static final String USER_DETAIL_TAG = "USER_DETAIL_TAG";
    private static final String SET_PASSWORD_TAG = "SET_PASSWORD_TAG";

    /**
     * These collaborators have no initializer; onCreate uses presenter, appPref and soundPlayer
     * right after super.onCreate, so they must be set by then, and injectComponent hands this
     * activity to the component for that.
     */
    SoundPlayer soundPlayer;
    AppPref appPref;
    MainActivityPresenter presenter;
    ResourceHandler resourceHandler;
    PCHAppProgressDialog progressDialog;
    AdHelper adHelper;

    private DrawerLayout drawerLayout;
    private RecyclerView drawerList;
    private NaviDrawerAdapter drawerAdapter;
    /**
     * Starts empty so the first showMenu in onCreate builds a drawer with no links;
     * onMenuItemClick indexes this list, so it must always be the same list the current adapter
     * was built from.
     */
    private List<MenuLink> menuLinks = new ArrayList<>();
    private View blackMask;
    private TextView blackBar;

    /**
     * The AppNexus banner preloaded off screen, shown later in a dialog by AdHelper.
     */
    private BannerAdView bannerAdView;

    /**
     * True once the splash has answered; a deep link that arrives before waits in pendingLink.
     */
    private boolean started;
    /**
     * Only the newest link is kept: a second onNewIntent before the splash answers overwrites the
     * first, and openPendingLink clears the field so each link runs at most once.
     */
    private Uri pendingLink;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected Presenter<MainActivityView> getPresenter() {
        return presenter;
    }

    @Override
    protected MainActivityView getMvpView() {
        return this;
    }

    @Override
    protected void injectComponent(ActivityInjectorComponent component) {
        component.injectMainActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.main_drawer_open, R.string.main_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState draws the toggle icon in the drawer's current open or closed state; without it
        // the toolbar shows no menu icon until the drawer first moves.
        drawerToggle.syncState();
        drawerList = (RecyclerView) findViewById(R.id.rv_navi_drawer);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        blackMask = findViewById(R.id.black_mask);
        blackBar = (TextView) findViewById(R.id.tv_black_bar);
        // The top header opens the member's account panel.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserDetail();
            }
        });
        // Sets an adapter with the empty list so the drawer can open before the app load's links
        // arrive through a later showMenu.
        showMenu(menuLinks);
        presenter.subscribeToEvents();
        // The launch intent's link is stored before the splash starts; it is opened only after the
        // splash answers RESULT_OK in onActivityResult.
        pendingLink = getIntent().getData();
        // A recreated activity finds a saved state, skips the splash and counts as started at
        // once; a fresh one waits for the REQUEST_SPLASH answer.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, SplashActivity.class), REQUEST_SPLASH);
        } else {
            started = true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new intent from here on, and its data replaces any
        // link still waiting; before the splash has answered, the link is only stored.
        setIntent(intent);
        pendingLink = intent.getData();
        if (started) {
            openPendingLink();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is logged, including those the switch below ignores.
        Timber.d("onActivityResult request=%d result=%d", requestCode, resultCode);
        switch (requestCode) {
            case REQUEST_SPLASH:
                // Start-up runs in this order: menu links, the presenter's start, the hourly
                // alarm, then the waiting link, so a deep link is handled only after the presenter
                // has started.
                if (resultCode == RESULT_OK) {
                    started = true;
                    presenter.loadMenuLinks();
                    presenter.onAppStart();
                    scheduleExpiration();
                    openPendingLink();
                } else {
                    // Any result but RESULT_OK, including the RESULT_CANCELED an activity gives
                    // when left with Back, closes this activity as well.
                    finish();
                }
                break;
            case 805:
                // The web view hands back em and e when a web sign-up completed.
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getStringExtra("email") != null) {
                        // An empty or missing gameID becomes -1, so "" tracks -1 and "42" tracks
                        // 42; the entry also carries the visible tile wall's ScreenKey, or "" when
                        // no wall is shown.
                        String gameId = data.getStringExtra("gameID");
                        presenter.trackEntry(data.getStringExtra("email"), data.getStringExtra("gmt"),
                                TextUtils.isEmpty(gameId) ? -1 : Integer.parseInt(gameId), getVisibleScreenKey());
                    } else {
                        // No sign-up: the mask goes with the page (a drawer link's runs no path that lifts it).
                        presenter.setBlackMaskState(ViewTransitionEventBus.BlackMaskState.DISABLE);
                    }
                    // Runs whether or not a sign-up came back, so a RESULT_OK always moves the
                    // action's path on.
                    completeAction();
                } else {
                    presenter.setBlackMaskState(ViewTransitionEventBus.BlackMaskState.DISABLE);
                }
                break;
            case 806:
            case 808:
            case 809:
                // RESULT_OK continues the path; any other result lifts the mask, and only request
                // 806 also reports an action error to the presenter.
                if (resultCode == RESULT_OK) {
                    completeAction();
                } else {
                    presenter.setBlackMaskState(ViewTransitionEventBus.BlackMaskState.DISABLE);
                    if (requestCode == 806) {
                        // The sweep left unentered: the tile wall under its overlay, never paused,
                        // takes taps again.
                        presenter.handleActionEventType(ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_ERROR);
                    }
                }
                break;
            case 810:
                if (resultCode == 811) {
                    // The banner could not be loaded or shown: an interstitial instead.
                    adHelper.showAd();
                } else {
                    // Every other result, RESULT_CANCELED included, counts as a shown banner: it
                    // is tracked and the action completes.
                    presenter.trackCpmsEvent("AppNexus_Interstitial_Complete", AnalyticsManagerEngine.CPMS.APPNEXUS);
                    completeAction();
                }
                break;
            case 512:
                // Tracked and completed whatever resultCode comes back.
                presenter.trackCpmsEvent("Fyber_Interstitial_Complete", AnalyticsManagerEngine.CPMS.FYBER_INTERSTITIAL);
                completeAction();
                break;
            // Request codes not listed fall through with nothing done.
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, then pops an overlay or stacked screen, and only on a
        // bare main screen asks whether to leave.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // super pops the top back stack entry, which is either an overlay or a main screen
            // stacked over another.
            super.onBackPressed();
        } else {
            // On a main screen Back asks whether to leave the app.
            presenter.confirmExit();
        }
    }

    @Override
    public Fragment createFragment(String tag, Bundle args) {
        Fragment fragment;
        // Each call builds a new fragment and attaches args; an unknown tag returns null with its
        // args dropped. SET_PASSWORD_TAG is not here because that panel is shown as a dialog in
        // showSetPassword.
        switch (tag) {
            case "UNRECOGNIZED_TAG":
                fragment = new UnrecognizedUserFragment();
                break;
            case "DASHBOARD_TAG":
                fragment = new DashboardFragment();
                break;
            case "USER_LOGIN_TAG":
                fragment = new LoginFragment();
                break;
            case "FORGOTPASSWORD_TAG":
                fragment = new ForgotPasswordFragment();
                break;
            case "SUCESSFUL_RECOVER_PASSWORD_TAG":
                fragment = new SucessfulPasswordRecoverFragment();
                break;
            case "GAME_FRAGMENT_SCRATCH_GAMES":
                fragment = new ScratchGameFragment();
                break;
            case "GAME_FRAGMENT_IW_GAMES":
                fragment = new InstantWinGameFragment();
                break;
            case TILES_TAG:
                fragment = new TilesSubscreenFragment();
                break;
            case APPWALL_TAG:
                fragment = new AppWallFragment();
                break;
            case FULL_SCREEN_SWEEP_TAG:
                fragment = new FullScreenSweepFragment();
                break;
            case USER_DETAIL_TAG:
                fragment = new UserDetailFragment();
                break;
            case "DEV_TOOLS_TAG":
                fragment = new DevToolsFragment();
                break;
            default:
                return null;
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tag of the main screen shown in mainContent, or "" before the first one.
     */
    public String getVisibleFragmentTag() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.mainContent);
        return fragment == null || fragment.getTag() == null ? "" : fragment.getTag();
    }

    /**
     * Key of the tile wall on screen (compared with the VIP wall's name), or "".
     */
    private String getVisibleScreenKey() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.mainContent);
        // A fragment with no arguments or no ScreenKey string yields "" rather than null.
        if (fragment != null && fragment.getArguments() != null && fragment.getArguments().getString("ScreenKey") != null) {
            return fragment.getArguments().getString("ScreenKey");
        }
        return "";
    }

    /**
     * Shows a panel or game over the main screen, on the back stack under its own tag.
     */
    private void showOverlay(String tag, Bundle args) {
        showFragment(R.id.fragment_container, tag, tag, true, args);
    }

    private void closeOverlay(Fragment fragment) {
        // Pops inclusively back to the entry named by the fragment's tag, so anything stacked
        // above it goes too; this needs the entry to carry the tag as its name, as showOverlay
        // gives it.
        getSupportFragmentManager().popBackStack(fragment.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Marks the running action done, which runs the next action of its path.
     */
    private void completeAction() {
        // The action id is read at call time from the shared
        // Constants.ActionConstants.currentAction, so it must still name the action whose screen
        // is now answering.
        presenter.executeActionWithData(3, Constants.ActionConstants.currentAction);
    }

    /**
     * Sets the alarm that broadcasts the expiry of the loaded app id to the ExpirationReceivers, then
     * hourly: the app id is valid for one New York hour.
     */
    private void scheduleExpiration() {
        long nextRun = presenter.getNextRunTimeMillis();
        // A negative time from the presenter means no alarm is set at all.
        if (nextRun < 0) {
            return;
        }
        // setPackage keeps the broadcast inside this app. Request code 0 with this same intent
        // yields the same PendingIntent on every call, updated by FLAG_UPDATE_CURRENT, and
        // AlarmManager replaces an alarm with an equal PendingIntent instead of adding a second
        // one.
        Intent intent = new Intent("pch.apps.pchsweeps.receiver.ExpirationReceiver").setPackage(getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, nextRun,
                AlarmManager.INTERVAL_HOUR, pendingIntent);
    }

    /**
     * A promo link carries a promo-key; the password reset link a resetpassword path.
     */
    private void openPendingLink() {
        Uri link = pendingLink;
        // Cleared before use, so a link runs at most once even though both onNewIntent and
        // onActivityResult reach this method.
        pendingLink = null;
        // isHierarchical is checked first because Uri.getQueryParameter throws on opaque URIs such
        // as mailto:x.
        if (link == null || !link.isHierarchical()) {
            return;
        }
        // A path is only tried when there is no promo key, so a link carrying both goes to
        // handleUri alone.
        if (link.getQueryParameter("promo-key") != null) {
            presenter.handleUri(link);
        } else if (link.getPath() != null) {
            presenter.openDeepLink(link);
        }
    }

    // MainActivityI

    /**
     * The game fragment is done: it is closed and its result handled like result code 808.
     */
    @Override
    public void replaceFragment(Fragment fragment, int requestCode, int resultCode) {
        // The overlay's pop is queued before onActivityResult handles the codes, with null data
        // since a fragment has no result intent to give.
        closeOverlay(fragment);
        onActivityResult(requestCode, resultCode, null);
    }

    /**
     * The full screen sweep is done: it is closed and its result handled like result code 806.
     */
    @Override
    public void addFragment(Fragment fragment, int requestCode, int resultCode) {
        // Same route as replaceFragment: pop the overlay, then pass the codes to onActivityResult
        // with no data.
        closeOverlay(fragment);
        onActivityResult(requestCode, resultCode, null);
    }

    @Override
    public void openScreen(String screenName, Bundle linkData) {
        // The drawer is closed first because drawer entries without an action controller open
        // their screens through here.
        closeDrawer();
        if ("DEV_TOOLS_TAG".equals(screenName)) {
            // The tools are a main screen, so that a main screen their path shows takes their place.
            showFragment(R.id.mainContent, getVisibleFragmentTag(), screenName, true, linkData);
        } else {
            showOverlay(screenName, linkData);
        }
    }

    /**
     * The progress indicator while a request of the presenter runs. A visitor's home action away
     * from the landing screen (SubscreenController-HOME) comes here too: like a member's (see
     * hideProgress) it goes back to the home screen, the landing screen, which lifts the mask.
     */
    @Override
    public void showProgress() {
        if (appPref.isUserTypeUndefined()) {
            hideProgress();
        } else {
            progressDialog.show();
        }
    }

    /**
     * The home action of a signed-in member away from the dashboard: back to the dashboard.
     */
    @Override
    public void hideProgress() {
        progressDialog.hide();
        showHome();
    }

    /**
     * The sweep rules under the screen; nothing shows for null or empty rules.
     */
    @Override
    public void showToast(String message) {
        blackBar.setText(message);
        // Empty or null text hides the bar; GONE, not INVISIBLE, gives its space back to the rest
        // of the layout.
        blackBar.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showMessage(String message) {
        // Any spinner is hidden first so it does not stay up behind the dialog; the dialog title
        // is always empty.
        progressDialog.hide();
        BasicDialogFactory.create(this, "", message).show();
    }

    /**
     * Tracks the analytics event of that name.
     */
    @Override
    public void trackEvent(String eventName) {
        presenter.trackEvent(eventName);
    }

    /**
     * After a sign-in: back from fragTag to the screen the sign-in started from (the back stack entry
     * named previousTag), then on to the screen of the state.
     */
    @Override
    public void navigateToState(String fragTag, String previousTag, DashBoardStates state, boolean showInDrawer) {
        Timber.d("navigateToState %s -> %s", fragTag, state);
        String tag;
        // Only LOGIN, FORGET_PASSWORD and RECOVER_PASSWORD have screens of their own; every other
        // state lands on the dashboard.
        switch (state) {
            case LOGIN:
                tag = "USER_LOGIN_TAG";
                break;
            case FORGET_PASSWORD:
                tag = "FORGOTPASSWORD_TAG";
                break;
            case RECOVER_PASSWORD:
                tag = "SUCESSFUL_RECOVER_PASSWORD_TAG";
                break;
            default:
                tag = "DASHBOARD_TAG";
                break;
        }
        // Not added to the back stack, so Back from the new screen does not return to the sign-in
        // screen it replaced.
        showFragment(R.id.mainContent, previousTag, tag, false, null);
        if (showInDrawer) {
            presenter.loadMenuLinks();
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (visible) {
            progressDialog.show();
        } else {
            progressDialog.hide();
        }
    }

    /**
     * A screen took its place; the drawer menu is put away.
     */
    @Override
    public void setDashBoardState(DashBoardStates dashBoardState, boolean openOnCreate) {
        Timber.d("Dashboard state %s", dashBoardState);
        closeDrawer();
    }

    @Override
    public void closeDrawer() {
        // Closing a drawer that is already closed does nothing, so every screen change calls this
        // without checking.
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void trackEvent(String eventName, Map<String, Object> params) {
        presenter.trackEventParams(eventName, params);
    }

    @Override
    public void showTokenAwardedAnimation(String tokenAwardString, DialogInterface.OnDismissListener dismissListener,
                                          TokenAwardedAnimationFactory.Type type) {
        // A new dialog is built for each award with the stored first name; the caller's
        // dismissListener is how it learns the animation has ended.
        new TokenAwardedAnimationDialog(this, appPref.getUserFirstName(), tokenAwardString, dismissListener,
                soundPlayer, type).show();
    }

    /**
     * This screen has no star burst of its own.
     */
    @Override
    public StarBurstRemixView getStarBurstView() {
        // Always null here, so any caller must test for null before animating it.
        return null;
    }

    // Called by the controllers, the ad helper and the fragments

    /**
     * Lifts the black mask once an action's screen or result is there.
     */
    @Override
    public void disableBlackMask() {
        // Unlike hideBlackMask, which only hides the view, this asks the presenter to change the
        // mask state.
        presenter.setBlackMaskState(ViewTransitionEventBus.BlackMaskState.DISABLE);
    }

    /**
     * Goes on into the app: the member's home screen, unless a screen is already shown.
     */
    @Override
    public void showWelcome() {
        progressDialog.hide();
        // A screen already in mainContent is kept; only an empty container gets the home screen.
        if (getSupportFragmentManager().findFragmentById(R.id.mainContent) == null) {
            showHome();
        }
    }

    public void setBannerAd(BannerAdView bannerAdView) {
        this.bannerAdView = bannerAdView;
    }

    public BannerAdView getBannerAd() {
        return bannerAdView;
    }

    /**
     * The banner dialog destroys the banner it showed.
     */
    public void destroyBannerAd() {
        // Only the reference is dropped; getBannerAd returns null afterwards until setBannerAd is
        // called again.
        bannerAdView = null;
    }

    public void loadScreenHeader(ScreenHeader header, String baseUrl) {
        presenter.loadAppWallOffers(header, baseUrl);
    }

    public void openAdPreferences() {
        presenter.openAdPreferences();
    }

    public void showFullScreenSweep(Bundle bundle) {
        closeDrawer();
        showOverlay(FULL_SCREEN_SWEEP_TAG, bundle);
    }

    public void showTilesFragment(Bundle bundle) {
        closeDrawer();
        // Tiles replace the main screen on a back stack entry named after the screen they cover,
        // so Back returns to that screen.
        showFragment(R.id.mainContent, getVisibleFragmentTag(), TILES_TAG, true, bundle);
    }

    /**
     * A member who cannot sign in here runs the landing screen's path, the sign-up.
     */
    public void refreshPresenter() {
        presenter.refreshAppState();
    }

    /**
     * The ad was closed by the member: its action is done.
     */
    public void resetPresenterAction() {
        completeAction();
    }

    /**
     * No ad came: the action goes on without it.
     */
    public void notifyGameFinished() {
        completeAction();
    }

    public void trackNamedEvent(String event, String value) {
        presenter.trackSelection(event, value);
    }

    // MainActivityView

    @Override
    public void showMenu(List<MenuLink> data) {
        // The app load's links, the sound switch among them (its id is R.id.menu_item_sound).
        menuLinks = new ArrayList<>(data);
        // Signed out, the drawer shows no name or e-mail and the button reads sign in; signed in,
        // null parts read as "": first name Ann with no last name gives "Ann", trimmed of the
        // space.
        boolean signedOut = appPref.isUserTypeUndefined();
        String name = signedOut ? "" : (nonNull(appPref.getUserFirstName()) + " " + nonNull(appPref.getUserLastName())).trim();
        String email = signedOut ? "" : nonNull(appPref.getDecryptedEmail());
        // A new adapter is built on every call rather than updated, so the item listener and sound
        // state are set on it again each time.
        drawerAdapter = new NaviDrawerAdapter(menuLinks, getString(signedOut ? R.string.main_sign_in : R.string.main_sign_out),
                name, email, nonNull(appPref.getAppVersion()));
        drawerAdapter.setItemListener(this);
        // The sound switch starts from whether the player is playing right now.
        drawerAdapter.setSoundEnabled(soundPlayer.isPlaying());
        drawerList.setAdapter(drawerAdapter);
    }

    private static String nonNull(String value) {
        // Turns null into "" so the labels and trim above never meet null.
        return value == null ? "" : value;
    }

    @Override
    public void showAppWall(List<Offers> offers, ScreenHeader header, String baseUrl) {
        closeDrawer();
        // Replaces the main screen without showFragment, naming the back stack entry after the
        // screen it covers so Back returns there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainContent, AppWallFragment.newInstance(offers, header, baseUrl), APPWALL_TAG)
                .addToBackStack(getVisibleFragmentTag())
                .commit();
    }

    /**
     * The reset password's credentials are saved: the member is signed in.
     */
    @Override
    public void reloadMenuAndShowHome() {
        presenter.loadMenuLinks();
        showHome();
    }

    @Override
    public void showAlert(int titleId, String message) {
        // The message is only logged; the dialog shows the text resourceHandler gives for titleId.
        Timber.d("Promo %s refused", message);
        showMessage(titleId);
    }

    /**
     * Opens the ad preferences page.
     */
    @Override
    public void openAdPreferencesPage(String url) {
        Intent intent = new Intent(this, SimpleWebViewActivity.class);
        // The page address rides in the url extra; no result is expected back.
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Asks whether to leave the app.
     */
    @Override
    public void showDialog(String title, String message) {
        final PopupGeneric dialog = new PopupGeneric(this, nonNull(title), nonNull(message),
                getString(R.string.main_exit), getString(R.string.main_stay));
        dialog.setCompleteListener(new GenericDlgCompleteListener() {
            @Override
            public void onButtonSelected(int buttonSelected) {
                dialog.dismiss();
                // Only the left button, exit, finishes the activity; the other button just closes
                // the dialog.
                if (buttonSelected == PopupGeneric.BUTTON_LEFT) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * A newer version is out: forced (the app closes) or offered (Later goes on into the app).
     */
    @Override
    public void showUpgradeDialog(final boolean forced) {
        progressDialog.hide();
        final PopupGeneric dialog = forced
                ? new PopupGeneric(this, getString(R.string.main_upgrade_title), getString(R.string.main_upgrade_required),
                        getString(R.string.main_upgrade))
                : new PopupGeneric(this, getString(R.string.main_upgrade_title), getString(R.string.main_upgrade_available),
                        getString(R.string.main_upgrade), getString(R.string.main_upgrade_later));
        // Neither cancelable nor closed by an outside tap, so the member must pick a button.
        dialog.setCancelable(false);
        dialog.disableClickToDismiss();
        dialog.setCompleteListener(new GenericDlgCompleteListener() {
            @Override
            public void onButtonSelected(int buttonSelected) {
                // Either button id counts as the upgrade choice; it opens this package's store
                // page before the app closes or goes on.
                if (buttonSelected == PopupGeneric.BUTTON_ONE || buttonSelected == PopupGeneric.BUTTON_LEFT) {
                    dialog.dismiss();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    // Forced closes the app once the store page is opened; offered goes on into
                    // the app as if Later had been picked.
                    if (forced) {
                        finish();
                    } else {
                        showWelcome();
                    }
                } else if (buttonSelected == PopupGeneric.BUTTON_RIGHT) {
                    dialog.dismiss();
                    // Later ends in showWelcome too, which adds the home screen only while
                    // mainContent is still empty.
                    showWelcome();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void hideDrawer() {
        closeDrawer();
    }

    /**
     * The reset password panel (deep link), or the add password offer after a web sign-up; when
     * none is to be shown the member goes on to the home screen.
     */
    @Override
    public void showSetPassword(Boolean newUser, SetPasswordFragment.Types type, String gmt, String accessCode, boolean isVip) {
        // A web sign-up ends here: the drawer is loaded again to show the member.
        presenter.loadMenuLinks();
        // Boolean.TRUE.equals lets null count as false, so only an explicit true shows the panel.
        if (Boolean.TRUE.equals(newUser)) {
            Bundle args = new Bundle();
            // The type travels as its ordinal, so the panel must read it back with the same enum
            // order.
            args.putInt("TYPE", type.ordinal());
            args.putString("TEMP_GMT", gmt);
            args.putString("TEMP_ACCESS_TOKEN", accessCode);
            SetPasswordFragment fragment = new SetPasswordFragment();
            fragment.setArguments(args);
            // The listener is set on this instance, so accept and reject reach onModalAccepted and
            // onModalRejected here.
            fragment.setModalListener(this);
            // Shown as a dialog fragment under SET_PASSWORD_TAG rather than placed in a container.
            fragment.show(getSupportFragmentManager(), SET_PASSWORD_TAG);
        } else {
            showHome();
        }
    }

    /**
     * The ad preferences SDK with the settings of the app load (its tokens, app id and return URL);
     * null when the app load does not enable it.
     */
    @Override
    public JalbeVikSDK getJalbevikSdk() {
        // The settings are read at each call from the app load kept by the application component.
        GameData gameData = PCHApp.from(this).getApplicationComponent().getAppLoadManager().getGameData();
        AppData appData = gameData == null ? null : gameData.get_appData();
        // Null game data, null app data or a null or false enabled flag all return null.
        if (appData == null || !Boolean.TRUE.equals(appData.get_jalbevikEnabled())) {
            return null;
        }
        try {
            // AppInfo takes the access and refresh tokens in its first two places.
            return new JalbeVikSDK(this, new AppInfo(appData.get_jalbevikAccessToken(), appData.get_jalbevikRefreshToken(),
                    appData.get_jalbevikAppId(), appData.get_jalbevikReturnUrl(), null, appData.get_jalbevikAppId(), false, null));
        } catch (Exception e) {
            // Any exception from building the SDK is logged and turned into null, so callers see
            // the same null as when it is disabled.
            Timber.e(e, "JalbeVik SDK not available");
            return null;
        }
    }

    /**
     * Ends the loading state.
     */
    @Override
    public void hideProgressDialog() {
        progressDialog.hide();
    }

    /**
     * Shows the black mask over the screen while an action runs.
     */
    @Override
    public void showBlackMask() {
        blackMask.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the signed-in member's account panel.
     */
    @Override
    public void showUserDetail() {
        // Needs a signed-in member, and the tag check keeps a second tap on the toolbar from
        // stacking a second panel.
        if (!appPref.isUserTypeUndefined() && getSupportFragmentManager().findFragmentByTag(USER_DETAIL_TAG) == null) {
            closeDrawer();
            showOverlay(USER_DETAIL_TAG, null);
        }
    }

    /**
     * The member's home screen, the back stack cleared: the dashboard once signed in, else the
     * landing screen.
     */
    @Override
    public void showHome() {
        // The home tag is chosen from appPref at each call, so after a sign-in or sign-out the
        // same method shows the other home screen.
        showFragment(R.id.mainContent, null, appPref.isUserTypeUndefined() ? "UNRECOGNIZED_TAG" : "DASHBOARD_TAG", false, null);
    }

    @Override
    public String getString2(int resId) {
        return getString(resId);
    }

    @Override
    public PackageManager getPackageManager2() {
        return getPackageManager();
    }

    /**
     * A token award changed the member's balance: the app data and the menu are loaded again.
     */
    @Override
    public void reloadMenu() {
        presenter.loadMenuLinks();
    }

    @Override
    public String getResourceString(int resId) {
        return getString(resId);
    }

    @Override
    public void showSignIn() {
        closeDrawer();
        // The sign-in screen stacks on an entry named after the visible screen, the name
        // navigateToState later gets as previousTag.
        showFragment(R.id.mainContent, getVisibleFragmentTag(), "USER_LOGIN_TAG", true, null);
    }

    @Override
    public void onLoggedOut() {
        progressDialog.hide();
        // The menu is loaded again before showHome, so the drawer is rebuilt for the signed-out
        // member.
        presenter.loadMenuLinks();
        closeDrawer();
        showHome();
    }

    /**
     * Takes the black mask away.
     */
    @Override
    public void hideBlackMask() {
        blackMask.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(int stringId) {
        showMessage(resourceHandler.getErrorMessage(stringId));
    }

    @Override
    public void showOptionDialog(int titleId, String message, OptionCallback callback) {
        progressDialog.hide();
        // The network error code gets the no-wifi icon; every other code gets the no-data icon.
        int icon = titleId == Constants.ERRORS.NETWORK_ERROR.getCode() ? R.drawable.no_wifi_icon : R.drawable.no_data_icon;
        BasicDialogFactory.createWithCallback(this, "", resourceHandler.getErrorMessage(titleId), icon, message, callback).show();
    }

    // NaviDrawerAdapter.NaviDrawerItemListener

    /**
     * The sound entry switches the sound; any other entry runs as an action.
     */
    @Override
    public void onMenuItemClick(View v, int position) {
        // Adapter positions run one ahead of menuLinks, so position 3 reads menuLinks[2];
        // notifyItemChanged below takes the adapter position unshifted.
        MenuLink link = menuLinks.get(position - 1);
        if (link.get_id() == R.id.menu_item_sound) {
            soundPlayer.stop();
            // The switch is redrawn from whatever isPlaying reports after stop, and only that row
            // is refreshed.
            drawerAdapter.setSoundEnabled(soundPlayer.isPlaying());
            drawerAdapter.notifyItemChanged(position);
        } else if (TextUtils.isEmpty(link.get_actionController())) {
            // A link with no action controller names one of the app's screens in its action.
            openScreen(link.get_action(), null);
        } else {
            closeDrawer();
            presenter.runAction(link);
        }
    }

    /**
     * Sign in, sign out, or (any other text) reload.
     */
    @Override
    public void onLoginButtonClick(Button v) {
        // The button's label picks the branch, so it must equal one of the two strings showMenu
        // put on it.
        presenter.trackProgress(v.getText().toString(), R.string.main_sign_in, R.string.main_sign_out, 0);
    }

    @Override
    public void onSecretSpotClick(View v) {
        startActivity(new Intent(this, SecretSpotActivity.class));
    }

    // UserDetailFragment.ModalListener

    @Override
    public void onClose() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(USER_DETAIL_TAG);
        // Does nothing when the panel is already gone, so a repeated close pops nothing.
        if (fragment != null) {
            closeOverlay(fragment);
        }
    }

    @Override
    public void onSlideStart() {
        // Nothing else changes while the panel slides.
    }

    @Override
    public void onSlideEnd() {
        // Nothing else changes while the panel slides.
    }

    // SetPasswordFragment.ModalListener

    @Override
    public void onModalRejected(SparseArray<Object> data, SetPasswordFragment.Types type) {
        // Rejecting the forgot-password type keeps the current screen; any other type goes home.
        if (type != SetPasswordFragment.Types.FORGOT_PASSWORD) {
            showHome();
        }
    }

    /**
     * A reset password hands back the e-mail and password to sign in with; an added password only
     * goes on to the home screen.
     */
    @Override
    public void onModalAccepted(SparseArray<Object> data, SetPasswordFragment.Types type) {
        // Key 3 holds the e-mail and key 4 the password; both are cast to String, and a missing
        // key 4 is passed on as null.
        if (data != null && data.get(3) != null) {
            presenter.signIn((String) data.get(3), (String) data.get(4));
        } else {
            showHome();
        }
    }
}
