/*
 * Sends a password-reset request for an email and supplies the privacy policy link.
 * requestPasswordReset first gets an access token, then calls SessionService.forgotPassword with
 * the email and the reset URL from the general config. The chain runs on the io scheduler and
 * reports on the main thread. The Boolean result sets whether the submit control is enabled, and
 * each failure maps to one of three message codes.
 */
package pch.apps.pchsweeps.mvp.presenter;

import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxInvalidAccessToken;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxInvalidForgotPasswordRequest;
import pch.apps.pchsweeps.mvp.presenter.base.BasePresenter;
import pch.apps.pchsweeps.mvp.view.ForgotPasswordView;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.Constants;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ForgotPasswordPresenterImpl extends BasePresenter<ForgotPasswordView> implements ForgotPasswordPresenter {

    private AppDataService appDataService;
    private SessionService sessionService;

    public ForgotPasswordPresenterImpl(AppDataService appDataService, SessionService sessionService,
                                       ActionPathInterface actionPathInterface) {
        super(actionPathInterface);

        this.appDataService = appDataService;
        this.sessionService = sessionService;
    }

    @Override
    public void loadPrivacyUrl() {
        // The privacy policy URL comes from the general config loaded with the app data.
        getView().setPrivacyPolicyUrl(appDataService.getGeneralConfig().getPrivacyUrl());
    }

    @Override
    public void requestPasswordReset(String email) {
        Observable<Boolean> request = sessionService.getAccessToken(false)
                .flatMap(createResetRequest(email))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        subscribeWithCallbacks(request, createSuccessAction(), createErrorAction());
    }

    private Func1<String, Observable<Boolean>> createResetRequest(final String email) {
        return new Func1<String, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(String accessToken) {
                // A null or empty token throws RxInvalidAccessToken, which RxJava delivers to
                // onError. createErrorAction has no branch for that type, so the user sees
                // UNKNOWN_GENERAL_ERROR.
                if (accessToken == null || accessToken.isEmpty()) { // Throw exception
                    throw new RxInvalidAccessToken();
                } else { // Send request
                    // The reset URL is read from the general config when the token arrives, not
                    // when the request is built.
                    return sessionService.forgotPassword(email, appDataService.getGeneralConfig().getResetPasswordUrl());
                }
            }
        };
    }

    /**
     * Handles success
     */
    private Action1<Boolean> createSuccessAction() {
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean successful) {
                // The result goes straight to the view: true enables the submit control and false
                // disables it.
                getView().setSubmitEnabled(successful);
            }
        };
    }

    /**
     * Handles errors
     */
    private Action1<Throwable> createErrorAction() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Retrofit's HttpException covers non-2xx responses and maps to NETWORK_ERROR.
                // RxInvalidForgotPasswordRequest gets its own code, and everything else, including
                // an invalid token, falls back to the general error.
                if (throwable instanceof HttpException) {
                    getView().showMessage(Constants.ERRORS.NETWORK_ERROR.getCode());
                } else if (throwable instanceof RxInvalidForgotPasswordRequest) {
                    getView().showMessage(Constants.ERRORS.RECOVER_PASSWORD_ERROR.getCode());
                } else {
                    getView().showMessage(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.getCode());
                }
            }
        };
    }

}
