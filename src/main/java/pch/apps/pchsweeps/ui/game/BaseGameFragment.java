/*
 * Runs a WebView game inside a fragment of the main activity, with a progress dialog shown while
 * pages load and popups for errors. onActivityCreated configures the WebView and installs two
 * clients. STWebClient hides the dialog and calls the subclass's onPageLoaded when a page
 * finishes, and STWebChromeClient sends pages that open new windows to an external viewer.
 * startGame, the token animation's dismissal and the error popup's button all go through
 * requestDialog. requestDialog asks the activity to replace this fragment if the fragment is
 * resumed, and otherwise stores the request in pendingState for onResume to replay.
 */
package pch.apps.pchsweeps.ui.game;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.dagger.components.ActivityInjectorComponent;
import pch.apps.pchsweeps.dagger.components.FragmentInjectorComponent;
import pch.apps.pchsweeps.dagger.components.base.BaseComponent;
import pch.apps.pchsweeps.eventbus.ActionHelperEventBus;
import pch.apps.pchsweeps.mvp.view.BaseGameView;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.MainActivityI;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.TokenAwardedAnimationFactory;
import pch.apps.pchsweeps.ui.base.BaseFragment;
import pch.apps.pchsweeps.ui.modal.GenericDlgCompleteListener;
import pch.apps.pchsweeps.ui.modal.PopupGeneric;
import pch.apps.pchsweeps.utils.AppPref;
import pch.apps.pchsweeps.utils.BasicDialogFactory;
import pch.apps.pchsweeps.utils.PCHAppProgressDialog;
import pch.apps.pchsweeps.utils.ResourceHandler;
import pch.apps.pchsweeps.utils.UrlUtils;
import pch.apps.pchsweeps.widgets.AnimatedRelativeLayout;

import timber.log.Timber;

public abstract class BaseGameFragment<T extends BaseGameView> extends BaseFragment
        implements BaseGameView, MainActivityI.MainActivityEventListener {

    @BindView(R.id.wvBaseGame) protected WebView mWebView ;
    @BindView(R.id.llRestartScreen) protected LinearLayout llRestartScreen ;

    @BindView(R.id.clPlayAgain) protected AnimatedRelativeLayout clPlayAgain ;
    @BindView(R.id.clBackToMenu) protected AnimatedRelativeLayout clBackToMenu ;

    @BindView(R.id.tvTokens) protected TextView tvTokenAwards ;

    @Inject PCHAppProgressDialog progressDialog ;
    @Inject AppPref appPref ;
    /**
     * Set by the activity through setBeforeBackPressListener and cleared in onPause; onEventEnded
     * calls it.
     */
    MainActivityI.MainActivityBeforeBackPressListener backPressListener ;

    protected abstract ResourceHandler getResourceHandler() ;

    protected abstract void onPageLoaded(WebView view);

    /**
     * Chooses which token animation showTokenAward asks the activity to play.
     */
    protected abstract TokenAwardedAnimationFactory.Type getTokenAnimationType() ;

    /**
     * first is true while a replace request waits for onResume, and second is its status code.
     * After delivery it holds (false, code).
     */
    private Pair<Boolean, Integer> pendingState ;

    /**
     * Blocks a second token animation. It resets to false only when the view is created again.
     */
    private boolean tokenAnimating = false ;


    @Override
    protected BaseComponent createComponent(ActivityInjectorComponent activityInjectorComponent) {
        // Uses the activity component's fragment injector; subclasses can override
        // getFragmentComponent to supply another one.
        return getFragmentComponent(activityInjectorComponent) ;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tokenAnimating = false ;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Timber.d("GAME fragment onActivityCreated!");

        // Stays visible until STWebClient sees the first page finish.
        progressDialog.show();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // With multiple windows supported, requests from a page to open a window reach
        // STWebChromeClient.onCreateWindow.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUserAgentString("Desktop");

        mWebView.setClickable(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        // Together with the transparent view background set in onStart, this lets whatever lies
        // behind the fragment show through.
        mWebView.setBackgroundColor(Color.TRANSPARENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Timber.d("SDk version above Lollipop so forcibaly enabling ThirdPartyCookies");
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }

        mWebView.setWebViewClient(new STWebClient());
        mWebView.setWebChromeClient(new STWebChromeClient());

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Written only after requestDialog has run at least once.
        if (pendingState != null) {
            outState.putBoolean("destroying_pending", pendingState.first);
            outState.putInt("destroying_pending_status", pendingState.second);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A waiting request is replayed here, after super.onResume, so isResumed is true and it is
        // delivered. For example, startGame while paused stores (true, -1), and this call delivers
        // it and stores (false, -1). In that branch the WebView is not resumed.
        if ((pendingState != null) && pendingState.first) {
            requestDialog(pendingState.second);
        }
        else {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {

        mWebView.onPause();
        // Cleared on every pause, so a listener set earlier is not kept.
        backPressListener = null ;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        progressDialog.hide();
        mWebView.destroy();
        if (progressDialog != null)
            progressDialog.hide();

        super.onDestroy();
    }

    /**
     * Handles requests from a page to open a new window.
     */
    class STWebChromeClient extends WebChromeClient {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            // open links of new windows in an external viewer
            WebView newWebView = new WebView(getActivity());
            newWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            });
            // Hands the new WebView back to the requesting page through the message's transport.
            // Returning true reports that a window was created.
            WebView.WebViewTransport transport  = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }
    }

    class STWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            Timber.d("URL = " + url);
            // Returning true cancels the load of any URL containing this host string; every other
            // URL loads in this WebView.
            if (url.contains("facebook.com"))
                return true;
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Timber.d("Loading: %s", url);
            super.onPageStarted(view, url, favicon);
            // Shown on each navigation; onPageFinished hides it again.
            progressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Timber.d("Loaded: %s", url);
            super.onPageFinished(view, url);
            progressDialog.hide();
            onPageLoaded(view);
        }
    }


    /**
     * The activity must implement MainActivityI, or the cast fails. The status code is passed
     * unchanged next to the fixed value 808. For example, the error popup's button pressed while
     * paused stores (true, 0), and the next onResume calls requestDialog(0), which then delivers
     * it.
     */
    private void requestDialog(int statusCode) {
        // deliver now if resumed, otherwise keep it pending until onResume
        if ((getActivity() != null) && (isResumed())){
            ((MainActivityI)getActivity()).replaceFragment(this, 808, statusCode);
            pendingState = new Pair<> (false, statusCode) ;
        } else
            pendingState = new Pair<> (true, statusCode) ;
    }


    @Override
    public void startGame() {
        // Requests a replace with status -1, the same code used after the token animation.
        requestDialog(-1);
    }

    @Override
    public void endGame() {
        // Dispatches only when attached to an activity that implements MainActivityI, and uses
        // this class's name as the event's source.
        if ((getActivity() != null) && (getActivity() instanceof MainActivityI))
            ActionHelperEventBus.getInstance().dispatchEvent(new ActionHelperEventBus.ActionHelperEvent
                    (ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_ERROR), getClass().getName());
    }

    @Override
    public void showMessage(int errorCode) {
        // Hides any loading dialog so it does not stay over the popup.
        progressDialog.hide();
        final String msg = getResourceHandler().getErrorMessage(errorCode) ;
        final PopupGeneric dialog = BasicDialogFactory.create(getContext(), "", msg);
        dialog.setCompleteListener(new GenericDlgCompleteListener() {
            @Override
            public void onButtonSelected(int buttonCode) {
                // This check is for MainActivity itself, not MainActivityI. Any button dispatches
                // the error event, dismisses the popup and then requests a replace with status 0.
                if ((getActivity() != null) && (getActivity() instanceof MainActivity))
                    ActionHelperEventBus.getInstance().dispatchEvent(new ActionHelperEventBus.ActionHelperEvent
                            (ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType.ACTION_ERROR), getClass().getName());
                dialog.dismiss();
                requestDialog(0);
            }
        });
        dialog.show();
    }

    @Override
    public void showOptionDialog(int errorCode, String tag, pch.apps.pchsweeps.mvp.view.View.OptionCallback callback) {
        // The tag and callback are ignored, so callers get the plain error popup and its status-0
        // replace request.
        showMessage(errorCode);
    }

    protected void showTokenAward(final String goalAchieved) {
        // Only the first call has any effect until the view is created again.
        if (!tokenAnimating) {
            tokenAnimating = true ;
            // If the activity is not a MainActivityI, nothing is shown, but tokenAnimating stays
            // true.
            if (getActivity() instanceof MainActivityI) {
                ((MainActivityI) getActivity()).showTokenAwardedAnimation(goalAchieved, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Timber.d("Token Award animation done... GameFragment doing business logic...");
                        if (dialog != null) dialog.dismiss();

                        // After the animation, takes the same -1 path as startGame.
                        requestDialog(-1);
                    }
                },  getTokenAnimationType());
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_game ;
    }

    protected FragmentInjectorComponent getFragmentComponent(ActivityInjectorComponent activityInjectorComponent) {
        return activityInjectorComponent.getFragmentInjector() ;
    }

    protected void loadUrlWithClaimCode(String webUrl, String claimCode) {

        // verify claim code is contained within url string already
        // if not contained then append it
        if (!webUrl.contains(claimCode)) {
            webUrl = UrlUtils.appendQueryParam(webUrl, "prizeClaimCode", claimCode);
        }

        Timber.d("Loading %s", webUrl);
        mWebView.loadUrl(webUrl);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("GAME fragment created!");
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("GAME fragment started!");
        // Clears the fragment view's background to match the transparent WebView.
        getView().setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onEventStarted() {

    }

    @Override
    public void onEventEnded() {
        // Reports false to the listener, which relies on setBeforeBackPressListener having been
        // called since the last onPause.
        backPressListener.onBeforeBackPress(false);
    }

    @Override
    public boolean isSessionActive() {
        // A session counts as active only while the fragment is visible.
        return isVisible() ;
    }

    @Override
    public void setBeforeBackPressListener(MainActivityI.MainActivityBeforeBackPressListener listener) {
        backPressListener = listener ;
    }

    @Override
    public boolean canHandleBackPress() {
        // Always claims the back press for this fragment.
        return true;
    }
}
