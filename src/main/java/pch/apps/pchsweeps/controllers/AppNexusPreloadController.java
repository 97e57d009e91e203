/*
 * Preloads a banner ad offscreen after a sweeps eligibility check. handleAction stores the action
 * and encodes the address id, and if encoding succeeds it subscribes to the check. A successful
 * response builds a BannerAdView with the action's placement id and targeting keywords, while
 * request errors show an error message. When the ad loads, its WebView children are configured and
 * the banner is handed to MainActivity; when it fails, MainActivity receives null. encodeAddressId
 * must run before preloadBannerAd because the pt1 keyword is read from the field it sets.
 */
package pch.apps.pchsweeps.controllers;

import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.appnexus.opensdk.AdListener;
import com.appnexus.opensdk.AdView;
import com.appnexus.opensdk.BannerAdView;
import com.appnexus.opensdk.ResultCode;

import java.net.UnknownHostException;

import pch.apps.pchsweeps.controllers.base.ActionControllerImpl;
import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.mvp.domain.user_details.UserDetailsService;
import pch.apps.pchsweeps.mvp.domain.user_details.exception.RxLiquidSweepsCheckFailed;
import pch.apps.pchsweeps.mvp.model.app_load.Action;
import pch.apps.pchsweeps.mvp.model.app_load.AppLoadManager;
import pch.apps.pchsweeps.mvp.model.sweeps.LiquidSweepsCheckResponse;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AppNexusPreloadController extends ActionControllerImpl {

    String encodedAddressId;
    /**
     * Set on every handleAction call and read by preloadBannerAd for the placement id.
     */
    Action action;
    UserDetailsService userDetailsService;
    private boolean preloaded;
    /**
     * Holds the last child visited in onAdLoaded, which is not necessarily a WebView.
     */
    private View adView;
    /**
     * Replaced with a new instance on each preload; the load callback checks it for null before
     * walking its children.
     */
    private BannerAdView bannerAdView;

    public AppNexusPreloadController(ActivityHandler activityHandler, AppPref appPref, UserDetailsService userDetailsService) {
        super(activityHandler, appPref);
        this.preloaded = false;

        this.userDetailsService = userDetailsService;
    }

    @Override
    public void handleAction(Action action, Presenter presenter, AppLoadManager appLoadManager) {
        super.handleAction(action, presenter, appLoadManager);

        this.action = action;

        String liquidSweepsGmt;

        // If encoding throws, the result is null and no check or preload happens for this action.
        String addressId = encodeAddressId();
        if (addressId != null) {

            liquidSweepsGmt = appPref.getPlainGmt();
            Timber.d("AdServe GMT: " + liquidSweepsGmt, new Object[0]);
            // The request runs on the IO scheduler and its result arrives on the main thread,
            // where onNext creates the banner view with the activity as context; the subscription
            // is tied to the presenter.
            presenter.addViewSubscription(userDetailsService.fetchLiquidSweepsCheck(liquidSweepsGmt, addressId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(createLiquidSweepsObserver(presenter, action)));
        }
    }

    private Observer<LiquidSweepsCheckResponse> createLiquidSweepsObserver(final Presenter presenter, final Action action) {
        return new Observer<LiquidSweepsCheckResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "AdServe Error!");
                Timber.d(e.getMessage(), new Object[0]);

                handleLiquidSweepsError(e, presenter);
            }

            @Override
            public void onNext(LiquidSweepsCheckResponse liquidSweepsCheckResponse) {
                // An unsuccessful check is only logged; no banner is requested and MainActivity is
                // not told.
                if (liquidSweepsCheckResponse.getSuccess()) {
                    preloadBannerAd(liquidSweepsCheckResponse.getIncentAllowed());
                } else {
                    Timber.d("Liquid Sweeps Check Failed! Response: " + liquidSweepsCheckResponse.toString());
                }
            }
        };
    }

    /**
     * Network and unknown-host failures, failed eligibility checks and all other errors each map
     * to their own message code; only the last group is logged as an error here.
     */
    private void handleLiquidSweepsError(Throwable throwable, Presenter presenter) {
        if (throwable instanceof HttpException || throwable instanceof UnknownHostException) {
            presenter.getView().showMessage(Constants.ERRORS.NETWORK_ERROR.getCode());
        } else if (throwable instanceof RxLiquidSweepsCheckFailed) {
            presenter.getView().showMessage(Constants.ERRORS.LIQUID_ERROR.getCode());
        } else {
            Timber.e(throwable, "AdServeController error!");
            presenter.getView().showMessage(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.getCode());
        }
    }

    /**
     * Same encoding as AdServeController: "aid~" plus the stored id, Base64 without wrapping,
     * behind a fixed prefix; for id 7 the encoded text is "aid~7". On any exception it returns
     * null, and the field keeps its earlier value.
     */
    private String encodeAddressId() {
        String encodedValue = null;

        try {

            String addressId = "aid~" + Integer.toString(appPref.getAddressId());

            Timber.d("AdServe addressId: " + addressId, new Object[0]);

            byte[] addressIdBytes = addressId.getBytes();

            encodedValue = "peA";
            encodedValue += Base64.encodeToString(addressIdBytes, Base64.NO_WRAP);

            encodedAddressId = encodedValue;

        } catch (Exception e) {
            Timber.d(e, "Error Encoding Address Id!");
            encodedValue = null;
        }

        return encodedValue;
    }

    /**
     * sweepsEnabled may be null, in which case no sweeps keyword is sent; true sends "1" and false
     * sends "0".
     */
    private void preloadBannerAd(Boolean sweepsEnabled) {
        bannerAdView = new BannerAdView(activityHandler.getActivity());
        bannerAdView.setPlacementID(action.getPlacementID());

        // pt1 is added only when an encoded address id exists.
        if (encodedAddressId != null) {
            bannerAdView.addCustomKeywords("pt1", encodedAddressId);
        }

        bannerAdView.addCustomKeywords("pt3", Constants.ADS.secondaryAdSpaceId);
        bannerAdView.addCustomKeywords("pt8", "hidden-member@mail.example");

        // The sweeps keyword follows the result of the eligibility check
        Boolean sweepsKeyword = sweepsEnabled;
        if (sweepsKeyword != null) {
            if (sweepsKeyword)
                bannerAdView.addCustomKeywords("sweeps", "1");
            else
                bannerAdView.addCustomKeywords("sweeps", "0");
        }

        // The maximum size is 10000 by 10000 and may override the view's own size, public service
        // ads are turned off, and a refresh interval of 0 keeps the SDK from reloading the banner
        // on a timer.
        bannerAdView.setMaxSize(10000, 10000);
        bannerAdView.setOverrideMaxSize(true);
        bannerAdView.setShouldServePSAs(false);
        bannerAdView.setAutoRefreshInterval(0);

        Timber.d("Placement ID: " + bannerAdView.getPlacementID(), new Object[0]);

        // Logs each keyword pair so the request targeting can be checked.
        for (int i = 0; i < bannerAdView.getCustomKeywords().size(); i++) {
            Timber.d("Key: " + bannerAdView.getCustomKeywords().get(i).first, new Object[0]);
            Timber.d("Value: " + bannerAdView.getCustomKeywords().get(i).second, new Object[0]);
        }

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(AdView posterView) {

                // Each WebView child gets JavaScript and DOM storage enabled, fills its parent,
                // and gets a WebViewClient whose page-finished hook does nothing.
                if (bannerAdView != null) {

                    Timber.d("BAV Child Count: " + bannerAdView.getChildCount(), new Object[0]);

                    for (int i = 0; i < bannerAdView.getChildCount(); i++) {
                        adView = bannerAdView.getChildAt(i);

                        Timber.d("View Type: " + adView.getClass().getName(), new Object[0]);

                        if (adView instanceof WebView) {
                            ((WebView) adView).getSettings().setJavaScriptEnabled(true);
                            ((WebView) adView).getSettings().setDomStorageEnabled(true);

                            adView.setLayoutParams(new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT));

                            ((WebView) adView).setWebViewClient(new WebViewClient() {
                                @Override
                                public void onPageFinished(WebView view, String url) {
                                }
                            });
                        }
                    }
                }

                Timber.d("App Nexus Ad Successfully Loaded!", new Object[0]);

                for (int i = 0; i < posterView.getCustomKeywords().size(); i++) {
                    Timber.d("Key: " + posterView.getCustomKeywords().get(i).first, new Object[0]);
                    Timber.d("Value: " + posterView.getCustomKeywords().get(i).second, new Object[0]);
                }

                // Only a MainActivity host receives the loaded banner; other hosts get nothing.
                if (activityHandler.getActivity() instanceof MainActivity) {
                    ((MainActivity) activityHandler.getActivity()).setBannerAd(bannerAdView);
                }
            }

            @Override
            public void onAdRequestFailed(AdView posterView, ResultCode errorCode) {
                Timber.d("AppNexus Ad Failed to Load!", new Object[0]);

                // A failed request hands MainActivity null instead of a banner.
                if (activityHandler.getActivity() instanceof MainActivity) {
                    ((MainActivity) activityHandler.getActivity()).setBannerAd((BannerAdView) null);
                }
            }

            @Override
            public void onAdExpanded(AdView posterView) {
                Timber.d("onAdExpanded!", new Object[0]);
            }

            @Override
            public void onAdCollapsed(AdView posterView) {
                Timber.d("onAdCollapsed!", new Object[0]);
            }

            @Override
            public void onAdClicked(AdView posterView) {
                Timber.d("onAdClicked!", new Object[0]);
            }
        });

        // Loads the ad without the view being attached to the screen, so it can be placed later.
        bannerAdView.loadAdOffscreen();
    }
}
