/*
 * Shows a web page in a full-screen WebView and reports back to the caller through the activity
 * result. onCreate reads the url and id extras and configures JavaScript, zoom, third-party
 * cookies and mixed content. It then installs a client that decides, for each navigation, whether
 * to load the page in place, finish with result data, or hand the link to another app, and finally
 * loads url. Back walks the WebView history before cancelling, and finish tears down the WebView
 * so that every exit path releases it.
 */
package pch.apps.pchsweeps.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.utils.Constants;

import timber.log.Timber;

public class SimpleWebViewActivity extends Activity {

    @BindView(R.id.webView_silentAuth) WebView webView;

    private Activity activity;
    /**
     * Both stay null when the launching intent lacks the "url" or "id" extra; gameId is only
     * echoed back in the result intent.
     */
    private String url, gameId;


    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (savedInstanceState != null) { finish(); }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_silent_auth_webview);

        // Must follow setContentView so the webView field can be found in the inflated layout;
        // every later line depends on it.
        ButterKnife.bind(this);

        activity = this;

        // Important, indicates which URL to load in the WebView
        Intent intent = getIntent();

        if (intent.hasExtra("url")) { this.url = intent.getStringExtra("url"); }
        if (intent.hasExtra("id")) { this.gameId = intent.getStringExtra("id"); }

        // Sets relevant WebView options
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setPadding(0, 0, 0, 0);

        // Enable third-party cookies
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Timber.d("SDk version above Lollipop so forcibaly enabling ThirdPartyCookies", new Object[0]);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets secure pages load some insecure subresources instead of
            // blocking all of them.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Webview client according to the scheme it loads
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, final String url) {

            }

            // Returning true stops the WebView from loading the URL itself; only http and https
            // return false. For example, a uniwebview link containing Constants.ADS.closeUri with
            // em, e and crmN parameters ends the activity with RESULT_OK and the extras email,
            // gmt, crmN and gameID, while any other uniwebview URL is simply swallowed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Uri uri = Uri.parse(url);
                final String scheme = uri.getScheme();

                boolean shouldOverride = true;

                Timber.d("Override URL: " + url, new Object[0]);
                Timber.d("Cookies: " + CookieManager.getInstance().getCookie(url), new Object[0]);

                switch (scheme) {

                    case "uniwebview":
                        if (url.contains(Constants.ADS.closeUri)) {
                            Intent intent = new Intent();
                            intent.putExtra("email", uri.getQueryParameter("em"));
                            intent.putExtra("gmt", uri.getQueryParameter("e"));
                            intent.putExtra("crmN", uri.getQueryParameter("crmN"));
                            intent.putExtra("gameID", gameId);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                        break;
                    case "http":
                    case "https":
                        shouldOverride = false;
                        break;
                    default:
                        // Other schemes are offered to an installed app through ACTION_VIEW; if no
                        // app resolves, the navigation is still blocked and the current page
                        // stays.
                        final PackageManager packageManager = getPackageManager();
                        final Intent action = new Intent(Intent.ACTION_VIEW);
                        action.setData(Uri.parse(url));
                        if (action.resolveActivity(packageManager) != null) {
                            setResult(Activity.RESULT_OK);
                            startActivity(action);
                            finish();
                        } else {
                            Timber.d("Deep Linking Intent: No Intent available to handle action", new Object[0]);
                        }
                        break;
                }

                return shouldOverride;

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Invalid certificates are cancelled with a warning; other SSL errors go to the
                // default WebViewClient handling.
                if (error.hasError(SslError.SSL_INVALID)) {
                    Timber.w("There was an SSL error (ignore this if you are on android 7.1.1 ): %s!", error.toString());
                    handler.cancel();
                } else {
                    super.onReceivedSslError(view,handler,error);
                }
            }

        });

        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });

        Timber.d("Opening URL: " + url, new Object[0]);
        webView.loadUrl(url);

    }

    @Override
    public void onBackPressed() {

        // webView is null once finish has run, so this check avoids touching a destroyed view.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            // With no history left, the activity closes with RESULT_CANCELED.
            super.onBackPressed();
            setResult(Activity.RESULT_CANCELED);
            finish();
        }

    }

    // Avoid leaks, remove WebView during destruction
    @SuppressWarnings("deprecation")
    @Override
    public void finish() {

        // Overridden so every exit, including the result paths in the WebViewClient, detaches and
        // destroys the WebView before closing; nulling the field makes repeated finish calls skip
        // this block.
        if (webView != null) {
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            // The view is detached from its parent before destroy so that no view hierarchy still
            // holds it.
            ViewGroup parentViewGroup = (ViewGroup) webView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        super.finish();

    }
}
