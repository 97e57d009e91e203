/*
 * Hosts an instant-win game in the WebView inherited from BaseGameFragment. onActivityCreated
 * reads the fragment arguments and asks InstantWinGamePresenter to select a prize for the game id.
 * showPrize keeps the prize and its claim information, registers a JsObjectInstantWin bridge as
 * "AndroidObject", and has the presenter prepare the game's assets under an "instant_win" folder.
 * setGameEnabled then loads index.html from assets or internal storage. When the game calls back
 * through GameManager.onGameOver, the fragment waits two seconds and then shows a token award or
 * opens the claim page, depending on the prize type.
 */
package pch.apps.pchsweeps.ui.game;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.Pair;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import pch.apps.pchsweeps.dagger.components.FragmentInjectorComponent;
import pch.apps.pchsweeps.dagger.components.base.BaseComponent;
import pch.apps.pchsweeps.mvp.model.game.GameClaimInformation;
import pch.apps.pchsweeps.mvp.model.game.instant_win.IWGamePrize;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.presenter.game.InstantWinGamePresenter;
import pch.apps.pchsweeps.mvp.view.View;
import pch.apps.pchsweeps.mvp.view.game.InstantWinGameView;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.TokenAwardedAnimationFactory;
import pch.apps.pchsweeps.ui.game.js.GameManager;
import pch.apps.pchsweeps.ui.game.js.JsObjectInstantWin;
import pch.apps.pchsweeps.utils.ResourceHandler;

import timber.log.Timber;

public class InstantWinGameFragment extends BaseGameFragment implements InstantWinGameView, GameManager {

    protected
    InstantWinGamePresenter presenter;
    protected
    ResourceHandler resourceHandler;
    /**
     * Set by showPrize and read by onGameOver, so showPrize has to run before the game can end.
     */
    private IWGamePrize prize;
    private String directoryName;
    private String gameNumber;
    private GameClaimInformation claimInformation;
    private String rules;
    private String facts;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // The argument keys here are "game_id" and "directory_name"; ScratchGameFragment reads a
        // different id key ("gameId").
        int gameId = bundle.getInt("game_id");
        directoryName = bundle.getString("directory_name");
        rules = bundle.getString("rules");
        facts = bundle.getString("facts");
        gameNumber = bundle.getString("gameNumber");
        presenter.selectPrize(gameId);
    }

    @Override
    protected void inject(BaseComponent component) {
        injectFragment((FragmentInjectorComponent) component);
    }

    @Override
    protected View getMvpView() {
        return getFragmentView();
    }

    @Override
    public void onPause() {
        // Asks the page to silence its audio whenever the fragment leaves the foreground; this
        // must happen before super.onPause so the WebView still runs the script.
        mWebView.loadUrl("javascript:stopSound()");
        super.onPause();
    }

    @Override
    protected TokenAwardedAnimationFactory.Type getTokenAnimationType() {
        return TokenAwardedAnimationFactory.Type.BALLOON_BURST;
    }

    @Override
    protected ResourceHandler getResourceHandler() {
        return resourceHandler;
    }

    @Override
    protected void onPageLoaded(WebView view) {
        // startIWGame is a function defined by the loaded game page; it is only called once
        // loading is complete, so the page's functions exist.
        mWebView.loadUrl("javascript:startIWGame()");
    }

    @Override
    protected Presenter<InstantWinGameView> getPresenter() {
        return this.presenter;
    }

    protected InstantWinGameView getFragmentView() {
        return this;
    }

    protected void injectFragment(FragmentInjectorComponent component) {
        component.injectInstantWinGameFragment(this);
    }

    @Override
    public void onGameOver() {
        // A Handler on the main looper runs the result code on the UI thread after a 2000 ms
        // pause.
        Handler handler = new Handler(getActivity().getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the exact type name "Token" takes the token path. Every other name is
                // treated as a cash-style prize that opens the claim page and is tracked with its
                // dollar value.
                switch(prize.prizeType.name) {
                    case "Token":
                        showTokenAward(prize.prizeValue);
                        mWebView.loadUrl("javascript:stopSound()");
                        break;
                    default:
                        loadUrlWithClaimCode(claimInformation.claimUrl, claimInformation.claimCode);
                        Map<String, Object> params = new HashMap<>();
                        // The dollar value goes into the analytics event under the key "Amount".
                        params.put("Amount", prize.dollarValue);
                        presenter.trackGameEvent("CatchAll_WinCash", params);
                        break;
                }
            }
        }, 2000);
    }

    @Override
    public void showPrize(IWGamePrize instantWinPrize, GameClaimInformation claimInfo) {
        getPresenter().executeActionIndex(3);
        prize = instantWinPrize;
        claimInformation = claimInfo;
        Pair<String, String> winnerPair = presenter.getWinnerPair();
        // The bridge gets the winner pair from the presenter plus the prize, rules, facts and game
        // number, so the page can read them once it loads.
        Object jsObjectInstantWin = new JsObjectInstantWin(this, winnerPair.first, winnerPair.second, prize, rules, facts, gameNumber);
        // It is registered before prepareGameAssets so that it is already in place when
        // setGameEnabled loads index.html. A WebView only exposes objects added before a page
        // loads.
        mWebView.addJavascriptInterface(jsObjectInstantWin, "AndroidObject");
        String packagePath = "/data/data/" + getContext().getPackageName() + "/games/";
        // "instant_win" is the subfolder under games/ that setGameEnabled also reads from.
        presenter.prepareGameAssets(getContext().getAssets(), "games/", packagePath, directoryName, "instant_win");
        // The black mask is only turned off when the host is MainActivity; other hosts are left as
        // they are.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity)getActivity()).disableBlackMask();
        }
    }

    @Override
    public void setGameEnabled(final boolean enabled) {
        // true loads the copy in internal storage, false the bundled assets
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!enabled) {
                    Timber.d("Android version greater than or equal to 21 LOLLIPOP, load the game from assets");
                    // Both branches use the instant_win subfolder and directoryName from the
                    // arguments, matching where prepareGameAssets was told to place the files.
                    mWebView.loadUrl("file:///android_asset/games/instant_win/" + directoryName + "/index.html");
                } else {
                    Timber.d("Android version below 21 LOLLIPOP, load the game from internal storage");
                    mWebView.loadUrl("file:///data/data/" + getContext().getPackageName() + "/games/instant_win/" + directoryName + "/index.html");
                }
            }
        });
    }
}
