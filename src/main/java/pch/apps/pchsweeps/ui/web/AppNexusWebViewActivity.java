/*
 * Loads an ad page from a URL passed in the intent into a WebView. When the ad cookies are
 * missing, it first loads a tracker URL in the hidden WebView. Page loads drive the flow:
 * onPageFinished chains tracker, blank page and ad URL, while shouldOverrideUrlLoading reveals the
 * view, keeps web links inside it, returns query values through a uniwebview callback and hands
 * other schemes to other apps. Progress callbacks start a timeout timer on the first update and
 * mark the ad loaded at 80 percent; finish cancels the timer and destroys the WebView.
 */
package pch.apps.pchsweeps.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.utils.Constants;

import timber.log.Timber;

public class AppNexusWebViewActivity extends Activity {
    private String adUrl = "";
    private String email = "";
    private String gmt = "";
    /**
     * Stays 0 without a timeOut extra; with 0, any progress update on the ad host below 80 percent
     * counts as timed out.
     */
    private long timeOutMillis;
    /**
     * Updated on every progress callback; the timer's onFinish compares it with the current time
     * to tell a stalled load from a slow one.
     */
    private long lastProgressTime = -1;
    /**
     * Set once progress reaches 80; until then back presses are ignored.
     */
    private boolean adLoaded;
    private CountDownTimer timeoutTimer;

    @BindView(R.id.web_view)
    WebView webView;
    private String targetUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_nexus_view_activity);
        adLoaded = false;
        ButterKnife.bind(this);

        Intent starterIntent = getIntent();
        if (starterIntent.hasExtra("url")) {
            adUrl = starterIntent.getStringExtra("url");
        }
        if (starterIntent.hasExtra("em")) {
            email = starterIntent.getStringExtra("em");
        }
        if (starterIntent.hasExtra("e")) {
            gmt = starterIntent.getStringExtra("e");
        }
        if (starterIntent.hasExtra("timeOut")) {
            // The default of 400 only applies when the extra exists but is not a long.
            timeOutMillis = starterIntent.getLongExtra("timeOut", 400);
        }

        // The email and gmt values are URL encoded.
        targetUrl = Constants.URLS.TRACKER + "?em=" + Uri.encode(email) + "&e=" + Uri.encode(gmt);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webView.setPadding(0, 0, 0, 0);

        // setAcceptThirdPartyCookies exists from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Timber.d("SDk version above Lollipop so forcibaly enabling ThirdPartyCookies",
                    new Object[0]);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean shallOverride = true;
                if (url != null && view != null) {
                    // Only navigations that pass through this method can show the hidden view.
                    if (url.contains(Constants.URLS.APPNEXUS_AD_HOST)) {
                        // This is so that we set visible the webView when the URL of the ad gets loaded.
                        if (webView.getVisibility() == View.GONE) {
                            Timber.d("Setting Webview VISIBLE for " + view.getUrl(),
                                    new Object[0]);
                            webView.setVisibility(View.VISIBLE);
                        }
                    }
                    final Uri uri = Uri.parse(url);
                    final String scheme = uri.getScheme();
                    // Returning false lets the WebView load http and https links itself.
                    if (scheme.equals("http") || scheme.equals("https")) { // open web links as usual
                        shallOverride = false;
                    } else if (scheme.equals("uniwebview")) {
                        // The callback's em and e query values go back to the caller as email and
                        // gmt with RESULT_OK; a uniwebview URL without the callback marker is only
                        // blocked.
                        if (url.contains(Constants.ADS.UNIWEBVIEW_CALLBACK)) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("email", uri.getQueryParameter("em"));
                            returnIntent.putExtra("gmt", uri.getQueryParameter("e"));
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }
                    } else {
                        // Otherwise allow the OS to handle it.
                        shallOverride = true;
                        // When no app can handle the scheme, the link is blocked and the activity
                        // stays open.
                        PackageManager packageManager = getPackageManager();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(url));
                        if (browserIntent.resolveActivity(packageManager) != null) {
                            setResult(RESULT_OK);
                            startActivity(browserIntent);
                            finish();
                        } else {
                            Timber.d("Deep Linking Intent: No Intent available to handle action",
                                    new Object[0]);
                        }
                    }
                } else {
                    shallOverride = false;
                }
                return shallOverride;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Timber.d("Page Finished Load - URL = " + url + ", Cookies = " +
                        CookieManager.getInstance().getCookie(url), new Object[0]);
                // The chain is tracker, then about:blank, then the ad URL; the tracker check matches
                // by prefix and the blank check exactly, so a redirected tracker URL stops the chain.
                if (url.startsWith(Constants.URLS.TRACKER)) {
                    // Load a blank page after the tracker URL, then the ad URL.
                    view.loadUrl("about:blank");
                }
                // Any finished about:blank page loads the ad URL, not only the one loaded after
                // the tracker.
                if (url.equals("about:blank")) {
                    view.loadUrl(adUrl);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                // Failed subresources are ignored; only a failed main page skips the ad.
                if (!request.isForMainFrame()) {
                    return;
                }
                Timber.tag("APPNEXUS_ACTIVITY").d("There was an error " +
                        "while displaying APPNexus advertise, skipping the ad...");
                // A main-page error reports RESULT_CANCELED, while the timeout below reports
                // RESULT_OK.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // -1 means no timer is running; it is reset to -1 at 80 percent or on timeout, so a
            // later load starts a fresh timer.
            long timeInit = -1;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Timber.d("AppNexus Progress: " + newProgress, new Object[0]);
                lastProgressTime = System.currentTimeMillis();
                if (timeInit == -1) {
                    Timber.d("AppNexus Progress first time set the timeInti to current time...",
                            new Object[0]);
                    timeInit = System.currentTimeMillis();
                    timeoutTimer = createTimeoutTimer();
                    timeoutTimer.start();
                }

                boolean isTimeout = false;
                // Elapsed time is measured from the first progress update, so time spent on the
                // tracker page counts once the ad host is reached.
                if (view.getUrl() != null && view.getUrl().contains(Constants.URLS.APPNEXUS_AD_HOST)) {
                    isTimeout = isTimedOut();
                }
                // Reaching 80 percent marks the ad loaded even on the tracker page, because the
                // URL is not checked in that case.
                if (newProgress >= 80 || isTimeout || view.getUrl() == null
                        || !view.getUrl().contains(Constants.URLS.APPNEXUS_AD_HOST)) {
                    if (newProgress >= 80) {
                        timeInit = -1;
                        adLoaded = true;
                        timeoutTimer.cancel();
                    } else if (isTimeout) {
                        Timber.tag("APPNEXUS_ACTIVITY").d("timeout for " +
                                "AppNexus, skipping ad...");
                        timeInit = -1;
                        // A timeout reports RESULT_OK to the caller.
                        setResult(RESULT_OK);
                        timeoutTimer.cancel();
                        finish();
                    }
                }
            }

            private boolean isTimedOut() {
                return (System.currentTimeMillis() - timeInit >= timeOutMillis);
            }
        });

        // Loads the ad directly only if the ad URL already has a non-empty SSOc cookie and
        // adnxs.com has a non-empty uuid2 cookie.
        if (hasCookie("SSOc", adUrl) && hasCookie("uuid2", "adnxs.com")) {
            Timber.d("AppNexus URL = " + adUrl, new Object[0]);
            webView.loadUrl(adUrl);
        } else {
            // Hide the WebView and go through the tracker URL first.
            Timber.d("Setting Webview INVISIBLE", new Object[0]);
            webView.setVisibility(View.GONE);
            webView.loadUrl(targetUrl);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        // Cancelled first so its onFinish cannot run and call finish again.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (webView != null) {
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            final ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            // Nulling lets the timer's onFinish and any repeated finish call skip the WebView.
            webView = null;
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Before the ad reaches 80 percent, back does nothing.
        if (adLoaded) {
            setResult(RESULT_OK);
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Reads the cookies for the given URL or host and checks whether any pair containing the
     * element name has a non-empty value; "SSOc=abc; uuid2=7" with "uuid2" checks " uuid2=7" and
     * returns true.
     */
    public boolean hasCookie(String element, String host) {
        String cookieString = CookieManager.getInstance().getCookie(host);
        if (cookieString != null) {
            String[] elements = cookieString.split(";");
            for (String s : elements) {
                if (s.contains(element)) {
                    // Matches by substring, so "uuid2" also matches a longer cookie name. A cookie
                    // like "name=" with no value yields an array of length 1 here and is treated
                    // as missing.
                    if (s.split("=").length > 1 && s.split("=")[1] != null && !s.split("=")[1].equals("")) {
                        Timber.d("Found Cookie Element: " + element + " with Value: " + s.split("=")[1], new Object[0]);
                        return true;
                    }
                }
            }
        }
        Timber.d("Cookie Element not found!", new Object[0]);
        return false;
    }

    private CountDownTimer createTimeoutTimer() {
        // Runs for timeOutMillis plus 100 ms with one-second ticks that do nothing; a timeOut of
        // 5000 makes it fire 5100 ms after the first progress update.
        CountDownTimer countDownTimer = new CountDownTimer(timeOutMillis + 100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {   }
            @Override
            public void onFinish() {
                // Ends the activity only when no progress arrived in the last 2 seconds; otherwise
                // the load keeps running with no new timer until timeInit is reset.
                if(System.currentTimeMillis() - lastProgressTime > 2000) {
                    // Only destroy when the progress has stalled.
                    Timber.d("Destroying AppNexus because it was stuck on the onProgress", new
                            Object[0]);
                    // A stalled load reports RESULT_CANCELED and stops loading before finishing.
                    setResult(Activity.RESULT_CANCELED);
                    if(webView != null) {
                        webView.stopLoading();
                    }
                    finish();
                }
            }
        };
        return countDownTimer;
    }
}
