/*
 * Runs two password flows through SessionService. changePassword sends the stored user email and
 * global token with the new and confirmation passwords. addPassword encrypts the password and
 * sends it with the temporary email from AppPref, the entered email and the names. Both run on the
 * io scheduler, report on the main thread, pass the Boolean result to showResult, and map errors
 * to one of three message codes. hasPassword reports whether a temporary email is stored.
 */
package pch.apps.pchsweeps.mvp.presenter;

import android.text.TextUtils;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.app_data.AppDataService;
import pch.apps.pchsweeps.mvp.domain.authenticate.SessionService;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxErrorOnAddPassword;
import pch.apps.pchsweeps.mvp.presenter.base.BasePresenter;
import pch.apps.pchsweeps.mvp.view.SetPasswordView;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;
import pch.apps.pchsweeps.utils.EncryptionUtils;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SetPasswordPresenterImpl extends BasePresenter<SetPasswordView> implements SetPasswordPresenter {

    private SessionService sessionService;
    private AppPref appPref;
    private AppDataService appDataService;
    private AnalyticsManagerEngine analyticsManager;

    public SetPasswordPresenterImpl(SessionService sessionService, ActionPathInterface actionPathInterface,
                                    AppPref appPref, AppDataService appDataService,
                                    AnalyticsManagerEngine analyticsManager) {
        super(actionPathInterface);

        this.sessionService = sessionService;
        this.appPref = appPref;
        this.appDataService = appDataService;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void changePassword(String newPassword, String confirmPassword) {
        // The email and token come from AppPref, not from the caller. The confirmation goes to the
        // server as given, with no local comparison.
        String email = appPref.getUserEmail();
        String token = appPref.getGlobalToken();
        Observable<Boolean> request = sessionService.addPassword(email, token, newPassword, confirmPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Passing extended as false makes the result action hand a null email and password to the
        // view.
        subscribeWithCallbacks(request, createPasswordResultAction(false, null), createErrorAction());
    }

    @Override
    public void addPassword(String firstName, String lastName, String email, String password) {
        // The password is encrypted before it is sent. The same encrypted string, not the plain
        // one, is later handed to showResult.
        String encryptedPassword = EncryptionUtils.encrypt(password, "ENCRYPTION_KEY_PLACEHOLDER");
        String tempEmail = appPref.getTempEmail();
        // The temporary email from AppPref and the typed email are passed as separate arguments,
        // in that order.
        Observable<Boolean> request = sessionService.addPasswordExtended(tempEmail, encryptedPassword, email, firstName, lastName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        subscribeWithCallbacks(request, createPasswordResultAction(true, encryptedPassword), createErrorAction());
    }

    private Action1<Boolean> createPasswordResultAction(final boolean extended, final String encryptedPassword) {
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean isSuccess) {
                String email = null;
                String password = null;
                // For the extended flow, the temporary email is read from AppPref again when the
                // result arrives. It therefore reflects any change made while the request was
                // running.
                if (extended) {
                    email = appPref.getTempEmail();
                    password = encryptedPassword;
                }
                getView().showResult(isSuccess, extended, email, password);
            }
        };
    }

    private Action1<Throwable> createErrorAction() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }
        };
    }

    private void handleError(Throwable throwable) {
        // Both flows share this handler, so RxErrorOnAddPassword maps to ADD_PASSWORD_ERROR for
        // changePassword as well as addPassword.
        if (throwable instanceof HttpException) {
            getView().showMessage(Constants.ERRORS.NETWORK_ERROR.getCode());
        } else if (throwable instanceof RxErrorOnAddPassword) {
            getView().showMessage(Constants.ERRORS.ADD_PASSWORD_ERROR.getCode());
        } else {
            getView().showMessage(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.getCode());
        }
    }

    @Override
    public void loadPrivacyUrl() {
        getView().setPrivacyPolicyUrl(appDataService.getGeneralConfig().getPrivacyUrl());
    }

    @Override
    public boolean hasPassword() {
        // TextUtils.isEmpty treats null and "" alike, so with no stored temporary email this
        // returns false.
        return !TextUtils.isEmpty(appPref.getTempEmail());
    }

    @Override
    public void trackScreenName(String value) {
        // The screen name is sent as a plain event name through trackEvent.
        analyticsManager.trackEvent(value);
    }
}
