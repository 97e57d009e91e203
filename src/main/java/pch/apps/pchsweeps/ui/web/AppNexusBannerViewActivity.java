/*
 * Requests one banner ad for a placement, tags the request with keywords built from the launching
 * intent, and shows the ad full screen with a close button overlaid on its WebView. onCreate reads
 * the extras, configures and loads the ad, and registers a listener. Once the ad loads, each
 * WebView child gets a client that hands non-network links to other apps and skips the ad on
 * main-page errors, plus a picture listener that places the close button. finish tears down the
 * listener, button and ad view; the caller reads RESULT_OK or the 811 code set on the failure
 * paths.
 */
package pch.apps.pchsweeps.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.appnexus.opensdk.AdListener;
import com.appnexus.opensdk.AdView;
import com.appnexus.opensdk.BannerAdView;
import com.appnexus.opensdk.ResultCode;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.utils.Constants;

import timber.log.Timber;

public class AppNexusBannerViewActivity extends Activity {
    private Activity activity;
    private BannerAdView bannerAdView;
    private LinearLayout adContainer;
    private Button closeButton;
    private boolean closeEnabled = true;
    /**
     * Starts true and becomes false three seconds after the ad draws; only then does the close
     * button close the activity, and nothing sets it back to true.
     */
    private Boolean skipEnabled = true;
    private String placementId;
    private String aid;
    private String gender;
    /**
     * Stays 0 without an age extra, and 0 is still sent both as a keyword and as the ad's age.
     */
    private int age;
    /**
     * Boxed so that a missing extra leaves it null and no sweeps keyword is sent at all.
     */
    private Boolean allowedIncent;
    private String hashedEmail;
    /**
     * Holds the last child examined in onAdLoaded, which is not necessarily a WebView.
     */
    private View adWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A recreated activity is told to finish, yet the rest of onCreate still runs and requests
        // an ad.
        if (savedInstanceState != null) {
            this.finish();
        }
        super.onCreate(savedInstanceState);
        Timber.d("Requesting App Nexus Ad!", new Object[0]);
        setContentView(R.layout.app_nexus_banner_view_activity);
        activity = this;
        adContainer = (LinearLayout) findViewById(R.id.adContainer);
        LayoutInflater inflater = LayoutInflater.from(activity);
        closeButton = (Button) inflater.inflate(R.layout.close_dialog_button_template, null);
        Intent starterIntent = getIntent();
        if (starterIntent.hasExtra("pid")) {
            placementId = starterIntent.getStringExtra("pid");
        }
        if (starterIntent.hasExtra("allowedIncent")) {
            allowedIncent = starterIntent.getBooleanExtra("allowedIncent", false);
        }
        if (starterIntent.hasExtra("aid")) {
            aid = starterIntent.getStringExtra("aid");
        }
        if (starterIntent.hasExtra("email")) {
            // Only the MD5 hex of the email is kept, never the address itself.
            hashedEmail = md5Hex(starterIntent.getStringExtra("email"));
        }
        if (starterIntent.hasExtra("age")) {
            // Passing the current age as default keeps 0 when the extra is not an int.
            age = starterIntent.getIntExtra("age", age);
        }
        if (starterIntent.hasExtra("gender")) {
            gender = starterIntent.getStringExtra("gender");
        }
        try {
            // Any exception thrown while configuring or requesting the ad lands in the catch
            // below, which ends the activity with 811.
            bannerAdView = (BannerAdView) findViewById(R.id.bannerAdView);
            bannerAdView.setPlacementID(placementId);
            bannerAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            if (aid != null) {
                bannerAdView.addCustomKeywords("pt1", aid);
            }
            bannerAdView.addCustomKeywords("pt3", Constants.ADS.PT3_KEYWORD_VALUE);
            // md5Hex returns an empty string when MD5 is unavailable, so this check drops the pt8
            // keyword in that case.
            if (hashedEmail != null && !hashedEmail.isEmpty()) {
                Timber.d("Encoded Email = " + hashedEmail, new Object[0]);
                bannerAdView.addCustomKeywords("pt8", hashedEmail + "@user_privacy_protected.com");
            }
            if (allowedIncent != null) {
                if (allowedIncent) {
                    bannerAdView.addCustomKeywords("sweeps", "1");
                } else {
                    bannerAdView.addCustomKeywords("sweeps", "0");
                }
            }
            bannerAdView.addCustomKeywords("psa", "0");
            bannerAdView.addCustomKeywords("age", Integer.toString(age));
            bannerAdView.setAge(Integer.toString(age));
            // Any value other than exactly "Male" is sent as female.
            if (gender.equals("Male")) {
                bannerAdView.addCustomKeywords("gender", "m");
                bannerAdView.setGender(AdView.GENDER.MALE);
            } else {
                bannerAdView.addCustomKeywords("gender", "f");
                bannerAdView.setGender(AdView.GENDER.FEMALE);
            }
            bannerAdView.setMaxSize(10000, 10000);
            bannerAdView.setOverrideMaxSize(true);
            bannerAdView.setShouldServePSAs(false);
            bannerAdView.setAutoRefreshInterval(0);
            Timber.d("Placement ID: " + bannerAdView.getPlacementID(), new Object[0]);
            for (int i = 0; i < bannerAdView.getCustomKeywords().size(); i++) {
                Timber.d("Key: " + bannerAdView.getCustomKeywords().get(i).first, new Object[0]);
                Timber.d("Value: " + bannerAdView.getCustomKeywords().get(i).second, new Object[0]);
            }
            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded(AdView adView) {
                    // The ad view is null here if finish already ran, and the activity then ends
                    // with 811.
                    if (bannerAdView != null) {
                        for (int i = 0; i < bannerAdView.getChildCount(); i++) {
                            adWebView = bannerAdView.getChildAt(i);
                            // The loop does not stop at the first match, so every WebView child
                            // gets the same settings and listeners.
                            if (adWebView instanceof WebView) {
                                ((WebView) adWebView).getSettings().setJavaScriptEnabled(true);
                                ((WebView) adWebView).getSettings().setDomStorageEnabled(true);
                                // Stretches the ad page to fill the ad view, matching the
                                // full-size layout set on the ad view above.
                                adWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                ((WebView) adWebView).setWebViewClient(new WebViewClient() {
                                    @Override
                                    public void onPageFinished(WebView view, String url) {

                                    }

                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        boolean handled = false;
                                        // http and https links return false so the WebView loads
                                        // them itself; any other scheme goes to another app and
                                        // the activity closes whether or not one is found.
                                        if (!URLUtil.isNetworkUrl(url)) {
                                            handled = true;
                                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            if (intent.resolveActivity(getPackageManager()) != null) {
                                                startActivity(intent);
                                                setResult(Activity.RESULT_OK);
                                            } else {
                                                // Cannot find an activity to handle the request.
                                                Timber.d("Could not find activity to get intent for forwarded URL " + url);
                                                // 811 when no installed app can open the link.
                                                setResult(811);
                                            }
                                            finish();
                                        }
                                        return handled;
                                    }

                                    @Override
                                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                        // Failed subresources are ignored; only a failed main page
                                        // skips the ad.
                                        if (!request.isForMainFrame()) {
                                            return;
                                        }
                                        Timber.tag("AppNexusBannerView").d("There was an error while displaying APPNexus advertise, skipping the ad...");
                                        setResult(811);
                                        finish();
                                    }
                                });
                                ((WebView) adWebView).setWebChromeClient(new WebChromeClient() {
                                    @Override
                                    public void onProgressChanged(WebView view, int newProgress) {
                                        Timber.d("AppNexus Progress: " + newProgress, new Object[0]);
                                    }
                                });
                                ((WebView) adWebView).setPictureListener(new WebView.PictureListener() {
                                    @Override
                                    public void onNewPicture(WebView view, Picture picture) {
                                        // Runs on every new picture, so each time the listener is
                                        // reset, another three-second task is posted and the
                                        // button is moved to match the current page.
                                        if (closeButton != null) {
                                            closeButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Taps during the first three seconds after drawing
                                                    // do nothing.
                                                    if (!skipEnabled) {
                                                        setResult(RESULT_OK);
                                                        finish();
                                                    }
                                                }
                                            });
                                            // A new Handler per picture, so the removal below only
                                            // clears this handler's own pending tasks, not those
                                            // posted by earlier pictures.
                                            final Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (closeButton != null) {
                                                        closeButton.setBackground(getResources().getDrawable(R.drawable.grey_button_bg));
                                                        closeButton.setTextColor(Color.parseColor("#a0a0a0"));
                                                    }
                                                    skipEnabled = false;
                                                    handler.removeCallbacksAndMessages(null);
                                                }
                                            }, 3000);
                                            if (closeButton != null) {
                                                // Detached from any earlier parent first, since
                                                // addView throws when the button already has one.
                                                if (closeButton.getParent() != null) {
                                                    ((ViewGroup) closeButton.getParent()).removeView(closeButton);
                                                }
                                                view.addView(closeButton);
                                                // x centers the small button: a 1080 px wide view
                                                // and a 200 px button give 540 - 100 = 440. y puts
                                                // its top 1.75 regular button heights above the
                                                // bottom of the scaled content, so 600 px content at
                                                // scale 2 and a 100 px height give 1200 - 175 =
                                                // 1025.
                                                AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, adWebView.getWidth() / 2 - ((int) getResources().getDimension(R.dimen.close_button_width_small) / 2), (int) (view.getContentHeight() * view.getScale() - 1.75 * (int) (getResources().getDimension(R.dimen.close_button_height))));
                                                closeButton.setLayoutParams(params);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        setResult(811);
                        finish();
                    }
                }

                @Override
                public void onAdRequestFailed(AdView adView, ResultCode resultCode) {
                    // A failed request ends the activity with 811, the same code as the other
                    // failure paths.
                    Timber.d("AppNexus Ad Failed to Load!", new Object[0]);
                    setResult(811);
                    finish();
                }

                @Override
                public void onAdExpanded(AdView adView) {
                    Timber.d("onAdExpanded!", new Object[0]);
                }

                @Override
                public void onAdCollapsed(AdView adView) {
                    Timber.d("onAdCollapsed!", new Object[0]);
                }

                @Override
                public void onAdClicked(AdView adView) {
                    Timber.d("onAdClicked!", new Object[0]);
                }
            });
            // The listener is registered before this call so that the load and failure callbacks
            // are received.
            bannerAdView.loadAd();
        } catch (Exception e) {
            Timber.e(e, "Error Loading App Nexus Ad! Falling back to Fyber...");
            setResult(811);
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void finish() {
        Timber.d("AppNexus finish!", new Object[0]);
        // The base finish runs first; the cleanup below still executes in this same call.
        super.finish();
        // Clearing the picture listener stops any further close-button placement.
        if (adWebView != null && adWebView instanceof WebView) {
            ((WebView) adWebView).setPictureListener(null);
        }
        // The button is only nulled when it was attached; a button that never got a parent is
        // kept.
        if (closeButton != null && closeButton.getParent() != null) {
            ((ViewGroup) closeButton.getParent()).removeView(closeButton);
            closeButton = null;
        }
        // Nulling the ad view lets a second finish call, such as the one reached from
        // onBackPressed, skip destroying it again.
        if (bannerAdView != null) {
            Timber.d("Destroying BannerAdView", new Object[0]);
            bannerAdView.destroy();
            bannerAdView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Timber.d("Back Pressed!", new Object[0]);
        // Back always reports RESULT_OK, even before the close button is enabled.
        setResult(RESULT_OK);
        finish();
        // The base handler finishes again; the null checks in finish make that second pass do
        // nothing beyond the base finish.
        super.onBackPressed();
    }

    /**
     * Hashes the string's bytes in the platform default charset; the 16-byte digest becomes 32
     * lowercase hex characters. Returns an empty string when MD5 is unavailable.
     */
    public String md5Hex(String uncodedString) {
        String md5String = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(uncodedString.getBytes());
            byte[] digest = md.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Each byte is written as two hex digits, so a byte of 0x0a becomes "0a".
                stringBuffer.append(String.format("%02x", 0xFF & digest[i]));
            }
            md5String = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e, "Error hashing string!");
        }
        return md5String;
    }
}
