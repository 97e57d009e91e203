/*
 * Both counts arrive from Gson as strings and are passed on unparsed; a caller that needs numbers
 * must parse them and must handle null when a key is absent.
 */
package pch.apps.pchsweeps.mvp.model.token_balance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of tokenbank/balance.
 */
public class TokenBalance {

    /**
     * Tokens the member holds now.
     */
    @SerializedName("Balance")
    @Expose
    private String balance;
    /**
     * Tokens the member ever earned.
     */
    @SerializedName("CreditTotal")
    @Expose
    private String creditTotal;

    public String getBalance() {
        return balance;
    }

    public String getCreditTotal() {
        return creditTotal;
    }
}
