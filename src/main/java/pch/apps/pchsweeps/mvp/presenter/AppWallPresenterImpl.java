/*
 * Presents the app wall. Offers are fetched with the access token and plain GMT value taken from
 * preferences in the constructor, filtered against apps installed on the device, and shown on the
 * view. Fetches run on the io scheduler, and results are observed on the main thread before the
 * view is touched. A second call resolves a store URL from parameters and passes it to the view;
 * the tracking methods go straight to analytics.
 */
package pch.apps.pchsweeps.mvp.presenter;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pch.apps.pchsweeps.mvp.domain.analytics.AnalyticsManagerEngine;
import pch.apps.pchsweeps.mvp.domain.appwall.AppWallService;
import pch.apps.pchsweeps.mvp.domain.authenticate.exception.RxUnableToLogOut;
import pch.apps.pchsweeps.mvp.model.appwall.Offers;
import pch.apps.pchsweeps.mvp.presenter.base.BasePresenter;
import pch.apps.pchsweeps.mvp.view.AppWallView;
import pch.apps.pchsweeps.utils.ActionPathInterface;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AppWallPresenterImpl extends BasePresenter<AppWallView> implements AppWallPresenter {

    /**
     * Read once in the constructor, so a token or session value stored later is not picked up by
     * this presenter instance.
     */
    private String accessToken;
    private String sessionId;

    private AppWallService appWallService;
    private AnalyticsManagerEngine analyticsManager;

    public AppWallPresenterImpl(ActionPathInterface api, AppWallService appWallService, AppPref pref, AnalyticsManagerEngine analyticsManager) {
        super(api);
        this.accessToken = pref.getAccessToken();
        this.sessionId = pref.getPlainGmt();
        this.appWallService = appWallService;
        this.analyticsManager = analyticsManager;
    }

    /**
     * The resolved store URL is passed to openOfferUrl, which is the path by which the view
     * shows it.
     */
    private Action1<String> createRedirectAction() {
        return new Action1<String>() {
            @Override
            public void call(String s) {
                Timber.d("GetAppStoreURL: Redirect URL from AppWallPresenter = %s", s);
                getView().openOfferUrl(s);
            }
        };
    }

    public void loadAppWall() {
        subscribeWithRetry(appWallService
                .fetchOffers(accessToken, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), createOffersObserver());
    }

    /**
     * Errors are logged and passed to handleError; onCompleted does nothing because all work
     * happens on each emitted list.
     */
    private Observer<List<Offers>> createOffersObserver() {
        return new Observer<List<Offers>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "AppWall Error: ");
                handleError(e);
            }

            @Override
            public void onNext(List<Offers> offers) {
                // Keeps only offers whose store app id matches no installed launcher app; for
                // example, three offers with one of them installed leave two to show.
                List<Offers> offersList = new ArrayList<Offers>();
                for (int i = 0; i < offers.size(); i++) {
                    if (!isAppInstalled(offers.get(i).getStore_app_id())) {
                        offersList.add(offers.get(i));
                    } else {
                        Timber.d("getFeaturedAppOffers this app is already installed: %s", offers.get(i).getName());
                    }
                }
                // If every offer is filtered out, the view is not called at all, so it keeps
                // whatever it showed before.
                if (!offersList.isEmpty()) {
                    getView().showOffers(offersList);

                }
            }
        };
    }

    /**
     * Lists launcher activities through the view's package manager and reports true as soon as the
     * id equals a package name or an activity class name, ignoring case.
     */
    private boolean isAppInstalled(String uri) {
        boolean installed = false;
        try {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> pkgAppsList = getView().getPackageManager().queryIntentActivities(mainIntent, 0);

            if (!pkgAppsList.isEmpty()) {
                for (ResolveInfo resolveInfo : pkgAppsList) {
                    if (resolveInfo.activityInfo.packageName.equalsIgnoreCase(uri)
                            || resolveInfo.activityInfo.name.equalsIgnoreCase(uri)) {
                        installed = true;
                        break;
                    }
                }
            }


        } catch (Exception e) {
            Timber.e(e, "Error occurred when checking if Offer Wall App was installed!");
        }

        return installed;

    }

    /**
     * Maps HttpException, RxUnableToLogOut and any other throwable to three error codes, each
     * shown through showMessage.
     */
    private void handleError(Throwable e) {
        if (e instanceof HttpException) {
            getView().showMessage(Constants.ERRORS.NETWORK_ERROR.getCode());
        } else if (e instanceof RxUnableToLogOut) {
            getView().showMessage(Constants.ERRORS.INVALID_LOGOUT_ATTEMP.getCode());
        } else {
            getView().showMessage(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.getCode());
        }
    }

    @Override
    public void loadAppWallWithParams(Map<String, String> params) {
        // doOnNext comes after observeOn, so the redirect action runs on the main thread for each
        // resolved URL; no observer is passed to subscribeQuietly.
        subscribeQuietly(appWallService.fetchAppStoreUrl(accessToken, sessionId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(createRedirectAction())
        );
    }

    @Override
    public void trackEvent(String event, String label) {
        // Both tracking methods forward their arguments unchanged to the analytics manager.
        analyticsManager.trackEventWithValue(event, label);
    }

    @Override
    public void trackEventWithParams(String event, Map<String, Object> params) {
        analyticsManager.trackEventWithParams(event, params);
    }
}
