/*
 * Hosts an HTML skill game in the WebView inherited from BaseGameActivity and connects it to
 * GameActivityPresenter. When showGameDetails receives the user's game details, it keeps them and
 * asks the presenter to copy the game's assets into internal storage. setGameEnabled loads
 * index.html from either that copy or the bundled assets. The page reports back through the
 * "Android" bridge: gameOver scales the raw score by the details' d value and submits it, and
 * forceQuit cancels. A non-zero claim goes through TokenAwardActivity before showGameResult shows
 * the restart screen, whose two buttons finish with RESULT_OK or RESULT_CANCELED.
 */
package pch.apps.pchsweeps.ui.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import pch.apps.pchsweeps.R;
import pch.apps.pchsweeps.dagger.components.ActivityInjectorComponent;
import pch.apps.pchsweeps.mvp.model.game.user_game_details.UserGameDetailsResponse;
import pch.apps.pchsweeps.mvp.presenter.base.Presenter;
import pch.apps.pchsweeps.mvp.presenter.game.GameActivityPresenter;
import pch.apps.pchsweeps.mvp.view.View;
import pch.apps.pchsweeps.mvp.view.game.GameActivityView;
import pch.apps.pchsweeps.utils.ResourceHandler;

import java.util.Locale;

import timber.log.Timber;

public class GameActivity extends BaseGameActivity implements GameActivityView {

    /**
     * GameActivity_MembersInjector assigns this field directly, so it must stay visible to that
     * class and cannot be made private.
     */
    protected
    GameActivityPresenter presenter;
    protected
    ResourceHandler resourceHandler;
    /**
     * Set by showGameDetails and read by handleGameOver for the d multiplier and the security
     * token, so a game-over callback needs showGameDetails to have run first.
     */
    private UserGameDetailsResponse gameDetails;
    private String directoryName;
    private String gameId;
    /**
     * Sent along with every score in submitGameScore; subclasses fill it through setGameNumber.
     */
    private String gameNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exposes WebAppInterface to page script as the global "Android", so the game can call
        // Android.gameOver(score) and Android.forceQuit(). It is added in onCreate because a
        // WebView only exposes injected objects to pages loaded after the call.
        mWebView.addJavascriptInterface(new WebAppInterface(), "Android");
    }

    @Override
    protected View getMvpView() {
        return getActivityView();
    }

    protected GameActivityView getActivityView() {
        return this;
    }

    @Override
    protected void injectComponent(ActivityInjectorComponent component) {
        component.injectGameActivity(this);
    }

    @Override
    protected Presenter<GameActivityView> getPresenter() {
        return presenter;
    }

    @Override
    protected ResourceHandler getResourceHandler() {
        return resourceHandler;
    }

    @Override
    protected void onPageLoaded(WebView view) {
        // Both names become single-quoted JavaScript string arguments, so each is passed through
        // jsStringContent to keep a quote or backslash in a name from ending the literal early.
        view.loadUrl("javascript:startSkillGame('" + jsStringContent(appPref.getUserFirstName()) + "','" +
                jsStringContent(appPref.getUserLastName()) + "')");
    }

    private static String jsStringContent(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    @Override
    public void showGameResult(final String tokenAwards, String score) {
        Timber.d("Showing Game Over Dialog!");
        // The UI work is posted to the main thread because this can be reached from
        // onActivityResult or from other callers that may not be on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty tokenAwards leaves the token line untouched. The "0" passed from
                // showGameClaim is non-empty, so it is still shown.
                if (tokenAwards != null && tokenAwards.length() > 0) {
                    tvTokenAwards.setText(getString(R.string.game_token_awards_message, tokenAwards));
                }
                tvScore.setText(getString(R.string.game_score_message, score));
                llRestartScreen.setVisibility(android.view.View.VISIBLE);
                // Both click listeners are replaced on every call, so repeated results never stack
                // handlers on the same buttons.
                clPlayAgain.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        llRestartScreen.setVisibility(android.view.View.GONE);
                        // RESULT_OK here, against RESULT_CANCELED in quitGame, is how the caller
                        // tells "play again" apart from "back to menu".
                        setResult(Activity.RESULT_OK);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                });
                clBackToMenu.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        shouldCloseActivity = true;
                        llRestartScreen.setVisibility(android.view.View.GONE);
                        quitGame();
                    }
                });
            }

        });
    }

    @Override
    public void showGameDetails(UserGameDetailsResponse details) {
        Timber.d("loadSkillGame d=%d", details.getData().getD());
        this.gameDetails = details;
        // This destination is the same internal-storage path that setGameEnabled(true) loads
        // index.html from.
        String packagePath = "/data/data/" + getPackageName() + "/games/";
        presenter.prepareGameAssets(getAssets(), "games/", packagePath, directoryName, "");
    }

    protected void handleGameOver(String score) {
        // Example: with d = 3 and score "40", finalScore is 120. The presenter receives "120" as
        // the scaled score and "40" as the raw one. A non-numeric score makes Integer.parseInt
        // throw.
        Integer d = gameDetails.getData().getD();
        int gameScore = Integer.parseInt(score);
        int finalScore = d * gameScore;
        String securityToken = gameDetails.getData().getSecurityToken();
        Timber.d("onGameOver score=%s", Double.toString(finalScore));
        presenter.submitGameScore(securityToken, gameNumber, Integer.toString(finalScore), score);

    }

    protected void quitGame() {
        // Finishing is posted to the UI thread because forceQuit calls this from the WebView's
        // bridge thread.
        setResult(Activity.RESULT_CANCELED);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    protected void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }

    protected void setGameNumber(String gameNumber) {
        this.gameNumber = gameNumber;
    }

    @Override
    public void setGameEnabled(final boolean enabled) {
        // true loads the copy in internal storage, false the bundled assets
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs inside runOnUiThread because WebView calls belong on the main thread and
                // callers may be elsewhere. Both URLs end in the directoryName set through
                // setDirectoryName.
                if (!enabled) {
                    Timber.d("api greater than or equal to 21 LOLLIPOP, load the game from assets");
                    mWebView.loadUrl("file:///android_asset/games/" + directoryName + "/index.html");
                } else {
                    Timber.d("api below 21 LOLLIPOP, load the game from internal storage");
                    mWebView.loadUrl("file:///data/data/" + getPackageName() + "/games/" + directoryName + "/index.html");
                }
            }
        });
    }

    @Override
    public void showGameClaim(String claimAmount, String score) {
        // A zero claim skips TokenAwardActivity and goes straight to the result screen with "0" as
        // the token text.
        if (claimAmount.equals("0")) {
            showGameResult(claimAmount, score);
            return;
        }
        // Integer division halves the claim, rounding down: "10" gives 5 tokens and "7" gives 3.
        int tokenCount = Integer.parseInt(claimAmount) / 2;
        shouldCloseActivity = false;
        Intent intent = new Intent(this, TokenAwardActivity.class);
        intent.putExtra("tokens", String.valueOf(tokenCount));
        intent.putExtra("score", score);
        intent.putExtra("userFirstName", appPref.getUserFirstName());
        // Request code 711 must match the check in onActivityResult, or the result screen never
        // appears.
        startActivityForResult(intent, 711);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 711 is handled, and it proceeds whatever resultCode is. Missing data or
        // extras fall back to "", which hides the token line in showGameResult.
        if (requestCode == 711) {
            String tokens = "";
            String score = "";
            if (data != null) {
                if (data.hasExtra("tokens")) {
                    tokens = data.getStringExtra("tokens");
                }
                if (data.hasExtra("score")) {
                    score = data.getStringExtra("score");
                }
            }
            showGameResult(tokens, score);
        }
    }

    @Override
    public void startGame() {

    }

    @Override
    public void endGame() {

    }

    @Override
    public void onDestroy() {
        Timber.d("Destroying Game Activity!");
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public String getGameId() {
        return this.gameId;
    }

    class WebAppInterface {

        @JavascriptInterface
        public void gameOver(String score) {
            handleGameOver(score);
        }

        @JavascriptInterface
        public void forceQuit() {
            quitGame();
        }
    }
}
