/*
 * Contract for the session layer: reactive calls for login, ticket refresh, access token
 * retrieval, password setup and reset, and logout, plus synchronous calls that clear the stored
 * session and test whether one exists.
 */
package pch.apps.pchsweeps.mvp.domain.authenticate;

import rx.Observable;

/**
 * Used to fetch authentication data
 */
public interface SessionService {

    Observable<String> refreshAuthTicket();

    Observable<String> login(String email, String password);

    Observable<Boolean> addPassword(String email, String password, String otpCode, String gmt);

    Observable<Boolean> addPasswordExtended(String email, String password, String otpCode, String gmt, String gaid);

    Observable<String> getAccessToken(boolean forceRefresh);

    Observable<Boolean> logout();

    Observable<Boolean> forgotPassword(String email, String gmt);

    void clearSession();

    boolean isLoggedIn();
}
