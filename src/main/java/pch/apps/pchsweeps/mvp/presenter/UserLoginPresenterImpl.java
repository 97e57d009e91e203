/*
 * Drives the login screen: reads the privacy policy link from loaded config, and on login chains
 * three asynchronous steps, which fetch an access token, log in with email and password to get an
 * auth ticket, then load app data, before telling the view the outcome. The chain runs on the io
 * scheduler and delivers on the main thread. It is subscribed through the base class's retry
 * wrapper, so network-type failures show a retry dialog instead of reaching the login observer.
 * Other failures land in handleLoginError, which maps exception types to view messages. A view
 * must be attached first, since every outcome is reported through getView().
 */
package pch.apps.pchsweeps.mvp.presenter;

import com.crashlytics.android.Crashlytics;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.app_data.exception.AppLoadNotInitializedError;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxInvalidAccessToken;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxInvalidAuthentication;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxMiniRegUserDetectedException;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.presenter.base.BasePresenter;
import pch.apps.pchsweeps.mvp.view.UserLoginView;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class UserLoginPresenterImpl extends BasePresenter<UserLoginView> implements UserLoginPresenter {

    private SessionService sessionService;
    private AppPref appPref;
    private AppDataService appDataService;
    private AnalyticsManagerEngine analyticsManager;

    /**
     * actionPath goes to the base class for path navigation; the other collaborators serve login,
     * ticket storage, config and analytics.
     */
    public UserLoginPresenterImpl(SessionService sessionService, AppPref appPref, AppDataService appDataService,
                                  ActionPathInterface actionPath, AnalyticsManagerEngine analyticsManager) {
        super(actionPath);
        this.sessionService = sessionService;
        this.appPref = appPref;
        this.appDataService = appDataService;
        this.analyticsManager = analyticsManager;
    }

    /**
     * Falls back to marking the login pending when the general config is not yet loaded, so this
     * never fails before app load.
     */
    @Override
    public void loadAppData() {
        try {
            getView().setPrivacyPolicyUrl(appDataService.getGeneralConfig().getPrivacyUrl());
        } catch (AppLoadNotInitializedError appLoadNotInitializedError) {
            getView().markLoginPending();
        }
    }

    @Override
    public void login(String email, String password) {
        // Each step starts only after the previous one emits: the token gates the login call, and
        // the returned ticket gates the app load. An exception thrown inside a flatMap function
        // ends the whole chain through onError.
        final Observable<AppLoadManager> tokenObservable = sessionService.getAccessToken(false)
                .flatMap(createLoginFunction(email, password))
                .flatMap(createAppLoadFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Retry re-subscribes this same chain, so a retried login starts again from the token
        // step.
        subscribeWithRetry(tokenObservable, createLoginObserver());
    }


    private Observer<AppLoadManager> createLoginObserver() {
        return new Observer<AppLoadManager>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                handleLoginError(e);
            }

            @Override
            public void onNext(AppLoadManager utilModel) {
                // A null AppLoadManager counts as a failed login even though authentication
                // passed, so the session is cleared and a general error is shown.
                if (utilModel != null) {
                   getView().onSignInSucceeded();
                } else {
                    Timber.d("Something went wrong after the login, either the appData or the user level info!");
                    sessionService.clearSession();
                    getView().showMessage(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.getCode());
                }
            }
        };
    }




    private Func1<String, Observable<String>> createLoginFunction(final String email, final String password) {
        return new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String token) {
                // A null or empty token aborts with RxInvalidAccessToken; handleLoginError has no
                // branch for it, so the user sees the unknown general error.
                if (token == null || token.isEmpty())
                    throw new RxInvalidAccessToken();
                return sessionService.login(email, password);
            }
        };
    }

    private Func1<String, Observable<AppLoadManager>> createAppLoadFunction() {
        return new Func1<String, Observable<AppLoadManager>>() {
            @Override
            public Observable<AppLoadManager> call(String authTicket) {
                // An empty ticket becomes RxInvalidAuthentication, which handleLoginError shows as
                // invalid credentials.
                if (authTicket == null || authTicket.isEmpty())
                    throw new RxInvalidAuthentication();
                // The ticket is persisted before app load is requested and is not undone if that
                // step then throws; only the null-result case in the observer clears the session.
                appPref.setAuthTicket(authTicket);
                return appDataService.getAppLoadManager(true, false);
            }
        };
    }



    /**
     * Every error is first logged to Crashlytics, then matched by type in order, and the first
     * match wins. An RxMiniRegUserDetectedException is not shown as an error but sends the user to
     * the sign-up screen.
     */
    private void handleLoginError(Throwable e) {
        Crashlytics.logException(e);
        if (e instanceof HttpException) {
            getView().showMessage(Constants.ERRORS.NETWORK_ERROR.getCode());
        } else if (e instanceof RxInvalidAuthentication) {
            getView().showMessage(Constants.ERRORS.INVALID_CREDENTIALS.getCode());
        } else if (e instanceof RxMiniRegUserDetectedException) {
            Timber.d("mini reg detected, start the registration");
            getView().showSignUp();
        } else {
            getView().showMessage(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.getCode());
        }
    }

    /**
     * The interface names these event and value; both are passed unchanged as category and action.
     */
    @Override
    public void trackEvent(String category, String action) {
        analyticsManager.trackEventWithValue(category, action);
    }
}
