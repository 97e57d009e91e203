/*
 * Declares the account calls for tokens, login, registration lookup and password setup, reset and
 * recovery. Each method returns an Observable of the raw Retrofit Response, so callers read the
 * status code and body themselves; with Retrofit's RxJava adapter a non-2xx status arrives as an
 * emitted value rather than an error.
 */
package pch.apps.pchsweeps.rest.authentication;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;

public interface AuthenticateDAO {

    Observable<Response<ResponseBody>> getAccessToken();

    Observable<Response<ResponseBody>> login(String encryptedEmail, String encryptedPassword);

    Observable<Response<ResponseBody>> getRegistrationDetails(String email,
                                                              String globalMemberToken,
                                                              String authTicket);

    Observable<Response<ResponseBody>> addPassword(
            String email, String globalMemberToken, String password, String confirmPassword);

    Observable<Response<ResponseBody>> resetPassword(String email, String globalMemberToken,
                                                     String accessCode, String password, String confirmPassword);

    Observable<Response<ResponseBody>> forgotPassword(String email, String resetUrl);

}
