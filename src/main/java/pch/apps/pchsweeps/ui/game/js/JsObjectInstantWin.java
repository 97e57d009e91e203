/*
 * Bridge object for an instant-win web game. The constructor serialises the game settings, the
 * user's name and the won prize into three JSON strings, once. The getters hand those same strings
 * to the page on every call, so later changes to the prize object are not seen by the page. The
 * page's gameOver call is forwarded to the GameManager.
 */
package pch.apps.pchsweeps.ui.game.js;

import android.webkit.JavascriptInterface;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import pch.apps.pchsweeps.mvp.model.game.instant_win.IWGamePrize;

import timber.log.Timber;

/**
 * Java script object for Instant Win Game.
 */
public class JsObjectInstantWin {
    private GameManager gameManager;

    private String gameData;

    private String userData;

    private String prizeData;

    /**
     * The prize, its prizeType and its imageUrl array must be non-null, or this throws
     * NullPointerException; a null string argument is stored as JSON null.
     */
    public JsObjectInstantWin(
            GameManager gameManager,
            String firstName,
            String lastName,
            IWGamePrize instantWinPrize,
            String rules,
            String facts,
            String gameNumber
    ) {
        this.gameManager = gameManager;

        final JsonObject gameDataObject = new JsonObject();

        gameDataObject.addProperty("rules", rules);
        gameDataObject.addProperty("facts", facts);
        gameDataObject.addProperty("gameNumber", gameNumber);

        gameData = gameDataObject.toString();

        final JsonObject userDataObject = new JsonObject();

        userDataObject.addProperty("firstName", firstName);
        userDataObject.addProperty("lastName", lastName);

        userData = userDataObject.toString();

        final JsonObject prizeTypeObject = new JsonObject();

        prizeTypeObject.addProperty("id", instantWinPrize.prizeType.id);
        prizeTypeObject.addProperty("name", instantWinPrize.prizeType.name);
        prizeTypeObject.addProperty("description", instantWinPrize.prizeType.description);

        final JsonArray prizeImagesArray = new JsonArray();

        // Every image URL is kept in order; a prize with no URLs yields "imageUrl":[].
        for (String url : instantWinPrize.imageUrl) {
            prizeImagesArray.add(url);
        }

        final JsonObject prizeDataObject = new JsonObject();

        prizeDataObject.add("prizeType", prizeTypeObject);
        prizeDataObject.addProperty("id", instantWinPrize.id);
        prizeDataObject.addProperty("name", instantWinPrize.name);
        prizeDataObject.addProperty("description", instantWinPrize.description);
        prizeDataObject.addProperty("prizeValue", instantWinPrize.prizeValue);
        prizeDataObject.add("imageUrl", prizeImagesArray);
        prizeDataObject.addProperty("timeWon", instantWinPrize.timeWon);

        prizeData = prizeDataObject.toString();
    }

    /**
     * WebView calls JavaScript interface methods on a thread other than the UI thread, so
     * onGameOver runs on that thread.
     */
    @JavascriptInterface
    public void gameOver() {
        Timber.d("Game over");

        gameManager.onGameOver();
    }

    @JavascriptInterface
    public String getUserData() {
        Timber.d("Sending user information: %s", userData);

        return userData;
    }

    @JavascriptInterface
    public String getPrizeData() {
        Timber.d("Sending prize information: %s", prizeData);

        return prizeData;
    }

    @JavascriptInterface
    public String getGameData() {
        Timber.d("Sending user information: %s", gameData);

        return gameData;
    }
}
