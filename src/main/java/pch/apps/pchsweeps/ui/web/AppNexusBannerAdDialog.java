/*
 * Shows an already-created banner ad view inside a themed dialog and, one second after the dialog
 * appears, overlays a close button inside the ad's first WebView child. onCreate moves the ad view
 * into the layout's container and registers the show listener. The delayed task then runs on the
 * UI thread, wires the button and places it near the bottom of the rendered page. Closing through
 * the button or any other dismiss path destroys the ad view and drops the activity reference, so a
 * task still pending after dismissal sees a null activity and does nothing.
 */
package pch.apps.pchsweeps.ui.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;

import com.appnexus.opensdk.BannerAdView;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.ui.MainActivity;

import timber.log.Timber;

public class AppNexusBannerAdDialog extends Dialog {
    private BannerAdView bannerAdView;
    private FrameLayout adContainer;
    private Activity activity;
    private Button closeButton;
    /**
     * Shared between the child loop and the delayed task; the task reads this field rather than a
     * local, so it sees whatever the loop last stored here.
     */
    private View webChild;

    public AppNexusBannerAdDialog(Activity activity, BannerAdView bannerAdView) {
        super(activity, R.style.AD_NETWORKS_BANNER_AD_THEME);
        this.activity = activity;
        this.bannerAdView = bannerAdView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_nexus_banner_ad_dialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent so it can be attached later to the WebView, which positions it
        // with absolute coordinates.
        closeButton = (Button) inflater.inflate(R.layout.close_dialog_button_template, null);
        adContainer = (FrameLayout) findViewById(R.id.adContainer);
        // The ad view must not already have a parent here, or addView throws an
        // IllegalStateException.
        adContainer.addView(bannerAdView);
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (bannerAdView != null) {
                    Timber.d("BAV Child Count: " + bannerAdView.getChildCount(), new Object[0]);
                    for (int i = 0; i < bannerAdView.getChildCount(); i++) {
                        webChild = bannerAdView.getChildAt(i);
                        if (webChild instanceof WebView) {
                            // The Handler uses the looper of the thread running onShow; the width
                            // and content height read below are taken one second after show, not
                            // at show time.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // dismiss sets activity to null, so a dialog closed within
                                    // that second never gets a button.
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            closeButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The presenter is reset before dismiss, which then
                                                    // also asks the activity to destroy its banner ad.
                                                    if (activity instanceof MainActivity) {
                                                        ((MainActivity) activity).resetPresenterAction();
                                                    }
                                                    dismiss();
                                                }
                                            });
                                            ((WebView) webChild).addView(closeButton);
                                            // Centers the button horizontally: a 1080 px wide page
                                            // and a 200 px button give 540 - 100 = 440.
                                            int centerFormStart = (webChild.getWidth() / 2) - (int) (activity.getResources().getDimension(R.dimen.close_button_width) / 2);
                                            // Puts the button's top 1.75 button heights above the
                                            // bottom of the scaled content; content height 600 at
                                            // scale 2 with a 100 px button gives 1200 - 175 =
                                            // 1025.
                                            int bottomFormStart = (int) (((WebView) webChild).getContentHeight() * ((WebView) webChild).getScale() - 1.75 * (int) (activity.getResources().getDimension(R.dimen.close_button_height)));
                                            AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, centerFormStart, bottomFormStart);
                                            closeButton.setLayoutParams(params);
                                        }
                                    });
                                }
                            }, 1000);
                            // Stopping at the first WebView keeps webChild pointing at it when the
                            // delayed task runs a second later.
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void dismiss() {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).destroyBannerAd();
        }
        // The null check and the reset below let a repeated dismiss skip destroying the ad view
        // twice.
        if (bannerAdView != null) {
            Timber.d("Destroying BannerAdView", new Object[0]);
            bannerAdView.destroy();
            bannerAdView = null;
        }
        // Cleared so the pending close-button task, which checks for null, skips its work after
        // dismissal.
        activity = null;
        super.dismiss();
    }
}
