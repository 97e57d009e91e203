/*
 * Implements the account calls by building a string map of named fields for each operation and
 * posting it through one shared MidTierTwoWS to a path under the mid-tier base URL. No response
 * handling happens here: each method returns the web service's Observable unchanged, so the
 * request runs only when the caller subscribes.
 */
package pch.apps.pchsweeps.rest.authentication;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import pch.apps.pchsweeps.rest.mid_tier_two.MidTierTwoWS;
import pch.apps.pchsweeps.utils.Constants;

import retrofit2.Response;

import rx.Observable;

public class AuthenticateDAOImpl implements AuthenticateDAO {

    /**
     * Shared by every method; the constructor does not check it, so a null only surfaces when a
     * method is called.
     */
    private MidTierTwoWS ws;

    public AuthenticateDAOImpl(MidTierTwoWS ws) {
        this.ws = ws;
    }

    @Override
    public Observable<Response<ResponseBody>> getAccessToken() {

        // Client-credentials token request: the grant type and client id are fixed literals, and
        // the client secret comes from Constants.Encryption.key.
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "client_credentials");
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", Constants.Encryption.key);
        return ws.postMidTierTwoRequest(
                Constants.URLS.midTierUrl + "authserver/getaccesstoken",
                params);
    }

    @Override
    public Observable<Response<ResponseBody>> login(
            String encryptedEmail, String encryptedPassword) {
        // Email and password are forwarded exactly as given, with no encryption in this method, so
        // callers must pass them in the form the endpoint expects.
        Map<String, String> params = new HashMap<>();
        params.put("Email", encryptedEmail);
        params.put("Password", encryptedPassword);
        return ws.postMidTierTwoRequest(
                Constants.URLS.midTierUrl + "auth/login",
                params);
    }

    @Override
    public Observable<Response<ResponseBody>> forgotPassword(
            String encryptedEmail, String resetUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("Email", encryptedEmail);
        params.put("ResetUrl", resetUrl);
        return ws.postMidTierTwoRequest(
                Constants.URLS.midTierUrl + "password/forgot",
                params);
    }

    @Override
    public Observable<Response<ResponseBody>> getRegistrationDetails(String email, String globalMemberToken, String authTicket) {
        Map<String, String> params = new HashMap<>();
        // An auth ticket, when present, replaces the email/token pair
        if(authTicket != null && !authTicket.isEmpty()) {
            params.put("AuthTicket", authTicket);
        } else {
            params.put("Email", email);
            params.put("GlobalMemberToken", globalMemberToken);
        }
        return ws.postMidTierTwoRequest(
                Constants.URLS.midTierUrl + "registration/details",
                params);
    }

    @Override
    public Observable<Response<ResponseBody>> addPassword(String email, String globalMemberToken, String password, String confirmPassword) {

        Map<String, String> params = new HashMap<>();
        params.put("Email", email);
        params.put("GlobalMemberToken", globalMemberToken);
        params.put("Password", password);
        params.put("ConfirmPassword", confirmPassword);
        // Besides the caller's four values, the request carries Constants.URLS.adminUrl as
        // ConfirmUrl, so the posted map always has five entries.
        params.put("ConfirmUrl", Constants.URLS.adminUrl);
        return ws.postMidTierTwoRequest(
                Constants.URLS.midTierUrl + "password/add",
                params);
    }

    @Override
    public Observable<Response<ResponseBody>> resetPassword(String email, String globalMemberToken, String accessCode, String password, String confirmPassword) {
        Map<String, String> params = new HashMap<>();
        params.put("Email", email);
        params.put("GlobalMemberToken", globalMemberToken);
        params.put("Password", password);
        params.put("ConfirmPassword", confirmPassword);
        params.put("AccessCode", accessCode);

        return ws.postMidTierTwoRequest(
                Constants.URLS.midTierUrl + "password/reset",
                params);
    }
}
