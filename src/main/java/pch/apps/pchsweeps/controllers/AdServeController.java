/*
 * Turns an ad action into the matching ad behaviour, unless the user has ads disabled.
 * handleAction picks a branch by action name: some branches show or preload an ad through
 * AdHelper, while the banner-style branch may first run a sweeps eligibility check for an encoded
 * address id. On a successful check, AdHelper loads an ad with the check's results and stored user
 * details. Every fallback path, and any exception thrown along the way, closes the drawer when the
 * host is MainActivity and asks the presenter to run the current action with code 3.
 */
package pch.apps.pchsweeps.controllers;

import android.util.Base64;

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
import pch.apps.pchsweeps.ui.MainActivityI;
import pch.apps.pchsweeps.utils.AdHelper;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.Constants;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AdServeController extends ActionControllerImpl {

    String encodedAddressId;
    /**
     * Last action passed to handleAction; the check observer reads its placement id from here
     * rather than from its own parameter, so a newer action arriving before the response changes
     * which placement is loaded.
     */
    Action action;
    UserDetailsService userDetailsService;
    private AdHelper adHelper;

    public AdServeController(ActivityHandler activityHandler, AppPref appPref, AdHelper adHelper, UserDetailsService userDetailsService) {
        super(activityHandler, appPref);
        this.adHelper = adHelper;
        this.userDetailsService = userDetailsService;
    }

    @Override
    public void handleAction(Action action, Presenter presenter, AppLoadManager appLoadManager) {
        super.handleAction(action, presenter, appLoadManager);

        this.action = action;

        try {
            // With ads disabled, every ad branch is skipped and the code goes straight to the same
            // fallback used for unknown action names.
            if(!appPref.isAdsDisabled()) {

                String iAdText = action.get_actionName();

                // Name matching ignores case, so differently cased action names select the same
                // branch.
                if(iAdText.equalsIgnoreCase("AdController-Fyber-RewardedVideo")) {

                    // The drawer is only closed when the host is MainActivity; other hosts just
                    // get the presenter call.
                    if (activityHandler.getActivity() instanceof MainActivity) {
                        ((MainActivityI) activityHandler.getActivity()).closeDrawer();
                    }

                    presenter.executeActionWithData(3, Constants.ActionConstants.currentAction);

                } else if (iAdText.equalsIgnoreCase("AdController-Fyber-Interstitial")) {

                    ((MainActivity)activityHandler.getActivity()).disableBlackMask();
                    adHelper.showAd();

                } else if (iAdText.equalsIgnoreCase("AdController-Kiip")) {
                    String kiipPlacementId;
                    // A null or empty placement id becomes an empty string, so preloadAd never
                    // receives null from this branch.
                    if (action.getPlacementID() != null && !action.getPlacementID().isEmpty())
                        kiipPlacementId = action.getPlacementID();
                    else
                        kiipPlacementId = "";

                    adHelper.preloadAd(kiipPlacementId);

                } else if (iAdText.equalsIgnoreCase("AdController-AppNexus")) {
                    String response = appLoadManager.getAppNexusUrl() + action.getPlacementID();

                    ((MainActivity)activityHandler.getActivity()).disableBlackMask();
                    // With the ads flag set, this branch only hides the current ad and makes no
                    // eligibility request.
                    if (Constants.ADS.adsEnabled) {
                        adHelper.hideAd();
                    } else {

                        String liquidSweepsGmt;

                        // A null result means encoding threw; then no request is made, and only
                        // the tracking event below follows for this action.
                        String addressId = encodeAddressId();
                        if (addressId != null) {

                            liquidSweepsGmt = appPref.getPlainGmt();
                            Timber.d("AdServe GMT: " + liquidSweepsGmt, new Object[0]);
                            // The subscription is registered with the presenter, the request runs
                            // on the IO scheduler, and results are delivered on the main thread
                            // where the observer works with views.
                            presenter.addViewSubscription(userDetailsService.fetchLiquidSweepsCheck(liquidSweepsGmt, addressId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(createLiquidSweepsObserver(presenter, action)));
                        }
                    }

                } else {
                    // Any other action name falls back to closing the drawer and handing the
                    // current action back to the presenter.
                    if (activityHandler.getActivity() instanceof MainActivity) {
                        ((MainActivityI) activityHandler.getActivity()).closeDrawer();
                    }

                    presenter.executeActionWithData(3, Constants.ActionConstants.currentAction);
               }

                ((MainActivityI) activityHandler.getActivity()).trackEvent("CatchAll_AdUnitDisplayed");
            }else{
                if(activityHandler.getActivity() instanceof MainActivity)
                    ((MainActivityI) activityHandler.getActivity()).closeDrawer();

                presenter.executeActionWithData(3, Constants.ActionConstants.currentAction);
            }
        }catch (Exception e){
            Timber.d("AdServeController Error: "+e.getStackTrace());

            // Any exception in the branches above, including a failed cast of the host activity,
            // ends here with the same fallback as the ads-disabled case.
            if(activityHandler.getActivity() instanceof MainActivity)
                ((MainActivityI) activityHandler.getActivity()).closeDrawer();

            presenter.executeActionWithData(3, Constants.ActionConstants.currentAction);
        }
    }

    /**
     * Builds the address token: the stored address id is prefixed with "aid~", its bytes are
     * Base64-encoded without line breaks, and a fixed three-character prefix is prepended; for id
     * 42 the text that gets encoded is "aid~42". Returns null if any step throws, and on success
     * also stores the result in encodedAddressId.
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
                // An unsuccessful response is only logged; no ad is loaded and no message is
                // shown.
                if (liquidSweepsCheckResponse.getSuccess()) {
                    Timber.d("Liquid Allowed Incent: " + liquidSweepsCheckResponse.getIncentAllowed(), new Object[0]);
                    Timber.d("Liquid Sweeps Response: " + liquidSweepsCheckResponse.toString(), new Object[0]);

                    adHelper.loadAd(liquidSweepsCheckResponse.getIncentAllowed(), liquidSweepsCheckResponse.getE_gmt(), appPref.getDecryptedEmail(), AdServeController.this.action.getPlacementID(), appPref.getUserAge(), appPref.getUserTitle());
                } else {
                    Timber.d("Liquid Sweeps Check Failed! Response: " + liquidSweepsCheckResponse.toString());
                }
            }
        };
    }

    /**
     * Maps failures to user messages: HTTP errors and unresolved hosts show the network error, a
     * failed eligibility check shows its own error, and anything else is logged and shows the
     * general error.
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
}
