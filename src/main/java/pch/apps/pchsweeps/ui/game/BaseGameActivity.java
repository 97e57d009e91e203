/*
 * Hosts a full-screen WebView game in an activity and shows a progress dialog from creation until
 * a page finishes loading. onCreate configures the WebView and installs STWebClient, whose
 * onPageFinished hides the dialog and passes the view to the subclass's onPageLoaded. The
 * subclass's ResourceHandler turns error codes into popup text. The saved shouldCloseActivity flag
 * decides whether a pause finishes the activity or only suspends the WebView. finish detaches,
 * destroys and nulls the WebView, which is why the later lifecycle methods check it for null.
 */
package pch.apps.pchsweeps.ui.game;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;

import icepick.State;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.mvp.view.View;
import pch.apps.pchsweeps.ui.base.BaseActivity;
import pch.apps.pchsweeps.ui.base.BaseFragment;
import pch.apps.pchsweeps.ui.modal.GenericDlgCompleteListener;
import pch.apps.pchsweeps.ui.modal.PopupGeneric;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.BasicDialogFactory;
import pch.apps.pchsweeps.utils.Constants;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.widgets.AnimatedRelativeLayout;

import timber.log.Timber;

public abstract class BaseGameActivity<T extends View> extends BaseActivity<T> implements View {

    /**
     * Kept across recreation by the Icepick saver. True, the default, makes every onPause finish
     * the activity.
     */
    @State
    Boolean shouldCloseActivity = true;

    @BindView(R.id.wvBaseGame) protected WebView mWebView ;
    @BindView(R.id.llRestartScreen) protected LinearLayout llRestartScreen ;

    @BindView(R.id.clPlayAgain) protected AnimatedRelativeLayout clPlayAgain ;
    @BindView(R.id.clBackToMenu) protected AnimatedRelativeLayout clBackToMenu ;

    @BindView(R.id.tvTokens) protected TextView tvTokenAwards ;
    @BindView(R.id.tvScore) protected TextView tvScore ;

    /**
     * Shown in onCreate and on every page start, and hidden on page finish and in finish.
     */
    @Inject
    PCHAppProgressDialog progressDialog ;

    @Inject
    AppPref appPref ;

    /**
     * Supplies the message text for error codes in showMessage and showOptionDialog.
     */
    protected abstract ResourceHandler getResourceHandler() ;

    /**
     * Runs after each page finishes loading, once the progress dialog has been hidden.
     */
    protected abstract void onPageLoaded(WebView view);

    @Override
    public Fragment createFragment(String name, Bundle extras) {
        // Delegates to newFragment, which returns null unless a subclass overrides it.
        return newFragment(name, extras);
    }

    /**
     * Pairs every page start with a page finish, so the dialog is shown and then hidden again for
     * each navigation, including redirects.
     */
    class STWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Timber.d("GameActivity onPageStarted... adding progress bar");
            progressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Timber.d("GameActivity onPageStarted... removing progress bar");
            progressDialog.hide();
            onPageLoaded(view);
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window requests come before super.onCreate because requestWindowFeature must be
        // called before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Shown before the first load; STWebClient hides it when that page finishes.
        progressDialog.show();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages loaded from file URLs may not read other files or other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // This replaces the whole user agent string rather than appending to it.
        webSettings.setUserAgentString("Desktop");

        // setAcceptThirdPartyCookies exists only from API 21, so older versions skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Timber.d("SDk version above Lollipop so forcibaly enabling ThirdPartyCookies");
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }

        mWebView.setClickable(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setHorizontalScrollBarEnabled(false);
        // Without a WebViewClient, links would leave this WebView for an external app.
        mWebView.setWebViewClient(new STWebClient());
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    public BaseFragment newFragment(String name, Bundle extras) {
        // Default for createFragment; returns null.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_game ;
    }

    @Override
    public void onResume() {
        // resumeTimers is process-wide and undoes the pauseTimers call made in onPause. The null
        // check covers a WebView that finish has already destroyed.
        if (mWebView != null) {
            mWebView.resumeTimers();
            mWebView.onResume();
        }

        super.onResume();
    }



    @Override
    public void showMessage(int errorCode) {
        // show the error popup, then finish the activity once it is confirmed
        final PopupGeneric dialog = BasicDialogFactory.create(this, "", getResourceHandler().getErrorMessage(errorCode));
        dialog.setCompleteListener(new GenericDlgCompleteListener() {
            @Override
            public void onButtonSelected(int buttonCode)
            {
                // Only the first button closes the popup and the activity; any other button code
                // leaves the popup open.
                if (buttonCode == PopupGeneric.BUTTON_ONE) {
                    dialog.dismiss();
                    finish();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void showOptionDialog(int errorCode, String tag, View.OptionCallback callback) {
        // A network error gets the wifi icon and every other code gets the warning icon. The tag
        // and callback pass straight through to the dialog.
        BasicDialogFactory.createWithCallback(this, "", getResourceHandler().getErrorMessage(errorCode),
                (errorCode == Constants.ERRORS.NETWORK_ERROR.getCode()) ? R.drawable.icon_wifi : R.drawable.icon_warning, tag, callback).show();
    }


    @Override
    public void finish() {
        if (progressDialog != null)
            progressDialog.hide();

        // Clears the whole window's view tree before the WebView is torn down.
        ViewGroup mainLayout = (ViewGroup) getWindow().getDecorView();
        mainLayout.removeAllViews();


        if (mWebView != null) {
            // The WebView is detached from its parent before destroy. The field is then nulled so
            // that onResume, onPause and onDestroy skip it.
            final ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            //clean up when killing the activity
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.finish();

    }

    @Override
    public void onPause() {
        // When the flag is false, only the WebView's timers and rendering pause, and onResume
        // restarts them.
        if (shouldCloseActivity) {
            finish();
        }
        else {
            if (mWebView != null) {
                mWebView.pauseTimers();
                mWebView.onPause();
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Timber.d("BaseGameActivity onDestroy!");
        // This is null when finish has already destroyed the WebView.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

}
