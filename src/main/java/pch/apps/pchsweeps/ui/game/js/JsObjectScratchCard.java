/*
 * Bridge object for a scratch-card web game. It builds the same three JSON strings as the
 * instant-win bridge, and the game data also carries the background and the big and small tile
 * values. The prize's image list is reduced to a single URL string. The strings are built once in
 * the constructor, the getters return them unchanged, and gameOver is forwarded to the
 * GameManager.
 */
package pch.apps.pchsweeps.ui.game.js;

import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;

import pch.apps.pchsweeps.mvp.model.game.instant_win.IWGamePrize;

import timber.log.Timber;

/**
 * Java script object for Scratch Card Game.
 */
public class JsObjectScratchCard {
    private GameManager gameManager;

    private String gameData;

    private String userData;

    private String prizeData;

    /**
     * The prize, its prizeType and its imageUrl array must be non-null, or this throws
     * NullPointerException; a null string argument becomes JSON null.
     */
    public JsObjectScratchCard(
            GameManager gameManager,
            String firstName,
            String lastName,
            IWGamePrize scratchCardPrize,
            String background,
            String bigTile,
            String smallTile,
            String rules,
            String facts,
            String gameNumber
    ) {
        this.gameManager = gameManager;

        final JsonObject gameDataObject = new JsonObject();

        gameDataObject.addProperty("background", background);
        gameDataObject.addProperty("bigTile", bigTile);
        gameDataObject.addProperty("smallTile", smallTile);
        gameDataObject.addProperty("rules", rules);
        gameDataObject.addProperty("facts", facts);
        gameDataObject.addProperty("gameNumber", gameNumber);

        gameData = gameDataObject.toString();

        final JsonObject userDataObject = new JsonObject();

        userDataObject.addProperty("firstName", firstName);
        userDataObject.addProperty("lastName", lastName);

        userData = userDataObject.toString();

        final JsonObject prizeTypeObject = new JsonObject();

        prizeTypeObject.addProperty("id", scratchCardPrize.prizeType.id);
        prizeTypeObject.addProperty("name", scratchCardPrize.prizeType.name);
        prizeTypeObject.addProperty("description", scratchCardPrize.prizeType.description);

        final JsonObject prizeDataObject = new JsonObject();

        prizeDataObject.add("prizeType", prizeTypeObject);
        prizeDataObject.addProperty("id", scratchCardPrize.id);
        prizeDataObject.addProperty("name", scratchCardPrize.name);
        prizeDataObject.addProperty("description", scratchCardPrize.description);
        prizeDataObject.addProperty("prizeValue", scratchCardPrize.prizeValue);
        // Only the first URL is sent: ["u1","u2"] gives "imageUrl":"u1", and an empty array gives
        // "imageUrl":"", so the page always receives a string here.
        prizeDataObject.addProperty("imageUrl",
                scratchCardPrize.imageUrl.length > 0 ? scratchCardPrize.imageUrl[0] : "");
        prizeDataObject.addProperty("timeWon", scratchCardPrize.timeWon);

        prizeData = prizeDataObject.toString();
    }

    /**
     * WebView calls this on its JavaScript interface thread rather than the UI thread, and
     * onGameOver runs on that same thread.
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

    /**
     * The game data string is fixed at construction, so each call returns identical JSON.
     */
    @JavascriptInterface
    public String getGameData() {
        Timber.d("Sending game information: %s", gameData);

        return gameData;
    }
}
