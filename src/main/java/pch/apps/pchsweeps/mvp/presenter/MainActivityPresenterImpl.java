/*
 * Drives the main screen by turning view requests into RxJava chains that fetch tokens, app data,
 * promos, offers, game completions and subscription status on the IO scheduler, then deliver the
 * results on the Android main thread to the view or to shared event buses. Most public methods
 * follow one pattern: build an Observable from the injected services, chain steps with flatMap
 * where each step throws a typed exception on a missing token or bad result, and pass success and
 * error callbacks to subscribe helpers inherited from BasePresenter. Errors from these chains
 * mostly reach handleError, which maps exception types to view message codes. The black mask is
 * driven indirectly: setBlackMaskState and several callbacks publish to ViewTransitionEventBus,
 * and the view reacts only through the listener that subscribeToEvents registers. AppPref is
 * shared state, read for attribution parameters, user type and stored credentials and written by
 * trackEntry, signIn and the upgrade check.
 */
package pch.apps.pchsweeps.mvp.presenter;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalbevik.mobile.sdk.JalbeVikSDK;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pch.apps.pchsweeps.eventbus.ActionHelperEventBus;
import pch.apps.pchsweeps.eventbus.TokenAwardDialogEventBus;
import pch.apps.pchsweeps.eventbus.ViewTransitionEventBus;
import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.app_data.exception.RxErrorWhileProcessingAppData;
import pch.apps.pchsweeps.mvp.domain.appwall.AppWallService;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxInvalidAccessToken;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxInvalidAuthentication;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxMiniRegUserDetectedException;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxSessionException;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxUnableToLogOut;
import pch.apps.pchsweeps.mvp.domain.game.GameService;
import pch.apps.pchsweeps.mvp.domain.promo.PromoService;
import pch.apps.pchsweeps.mvp.domain.subscriptions.SubscriptionService;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.model.app_load.MenuLink;
import pch.apps.pchsweeps.mvp.model.app_load.ScreenHeader;
import pch.apps.pchsweeps.mvp.model.appwall.Offers;
import pch.apps.pchsweeps.mvp.model.game.GameCompleteResponse;
import pch.apps.pchsweeps.mvp.model.promo.CheckPromoResponse;
import pch.apps.pchsweeps.mvp.model.promo.PromoActivity;
import pch.apps.pchsweeps.mvp.model.user_detail.UserDetail;
import pch.apps.pchsweeps.mvp.presenter.base.BasePresenter;
import pch.apps.pchsweeps.mvp.view.MainActivityView;
import pch.apps.pchsweeps.ui.setpassword.SetPasswordFragment;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;
import pch.apps.pchsweeps.utils.EncryptionUtils;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.Utility;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class MainActivityPresenterImpl extends BasePresenter<MainActivityView>
        implements MainActivityPresenter {

    /**
     * Every collaborator is assigned only in the constructor and read afterwards; the services
     * return Observables that this class schedules itself.
     */
    private SessionService sessionService;
    private AppDataService appDataService;
    private AppWallService appWallService;
    private PromoService promoService;
    /**
     * Shared preference store: user type and attribution values for analytics parameters, stored
     * email and tokens, the plain GMT, the first registration date, the last upgrade suggestion
     * and the app id read by getNextRunTimeMillis.
     */
    private AppPref appPref;
    private UserDetailsService userDetailsService;
    private GameService gameService;
    private SubscriptionService subscriptionService;
    private AnalyticsManagerEngine analyticsManager;
    /**
     * Used only to turn error codes into message text for the Error field of Promo_Fail events.
     */
    private ResourceHandler resourceHandler;


    public MainActivityPresenterImpl(AppPref appPref,
                                     SessionService sessionService,
                                     AppDataService appDataService,
                                     ActionPathInterface actionPath,
                                     AppWallService appWallService,
                                     PromoService promoService,
                                     UserDetailsService userDetailsService,
                                     GameService gameService,
                                     SubscriptionService subscriptionService,
                                     AnalyticsManagerEngine analyticsManager,
                                     ResourceHandler resourceHandler) {
        // The action path helper goes to the base class, and the actionPath used for navigation
        // and path lookups below is that inherited one.
        super(actionPath);
        this.sessionService = sessionService;
        this.appDataService = appDataService;
        this.appWallService = appWallService;
        this.promoService = promoService;
        this.appPref = appPref;
        this.userDetailsService = userDetailsService;
        this.gameService = gameService;
        this.subscriptionService = subscriptionService;
        this.analyticsManager = analyticsManager;
        this.resourceHandler = resourceHandler;
    }

    /**
     * Second step of loadAppData. A null or empty access token aborts the chain with
     * RxInvalidAccessToken; otherwise app data loads with the first flag false and the caller's
     * replay flag. The exception thrown inside flatMap reaches the subscriber's error callback,
     * not the caller of loadAppData.
     */
    private Func1<String, Observable<AppLoadManager>> appLoadFunc(final boolean replayHomeScreen) {
        return new Func1<String, Observable<AppLoadManager>>() {
            @Override
            public Observable<AppLoadManager> call(String s) {
                if (s == null || s.isEmpty()) {
                    throw new RxInvalidAccessToken();
                } else {
                    return appDataService.getAppLoadManager(false, replayHomeScreen);
                }
            }
        };
    }

    @Override
    public void trackProgress(String position, int currentStep, int previousStep, int initialStep) {
        // Compares the position, ignoring case, with the text of two resource ids: the current
        // step's text opens sign-in, the previous step's text logs out, and any other text reloads
        // app state. The last two branches show progress first; in refreshAppState it is hidden by
        // the success handler.
        if (position.equalsIgnoreCase(getView().getResourceString(currentStep))) {
            getView().showSignIn();
            trackEvent("Activate_PCH_Sign_In_Tap");
        } else if (position.equalsIgnoreCase(getView().getResourceString(previousStep))) {
            getView().showProgress();
            logOut();
        } else {
            getView().showProgress();
            refreshAppState();
        }
    }

    @Override
    public void refreshAppState() {
        // Loads app data without replaying the home screen; on success appLoadNavigationAction
        // runs, and errors only show a message through handleError.
        subscribeWithCallbacks(
                loadAppData(false),
                appLoadNavigationAction(),
                errorAction()
        );
    }

    private Action1<AppLoadManager> appLoadNavigationAction() {
        return new Action1<AppLoadManager>() {
            @Override
            public void call(AppLoadManager appLoadManager) {
                // The dialog is hidden before the null check, so it closes even when the response
                // carries no unrecognized-user screen; when one exists, its action path runs with
                // this presenter as the target.
                getView().hideProgressDialog();
                if (appLoadManager.getUnrecognizedUserScreen() != null) {
                    actionPath.performPathAction(appLoadManager.getUnrecognizedUserScreen().get_actionPath(), MainActivityPresenterImpl.this);
                }
            }
        };
    }

    /**
     * Only logs. It is used on the trackEntry path for users with a stored email, where the game
     * result feeds no later step.
     */
    private Action1<GameCompleteResponse> gameCompleteAction() {
        return new Action1<GameCompleteResponse>() {
            @Override
            public void call(GameCompleteResponse response) {
                if (response.isGameComplete()) {
                    Timber.d("Game Complete was Successful! Checking Reg Level...", new Object[0]);
                } else {
                    Timber.d("Game Complete: invalid server response! %s", response.toString());
                }
            }
        };
    }

    @Override
    public void loadMenuLinks() {
        subscribeWithCallbacks(
                loadAppData(false),
                menuLinksAction(),
                errorAction()
        );
    }

    /**
     * Shared by refreshAppState, loadMenuLinks, onAppStart and reloadAppData: the access token,
     * requested with false, is checked by appLoadFunc before app data loads. Work runs on the IO
     * scheduler and callbacks on the main thread, so the view calls inside the callbacks run on
     * the UI thread.
     */
    private Observable<AppLoadManager> loadAppData(boolean replayHomeScreen) {
        return sessionService.getAccessToken(false)
                .flatMap(appLoadFunc(replayHomeScreen))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void openAdPreferences() {
        // The SDK is read from the view on the calling thread, before the work moves to a new
        // thread where the preferences call runs and its data is emitted as a string.
        final JalbeVikSDK sdk = getView().getJalbevikSdk();
        Observable.OnSubscribe onSubscribe = new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // With a null SDK nothing is emitted, so the action below never runs for this
                // call.
                if (sdk != null) {
                    try {
                        subscriber.onNext(sdk.showPreferences().getData().toString());
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                        e.printStackTrace();
                        Timber.e(e, "JalbeVik Exception");
                    }
                }
            }
        };
        // Runs on the main thread with the emitted message: the mask is released through the event
        // bus and the progress dialog hidden before deciding whether to open the page.
        Action1 action = new Action1<String>() {
            @Override
            public void call(String jalbevikMessage) {
                ViewTransitionEventBus.getInstance().dispatchEvent(
                        ViewTransitionEventBus.BlackMaskState.DISABLE,
                        getClass().getName()
                );
                getView().hideProgressDialog();
                // An empty JalbeVik message opens no page, but the mask is still disabled and
                // the progress dialog is still hidden.
                if (!jalbevikMessage.isEmpty()) {
                    getView().openAdPreferencesPage(jalbevikMessage);
                }
            }
        };
        // doOnNext attaches the action to the chain, so it runs once subscribeQuietly subscribes
        // and the SDK emits.
        subscribeQuietly(Observable.create(onSubscribe)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(action));
    }

    /**
     * Three steps: the access token must be non-empty, logout is called, and only a true logout
     * result reloads app data with both flags true. A false result becomes RxUnableToLogOut, which
     * handleError shows as INVALID_LOGOUT_ATTEMP; success calls onLoggedOut on the view.
     * sessionErrorAction also calls this when a session service fails.
     */
    public void logOut() {
        subscribeWithCallbacks(
                sessionService.getAccessToken(false)
                        .flatMap(sessionCheckFunc())
                        .flatMap(logOutFunc())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                logOutSuccessAction(),
                errorAction()
        );
    }

    @Override
    public void handleUri(Uri deepLink) {
        // Proceeds only when the stored user type is defined or the promo-key is exactly
        // PCHAPP_PATH_SUBSCREEN_HOME; otherwise the view gets PROMO_USER_UNSIGNED through
        // onViewReady. A defined user whose link lacks promo-key gets a null key, which still
        // sends the request and is reported as PROMO_EMPTY when the response arrives.
        String originalUrl = deepLink.toString();
        String promoKey = deepLink.getQueryParameter("promo-key");
        if ( !appPref.isUserTypeUndefined() || "PCHAPP_PATH_SUBSCREEN_HOME".equals(promoKey) ) {
            // Promo_Launch is tracked before the request, so every attempt is counted whatever the
            // outcome; these four fields recur in Promo_Success and Promo_Fail.
            Map<String, Object> params = new HashMap<>();
            params.put("Promo-Key",promoKey);
            params.put("Media-Source",appPref.getAfMediaSource().toString());
            params.put("Campaign",appPref.getAfCampaign().toString());
            params.put("User-State",appPref.getUserType().toString());
            trackEventParams("Promo_Launch",params);
            getView().showProgress();
            // The full link is sent along with the key; both promoResponseAction and
            // promoErrorAction hide the progress shown above.
            subscribeWithCallbacks(
                    promoService.getPromo(promoKey, originalUrl)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()),
                    promoResponseAction(promoKey),
                    promoErrorAction()
            );
        } else {
            onViewReady(Constants.ERRORS.PROMO_USER_UNSIGNED.getCode());
        }
    }

    @Override
    public void loadAppWallOffers(ScreenHeader screenHeader, String previousScreenId) {
        // Offers are fetched for the stored decrypted email and plain GMT, and the retry-capable
        // subscribe helper takes an Observer, so both results and errors pass through
        // featuredOffersObserver.
        String email = appPref.getDecryptedEmail();
        String gmt = appPref.getPlainGmt();
        subscribeWithRetry(
                appWallService.fetchOffers(email,gmt)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                featuredOffersObserver(screenHeader,previousScreenId)
        );
    }

    @Override
    public void onAppStart() {
        // Loads app data at startup and hands it to the upgrade check, which picks between an
        // upgrade dialog and the welcome screen.
        subscribeWithCallbacks(
                loadAppData(false),
                upgradeCheckAction(),
                errorAction()
        );
    }

    @Override
    public void onViewReady(int errorCode) {
        // Runs the base handling and then shows the message for the same code; handleUri uses this
        // to report an unsigned user.
        super.onViewReady(errorCode);
        getView().showMessage(errorCode);
    }

    /**
     * When the response or its required version is null, nothing is shown at all, neither a dialog
     * nor the welcome screen.
     */
    private Action1<AppLoadManager> upgradeCheckAction() {
        return new Action1<AppLoadManager>() {
            @Override
            public void call(AppLoadManager appLoadManager) {
                if (appLoadManager != null &&
                        appLoadManager.getRequiredVersion() != null) {
                    String requiredVersion = appLoadManager.getRequiredVersion();
                    String currentVersion = appLoadManager.getCurrentVersion();
                    // The running version is fixed here as a four-part string; only its first
                    // three parts are compared with the server values.
                    String mainAppVersion = "2.6.9.73180";
                    Timber.d("processCheckUpgrade appVersion=%s requiredVersion=%s currentVersion=%s",
                            mainAppVersion, requiredVersion, currentVersion);
                    //Since we're only using x.y.z for comparison, we strip the final number
                    mainAppVersion = mainAppVersion.substring(0, mainAppVersion.lastIndexOf("."));
                    // Example: 2.6.9.73180 becomes 2.6.9; against required 2.7.0 compareVersions
                    // gives -1, so the dialog is forced (true). Against required 2.6.0 and current
                    // 2.6.10 the first check passes, the second gives -1 and an optional dialog
                    // may follow.
                    if (compareVersions(mainAppVersion, requiredVersion) < 0) {
                        getView().showUpgradeDialog(true);
                    } else {
                        //check if current version is higher than the mainappversion
                        if (compareVersions(mainAppVersion, currentVersion) < 0) {
                            // shouldShowUpgrade decides from the stored last suggestion, and the
                            // suggestion is recorded right after the optional dialog is shown;
                            // when it declines, the welcome screen appears instead.
                            if (Utility.shouldShowUpgrade(appPref.getLastSuggestedUpgrade())) {
                                getView().showUpgradeDialog(false);
                                appPref.recordSuggestedUpgrade();
                            } else {
                                getView().showWelcome();
                            }
                        } else {
                            // we are current. continue
                            getView().showWelcome();
                        }
                    }
                }
            }
        };
    }

    /**
     * Compares dot-separated versions part by part as integers, treating missing parts as 0, so
     * 2.6 equals 2.6.0 and 2.6.9 is below 2.6.10 (9 < 10) although a string compare says the
     * opposite. Otherwise it returns -1, 0 or 1. If a part reached before a difference is not an
     * integer, it falls back to String.compareTo on the whole strings, whose result can be any
     * sign-bearing int; callers test only the sign.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        try {
            for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
                int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
                int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
                if (x != y) {
                    return x < y ? -1 : 1;
                }
            }
            return 0;
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    private Action1<AppLoadManager> menuLinksAction() {
        return new Action1<AppLoadManager>() {
            @Override
            public void call(AppLoadManager appLoadManager) {
                // The links are copied into a new list, so the view receives a list separate from
                // the one held by the app load manager.
                List<MenuLink> menuLinks = new ArrayList<>();
                menuLinks.addAll(appLoadManager.getMenuLinks());
                getView().showMenu(menuLinks);
            }
        };
    }

    /**
     * First step of logOut: a null or empty token aborts with RxInvalidAccessToken before any
     * logout request is made.
     */
    private Func1<String, Observable<Boolean>> sessionCheckFunc() {
        return new Func1<String, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(String s) {
                if (s == null || s.isEmpty()) {
                    throw new RxInvalidAccessToken();
                } else {
                    return sessionService.logout();
                }
            }
        };
    }

    /**
     * Turns a false logout result into RxUnableToLogOut; on true, app data is reloaded with both
     * flags true before the view is told.
     */
    private Func1<Boolean, Observable<AppLoadManager>> logOutFunc() {
        return new Func1<Boolean, Observable<AppLoadManager>>() {
            @Override
            public Observable<AppLoadManager> call(Boolean logOutSuccess) {
                if (!logOutSuccess) {
                    throw new RxUnableToLogOut();
                } else {
                    return appDataService.getAppLoadManager(true, true);
                }
            }
        };
    }

    /**
     * The reloaded data is ignored; only its arrival matters for telling the view the logout
     * finished.
     */
    private Action1<AppLoadManager> logOutSuccessAction() {
        return new Action1<AppLoadManager>() {
            @Override
            public void call(AppLoadManager appLoadManager) {
                getView().onLoggedOut();
            }
        };
    }

    /**
     * Observer for the app wall fetch; onCompleted has nothing to do because onNext has already
     * shown the wall.
     */
    private Observer<List<Offers>> featuredOffersObserver(final ScreenHeader title, final String previousScreenId) {
        return new Observer<List<Offers>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The mask is released before the error is reported, so a failed fetch does not
                // leave the screen masked.
                ViewTransitionEventBus.getInstance().dispatchEvent(
                        ViewTransitionEventBus.BlackMaskState.DISABLE,
                        getClass().getName()
                );
                Timber.e(e, "AppWall Error: %s", e.toString());
                handleError(e);
            }

            @Override
            public void onNext(List<Offers> offers) {
                // Keeps offers whose store app id matches no installed launcher activity; for
                // offers [A, B] with A installed, the view receives [B]. An empty filtered list is
                // still passed to the view.
                List<Offers> filteredOffers = new ArrayList<>();
                for (int i = 0; i < offers.size(); i++) {
                    if (!isAppInstalled(offers.get(i).getStore_app_id())) {
                        filteredOffers.add(offers.get(i));
                    } else {
                        Timber.d("getFeaturedAppOffers this app is already installed: %s", offers.get(i).getName());
                    }
                }
                // The mask is released before the wall is shown, mirroring the error path.
                ViewTransitionEventBus.getInstance().dispatchEvent(
                        ViewTransitionEventBus.BlackMaskState.DISABLE,
                        getClass().getName()
                );
                getView().showAppWall(filteredOffers, title, previousScreenId);
            }
        };
    }

    /**
     * Checks in order: empty promo key, non-zero server error code, empty activity list, then acts
     * on the first activity only. Each failure branch informs the view and sends a Promo_Fail
     * event with the resolved message, except unknown error codes, which handlePromoError only
     * displays.
     */
    private Action1<CheckPromoResponse> promoResponseAction(final String promoKey) {
        return new Action1<CheckPromoResponse>() {
            @Override
            public void call(CheckPromoResponse promo) {
                // Hidden first so every branch below, including ones that show nothing, leaves no
                // progress dialog.
                getView().hideProgressDialog();
                if (TextUtils.isEmpty(promoKey)) {
                    getView().showMessage(Constants.ERRORS.PROMO_EMPTY.getCode());
                    String errorMessage = resourceHandler.getErrorMessage(Constants.ERRORS.PROMO_EMPTY.getCode());
                    reportPromoFailure(promoKey,errorMessage);
                } else {
                    int errorCode = promo.getErrorCode();
                    if (errorCode != 0) {
                        handlePromoError(promoKey, errorCode);
                    } else {
                        if (promo.getActivities().isEmpty()) {
                            getView().showAlert(Constants.ERRORS.PROMO_INVALID.getCode(), promoKey);
                            String errorMessage = resourceHandler.getErrorMessage(Constants.ERRORS.PROMO_INVALID.getCode());
                            reportPromoFailure(promoKey,errorMessage);
                        } else {
                            // Gson serialization here only feeds the debug log.
                            Timber.d("CheckPromoResponse: %s", new Gson().toJson(promo));
                            PromoActivity promoActivity = promo.getActivities().get(0);
                            handlePromoActivity(promoActivity, promoKey);
                        }
                    }
                }
            }
        };
    }

    /**
     * Handles failures of the promo request stream itself: the progress is hidden and the error
     * mapped by handleError, with no Promo_Fail event for these.
     */
    private Action1<Throwable> promoErrorAction() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                getView().hideProgressDialog();
                handleError(throwable);
            }
        };
    }

    /**
     * Missing GMT, validation and mini-reg upgrade codes all share the unsigned-user message; an
     * invalid promo gets an alert naming the key. Any other code shows the unknown error message
     * and sends no Promo_Fail event.
     */
    private void handlePromoError(final String promoKey, int code) {
        Timber.d("Promo Error: %s", code);
        switch (code) {
            case CheckPromoResponse.ERROR_GMT_MISSING:
            case CheckPromoResponse.ERROR_VALIDATION:
            case CheckPromoResponse.ERROR_UPGRADE_TO_MINIREG:
                getView().showMessage(Constants.ERRORS.PROMO_USER_UNSIGNED.getCode());
                String errorMessage = resourceHandler.getErrorMessage(Constants.ERRORS.PROMO_USER_UNSIGNED.getCode());
                reportPromoFailure(promoKey,errorMessage);
                break;
            case CheckPromoResponse.ERROR_IVALID_PROMO:
                getView().showAlert(Constants.ERRORS.PROMO_INVALID.getCode(), promoKey);
                String promoError = resourceHandler.getErrorMessage(Constants.ERRORS.PROMO_INVALID.getCode());
                reportPromoFailure(promoKey,promoError);
                break;
            default:
                getView().showMessage(Constants.ERRORS.UNKNOWN_ERROR.getCode());
                break;
        }
    }

    @Override
    public Observable<Integer> resolvePathIndex(String path) {
        // Delegates to the inherited action path helper; the returned Observable is not subscribed
        // here.
        return actionPath.observePathStatus(path);
    }

    /**
     * Only FEATURE activities act, and only with a non-empty content path, which is navigated to
     * before Promo_Success is tracked. Other types and empty paths end with no message, the
     * progress dialog having already been hidden.
     */
    private void handlePromoActivity(PromoActivity activity, final String promoKey) {
        Timber.d("Promo Activity: %s", activity.getType());
        switch (activity.getType()) {
            case FEATURE:
                String contentPath = activity.getContentPath();
                if (!TextUtils.isEmpty(contentPath)) {
                    navigateToPath(contentPath);
                    Map<String,Object> params = new HashMap<>();
                    params.put("Promo-Key",promoKey);
                    params.put("Media-Source",appPref.getAfMediaSource().toString());
                    params.put("Campaign",appPref.getAfCampaign().toString());
                    params.put("User-State",appPref.getUserType().toString());
                    trackEventParams("Promo_Success",params);
                }
                break;
        }
    }

    /**
     * Maps error types to message codes: HTTP errors show the network error, RxUnableToLogOut and
     * RxMiniRegUserDetectedException get their own codes, and anything else is logged and shows
     * the general unknown error. The stack trace is printed in every case.
     */
    private void handleError(Throwable e) {
        if (e instanceof HttpException) {
            getView().showMessage(Constants.ERRORS.NETWORK_ERROR.getCode());
        } else if (e instanceof RxUnableToLogOut) {
            getView().showMessage(Constants.ERRORS.INVALID_LOGOUT_ATTEMP.getCode());
        } else if (e instanceof RxMiniRegUserDetectedException) {
            getView().showMessage(Constants.ERRORS.MINI_REG_EXCEPTION.getCode());
        } else {
            Timber.d("Error: %s", e.toString());
            getView().showMessage(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.getCode());
        }
        e.printStackTrace();
    }

    /**
     * Final step of both trackEntry paths: set-password is requested in ADD_PASSWORD mode with no
     * GMT or code, with its show flag true only for SILVER users, then progress and mask are
     * cleared. The VIP flag passes through from the game title.
     */
    private Action1<Void> setPasswordAction(final boolean isVip) {
        return new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                boolean shouldShowSetPassword = appPref.getUserType().equals(Constants.USERTYPES.SILVER);
                getView().showSetPassword(shouldShowSetPassword,
                        SetPasswordFragment.Types.ADD_PASSWORD, null, null, isVip);
                getView().hideProgressDialog();
                setBlackMaskState(ViewTransitionEventBus.BlackMaskState.DISABLE);
            }
        };
    }

    /**
     * Default error callback: it shows a message only and neither hides the progress dialog nor
     * releases the mask.
     */
    private Action1<Throwable> errorAction() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }
        };
    }

    /**
     * Error callback for the first-entry chain of trackEntry: progress and mask are always
     * cleared, then RxSessionException triggers a logout of the possibly corrupt session while
     * other errors only show a message.
     */
    private Action1<Throwable> sessionErrorAction() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                getView().hideProgressDialog();
                setBlackMaskState(ViewTransitionEventBus.BlackMaskState.DISABLE);
                if (throwable instanceof RxSessionException) {
                    Timber.e(
                            throwable,
                            "There was an error with one of the session services, deleting the session because it might be corrupt"
                    );
                    logOut();
                } else {
                    handleError(throwable);
                }
            }
        };
    }

    @Override
    public void trackEntry(String email, String gmt, final int gameId, String gameTitle) {
        // VIP requires an exact match of the game title with the VIP tab name.
        boolean isVip = gameTitle.equals(Constants.ADS.vipTabName);
        // No stored email marks a first entry: GMT is stored plain, email and GMT are stored
        // encrypted, and a sequential chain runs before set-password appears.
        if (TextUtils.isEmpty(appPref.getUserEmail())) {
            // Mask and progress are raised only on this path; setPasswordAction or
            // sessionErrorAction clears them.
            setBlackMaskState(ViewTransitionEventBus.BlackMaskState.ENABLE);
            getView().showProgress();
            appPref.setPlainGmt(gmt);
            String encryptedEmail = EncryptionUtils.encrypt(email, "ENCRYPTION_KEY_PLACEHOLDER");
            appPref.setUserEmail(encryptedEmail);
            String encryptedGmt = EncryptionUtils.encrypt(gmt, "ENCRYPTION_KEY_PLACEHOLDER");
            appPref.setGlobalToken(encryptedGmt);
            // Each step feeds the next: access token, refreshed auth ticket, app data, game
            // result, registration flag, then a Void for setPasswordAction.
            // registrationLevelFunc(true) passes true to fetchSubscriptionStatus, and
            // trackRevenueFunc(false) tracks revenue whenever the flag is true.
            subscribeWithCallbacks(
                    sessionService.getAccessToken(false)
                            .flatMap(sessionTokenFunc())
                            .flatMap(authenticatedAppDataFunc())
                            .flatMap(gameCompleteFunc(email, gmt, gameId))
                            .flatMap(registrationLevelFunc(true))
                            .flatMap(trackRevenueFunc(false))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()),
                    setPasswordAction(isVip),
                    sessionErrorAction()
            );
        } else {
            // Both branches are subscribed together; under merge, the first error from either ends
            // the combined stream and reaches errorAction. setPasswordAction is attached with
            // doOnNext to the subscription branch, so it runs for each status emission regardless
            // of the game result, and trackRevenueFunc(true) tracks only while the user is not yet
            // marked subscribed.
            subscribeWithErrorCallback(
                    Observable.merge(
                            gameService.completeGame(gameId, email, gmt)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(gameCompleteAction()),
                            subscriptionService.fetchSubscriptionStatus(false)
                                    .flatMap(trackRevenueFunc(true))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(setPasswordAction(isVip))
                    ),
                    errorAction()
            );
        }
    }

    /**
     * A null app load manager aborts with RxErrorWhileProcessingAppData. A negative game id, such
     * as -1, skips completeGame and emits a response marked not complete, so the chain still
     * reaches the registration check.
     */
    private Func1<AppLoadManager, Observable<GameCompleteResponse>> gameCompleteFunc(final String email, final String gmt, final int gameId) {
        return new Func1<AppLoadManager, Observable<GameCompleteResponse>>() {
            @Override
            public Observable<GameCompleteResponse> call(AppLoadManager appLoadManager) {
                if (appLoadManager == null) {
                    throw new RxErrorWhileProcessingAppData();
                } else {
                    if (gameId < 0) {
                        GameCompleteResponse gameCompleteResponse = new GameCompleteResponse();
                        gameCompleteResponse.setGameComplete(false);
                        return Observable.just(gameCompleteResponse);
                    } else {
                        return gameService.completeGame(gameId, email, gmt);
                    }
                }
            }
        };
    }

    /**
     * Receives the refreshed auth ticket: null or empty fails with RxInvalidAuthentication,
     * otherwise app data loads with the first flag true and no home screen replay.
     */
    private Func1<String, Observable<AppLoadManager>> authenticatedAppDataFunc() {
        return new Func1<String, Observable<AppLoadManager>>() {
            @Override
            public Observable<AppLoadManager> call(String sessionId) {
                if (sessionId == null || sessionId.isEmpty()) {
                    throw new RxInvalidAuthentication();
                } else {
                    return appDataService.getAppLoadManager(true, false);
                }
            }
        };
    }

    /**
     * Shared by trackEntry and signIn: a usable access token leads to refreshAuthTicket, whose
     * string result is what the next step receives.
     */
    private Func1<String, Observable<String>> sessionTokenFunc() {
        return new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String sessionId) {
                if (sessionId == null || sessionId.isEmpty()) {
                    throw new RxInvalidAccessToken();
                } else {
                    return sessionService.refreshAuthTicket();
                }
            }
        };
    }

    /**
     * Uses the game result only for logging. The subscription status fetch is returned only when a
     * first registration date is stored and isRegisteredWithinHour accepts it; otherwise false is
     * emitted, which makes trackRevenueFunc skip tracking.
     */
    private Func1<GameCompleteResponse, Observable<Boolean>> registrationLevelFunc(final boolean trackError) {
        return new Func1<GameCompleteResponse, Observable<Boolean>>() {
            @SuppressWarnings("unchecked")
            @Override
            public Observable<Boolean> call(GameCompleteResponse gameCompleteResponse) {
                if (gameCompleteResponse.isGameComplete()) {
                    Timber.d("Game Complete was Successful! Checking Reg Level...", new Object[0]);
                }
                Observable<Boolean> fetchRegistrationLevelResult =
                        subscriptionService.fetchSubscriptionStatus(trackError);

                boolean isWithinHour = appPref.getFirstEverRegDate() != null
                        && subscriptionService.isRegisteredWithinHour(appPref.getFirstEverRegDate());
                return isWithinHour ? fetchRegistrationLevelResult : Observable.just(false);
            }
        };
    }

    /**
     * On a true flag, sends the email opt-in monetization event with the campaign opt-in value as
     * af_revenue. Called with false, any true flag tracks; called with true, it tracks only while
     * isSubscribed is false, and setSubscribed(true) runs first so a later true is ignored. Always
     * emits one null Void so the next step still runs.
     */
    private Func1<Boolean, Observable<Void>> trackRevenueFunc(final boolean calledFromSameSession) {
        return new Func1<Boolean, Observable<Void>>() {
            @Override
            public Observable<Void> call(Boolean gameCompleteResponse) {
                if (gameCompleteResponse &&
                        (!calledFromSameSession
                        || (calledFromSameSession
                        && !subscriptionService.isSubscribed()))) {
                    subscriptionService.setSubscribed(true);
                    Map eventValues = new HashMap();
                    eventValues.put("af_revenue", analyticsManager.getCampaignOptInValue());

                    analyticsManager.trackMonetizationWithParams(
                            AnalyticsManagerEngine.MONETIZATION_TRACKERS.APPSFLYER,
                            Constants.Monetization.emailOptinEvent,
                            eventValues
                    );
                }
                return Observable.just((Void) null);
            }
        };
    }

    @Override
    public void trackCpmsEvent(String event, AnalyticsManagerEngine.CPMS cpmsName) {
        analyticsManager.trackMonetization(AnalyticsManagerEngine.MONETIZATION_TRACKERS.APPSFLYER,
                event,
                analyticsManager.getCpm(cpmsName,AnalyticsManagerEngine.MONETIZATION_TRACKERS.APPSFLYER)
        );
        analyticsManager.trackMonetization(AnalyticsManagerEngine.MONETIZATION_TRACKERS.LEANPLUM,
                event,
                analyticsManager.getCpm(cpmsName,AnalyticsManagerEngine.MONETIZATION_TRACKERS.LEANPLUM)
        );
    }

    @Override
    public void trackMonetization(AnalyticsManagerEngine.MONETIZATION_TRACKERS tracker, String key, Object object) {
        analyticsManager.trackMonetization(tracker,key,object);
    }

    @Override
    public Object getMonetizationTracker(AnalyticsManagerEngine.CPMS cpms, AnalyticsManagerEngine.MONETIZATION_TRACKERS tracker) {
        return analyticsManager.getCpm(cpms, tracker);
    }

    @Override
    public void trackEvent(String action) {
        analyticsManager.trackEvent(action);
    }

    @Override
    public void trackSelection(String selection, String value) {
        analyticsManager.trackEventWithValue(selection,value);
    }

    @Override
    public void trackEventParams(String eventName, Map<String, Object> params) {
        analyticsManager.trackEventWithParams(eventName,params);
    }

    /**
     * The Promo_Fail event carries the resolved message plus the same key and attribution fields
     * as Promo_Launch.
     */
    private void reportPromoFailure(String promoKey,String promoError) {
        Map<String,Object> params = new HashMap<>();
        params.put("Error",promoError);
        params.put("Promo-Key",promoKey);
        params.put("Media-Source",appPref.getAfMediaSource().toString());
        params.put("Campaign",appPref.getAfCampaign().toString());
        params.put("User-State",appPref.getUserType().toString());
        trackEventParams("Promo_Fail",params);
    }

    @Override
    public void confirmExit() {
        // Title and message both come from the app data service's general config.
        getView().showDialog(appDataService.getGeneralConfig().getDialogTitle(), appDataService.getGeneralConfig().getDialogMessage());
    }

    @Override
    public UserDetail getUserDetail() {
        return userDetailsService.getCachedUserDetail();
    }

    @Override
    public void reloadAppData() {
        subscribeWithErrorCallback(
                loadAppData(true),
                executeActionErrorAction()
        );
    }

    private Action1<Throwable> executeActionErrorAction() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                ActionHelperEventBus.getInstance().dispatchEvent(
                        new ActionHelperEventBus.ActionHelperEvent(ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_ERROR),
                        getClass().getName()
                );
                Timber.e(e, "processExecuteActionResult Error");
            }
        };
    }

    @Override
    public void openDeepLink(Uri deepLinkUri) {
        if (deepLinkUri.getPath().contains("resetpassword")) {
            String gmt = deepLinkUri.getQueryParameter("GMT");
            String ac = deepLinkUri.getQueryParameter("AC");
            if (!TextUtils.isEmpty(gmt) && !TextUtils.isEmpty(ac)) {
                getView().showSetPassword(true, SetPasswordFragment.Types.FORGOT_PASSWORD, gmt, ac, false);
            }
        }
    }

    /**
     * Returns an absolute epoch time in milliseconds. It returns -1 when
     * there is no app id or its format does not match.
     */
    @Override
    public long getNextRunTimeMillis() {
        long nextRunMillis = -1;
        String appId = appPref.getSpAppId();
        if (appId == null) {
            Timber.d("App id is null...returning -1", new Object[0]);
        } else {
            final Calendar expirationDate = Calendar.getInstance();
            TimeZone deviceTimeZone = expirationDate.getTimeZone();
            TimeZone ny_timezone = TimeZone.getTimeZone("America/New_York");
            // Device zone offset minus New York's, at this instant. For a device at UTC+1 while
            // New York is at UTC-5 this is 6 hours (21,600,000 ms); adding it to a time built in
            // the device zone reads the app id hour as New York time.
            long timeDiff = deviceTimeZone.getOffset(System.currentTimeMillis()) - ny_timezone.getOffset(System.currentTimeMillis());
            // Matches text without a hyphen, one hyphen, then exactly ten digits read as year,
            // month, day and hour; anything else, such as a second hyphen, leaves the result at
            // -1.
            String pattern = "^[^-]*-([0-9]{4})([0-9]{2})([0-9]{2})([0-9]{2})$";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(appId);
            if (m.matches()) {
                // Calendar months are zero-based, hence the minus one; minutes and seconds are
                // zeroed.
                expirationDate.set(Integer.parseInt(m.group(1)),
                        Integer.parseInt(m.group(2)) - 1,
                        Integer.parseInt(m.group(3)),
                        Integer.parseInt(m.group(4)), 0, 0);

                // Next run is one hour after the parsed hour; if that moment has already passed,
                // it moves to five minutes from now, so the result is not earlier than the current
                // time.
                nextRunMillis = expirationDate.getTimeInMillis() + timeDiff + 1000 * 60 * 60;
                if (nextRunMillis < System.currentTimeMillis()) {
                    nextRunMillis = System.currentTimeMillis() + 1000 * 60 * 5;
                }
                expirationDate.setTimeInMillis(nextRunMillis);
                Timber.tag("APPID_MONITOR").d("Next run should take place on: %s minutes",
                        (nextRunMillis - System.currentTimeMillis()) / (60 * 1000));
            } else {
                Timber.tag("APPID_MONITOR").w("App id format changed! Expiration date is not going to be checked.\n"
                        + "Expected App id format: XXX-YYYYMMDDHH\n" + "Current format: %s", appId);
            }
        }
        return nextRunMillis;
    }

    /**
     * Lists every launcher activity from the view's package manager and matches the id, ignoring
     * case, against either the package name or the activity class name. An exception during the
     * query is logged and treated as not installed, so the offer stays on the wall.
     */
    private boolean isAppInstalled(String appId) {
        boolean installed = false;
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> resInfos = getView().getPackageManager2().queryIntentActivities(intent, 0);
            if (resInfos.isEmpty() == false) {
                for (ResolveInfo resInfo : resInfos) {
                    if (resInfo.activityInfo.packageName.equalsIgnoreCase(appId)
                            || resInfo.activityInfo.name.equalsIgnoreCase(appId)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Error occurred when checking if Offer Wall App was installed!");
        }
        return installed;
    }

    @Override
    public void endLoading() {
        getView().hideProgressDialog();
    }

    @Override
    public void signIn(String email, String globalToken) {
        appPref.setUserEmail(email);
        appPref.setGlobalToken(globalToken);
        subscribeWithCallbacks(
                sessionService.getAccessToken(false)
                        .flatMap(sessionTokenFunc())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                credentialsSavedAction(),
                errorAction()
        );
    }

    private Action1<String> credentialsSavedAction() {
        return new Action1<String>() {
            @Override
            public void call(String s) {
                getView().reloadMenuAndShowHome();
                getView().hideProgressDialog();
            }
        };
    }

    /**
     * Listens on the mask bus that setBlackMaskState and the offer, ad preference and set-password
     * handlers publish to, switching to the main thread before touching the view; the subscription
     * goes to addRequestSubscription.
     */
    private void subscribeToViewTransitions() {
        addRequestSubscription(ViewTransitionEventBus.getInstance().subscribeToEvent()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ViewTransitionEventBus.BlackMaskState>() {
                    @Override
                    public void call(ViewTransitionEventBus.BlackMaskState blackMaskState) {
                        // ENABLE shows the black mask. Every other state hides it.
                        if (blackMaskState == ViewTransitionEventBus.BlackMaskState.ENABLE) {
                            Timber.tag("EVENT_BUS").d("subscribeToViewTransitionEvents showing blackmask");
                            getView().showBlackMask();
                        } else {
                            Timber.tag("EVENT_BUS").d("subscribeToViewTransitionEvents dismissing blackmask");
                            getView().hideBlackMask();
                        }
                    }
                }));
    }

    /**
     * Listens on the token award bus and switches to the main thread before calling the view.
     */
    private void subscribeToTokenAwardEvents() {
        addRequestSubscription(TokenAwardDialogEventBus.getInstance().subscribeToEvent()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TokenAwardDialogEventBus.TokenAwardDialogEvent>() {
                    @Override
                    public void call(TokenAwardDialogEventBus.TokenAwardDialogEvent event) {
                        // Only DISMISSED reloads the menu. Other token award events are
                        // ignored.
                        if (event == TokenAwardDialogEventBus.TokenAwardDialogEvent.DISMISSED) {
                            getView().reloadMenu();
                        }
                    }
                }));
    }

    @Override
    public void setBlackMaskState(ViewTransitionEventBus.BlackMaskState state) {
        ViewTransitionEventBus.getInstance().dispatchEvent(
                state,
                getClass().getName()
        );
    }

    @Override
    public void handleActionEventType(ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType type) {
        ActionHelperEventBus.getInstance().dispatchEvent(
                new ActionHelperEventBus.ActionHelperEvent(type),
                getClass().getName()
        );
    }

    @Override
    public void subscribeToEvents() {
        subscribeToViewTransitions();
        subscribeToTokenAwardEvents();
    }
}
