/*
 * Drives the ad and reward flows for whichever activity ActivityHandler currently returns, and
 * shows the shared progress dialog while a request is pending. showAd reads a timeout from
 * GeneralConfig and starts a CountDownTimer that hides the dialog if nothing answers in time. It
 * then requests a Fyber interstitial, whose callbacks cancel the timer, hide the dialog and report
 * the outcome to MainActivity. preloadAd saves a Kiip moment and hands any returned Poptart to the
 * activity, and loadAd launches AppNexusBannerViewActivity with user details. hideAd shows a
 * loaded banner in a dialog or falls back to showAd; each callback asks for the activity again, so
 * results reach whichever activity is current when they arrive.
 */
package pch.apps.pchsweeps.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;

import com.appnexus.opensdk.BannerAdView;
import com.fyber.ads.AdFormat;
import com.fyber.requesters.InterstitialRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;

import java.lang.ref.WeakReference;

import me.lorlato.sdk.Kiip;
import me.lorlato.sdk.Poptart;

import pch.apps.pchsweeps.dagger.util.ActivityHandler;
import pch.apps.pchsweeps.mvp.domain.app_data.GeneralConfig;
import pch.apps.pchsweeps.mvp.domain.app_data.exception.AppLoadNotInitializedError;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.base.AnalyticsAndAdsBaseActivity;
import pch.apps.pchsweeps.ui.web.AppNexusBannerAdDialog;
import pch.apps.pchsweeps.ui.web.AppNexusBannerViewActivity;

import timber.log.Timber;

/**
 * Provides the methods for showing ads and Kiip rewards in the application.
 */
public class AdHelperImpl implements AdHelper {
    /**
     * Shared by showAd, preloadAd and the timeout timer: shown when a request starts and hidden by
     * the callback or timer that ends it.
     */
    private PCHAppProgressDialog progressDialog;
    /**
     * Asked for the activity on every use, so it may return null or a different activity than the
     * one present when a request began.
     */
    private ActivityHandler activityHandler;

    public AdHelperImpl(PCHAppProgressDialog progressDialog, ActivityHandler activityHandler) {
        this.progressDialog = progressDialog;
        this.activityHandler = activityHandler;
    }

    /**
     * Requests a Fyber interstitial and shows it in the current activity.
     */
    @Override
    public void showAd() {
        //Loading the timeout value from the config
        Long configTimeout = 10000L;
        // If reading the config throws AppLoadNotInitializedError, the 10000 ms default above is
        // kept.
        try {
            configTimeout = GeneralConfig.getInstance().getAppNexusTimeout();
        } catch (AppLoadNotInitializedError appLoadNotInitializedError) {
            //It is okay, just use the default
        }

        //Creates a countdown timer for the ads, the timeout may come from the config
        final CountDownTimer timer = createTimeoutTimer(new WeakReference<Activity>(activityHandler.getActivity()),
                configTimeout);
        // The dialog and timer start before the request, so an exception thrown while creating or
        // sending the request lands in the catch below, which undoes both.
        try {
            progressDialog.show();
            timer.start();
            // The two error callbacks always cancel the timer and hide the dialog; onAdAvailable
            // does so only inside its activity check.
            InterstitialRequester.create(new RequestCallback() {
                @Override
                public void onAdAvailable(Intent intent) {
                    // Skipped entirely when no activity is current or Constants.APP.updateRequired
                    // is set; the timer then keeps running and its onFinish hides the dialog after
                    // the timeout.
                    if (activityHandler.getActivity() != null && !Constants.APP.updateRequired) {
                        // A null intent is handled like onAdNotAvailable: the game is marked
                        // finished and an error event is tracked.
                        if (intent != null) {
                            if (activityHandler.getActivity() instanceof MainActivity) {
                                ((MainActivity) activityHandler.getActivity()).trackEvent("Fyber_Interstitial_Start");
                            }
                            // Request code 512 identifies the interstitial's result when the
                            // activity returns, apart from the 810 used by loadAd.
                            activityHandler.getActivity().startActivityForResult(intent, 512);
                        } else {
                            if (activityHandler.getActivity() instanceof MainActivity) {
                                ((MainActivity) activityHandler.getActivity()).notifyGameFinished();
                                ((MainActivity) activityHandler.getActivity()).trackNamedEvent("Fyber_Interstitial_Error",
                                    "Ad not available");
                            }
                        }
                        timer.cancel();
                        progressDialog.hide();
                    }
                }

                @Override
                public void onAdNotAvailable(AdFormat adFormat) {
                    Timber.d("onFyberInterstitialRequest: Ad Not Available!");
                    timer.cancel();
                    if (activityHandler.getActivity() instanceof MainActivity) {
                        ((MainActivity) activityHandler.getActivity()).notifyGameFinished();
                        ((MainActivity) activityHandler.getActivity()).trackNamedEvent("Fyber_Interstitial_Error",
                            "Ad not available");
                    }

                    progressDialog.hide();
                }

                @Override
                public void onRequestError(RequestError requestError) {
                    Timber.d("onFyberInterstitialRequest: Ad Request Error: " + requestError.toString());
                    timer.cancel();
                    // Unlike onAdNotAvailable, the tracked error label here is the request error's
                    // own description.
                    if (activityHandler.getActivity() instanceof MainActivity) {
                        ((MainActivity) activityHandler.getActivity()).notifyGameFinished();
                        ((MainActivity) activityHandler.getActivity()).trackNamedEvent("Fyber_Interstitial_Error",
                            requestError.getDescription());
                    }

                    progressDialog.hide();
                }
            }).request(activityHandler.getActivity());
        } catch (Exception e) {
            // Any exception from show, start or the request undoes the setup: the timer stops,
            // MainActivity ends the game and the dialog is hidden.
            timer.cancel();
            if (activityHandler.getActivity() instanceof MainActivity) {
                ((MainActivity) activityHandler.getActivity()).notifyGameFinished();
            }
            progressDialog.hide();
            Timber.d("Fyber Interstitial Request Error: " + e);
        }
    }

    /**
     * Saves a Kiip moment and shows the reward poptart if one is given.
     */
    @Override
    public void preloadAd(String momentId) {
        // The dialog stays up until saveMoment reports back through onFinished or onFailed.
        progressDialog.show();

        if (activityHandler.getActivity() instanceof MainActivity) {
            ((MainActivity) activityHandler.getActivity()).trackEvent("Kiip_Offer_Displayed");
        }

        // A null poptart means the moment was saved with no reward, so the game is finished and
        // the black mask removed; a non-null poptart is handed to the base activity to show.
        Kiip.getInstance().saveMoment(momentId, new Kiip.Callback() {
            @Override
            public void onFinished(Kiip kiip, Poptart poptart) {

                if (poptart == null) {
                    Timber.tag("KIIP_REWARD").d(
                        "Successful moment but no reward to give.");
                    progressDialog.hide();

                    if (activityHandler.getActivity() instanceof MainActivity) {
                        ((MainActivity) activityHandler.getActivity()).notifyGameFinished();
                        ((MainActivity) activityHandler.getActivity()).disableBlackMask();
                    }
                } else {
                    // The dialog is hidden only after showPoptart is called, and only when the
                    // current activity is an AnalyticsAndAdsBaseActivity.
                    if (activityHandler.getActivity() instanceof AnalyticsAndAdsBaseActivity) {
                        ((AnalyticsAndAdsBaseActivity) activityHandler.getActivity()).showPoptart(poptart);
                        progressDialog.hide();
                    }

                }
            }

            @Override
            public void onFailed(Kiip kiip, Exception e) {
                // On failure no reward is shown; MainActivity only marks the game as finished.
                progressDialog.hide();
                if (activityHandler.getActivity() instanceof MainActivity) {
                    ((MainActivity) activityHandler.getActivity()).notifyGameFinished();
                }
            }
        });
    }

    /**
     * Creates a timeout timer for the ads, which hides the progress dialog when it runs out
     */
    private CountDownTimer createTimeoutTimer(final WeakReference<Activity> reference, final Long configTimeout) {
        // Counts down configTimeout ms with a 1000 ms tick, and only onFinish acts. With the
        // default 10000, the dialog is hidden ten seconds after start unless cancel was called
        // first.
        return new CountDownTimer(configTimeout, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //Not used
            }

            @Override
            public void onFinish() {
                progressDialog.hide();
                Timber.w("Fyber ad took longer than configured time, removing the dialog!");
            }
        };
    }

    @Override
    public void loadAd(Boolean allowedIncent, String aid, String email, String placementId, int age, String salutation) {
        // Builds the launch intent for the banner activity and passes the user details as extras
        // under fixed keys.
        Intent appNexusBannerIntent = new Intent(activityHandler.getActivity(), AppNexusBannerViewActivity.class);
        appNexusBannerIntent.putExtra("allowedIncent", allowedIncent);
        appNexusBannerIntent.putExtra("aid", aid);
        appNexusBannerIntent.putExtra("email", email);
        appNexusBannerIntent.putExtra("pid", placementId);
        appNexusBannerIntent.putExtra("age", age);
        // Gender is derived from the salutation. Only "Mr." in any case gives Male; any other
        // value, such as "Ms." or "Dr.", gives Female, and a null salutation throws
        // NullPointerException.
        if (salutation.equalsIgnoreCase("Mr.")) {
            appNexusBannerIntent.putExtra("gender", "Male");
        } else {
            appNexusBannerIntent.putExtra("gender", "Female");
        }
        // Request code 810 marks the banner activity's result.
        activityHandler.getActivity().startActivityForResult(appNexusBannerIntent, 810);
        if (activityHandler.getActivity() instanceof MainActivity) {
            ((MainActivity) activityHandler.getActivity()).trackEvent("AppNexus_Interstitial_Start");
        }
    }

    @Override
    public void hideAd() {
        // Does nothing unless the current activity is MainActivity.
        if (activityHandler.getActivity() instanceof MainActivity) {
            BannerAdView moPubView = ((MainActivity) activityHandler.getActivity()).getBannerAd();
            if (moPubView != null) {
                // A banner that MainActivity already holds is shown in a dialog instead of
                // requesting a new ad.
                AppNexusBannerAdDialog appNexusBannerAdDialog = new AppNexusBannerAdDialog(activityHandler.getActivity(), moPubView);
                appNexusBannerAdDialog.show();
            } else {
                //No banner loaded, falling back to an interstitial
                showAd();
            }
        }
    }
}
