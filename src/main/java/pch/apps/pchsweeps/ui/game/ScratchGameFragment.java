/*
 * Hosts a scratch-card game in the WebView inherited from BaseGameFragment. onActivityCreated
 * reads the card's images and texts from the fragment arguments and starts the presenter with the
 * image URLs. showScratchPrize keeps the prize and claim information and registers a
 * JsObjectScratchCard bridge that points at the image files under the scratch_cards directory. It
 * then has the presenter prepare the game files for gameVersion. setGameEnabled hides the progress
 * dialog and loads index.html. GameManager.onGameOver then shows a token award or opens the claim
 * page.
 */
package pch.apps.pchsweeps.ui.game;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import pch.apps.pchsweeps.dagger.components.FragmentInjectorComponent;
import pch.apps.pchsweeps.dagger.components.base.BaseComponent;
import pch.apps.pchsweeps.mvp.model.game.GameClaimInformation;
import pch.apps.pchsweeps.mvp.model.game.instant_win.IWGamePrize;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.presenter.game.ScratchGamePresenter;
import pch.apps.pchsweeps.mvp.view.View;
import pch.apps.pchsweeps.mvp.view.game.ScratchGameView;
import pch.apps.pchsweeps.ui.MainActivity;
import pch.apps.pchsweeps.ui.animations.widgets.tokenawardedanimation.TokenAwardedAnimationFactory;
import pch.apps.pchsweeps.ui.game.js.GameManager;
import pch.apps.pchsweeps.ui.game.js.JsObjectScratchCard;
import pch.apps.pchsweeps.utils.ResourceHandler;

import timber.log.Timber;

public class ScratchGameFragment extends BaseGameFragment implements ScratchGameView, GameManager {

    protected
    ScratchGamePresenter presenter;
    protected
    ResourceHandler resourceHandler;
    private IWGamePrize prize;
    private GameClaimInformation claimInformation;
    /**
     * Names the game's folder under games/scratch_cards/. It is used both for preparing assets and
     * for building the index.html URL.
     */
    private String gameVersion;
    private String background;
    private String bigTile;
    private String smallTile;
    private String rules;
    private String facts;
    private String gameNumber;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // The id key here is "gameId", unlike the "game_id" key read by InstantWinGameFragment.
        int gameId = bundle.getInt("gameId");
        gameVersion = bundle.getString("version");
        background = bundle.getString("background");
        bigTile = bundle.getString("bigTile");
        smallTile = bundle.getString("smallTile");
        rules = bundle.getString("rules");
        facts = bundle.getString("facts");
        gameNumber = bundle.getString("gameNumber");

        // URLs are handed over in a fixed order: background, big tile, then the small tile only if
        // present. For example, with smallTile empty the list holds two entries.
        List<String> urls = new ArrayList<>();
        urls.add(background);
        urls.add(bigTile);
        if (!TextUtils.isEmpty(smallTile)) {
            urls.add(smallTile);
        }
        presenter.startGame(gameId, urls);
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
    protected TokenAwardedAnimationFactory.Type getTokenAnimationType() {
        return TokenAwardedAnimationFactory.Type.SCRATCH;
    }

    @Override
    protected ResourceHandler getResourceHandler() {
        return resourceHandler;
    }

    @Override
    protected void onPageLoaded(WebView view) {
        mWebView.loadUrl("javascript:startSCGame()");
    }

    @Override
    public void onGameOver() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (prize.prizeType.name) {
                    case "Token":
                        showTokenAward(prize.prizeValue);
                        break;
                    default:
                        loadUrlWithClaimCode(claimInformation.claimUrl, claimInformation.claimCode);
                        // Unlike InstantWinGameFragment, which builds a parameter map, this passes
                        // the dollar value to the presenter's trackEvent directly. It also runs at
                        // once on the UI thread, with no two-second delay.
                        presenter.trackEvent("CatchAll_WinCash", prize.dollarValue);
                        break;
                }
            }
        });
    }

    @Override
    protected Presenter<ScratchGameView> getPresenter() {
        return this.presenter;
    }

    protected void injectFragment(FragmentInjectorComponent component) {
        component.injectScratchGameFragment(this);
    }

    protected ScratchGameView getFragmentView() {
        return this;
    }

    /**
     * Prefixes a file name with getScratchCardsDir(): "bg.png" becomes
     * /data/data/<package>/games/scratch_cards/bg.png.
     */
    private String resolvePath(String path) {
        return getScratchCardsDir() + path;
    }

    @Override
    public void showScratchPrize(IWGamePrize instantWinPrize, GameClaimInformation info) {
        getPresenter().executeActionIndex(3);
        prize = instantWinPrize;
        claimInformation = info;
        Pair<String, String> trackPair = presenter.getTrackingPair();
        // The bridge receives full file paths for the three images, built with resolvePath, rather
        // than the plain names from the arguments.
        Object jsObjectScratchCard = new JsObjectScratchCard(this, trackPair.first,
                trackPair.second, prize, resolvePath(background), resolvePath(bigTile), resolvePath(smallTile), rules, facts, gameNumber);
        // Registered before prepareGameAssets so that the bridge exists when the page is loaded; a
        // WebView only exposes objects added before a page loads.
        mWebView.addJavascriptInterface(jsObjectScratchCard, "AndroidObject");
        String packagePath = "/data/data/" + getContext().getPackageName() + "/games/";
        // gameVersion is passed where the other screens pass a directory name, and "scratch_cards"
        // is the subfolder that getScratchCardsDir and setGameEnabled also use.
        presenter.prepareGameAssets(getContext().getAssets(), "games/", packagePath, gameVersion, "scratch_cards");
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).disableBlackMask();
        }
    }

    @Override
    public String getScratchCardsDir() {
        // Builds the path from the context's package name, so it needs the fragment to be
        // attached.
        return "/data/data/" + getContext().getPackageName() + "/games/scratch_cards/";
    }

    @Override
    public void setGameEnabled(final boolean enabled) {
        // The progress dialog is hidden when the game is about to load, whichever source is
        // chosen.
        progressDialog.hide();
        // true loads the copy in internal storage, false the bundled assets
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!enabled) {
                    Timber.d("Android version greater than or equal to 21 LOLLIPOP, load the game from assets");
                    mWebView.loadUrl("file:///android_asset/games/scratch_cards/" + gameVersion + "/index.html");
                } else {
                    Timber.d("Android version below 21 LOLLIPOP, load the game from internal storage");
                    mWebView.loadUrl("file:///data/data/" + getContext().getPackageName() + "/games/scratch_cards/" + gameVersion + "/index.html");
                }
            }
        });
    }
}
