/*
 * Carries a reward that Gson parses from JSON: a message, a currency label, an amount and a game
 * id. Each field is filled from the key named in its annotation and is read or replaced through
 * plain accessors.
 */
package pch.apps.pchsweeps.mvp.model.app_load;

import com.google.gson.annotations.SerializedName;

public class Reward {
    @SerializedName("message")
    private String _message;

    @SerializedName("currency")
    private String _currency;

    /**
     * This is a primitive double, so a missing "amount" reads as 0.0.
     */
    @SerializedName("amount")
    private double _amount;

    /**
     * The field stays 0 when "game_id" is absent, so a real id of 0 cannot be told apart from a
     * missing one.
     */
    @SerializedName("game_id")
    private int _game_id;

    public String get_message() {
        return _message;
    }

    public void set_message(String _message) {
        this._message = _message;
    }

    public String get_currency() {
        return _currency;
    }

    public void set_currency(String _currency) {
        this._currency = _currency;
    }

    public double get_amount() {
        return _amount;
    }

    public void set_amount(double _amount) {
        this._amount = _amount;
    }

    public int get_game_id() {
        return _game_id;
    }

    public void set_game_id(int _game_id) {
        this._game_id = _game_id;
    }
}
