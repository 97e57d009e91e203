/*
 * Runs the app's start-up sequence as one reactive chain and reports the outcome to the splash
 * view. A user status emission triggers phase 1, which restores any stored encrypted credentials
 * into prefs and asks for an access token. Phase 2 rejects an empty token and refreshes the auth
 * ticket, and phase 3 logs the login outcome. Phase 3 then loads the user agent and the app load
 * data in parallel; the app data step also hands home-screen image URLs to the view for
 * prefetching. The two results are reduced to status 1 or 0, and finishHandler or errorHandler
 * turns that into a view call.
 */
package pch.apps.pchsweeps.mvp.presenter;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.analytics.UserManagerService;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.app_data.exception.RxErrorWhileProcessingAppData;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxInvalidAccessToken;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxMiniRegUserDetectedException;
import pch.apps.pchsweeps.mvp.domain.game.exception.RxGameDownloadFailedException;
import pch.apps.pchsweeps.mvp.domain.user_agent.UserAgentService;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.model.app_load.Content;
import pch.apps.pchsweeps.mvp.model.app_load.PathItem;
import pch.apps.pchsweeps.mvp.presenter.base.BasePresenter;
import pch.apps.pchsweeps.mvp.view.SplashScreenView;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;
import pch.apps.pchsweeps.utils.EncryptionUtils;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SplashScreenPresenterImpl extends BasePresenter<SplashScreenView>
        implements SplashScreenPresenter {

    /**
     * Session service dependencies
     */
    private SessionService sessionService;

    /**
     * Preferences interface
     */
    private AppPref prefs;

    private AppDataService appDataService;
    private UserAgentService userAgentService;
    private UserManagerService userManagerService;
    private AnalyticsManagerEngine analyticsManager;

    public SplashScreenPresenterImpl(SessionService sessionService, AppPref prefs,
                                     AppDataService appDataService,
                                     UserAgentService userAgentService,
                                     UserManagerService userManagerService,
                                     AnalyticsManagerEngine analyticsManager,
                                     ActionPathInterface actionPathHelper) {
        super(actionPathHelper);
        this.prefs = prefs;
        this.sessionService = sessionService;
        this.appDataService = appDataService;
        this.userAgentService = userAgentService;
        this.userManagerService = userManagerService;
        this.analyticsManager = analyticsManager;
    }


    @Override
    public void onDeepLink(String deepLink) {
        // This catch only sees exceptions thrown while building and subscribing the chain;
        // failures inside the chain reach errorHandler instead.
        try {
            Timber.tag("SPLASH_INIT_PROCESS").d("starting the init process...");
            // subscribeOn(io) schedules the subscription and returns, so the two statements below
            // run without waiting for the init chain to finish. deepLink travels through
            // authenticateStep into fetchUserAgent.
            subscribeWithErrorCallback(
                    userManagerService.observeUserStatus()
                            .flatMap(sessionRecoveryStep())
                            .flatMap(tokenValidationStep())
                            .flatMap(authenticateStep(deepLink))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(finishHandler()),
                    errorHandler());
            prefs.setAppVersion("2.6.9.73180");
            analyticsManager.initAppsFlyer();
        } catch (Exception e) {
            Timber.e(e, "Error occurred during initialize process!");
        }
    }

    // ---------------------------------------------------------------
    //                ---- PRIVATE METHODS ----
    // ---------------------------------------------------------------

    /**
     * PHASE 1 of the init process
     */
    private Func1<Integer, Observable<String>> sessionRecoveryStep() {
        // The Integer from observeUserStatus is not used. This step only prepares prefs so that
        // getAccessToken can find stored credentials.
        return new Func1<Integer, Observable<String>>() {
            @Override
            public Observable<String> call(Integer version) {
                //Decrypts the stored encSSO into the user email and the global token
                Timber.d("EncSSO from getAccessToken present = %s", prefs.getEncSso() != null);
                if (prefs.getEncSso() != null && !prefs.getEncSso().isEmpty()){
                    // The decrypted array is read at indexes 0 and 1, so it must hold at least two
                    // entries: the email first, then the global token.
                    String[] usernamePass = EncryptionUtils.decrypt(prefs.getEncSso());

                    prefs.setUserEmail(usernamePass[0]);
                    prefs.setGlobalToken(usernamePass[1]);
                }

                Timber.tag("SPLASH_INIT_PROCESS").d("init process phase 1: attemped to recover the user session from external sources(AppsFlyer or Previous installations");
                //Trying to find the global token from AppsFlyer O previous account
                return sessionService.getAccessToken(true);
            }
        };
    }

    /**
     * PHASE 2 of the init process
     */
    private Func1<String, Observable<String>> tokenValidationStep() {
        return new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String accessToken) {
                // Throwing inside flatMap turns into onError, so phases 3 and 4 are skipped and
                // errorHandler shows UNKNOWN_ERROR.
                if (accessToken == null || accessToken.isEmpty()) {
                    throw new RxInvalidAccessToken();
                }
                Timber.tag("SPLASH_INIT_PROCESS").d("init process phase 2: got a valid access token");
                return sessionService.refreshAuthTicket();
            }
        };
    }

    /**
     * PHASE 3 of the start up process
     */
    private Func1<String, Observable<Integer>> authenticateStep(final String deepLink) {
        return new Func1<String, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(String authData) {
                // There are three outcomes. A null authData emits 0 directly, which skips the user
                // agent fetch and the app data load, and finishHandler then shows UNKNOWN_ERROR. A
                // non-empty value means the user was authenticated, and an empty one means an
                // unrecognized user; both reach the zip below. The AutoLogin events are logged
                // only when an encrypted SSO string is stored.
                if (authData == null) {
                    Timber.tag("SPLASH_INIT_PROCESS")
                            .d("init process phase 3: there was an error while trying to authenticate the user, please refer to previous logs for details");
                    return Observable.just(0);
                }else if(!authData.isEmpty()){
                    Timber.tag("SPLASH_INIT_PROCESS")
                            .d("init process phase 3: sucessfully authenticated user, user type %s", prefs.getUserType());

                    if (prefs.getEncSso() != null && !prefs.getEncSso().isEmpty()){
                        logEvent("AutoLogin_Success");
                    }

                }else{
                    Timber.tag("SPLASH_INIT_PROCESS")
                            .d("init process phase 3: There was no credentials to log the user, unrecognized user experience, user type %s", prefs.getUserType());
                    if (prefs.getEncSso() != null && !prefs.getEncSso().isEmpty()){
                        Map<String,Object> eventParams = new HashMap<>();
                        eventParams.put("Error","Unrecognized user");
                        logEventWithParams("AutoLogin_Fail", eventParams);
                    }
                }

                // zip waits for both sources and pairs their first emissions. The app data passes
                // through preloadImagesStep before reaching loginResultCombiner.
                return Observable.zip(
                        userAgentService.fetchUserAgent(deepLink),
                        appDataService.getAppLoadManager(true, false).map(preloadImagesStep()),
                        loginResultCombiner());
            }
        };
    }

    private Func1<AppLoadManager, AppLoadManager> preloadImagesStep() {
        return new Func1<AppLoadManager, AppLoadManager>() {
            @Override
            public AppLoadManager call(AppLoadManager appLoadManager) {
                // Returns the same manager unchanged; the image URLs are collected only as a side
                // effect. A null manager passes through, and loginResultCombiner then yields 0.
                if( appLoadManager != null ) {
                    Timber.tag("SPLASH_INIT_PROCESS").d("init process phase 4.a: loaded appLoadManager data sucessfully");
                    List<String> rectangleImageUrlList = new ArrayList<String>();
                    List<String> carouselImageUrlList = new ArrayList<String>();
                    // The content-item list and the content map are both needed to resolve URLs.
                    // The header loop below reuses the same map.
                    if( appLoadManager.getHomeScreen().get_content().get_items() != null
                            && appLoadManager.getMapContent() !=null ) {
                        Content content;
                        for (PathItem item : appLoadManager.getHomeScreen().get_content().get_items()) {
                            content = appLoadManager.getMapContent().get(item.get_actionPath());

                            if (content != null &&
                                    content.get_pch_app_image_rectangle_2x() != null &&
                                    content.get_pch_app_image_rectangle_2x().length() > 0) {
                                // The URL is the base URL and the relative image path joined with
                                // no separator, e.g. base "B/" and "r.png" give "B/r.png". Items
                                // with no content or an empty image field are skipped.
                                rectangleImageUrlList.add(appLoadManager.getBaseUrl() + content.get_pch_app_image_rectangle_2x());
                            }
                        }

                        Content headerContent;
                        for (PathItem item : appLoadManager.getHomeScreen().get_header().get_items()) {
                            headerContent = appLoadManager.getMapContent().get(item.get_actionPath());
                            if (headerContent != null
                                    && headerContent.get_pch_app_image_carousel_2x() != null
                                    && headerContent.get_pch_app_image_carousel_2x().length() > 0) {
                                // Header items feed the carousel list, and content items feed the
                                // rectangle list, so the view gets the two kinds separately.
                                carouselImageUrlList.add(appLoadManager.getBaseUrl() + headerContent.get_pch_app_image_carousel_2x());
                            }
                        }
                        Timber.tag("SPLASH_INIT_PROCESS").d("init process phase 4.b: preloading images in cache(Picasso), %s images gonna be cached",rectangleImageUrlList.size()+carouselImageUrlList.size());
                        //Hand the image URLs to the view for preloading
                        getView().prefetchImages(rectangleImageUrlList, carouselImageUrlList);
                    }
                }
                return appLoadManager;
            }
        };
    }

    private Func2<Integer, AppLoadManager, Integer> loginResultCombiner() {
        return new Func2<Integer , AppLoadManager, Integer>() {
            @Override
            public Integer call(Integer integer, AppLoadManager appLoadManager) {
                // Only null-ness is checked, not the value of the Integer. For example, (5,
                // manager with appId set) gives 1, and (5, manager with null appId) gives 0.
                if( integer != null && appLoadManager != null && appLoadManager.getAppId() != null ) {
                    return 1;
                }
                return 0;
            }
        };
    }

    // ---------------------------------------------------------------
    //               ---- CALL HANDLERS ----
    // ---------------------------------------------------------------

    private Action1<Integer> finishHandler() {
        return new Action1<Integer>() {
            @Override
            public void call(Integer app_status) {
                // Status 1 or the mini-reg code counts as finished. Any other value, such as the 0
                // from a null authData or a missing app id, shows UNKNOWN_ERROR.
                if (app_status == 1 || app_status == Constants.ERRORS.MINI_REG_EXCEPTION.getCode() ){
                    getView().onLoadFinished(true);
                    Timber.tag("SPLASH_INIT_PROCESS").d("phase FINAL: the init process is done, with no errors!");
                }else {
                    Timber.tag("SPLASH_INIT_PROCESS").d("phase FINAL: there was an error %s ", Constants.ERRORS.UNKNOWN_ERROR.getCode());
                    getView().showMessage(Constants.ERRORS.UNKNOWN_ERROR.getCode());
                }
            }
        };
    }

    private Action1<Throwable> errorHandler() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The code starts as UNKNOWN_ERROR, so any unmatched throwable shows that. The
                // invalid-token and app-data branches set it to the same value. A mini-reg
                // exception arriving here is shown as a message, while finishHandler treats that
                // same code as success only when it arrives as a value.
                int errCode = Constants.ERRORS.UNKNOWN_ERROR.getCode();
                if (throwable instanceof HttpException
                        || throwable instanceof UnknownHostException) {
                    errCode = Constants.ERRORS.NETWORK_ERROR.getCode();
                } else if (throwable instanceof RxInvalidAccessToken) {
                    errCode = Constants.ERRORS.UNKNOWN_ERROR.getCode();
                } else if( throwable instanceof RxErrorWhileProcessingAppData ){
                    errCode = Constants.ERRORS.UNKNOWN_ERROR.getCode();
                } else if( throwable instanceof RxGameDownloadFailedException ){
                    errCode = Constants.ERRORS.DOWNLOAD_GAMES_ERROR.getCode();
                } else if( throwable instanceof RxMiniRegUserDetectedException ){
                    errCode = Constants.ERRORS.MINI_REG_EXCEPTION.getCode();
                }
                getView().showMessage(errCode);
            }
        };
    }

  /**
   * Used by authenticateStep for AutoLogin_Success.
   */
  public void logEvent(String sEvent){
    analyticsManager.trackEvent(sEvent);
  }

  /**
   * Used by authenticateStep for AutoLogin_Fail with its error parameter.
   */
  public void logEventWithParams(String sEvent, Map<String,Object> params){
    analyticsManager.trackEventWithParams(sEvent,params);
  }

}
